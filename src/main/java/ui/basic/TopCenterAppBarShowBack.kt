/*
 * Passes the title, back visibility and back action on to TopCenterAppBarWithBack without a
 * colour.
 */
package ui.basic

import androidx.compose.runtime.Composable

@Composable
fun TopCenterAppBar(title: String, showBack: Boolean, onBack: () -> Unit) = TopCenterAppBarWithBack(title, showBack, onBack = onBack)
