/*
 * Lets app.viewmodel code name the theme's AppColors directly.
 */
package app.viewmodel

typealias AppColors = app.ui.theme.AppColors
