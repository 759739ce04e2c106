/*
 * Renders a single letter as a bold 12 sp header row, 34 dp tall and full width, for grouping a
 * lazy list.
 */
package app.ui

import app.common.ComposableFunction1
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class IndexLetterHeader(
    private val letter: Char,
) : ComposableFunction1<LazyItemScope>() {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        val catLabel = letter.toString()
        // The fixed height keeps every letter row the same size whatever the text metrics.
        val groupMod = Modifier.fillMaxWidth().height(34.dp)
        val labelSt = TextStyle(color = AppColors.sheetHeading, fontSize = 12.sp)
        Box(modifier = groupMod, contentAlignment = Alignment.TopStart) {
            // The align modifier overrides the box's TopStart alignment, so the letter sits
            // vertically centred, inset 22 dp on each side.
            Text(text = catLabel, modifier = Modifier.padding(horizontal = 22.dp).fillMaxWidth().align(Alignment.CenterStart), fontWeight = FontWeight.Bold, style = labelSt)
        }
    }
}
