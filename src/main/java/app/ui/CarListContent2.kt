/*
 * Lays out a full-width horizontal lazy row of hot-city items with no side padding, starting from
 * the left. It sizes each item from the constraints of the enclosing BoxWithConstraints and hands
 * the item content to CarRowContent.
 */
package app.ui

import address.search.CityListViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.company.HomeViewModel

@Composable
internal fun BoxWithConstraintsScope.CarListContent2(
    state: CityListViewModel,
    mode: Int,
    callback: HomeViewModel,
    selection: State<*>
) {
    // Each item is one fifth of the available width, so five fit across; a 360dp width gives 72dp
    // items. Keying remember on maxWidth recomputes the value when the width changes.
    val itemWidth = remember(this.maxWidth) { this.maxWidth / 5.0f }
    val paddingValues = PaddingValues(horizontal = 0.dp)
    val arrangement = Arrangement.Start
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = paddingValues,
        horizontalArrangement = arrangement
    ) {
        // The raw float is passed on and turned back into dp inside CarRowContent.
        CarRowContent(state, itemWidth.value, mode, callback, selection).invoke(this)
    }
}
