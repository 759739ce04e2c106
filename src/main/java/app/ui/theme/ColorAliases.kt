/*
 * Top-level copies of three AppColors values, readable without the object.
 */
package app.ui.theme

val CardBackgroundColor = AppColors.cardBackground
val TextPrimaryColor = AppColors.textPrimary
val TextSecondaryColor = AppColors.textSecondary
