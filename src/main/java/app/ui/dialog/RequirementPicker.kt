/*
 * Shows a wheel-style picker over a fixed list of requirement labels, with a cancel/confirm row
 * above a five-row window where a snapping LazyColumn scrolls behind a highlighted middle band.
 * The centered index is derived from the list state's first visible item and its scroll offset.
 * That one value both styles the rows and chooses the label handed to onConfirm. Two rows of
 * content padding at each end let the first and last labels reach the band.
 */
package app.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
fun RequirementPicker(
    onCancel: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // The label text itself is what onConfirm receives, so rewording an entry changes the value
    // callers get.
    val items = listOf(
        "需要开发票",
        "有婴儿/儿童",
        "有孕妇/老人",
        "有大件行李",
        "有宠物",
        "请司机联系我",
        "我要准时出发",
        "学生高考"
    )
    // The window (5 rows), the band (1 row) and the padding (2 rows each end) all derive from
    // this, which keeps the band exactly on the third row.
    val rowHeight = 45.dp
    val listState = rememberLazyListState()
    val density = LocalDensity.current

    // 初始化滚动位置
    LaunchedEffect(Unit) {
        // Runs once when the picker enters composition; with the top padding of two rows, item 0
        // then lands in the middle band.
        listState.scrollToItem(0)
    }

    // 计算 rowHeightPx
    val rowHeightPx = with(density) { rowHeight.toPx() }

    // 计算居中项
    val centerItemIndex by remember {
        derivedStateOf {
            val offset = listState.firstVisibleItemScrollOffset
            // Rounds to the nearest row: at a density of 3, a row is 135px, so
            // firstVisibleItemIndex 2 with offset 70 (above 67.5) picks index 3, while offset 60
            // keeps index 2.
            val index = listState.firstVisibleItemIndex + if (offset > rowHeightPx / 2) 1 else 0
            index.coerceIn(0, items.lastIndex)
        }
    }

    // 主布局容器：垂直排列，固定在弹窗顶部
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // 顶部工具行：取消 / 确定
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "取消",
                color = AppColors.secondaryText,
                fontSize = 14.sp,
                modifier = Modifier.clickable { onCancel() }
            )
            Text(
                text = "确定",
                color = AppColors.primary,
                fontSize = 14.sp,
                modifier = Modifier.clickable {
                    // The index is read at tap time, so the label matches whatever row is centered
                    // then; the fallback is sent only if the index lies outside items.
                    val selectedItem = items.getOrNull(centerItemIndex)
                    onConfirm(selectedItem ?: "无")
                }
            )
        }

        // 20dp 间距
        Spacer(modifier = Modifier.height(20.dp))

        // QuickPickerList：包含滚动列表和中间高亮行
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(rowHeight * 5), // 45dp × 5 行 = 225dp 固定高度
            contentAlignment = Alignment.TopStart
        ) {
            // 中间高亮行（上下两条横线）
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .height(rowHeight)
            ) {
                // The band is centered in the 225dp window, spanning 90dp to 135dp, which is the
                // third row slot.
                val thinLineColor = Color(0xFFE5E6EB) // 淡灰色细线

                // 上下两条横线
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .align(Alignment.TopCenter)
                        .background(thinLineColor)
                )
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .align(Alignment.BottomCenter)
                        .background(thinLineColor)
                )
            }

            // 垂直滚动列表
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(vertical = rowHeight * 2), // 上下各预留两行，保证首尾项可以滚到中心
                flingBehavior = rememberSnapFlingBehavior(listState)      // 自动吸附
            ) {
                itemsIndexed(items) { index, city ->
                    val isSelected = index == centerItemIndex
                    // Each row must be exactly rowHeight tall, or the half-row rounding in
                    // centerItemIndex would drift from what sits in the band.
                    Text(
                        text = city,
                        color = if (isSelected) AppColors.primary else AppColors.secondaryText,
                        fontSize = if (isSelected) 14.sp else 14.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(rowHeight)
                            .wrapContentHeight(Alignment.CenterVertically),
                        textAlign = TextAlign.Center,
                        fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
                    )
                }
            }
        }
    }
}
