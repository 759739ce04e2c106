package app.theme

typealias AppColors = app.ui.theme.AppColors
val ItemBackgroundColor get() = AppColors.d
val ItemTextColor get() = AppColors.e
