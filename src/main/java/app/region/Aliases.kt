package app.region

typealias AppColors = app.ui.theme.AppColors
typealias ValueCallback = (Any?) -> Any
