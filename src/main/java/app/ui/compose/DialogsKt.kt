/*
 * Builds three Compose pieces: a list of permission titles and descriptions, a centered consent
 * card, and a tappable list of agreement titles. The card nests the other two:
 * `privacyPolicyDialog` puts `privacyPolicyText` inside `scrollableColumnWithScrollbar`, and hands
 * `openWeb` on to it. A tapped title returns its number through `openWeb`, while the two buttons
 * return through `onConfirm` and `onDismiss`. None of these functions holds state of its own
 * beyond a remembered scroll position and interaction sources, so the caller decides what each
 * callback does and when the dialog is shown.
 */
@file:JvmName("DialogsKt")

package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telletec.driver.R
import com.telletec.driver.data.PermissionData

/**
 * 权限信息列表
 */
@Composable
fun permissionInfoList() {
    // The list is rebuilt on every recomposition because `stringResource` can only be read from
    // inside a composable; it always holds exactly three entries, in resource order 1 to 3.
    val list = mutableListOf<PermissionData>()
    list.add(
        PermissionData(
            stringResource(R.string.permission_info1_title),
            stringResource(R.string.permission_info1_content)
        )
    )
    list.add(
        PermissionData(
            stringResource(R.string.permission_info2_title),
            stringResource(R.string.permission_info2_content)
        )
    )
    list.add(
        PermissionData(
            stringResource(R.string.permission_info3_title),
            stringResource(R.string.permission_info3_content)
        )
    )
    // Each entry is preceded by a 12 dp gap, so the first item also starts 12 dp below whatever
    // the caller placed above this list.
    list.forEach {
        Spacer(modifier = Modifier.height(12.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 13.dp, end = 13.dp)
        ) {
            // The title is held to one line and the description below to two lines, each cut with
            // an ellipsis, so long translations cannot grow an entry past three lines.
            Text(
                text = it.title,
                style = TextStyle(fontSize = 13.sp, lineHeight = 19.sp),
                color = Color(0xFF060606),
                fontWeight = FontWeight.W600,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = it.desc,
                style = TextStyle(fontSize = 13.sp, lineHeight = 19.sp),
                color = Color(0xFF060606),
                fontWeight = FontWeight.Normal,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * 隐私协议
 */
@Composable
fun privacyPolicyDialog(openWeb: (String) -> Unit, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    val context = LocalContext.current
    // The outer box fills the whole screen so the inner card can be centered with `align`; the
    // size of the card comes from display pixels rather than from the incoming constraints.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The dialog is 280/360 of the screen width and 85% of the screen height, in pixels before
        // toDp. For example, a 1080×2400 px screen gives an 840×2040 px card.
        val width = context.resources.displayMetrics.widthPixels * 280 / 360f
        val height = context.resources.displayMetrics.heightPixels * 0.85f
        // Modifier order matters here: `shadow` with a nonzero elevation also clips to the rounded
        // shape, so the white background placed after it is drawn with rounded corners.
        Box(
            modifier = Modifier
                .width(with(LocalDensity.current) { width.toDp() })
                .height(with(LocalDensity.current) { height.toDp() })
                .shadow(
                    elevation = 3.dp,
                    shape = RoundedCornerShape(12.dp)
                )
                .background(color = Color(0xFFFFFFFF))
                .align(Alignment.Center), contentAlignment = Alignment.TopStart
        ) {
            // Inside this column the title, spacers and buttons keep their natural heights, and
            // the scroll area's `weight(1f)` gets whatever height is left. For example, on a 2040
            // px card the buttons stay visible at the bottom however long the policy text is.
            Column(modifier = Modifier.fillMaxWidth()) {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    Text(
                        text = stringResource(R.string.privacy_dialog_title),
                        modifier = Modifier.padding(top = 15.dp),
                        style = TextStyle(fontSize = 17.sp, lineHeight = 24.sp),
                        color = Color(0xFF060606),
                        fontWeight = FontWeight.W600
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // `weight` is only available on a modifier built inside a `ColumnScope`, which is
                // why this modifier is written here and not passed in from outside.
                scrollableColumnWithScrollbar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    values = PaddingValues(horizontal = 13.dp)
                ) {
                    privacyPolicyText(modifier = Modifier.fillMaxWidth(), openWeb)
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The two button rows share one layout: a 15 dp spacer on each side and a surface
                // weighted to fill the rest, so both buttons are always the same width.
                Column {
                    //同意
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Spacer(modifier = Modifier.width(15.dp))
                        // The null indication removes the ripple on press, and each button
                        // remembers its own interaction source across recompositions. The confirm
                        // surface is the only one with a rounded shape and a fill color; `softWrap
                        // = false` keeps its label on a single line.
                        Surface(
                            modifier = Modifier
                                .weight(1f)
                                .clickable(
                                    remember { MutableInteractionSource() },
                                    null,
                                    onClick = onConfirm
                                ),
                            shape = RoundedCornerShape(12.dp),
                            color = Color(0xFF727FFE)
                        ) {
                            Text(
                                text = stringResource(R.string.privacy_dialog_confirm),
                                modifier = Modifier.padding(horizontal = 10.dp, vertical = 12.dp),
                                color = Color(0xFFFFFFFF),
                                style = TextStyle(fontSize = 17.sp, lineHeight = 24.sp),
                                fontWeight = FontWeight.Medium,
                                softWrap = false
                            )
                        }
                        Spacer(modifier = Modifier.width(15.dp))
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    //拒绝
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Spacer(modifier = Modifier.width(15.dp))
                        // The dismiss button has no shape and a white fill, so it reads as plain
                        // text on the card while still taking clicks across its whole weighted
                        // width.
                        Surface(
                            modifier = Modifier
                                .weight(1f)
                                .clickable(
                                    remember { MutableInteractionSource() },
                                    null,
                                    onClick = onDismiss
                                ),
                            color = Color(0xFFFFFFFF)
                        ) {
                            Text(
                                text = stringResource(R.string.privacy_dialog_cancel),
                                modifier = Modifier.padding(horizontal = 10.dp, vertical = 12.dp),
                                color = Color(0xFF303030),
                                style = TextStyle(fontSize = 17.sp, lineHeight = 24.sp),
                                fontWeight = FontWeight.Normal,
                                softWrap = false
                            )
                        }
                        Spacer(modifier = Modifier.width(15.dp))
                    }
                }
                Spacer(modifier = Modifier.height(15.dp))
            }
        }
    }
}

@Composable
fun privacyPolicyText(modifier: Modifier, openWeb: (String) -> Unit) {
    // The annotated string is built again on each recomposition. Each title is wrapped in a string
    // annotation whose item is a number from 1 to 8, and a newline follows every title except the
    // last.
    val builder = AnnotatedString.Builder()
    // The tag is "p1" but only the item "1" reaches `openWeb`, so the caller maps numbers to
    // pages; the tags themselves are never read back here.
    builder.pushStringAnnotation("p1", "1")
    builder.withStyle(
        style = SpanStyle(
            color = Color(0xFF060606),
            fontSize = 13.sp,
            fontWeight = FontWeight.W600
        )
    ) {
        builder.append("《隐私政策》")
    }
    // `withStyle` pops its own span style, so this `pop` closes the string annotation. Leaving it
    // out would leave the annotation open over all the text that follows.
    builder.pop()
    // The newline is added after the annotation is closed, so it belongs to no title. For example,
    // the first title takes offsets 0 to 5, the newline offset 6, and the second title starts at
    // 7.
    builder.append("\n")
    builder.pushStringAnnotation("p2", "2")
    builder.withStyle(
        style = SpanStyle(
            color = Color(0xFF060606),
            fontSize = 13.sp,
            fontWeight = FontWeight.W600
        )
    ) {
        builder.append("《儿童个人信息保护及隐私政策》")
    }
    builder.pop()
    builder.append("\n")
    builder.pushStringAnnotation("p3", "3")
    builder.withStyle(
        style = SpanStyle(
            color = Color(0xFF060606),
            fontSize = 13.sp,
            fontWeight = FontWeight.W600
        )
    ) {
        builder.append("《用户协议》")
    }
    builder.pop()
    builder.append("\n")
    builder.pushStringAnnotation("p4", "4")
    builder.withStyle(
        style = SpanStyle(
            color = Color(0xFF060606),
            fontSize = 13.sp,
            fontWeight = FontWeight.W600
        )
    ) {
        builder.append("《第三方共享信息清单》")
    }
    builder.pop()
    builder.append("\n")
    builder.pushStringAnnotation("p5", "5")
    builder.withStyle(
        style = SpanStyle(
            color = Color(0xFF060606),
            fontSize = 13.sp,
            fontWeight = FontWeight.W600
        )
    ) {
        builder.append("《玄玄专车个人信息清单》")
    }
    builder.pop()
    builder.append("\n")
    builder.pushStringAnnotation("p6", "6")
    builder.withStyle(
        style = SpanStyle(
            color = Color(0xFF060606),
            fontSize = 13.sp,
            fontWeight = FontWeight.W600
        )
    ) {
        builder.append("《玄玄专车设备权限列表》")
    }
    builder.pop()
    builder.append("\n")
    builder.pushStringAnnotation("p7", "7")
    builder.withStyle(
        style = SpanStyle(
            color = Color(0xFF060606),
            fontSize = 13.sp,
            fontWeight = FontWeight.W600
        )
    ) {
        builder.append("《玄玄专车顺风车平台个人信息处理规则》")
    }
    builder.pop()
    builder.append("\n")
    builder.pushStringAnnotation("p8", "8")
    builder.withStyle(
        style = SpanStyle(
            color = Color(0xFF060606),
            fontSize = 13.sp,
            fontWeight = FontWeight.W600
        )
    ) {
        builder.append("《行程录音录像信息采集授权协议》")
    }
    builder.pop()
    // The span styles override only the color, size and weight set by the base style given to
    // `ClickableText`, so titles are bold while the 19 sp line height still applies to every line.
    val text = builder.toAnnotatedString()
    // A tap is turned into a character offset. If no annotation covers that offset, `firstOrNull`
    // returns null and nothing happens; a tap at offset 3 would pass "1" to `openWeb`.
    ClickableText(text = text,
        modifier = modifier,
        style = TextStyle(
            fontSize = 13.sp,
            lineHeight = 19.sp,
            color = Color(0xFF060606),
            fontWeight = FontWeight.Normal
        ),
        onClick = { offset ->
            // 点击位置上的注解值即为要打开的协议编号
            text.getStringAnnotations(offset, offset).firstOrNull()?.let { openWeb(it.item) }
        })
}

/**
 * 竖向滑动列表
 */
@Composable
fun scrollableColumnWithScrollbar(
    modifier: Modifier,
    values: PaddingValues,
    content: @Composable ColumnScope.() -> Unit
) {
    // The box takes its size from the caller's modifier; in the dialog that is full width with the
    // weighted leftover height, which gives the scrolling column a bounded viewport.
    BoxWithConstraints(modifier = modifier) {
        // `clipRect` with no arguments covers the whole draw area. Content drawn past the column's
        // own bounds is therefore cut off at the edge of the visible area.
        val clipToBoundModifier = Modifier
            .drawWithContent {
                // 裁剪内容到边界内
                clipRect {
                    // 绘制内容
                    this@drawWithContent.drawContent()
                }
            }
        // The scroll position is remembered, so it survives recomposition. It is not saved, so the
        // content starts scrolled to the top again whenever this composable enters composition.
        val scrollState = rememberScrollState()
        // 滚动内容
        Column(
            modifier = clipToBoundModifier
                .verticalScroll(scrollState)
                .padding(values)
        ) {
            // The padding is applied after `verticalScroll`, so it sits inside the scrolled
            // content and moves with it instead of staying fixed at the edges of the viewport.
            content()
        }
    }
}
