/*
 * Lets app.util2 code name the theme's AppColors directly.
 */
package app.util2

typealias AppColors = app.ui.theme.AppColors
