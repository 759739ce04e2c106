/*
 * Draws the body of a tip dialog as a white rounded card whose width is a fixed fraction of the
 * screen width. The card stacks an optional title, an optional message and caller-supplied
 * content, then one or two buttons. The button layout switches on buttonOrientationStyle: vertical
 * puts a filled confirm button above a text-only cancel, and any other value puts cancel and
 * confirm side by side in equal shares. An empty text drops its button, and each click goes
 * straight to onNegativeClick or onPositiveClick with the current showFlag value; the card itself
 * adds no window or scrim.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalDensity

/**
 * 通用的提示对话框
 * @param message 提示文本
 * @param positiveText 确认文本
 * @param negativeText 取消文本, 为空时只显示确认按钮
 * @param onPositiveClick 点击确认按钮回调
 * @param onNegativeClick 点击取消按钮回调
 */
@Composable
fun CommonTipsDialog(
    title: String,
    topPadding: Dp = 0.dp, // 提示文本距离title的高度
    message: String,
    messageColor: Color = Color(0xFF060606), // 提示语颜色
    content:@Composable ()->Unit= {}, // 提示语和按钮之间内容
    buttonCornerRadius: Dp = 12.dp, // 按钮圆角
    negativeText: String,
    positiveText: String,
    onDismiss: () -> Unit = {  }, // 关闭回调
    onNegativeClick: (Boolean) -> Unit,
    onPositiveClick: (Boolean) -> Unit,
    buttonOrientationStyle: Orientation = Orientation.Horizontal, // 按钮排列方向
    negativeTextColor: Color=Color(0xFFBCC1CF),
) {
    // The context is used only to read displayMetrics.widthPixels for the card width below.
    val context = LocalContext.current
    // This flag is remembered across recompositions and starts as false. Both button callbacks
    // read it at click time, so its current value is the Boolean they receive.
    var showFlag by remember {
        mutableStateOf(false)
    }
    // The width follows the physical screen width, not the parent layout. For example, 1080 px ×
    // 269 / 360 = 807 px, which toDp then converts. The multiplication is done on Int before the
    // Float division.
    Box(
        modifier = Modifier
            // 对话框宽度为屏幕宽度的 269/360
            .width(
                with(LocalDensity.current) { (context.resources.displayMetrics.widthPixels * 269 / 360f).toDp() }
            )
            .wrapContentHeight()
            .clickable(enabled = false, onClick = {})
            .background(
                color = Color.White,
                shape = RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp,
                    bottomStart = 12.dp,
                    bottomEnd = 12.dp
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The Column fills the card width. The title and message center themselves through align,
        // while content() and the button area lay out from the start edge.
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This fixed 15dp gap is the only space above the title, or above the message when
            // there is no title.
            Spacer(
                Modifier.height(
                    15.dp
                )
            )
            // An empty title removes the Text entirely rather than leaving a blank line, so the
            // message follows the 15dp spacer directly.
            if (title.isNotEmpty()) {
                // 标题
                Text(
                    text = title,
                    color = Color(0xFF060606),
                    style = TextStyle(
                        fontSize = 17.sp,
                        fontWeight = FontWeight.W600,
                    ),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                )
            }
            // The message gets 15dp padding on every side, so its text wraps within the card width
            // minus 30dp. That padding also provides the gap above content() and the buttons.
            if (message.isNotEmpty()) {
                // 提示文本
                Text(
                    text = message,
                    color = messageColor,
                    style = TextStyle(
                        fontSize = 13.sp,
                        lineHeight = 20.sp
                    ),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(15.dp)
                )
            }
            // 提示语和按钮之间内容
            content()
            // Enum entries are singletons, so the identity check works. Any value other than
            // Vertical, including the Horizontal default, takes the Row branch.
            if (buttonOrientationStyle === Orientation.Vertical) {
                // There is 15dp padding at the bottom and sides but none at the top, so the space
                // above the buttons comes from the message padding or from content().
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            bottom = 15.dp,
                            start = 15.dp,
                            end = 15.dp
                        )
                ) {
                    // The confirm button is 38dp tall and filled blue, with corners from
                    // buttonCornerRadius. A null indication means a press shows no ripple.
                    if (positiveText.isNotEmpty()) {
                        // 确定按钮
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(
                                    38.dp
                                )
                                .background(Color(0xFF2687FF), RoundedCornerShape(buttonCornerRadius))
                                .clickable(
                                    interactionSource = null,
                                    indication = null,
                                    onClick = { onPositiveClick(showFlag) }
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // 确定文本
                            Text(
                                text = positiveText,
                                color = Color(0xFFFFFFFF),
                                style = TextStyle(
                                    fontSize = 16.sp
                                )
                            )
                        }
                    }
                    // The 8dp spacer sits inside this check, so it exists only with a cancel
                    // button, even when confirm is absent. The cancel button has no background and
                    // wraps its text height. It uses a fixed dark color, so negativeTextColor only
                    // affects the horizontal layout.
                    if (negativeText.isNotEmpty()) {
                        // 间隔
                        Spacer(Modifier.height(8.dp))
                        // 取消按钮
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .clickable(
                                    interactionSource = null,
                                    indication = null,
                                    onClick = { onNegativeClick(showFlag) }
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // 取消文本
                            Text(
                                text = negativeText,
                                color = Color(0xFF060606),
                                style = TextStyle(
                                    fontSize = 16.sp
                                )
                            )
                        }
                    }
                }
            } else {
                // The padding comes before height(38), so the Row takes 38dp plus 15dp bottom
                // padding, 53dp in total. The buttons' fillMaxHeight then makes each of them 38dp
                // tall.
                Row(
                    modifier = Modifier
                        .padding(
                            bottom = 15.dp,
                            start = 15.dp,
                            end = 15.dp
                        )
                        .fillMaxWidth()
                        .height(
                            38.dp
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Cancel is placed first, on the left. Both buttons use weight(1f), so they
                    // split the space left after the 30dp side padding and the 12dp spacer. For a
                    // 300dp card, (300 − 30 − 12) / 2 = 129dp each; a lone button takes the full
                    // 270dp.
                    if (negativeText.isNotEmpty()) {
                        // 取消按钮
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .background(
                                    Color(
                                        0xFFEDEEF1
                                    ),
                                    RoundedCornerShape(buttonCornerRadius)
                                )
                                .clickable(
                                    interactionSource = null,
                                    indication = null,
                                    onClick = { onNegativeClick(showFlag) }
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // 取消文本
                            Text(
                                text = negativeText,
                                color = negativeTextColor,
                                style = TextStyle(
                                    fontSize = 16.sp
                                )
                            )
                        }
                        // The 12dp gap appears only when both buttons are shown, so a single
                        // button is not shifted by a stray spacer.
                        if (positiveText.isNotEmpty()) {
                            // 间隔
                            Spacer(Modifier.width(12.dp))
                        }
                    }
                    // Confirm sits on the right when cancel is present. If both texts are empty,
                    // the Row still keeps its 38dp band and padding, but with no buttons in it.
                    if (positiveText.isNotEmpty()) {
                        // 确定按钮
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .background(
                                    Color(
                                        0xFF2687FF
                                    ),
                                    RoundedCornerShape(buttonCornerRadius)
                                )
                                .clickable(
                                    interactionSource = null,
                                    indication = null,
                                    onClick = { onPositiveClick(showFlag) }
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // 确定文本
                            Text(
                                text = positiveText,
                                color = Color(0xFFFFFFFF),
                                style = TextStyle(
                                    fontSize = 16.sp
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
