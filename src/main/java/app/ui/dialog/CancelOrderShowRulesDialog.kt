/*
 * Renders a cancellation-rules sheet as a Compose layout: a centred title, then a panel with the
 * numbered rules, three label/amount rows and a refund note, then two buttons. The composable
 * holds no state of its own. The caller passes the rule texts and the three amounts, and only the
 * rule texts are changed here, by bolding their digit runs. Taps go back to the caller through the
 * two lambdas: dialogDismiss is reached from both the close icon and the left button, and enter
 * only from the right button.
 */
package app.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.region.ComposeUtils.addHeightSpacer
import app.region.ComposeUtils.withBackground
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors

/**
 * defaultPrice and refundPrice are shown exactly as passed, while paidAmount is formatted here
 * with Double.toString, so 10.0 appears as "10.0" rather than "10". Nothing here checks that
 * refundPrice equals paidAmount minus defaultPrice; the three values are displayed independently
 * of each other.
 */
@Composable
fun CancelOrderShowRulesDialog(
    rulesList: List<String>,
    defaultPrice: String,
    refundPrice: String,
    paidAmount: Double,
    dialogDismiss: () -> Unit,
    enter: () -> Unit,
) {
    // The outer Box stacks its children, so the close icon declared after the Column is drawn on
    // top of it at the top-left corner.
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(AppColors.surface())
    ) {
        Column(
            modifier = Modifier
                .padding(top = 18.dp)
                .fillMaxWidth()
        ) {
            // A full-width Box is needed so that Alignment.Center can centre the title
            // horizontally across the sheet.
            Box(modifier = Modifier.fillMaxWidth()) {
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = "取消规则",
                    style = TextStyle(
                        color = AppColors.primaryText(),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.W600,
                    )
                )
            }
            addHeightSpacer(20f)
            // The panel is inset 25dp on each side and drawn with ComposeUtils.withBackground
            // using 4f and the panel background colour.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 25.dp, end = 25.dp)
                    .withBackground(4f, AppColors.panelBackground())

            ) {
                Column(
                    modifier = Modifier
                        .padding(top = 15.dp),
                ) {
                    // Each rule becomes one Text with a 1-based number prefix. An empty list
                    // renders no rule lines, but the amount rows and the note below still appear.
                    rulesList.forEachIndexed { index, rule ->
                        // Numbers inside a rule are shown in bold
                        val annotated = buildAnnotatedString {
                            append("${index + 1}. ")
                            // lastEnd is the index of the first character of the rule not yet
                            // appended. Each match copies the plain text up to the match and then
                            // the styled match.
                            var lastEnd = 0
                            // The pattern matches maximal runs of the digits 0-9, so a decimal
                            // such as "2.5" gives two separate matches, "2" and "5", with the dot
                            // left as plain text.
                            Regex("\\d+").findAll(rule).forEach { matchResult ->
                                append(rule.substring(lastEnd, matchResult.range.first))
                                withStyle(
                                    style = SpanStyle(
                                        color = AppColors.primaryText(),
                                        fontWeight = FontWeight.W600,
                                    )
                                ) {
                                    // The spaces sit inside the bold span. Trace for index 0 and
                                    // rule "退款需3天": the prefix "1. " is appended, "3" matches at
                                    // 3..3, "退款需" is appended, then bold " 3 ", lastEnd becomes 4,
                                    // and the tail "天" follows, giving "1. 退款需 3 天".
                                    append(" ${matchResult.value} ")
                                }
                                // range.last is inclusive, so adding 1 moves past the matched
                                // digits.
                                lastEnd = matchResult.range.last + 1
                            }
                            // This appends the text after the last match. A rule with no digits is
                            // appended whole here because lastEnd is still 0. An empty rule
                            // produces only its number prefix.
                            if (lastEnd < rule.length) {
                                append(rule.substring(lastEnd))
                            }
                        }

                        // The base style sets secondaryText at 13sp. The bold spans override only
                        // colour and weight, so digits keep the 13sp size and line height.
                        Text(
                            text = annotated,
                            modifier = Modifier
                                .padding(start = 10.dp, end = 10.dp),
                            style = TextStyle(
                                color = AppColors.secondaryText(),
                                fontWeight = FontWeight.W400,
                                fontSize = 13.sp,
                                lineHeight = 18.sp
                            )
                        )

                    }
                    // SpaceBetween pushes the label to the left edge and the amount to the right
                    // edge. The 10dp inset matches the rule text above.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dp, end = 10.dp, top = 20.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "实际支付金额",
                            style = TextStyle(
                                color = AppColors.primaryText(),
                                fontWeight = FontWeight.W600,
                                fontSize = 17.sp,
                                lineHeight = 21.sp
                            ),
                        )
                        // Only the amount itself takes the accent colour. The trailing "元" falls
                        // back to the Text's primaryText style.
                        Text(
                            text = buildAnnotatedString {
                                withStyle(
                                    style = SpanStyle(
                                        color = AppColors.accent(),
                                        fontWeight = FontWeight.W400,
                                        fontSize = 15.sp,
                                    )
                                ) {
                                    append(paidAmount.toString())
                                }
                                append("元")
                            },
                            style = TextStyle(
                                color = AppColors.primaryText(),
                                fontWeight = FontWeight.W400,
                                fontSize = 15.sp,
                                lineHeight = 19.sp
                            )
                        )
                    }
                    // The fee row shows defaultPrice verbatim between the accent span and the "元"
                    // suffix.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dp, end = 10.dp, top = 18.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "手续及违约金",
                            style = TextStyle(
                                color = AppColors.primaryText(),
                                fontWeight = FontWeight.W600,
                                fontSize = 17.sp,
                                lineHeight = 21.sp
                            ),
                        )
                        Text(
                            text = buildAnnotatedString {
                                withStyle(
                                    style = SpanStyle(
                                        color = AppColors.accent(),
                                        fontWeight = FontWeight.W400,
                                        fontSize = 15.sp,
                                    )
                                ) {
                                    append(defaultPrice)
                                }
                                append("元")
                            },
                            style = TextStyle(
                                color = AppColors.primaryText(),
                                fontWeight = FontWeight.W400,
                                fontSize = 15.sp,
                                lineHeight = 19.sp
                            )
                        )
                    }
                    // The refund row uses the same layout as the two rows above, with refundPrice
                    // as the value.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dp, end = 10.dp, top = 18.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "退款金额",
                            style = TextStyle(
                                color = AppColors.primaryText(),
                                fontWeight = FontWeight.W600,
                                fontSize = 17.sp,
                                lineHeight = 21.sp
                            ),
                        )
                        Text(
                            text = buildAnnotatedString {
                                withStyle(
                                    style = SpanStyle(
                                        color = AppColors.accent(),
                                        fontWeight = FontWeight.W400,
                                        fontSize = 15.sp,
                                    )
                                ) {
                                    append(refundPrice)
                                }
                                append("元")
                            },
                            style = TextStyle(
                                color = AppColors.primaryText(),
                                fontWeight = FontWeight.W400,
                                fontSize = 15.sp,
                                lineHeight = 19.sp
                            )
                        )
                    }
                    // A fixed note under the amounts, styled like the rule lines but with a 16sp
                    // line height.
                    Text(
                        text = "退款金额将原路退回到您的账户",
                        modifier = Modifier
                            .padding(start = 10.dp, end = 10.dp, top = 14.dp),
                        style = TextStyle(
                            color = AppColors.secondaryText(),
                            fontWeight = FontWeight.W400,
                            fontSize = 13.sp,
                            lineHeight = 16.sp
                        )
                    )
                    // This bottom gap inside the panel balances the 15dp top padding of the
                    // Column.
                    Spacer(modifier = Modifier.height(27.dp))
                }
            }
            addHeightSpacer(12f)
            // The row is fixed at 48dp, and both buttons use fillMaxHeight, so each is 48dp tall.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 22.dp, end = 22.dp)
                    .height(48.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Equal-weight spacers on both ends split the leftover width, centring the 120 +
                // 16 + 120 = 256dp button group inside the row's 22dp side padding.
                Spacer(modifier = Modifier.weight(1f))
                // The left button uses a fixed grey background instead of a theme colour and calls
                // dialogDismiss, the same callback as the close icon.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(120.dp)
                        .withBackground(24f, Color(0xFFEFF0F2))
                        .debouncedClickable(onClick = dialogDismiss),

                    ) {
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center),
                        text = "暂不取消",
                        style = TextStyle(
                            color = AppColors.accent(),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.W500,
                            lineHeight = 21.sp
                        )
                    )
                }
                Spacer(modifier = Modifier.width(16.dp))
                // The right button calls enter only. The dialog does not dismiss itself here, so
                // whether it closes is decided by the caller's lambda.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(120.dp)
                        .withBackground(24f, AppColors.accent())
                        .debouncedClickable(onClick = enter)
                ) {
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center),
                        text = "下一步",
                        style = TextStyle(
                            color = AppColors.surface(),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.W500,
                            lineHeight = 21.sp
                        )
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
            }
            // A bottom margin below the buttons closes off the sheet.
            Spacer(modifier = Modifier.height(30.dp))
        }
        // A 40dp box pinned to the top-start corner holds the icon: 15dp padding plus the 24dp
        // image comes to 39dp, which fits inside it.
        Box(modifier = Modifier.size(40.dp).align(Alignment.TopStart)) {
            // debouncedClickable comes after padding and size in the chain, so the tap area is the
            // 24dp icon and not its 15dp padding. With contentDescription set to null, the icon
            // has no accessibility label.
            Image(
                modifier = Modifier
                    .padding(top = 15.dp, start = 15.dp)
                    .size(24.dp)
                    .align(Alignment.TopStart)
                    .debouncedClickable(onClick = dialogDismiss),
                painter = painterResource(id = R.drawable.icon_dialog_close),
                contentDescription = null
            )
        }
    }
}
