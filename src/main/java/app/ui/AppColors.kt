package app.ui

typealias AppColors = app.ui.theme.AppColors
