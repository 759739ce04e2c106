/*
 * Two composables style a cancel-reason group: a 14 sp medium-weight title in AppColors.e, inset
 * 13 dp, and a divider inset 13 dp at both ends.
 */
package app.ui.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

// The cancel reasons' group title and the line under it (ActionLambda's CancelReasonList).

@Composable
fun CancelReasonTitle(title: String) =
    Text(title, Modifier.padding(start = 13.dp, top = 9.dp, bottom = 4.dp), style = TextStyle(color = AppColors.e, fontWeight = FontWeight.W500, fontSize = 14.sp))

/**
 * This grey literal has the same value as AppColors.divider.
 */
@Composable
fun CancelReasonDivider() = Divider(Modifier.padding(horizontal = 13.dp), color = Color(0xFFEFF0F2))
