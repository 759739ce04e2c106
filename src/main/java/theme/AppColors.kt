/*
 * Gives the theme package the name AppColors for app.ui.theme.AppColors.
 */
package theme

typealias AppColors = app.ui.theme.AppColors
