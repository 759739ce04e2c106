/*
 * Shows a passenger-count picker with separate adult and child steppers, plus confirm and close
 * controls. Two saveable integer states, seeded from the caller's total and child count, drive
 * every count label, icon choice and enabled flag, so each tap recomposes the rows. Both plus
 * buttons share one cap of six passengers combined, and the minus buttons stop at zero. The
 * confirm button reports the adult and child counts through changeCount. The corner close icon
 * only calls dialogDismiss, and neither handler calls the other callback.
 */
package app.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors

/**
 * peopleNumber is a total that includes children, and adults are derived as peopleNumber minus
 * children. For example, 5 and 2 start the steppers at 3 adults and 2 children. Both callbacks are
 * invoked only from debounced taps.
 */
@Composable
fun PeopleNumberDialog(
    peopleNumber: Int,
    children: Int,
    dialogDismiss: () -> Unit,
    changeCount: (Int, Int) -> Unit
) {
    // rememberSaveable keeps the counts when the activity is recreated. Its initializer runs only
    // on first composition, so later changes to peopleNumber or children do not reset the
    // steppers. The child state is created first because the adult initializer reads it.
    val childCount = rememberSaveable { mutableIntStateOf(children) }
    // Adults are the total minus the children
    val adultCount = rememberSaveable { mutableIntStateOf(peopleNumber - childCount.intValue) }
    // The outer Box lets the close icon, declared after the Column, be drawn over the content's
    // top-left corner.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(top = 18.dp)
                .fillMaxWidth()
        ) {
            // Title asking the user to choose the number of passengers.
            Text(
                "请选择乘员人数", style = TextStyle(
                    color = AppColors.textPrimary,
                    fontWeight = FontWeight.W600,
                    fontSize = 18.sp,
                )
            )
            Spacer(Modifier.height(12.dp))
            // The hint is one annotated string, so only the middle span takes the accent colour
            // while the brackets and trailing text keep the secondary style given below.
            Text(
                text = buildAnnotatedString {
                    append("（")
                    withStyle(
                        style = SpanStyle(
                            color = AppColors.accent,
                            fontWeight = FontWeight.W400,
                            fontSize = 13.sp,
                        )
                    ) {
                        append("儿童/婴儿")
                    }
                    append("也需要下单计入乘车人数）")
                },
                style = TextStyle(
                    color = AppColors.textSecondary,
                    fontWeight = FontWeight.W400,
                    lineHeight = 35.sp,
                    fontSize = 13.sp,
                )
            )
            Spacer(Modifier.height(20.dp))
            // Each stepper row is a fixed 50dp high. The weighted spacer pushes the minus button,
            // count and plus button to the right edge, with 22dp margins on both sides.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(Modifier.width(22.dp))
                Text(
                    "成人：", style = TextStyle(
                        color = AppColors.textPrimary,
                        fontWeight = FontWeight.W400,
                        fontSize = 15.sp,
                    )
                )
                Spacer(Modifier.weight(1f))
                // Minus stays enabled only while adults are above zero, so tapping cannot make the
                // count negative. At zero it is disabled and drawn with icon_jia2 instead of
                // icon_jian1. remember keyed on the state object keeps one lambda across
                // recompositions, because that object never changes.
                Image(
                    painter = painterResource(id = if (adultCount.intValue > 0) R.mipmap.icon_jian1 else R.mipmap.icon_jia2),
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                        .debouncedClickable(
                            clicked = remember(adultCount) {
                                { adultCount.intValue -= 1 }
                            },
                            enabled = adultCount.intValue > 0
                        )
                )
                Spacer(Modifier.width(18.dp))
                Text(
                    "${adultCount.intValue}人", style = TextStyle(
                        color = AppColors.textPrimary,
                        fontWeight = FontWeight.W400,
                        fontSize = 15.sp
                    )
                )
                // The plus button after this spacer tests the combined total, not adults alone.
                // For example, 4 adults and 2 children make 6 and disable it; dropping either
                // count to a total of 5 enables it again.
                Spacer(Modifier.width(18.dp))
                // At most six passengers in total
                Image(
                    painter = painterResource(id = if (childCount.intValue + adultCount.intValue >= 6) R.mipmap.icon_jia2 else R.mipmap.icon_jia1),
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                        .debouncedClickable(
                            clicked = remember(adultCount) {
                                { adultCount.intValue += 1 }
                            },
                            enabled = childCount.intValue + adultCount.intValue < 6
                        )
                )
                Spacer(Modifier.width(22.dp))
            }
            Spacer(Modifier.height(12.dp))
            // The child row mirrors the adult row with childCount as the stepped value. Its plus
            // button shares the six-passenger cap, so adults alone can block adding a child, e.g.
            // 6 adults and 0 children.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(Modifier.width(22.dp))
                Text(
                    "儿童/婴儿：", style = TextStyle(
                        color = AppColors.textPrimary,
                        fontWeight = FontWeight.W400,
                        fontSize = 15.sp
                    )
                )
                Spacer(Modifier.weight(1f))
                // Same zero floor as the adult minus button, applied to childCount, with the same
                // icon swap when disabled.
                Image(
                    painter = painterResource(id = if (childCount.intValue > 0) R.mipmap.icon_jian1 else R.mipmap.icon_jia2),
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                        .debouncedClickable(
                            clicked = remember(childCount) {
                                { childCount.intValue -= 1 }
                            },
                            enabled = childCount.intValue > 0
                        )
                )
                Spacer(Modifier.width(18.dp))
                Text(
                    "${childCount.intValue}人", style = TextStyle(
                        color = AppColors.textPrimary,
                        fontWeight = FontWeight.W400,
                        fontSize = 15.sp
                    )
                )
                Spacer(Modifier.width(18.dp))
                // The enabled and icon rules here match the adult plus button exactly, so both
                // plus buttons always switch state together.
                Image(
                    painter = painterResource(id = if (childCount.intValue + adultCount.intValue >= 6) R.mipmap.icon_jia2 else R.mipmap.icon_jia1),
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                        .debouncedClickable(
                            clicked = remember(childCount) {
                                { childCount.intValue += 1 }
                            },
                            enabled = childCount.intValue + adultCount.intValue < 6
                        )
                )
                Spacer(Modifier.width(22.dp))
            }
            // States that children under 12 or below 1.4m must travel with a parent. The 22dp
            // start padding lines it up with the row labels above.
            Text(
                "12岁以及身高1.4m以下需有家长同行",
                modifier = Modifier
                    .padding(start = 22.dp)
                    .fillMaxWidth(),
                style = TextStyle(
                    color = AppColors.textSecondary,
                    fontWeight = FontWeight.W400,
                    fontSize = 12.sp,
                )
            )
            Spacer(Modifier.height(30.dp))
            // Confirm button. changeCount is among the remember keys, so a new callback from the
            // caller replaces the remembered lambda instead of a stale one being called.
            Box(
                modifier = Modifier
                    .padding(horizontal = 22.dp)
                    .height(48.dp)
                    .fillMaxWidth()
                    .background(AppColors.accent, RoundedCornerShape(21.dp))
                    .debouncedClickable(
                        clicked = remember(changeCount, adultCount, childCount) {
                            {
                                // Reads both states at tap time, so the latest counts are sent.
                                // Adults and children are passed separately rather than as a sum.
                                // Nothing enforces a minimum here, so (0, 0) can be sent.
                                changeCount(adultCount.intValue, childCount.intValue)
                            }
                        }
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    "确认乘车人数",
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle(
                        color = AppColors.onAccent,
                        fontWeight = FontWeight.W600,
                        fontSize = 16.sp,
                        lineHeight = 19.sp
                    )
                )
            }
            Spacer(Modifier.height(20.dp))
        }
        // 35dp box pinned top-left over the Column. The 21dp icon inside is offset 13dp from both
        // edges, and 13 + 21 = 34 fits within the 35dp box.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .size(35.dp)
                .align(Alignment.TopStart)
        ) {
            Image(
                painter = painterResource(id = R.mipmap.icon_guanbi),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 13.dp, top = 13.dp)
                    .size(21.dp)
                    .align(Alignment.TopStart)
                    .debouncedClickable(
                        clicked = remember(dialogDismiss) {
                            {
                                // Only dismisses, so counts changed in the steppers are not
                                // reported on this path.
                                dialogDismiss()
                            }
                        }
                    )
            )
        }
    }
}
