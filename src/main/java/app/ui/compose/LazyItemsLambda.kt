/*
 * Adds one row per string in options to a lazy list, with each row showing the string, an image
 * and a divider. Tapping a row writes its string into the shared selected state. Every row
 * compares that state with its own string to pick its text color and image, so a tap redraws the
 * highlight across the list.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

// 可选择的文字列表项，点击后将该项写入 selected
fun LazyListScope.selectableItems(options: List<String>, selected: MutableState<String>) {
    // No key is passed, so rows are identified by position. If options holds the same string
    // twice, both rows light up when that string is chosen.
    items(options) { item ->
        val onClick = remember(item) {
            { selected.value = item }
        }
        Column(
            modifier = debouncedClickable(3, onClick, Modifier.fillMaxWidth(), false)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Reading selected.value here makes the row recompose when the selection changes.
                // For example, with options ["A", "B"] and "A" selected, tapping B sets "B", and
                // both rows swap colors and images.
                val isSelected = selected.value == item
                Text(
                    text = item,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 10.dp),
                    color = if (isSelected) AppColors.selectedText else AppColors.normalText,
                    fontSize = 13.sp,
                    lineHeight = 16.sp
                )
                // The same flag picks between two drawable resources, drawn as a fixed 30dp
                // square.
                Image(
                    painter = painterResource(if (isSelected) 2131558420 else 2131558417),
                    contentDescription = null,
                    modifier = Modifier.size(30.dp),
                    contentScale = ContentScale.FillBounds
                )
            }
            // Every row, including the last, ends with a thin divider inset 9dp on each side.
            Divider(
                modifier = Modifier
                    .padding(horizontal = 9.dp)
                    .fillMaxWidth(),
                color = AppColors.divider,
                thickness = 0.5.dp
            )
        }
    }
}
