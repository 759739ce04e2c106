/*
 * Draws a 24 dp close icon inside 15 dp of padding, which calls onClose on a tap and ignores its
 * result.
 */
package widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R

/** A close icon; a tap calls [onClose]. */
@Composable
fun ClosableContent(onClose: () -> Any?) {
    // Padding comes before size and clickable in the chain, so only the 24 dp icon takes taps, not
    // the padding around it.
    Image(
        modifier = Modifier.padding(15.dp).size(24.dp).clickable { onClose() },
        painter = painterResource(R.drawable.icon_dialog_close),
        contentDescription = null
    )
}
