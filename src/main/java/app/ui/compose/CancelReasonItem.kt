/*
 * A selectable cancel-reason row whose selection is held in a MutableState that every row shares.
 * Each row compares that value with its own reason to choose the checked or unchecked icon. A
 * debounced tap writes either its own reason or the empty string. Because one state backs the
 * whole list, selecting one row deselects all the others.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.ui.theme.AppColors

/** A cancel reason's row, as in CancelOrderDialog: a tap selects it, a tap on the selected one clears it. */
@Composable
fun CancelReasonItem(reason: String, selectedReason: MutableState<String>) =
    Row(Modifier.fillMaxWidth().debouncedClickable { selectedReason.value = if (selectedReason.value == reason) "" else reason }, verticalAlignment = Alignment.CenterVertically) {
        // Tint Unspecified keeps the mipmap's own colours. The 12 dp icon with 13 dp padding on
        // each side takes 38 dp (12 + 2 × 13).
        Icon(painterResource(if (selectedReason.value == reason) R.mipmap.pay_ok else R.mipmap.pay_no_write), null, Modifier.padding(13.dp).size(12.dp), tint = Color.Unspecified)
        // maxLines 1 keeps long reasons on a single line. The empty string means no selection, so
        // a reason whose text is empty would also look selected when nothing is chosen.
        Text(reason, style = TextStyle(color = AppColors.jc, fontWeight = FontWeight.W500, fontSize = 15.sp, lineHeight = 21.sp), maxLines = 1)
    }
