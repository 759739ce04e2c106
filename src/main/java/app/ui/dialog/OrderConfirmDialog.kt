/*
 * Renders the order confirmation panel: a trip summary, four riding notices, a confirm button and
 * a close icon. Pickup and drop-off addresses come from HomeViewModel.versionState. Time, seats,
 * phone, ride type, vehicle and price come from ConfigViewModel.stateFlow. Both flows are
 * collected with lifecycle awareness, so a new emission recomposes the summary. The composable
 * keeps no state of its own and passes taps out only through onConfirm, dialogDismiss and the two
 * ContactActionLambda instances.
 */
package app.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.callcar.ConfigViewModel
import app.company.HomeViewModel
import app.config.AppConfig
import app.theme.AppColors
import app.ui.ContactActionLambda
import app.ui.compose.debouncedClickable
import app.util2.Util

/**
 * Both callbacks are wired only to debouncedClickable modifiers. onConfirm does not call
 * dialogDismiss, so closing the dialog after confirming is left to the caller.
 */
@Composable
fun OrderConfirmDialog(
    viewModel: HomeViewModel,
    configViewModel: ConfigViewModel,
    dialogDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    val state = viewModel.versionState.collectAsStateWithLifecycle()
    // state1 holds every field except the addresses. Its .value is read inside each Text
    // expression, so a change to any of those fields recomposes the summary.
    val state1 = configViewModel.stateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The outer Box is a TopStart overlay. The close icon is declared after the Column, so it
    // draws above the column's top-left corner and is hit-tested before it.
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .padding(top = 18.dp)
                .fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // align(Center) centers the title horizontally even though the parent Box uses
                // TopStart. The Box only wraps the text's height, so the centering moves it
                // sideways only.
                Text(
                    text = "订单确认",
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle(color = AppColors.textPrimary(), fontSize = 18.sp, fontWeight = FontWeight.W600)
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            // Every summary and notice row uses the same 20dp start and 11dp top padding, which
            // keeps them in one left-aligned column.
            Text(
                text = "上车位置：" + state.value.upCarAddressName,
                modifier = Modifier
                    .padding(start = 20.dp, top = 11.dp),
                style = TextStyle(color = AppColors.textSecondary(), fontSize = 14.sp, fontWeight = FontWeight.W500)
            )
            Text(
                text = "下车位置：" + state.value.downCarAddressName,
                modifier = Modifier
                    .padding(start = 20.dp, top = 11.dp),
                style = TextStyle(color = AppColors.textSecondary(), fontSize = 14.sp, fontWeight = FontWeight.W500)
            )
            // Missing shift data falls back to 0 and 0L, so formatTimeRange is still called with
            // zeros rather than skipped.
            Text(
                text = "出发时间：" + Util.formatTimeRange(
                    state1.value.selectedShiftData?.startTimeRange ?: 0, state1.value.selectedShiftData?.shiftDatetime ?: 0L
                ),
                modifier = Modifier
                    .padding(start = 20.dp, top = 11.dp),
                style = TextStyle(color = AppColors.accent(), fontSize = 14.sp, fontWeight = FontWeight.W500)
            )
            // Adults are derived as seatingCount minus childCount, and a null in either field
            // counts as 0. For example, 4 seats and 1 child gives "4人(3成人/1儿童)", and null seats
            // with no children gives "0人(0成人/0儿童)".
            Text(
                text = "乘车人数：${state1.value.seatingCount ?: 0}人(${(state1.value.seatingCount ?: 0) - (state1.value.childCount ?: 0)}成人/${state1.value.childCount ?: 0}儿童)",
                modifier = Modifier.padding(start = 20.dp, top = 11.dp),
                style = TextStyle(color = AppColors.textPrimary(), fontSize = 14.sp, fontWeight = FontWeight.W500)
            )
            // Without a passenger phone the stored phone number is shown
            Text(
                text = "乘车人电话：" + if (state1.value.getHelpOtherCallCarPhone() == null || state1.value.getHelpOtherCallCarPhone()?.isEmpty() == true) AppConfig.store.g().c() ?: "" else state1.value.getHelpOtherCallCarPhone(),
                modifier = Modifier
                    .padding(start = 20.dp, top = 11.dp),
                style = TextStyle(color = AppColors.textPrimary(), fontSize = 14.sp, fontWeight = FontWeight.W500)
            )
            // The ride-type label is picked from getIsChartered(): 7 shows carrying goods, 0 shows
            // comfort carpool, and every other value, including ones not listed here, shows
            // chartered.
            Text(
                text = "乘车方式：" + when (state1.value.getIsChartered()) {
                    7 -> "带货"
                    0 -> "舒适拼"
                    else -> "包车"
                },
                modifier = Modifier.padding(start = 20.dp, top = 11.dp),
                style = TextStyle(color = AppColors.textPrimary(), fontSize = 14.sp, fontWeight = FontWeight.W500)
            )
            // The pickup vehicle line joins the driver name from getShiftDriverName() with the
            // vehicle number of the selected shift, separated by a slash.
            Text(
                text = "接驾车辆：" + state1.value.getShiftDriverName() + "/" + state1.value.selectedShiftData?.vehicleNo?.toString(),
                modifier = Modifier.padding(start = 20.dp, top = 11.dp),
                style = TextStyle(color = AppColors.textPrimary(), fontSize = 14.sp, fontWeight = FontWeight.W500)
            )
            // The amount due is the selected shift's showPrice followed by the yuan unit.
            Text(
                text = "应付金额：" + state1.value.selectedShiftData?.showPrice?.toString() + "元",
                modifier = Modifier.padding(start = 20.dp, top = 11.dp),
                style = TextStyle(color = AppColors.textPrimary(), fontSize = 14.sp, fontWeight = FontWeight.W500)
            )
            Text(
                text = "乘车须知",
                modifier = Modifier.padding(start = 20.dp, top = 11.dp),
                style = TextStyle(color = AppColors.textSecondary(), fontSize = 14.sp, fontWeight = FontWeight.W500)
            )
            // Only this first notice, about children and infants needing to be booked, uses the
            // textNotice color. The other notices use textPrimary.
            Text(
                text = "1.儿童/婴儿需下单。未下单将无法乘车",
                modifier = Modifier.padding(start = 20.dp, top = 11.dp),
                style = TextStyle(color = AppColors.textNotice(), fontSize = 12.sp, fontWeight = FontWeight.W400)
            )
            Text(
                text = "2.携带行李箱/行李多，请订单备注或提前联系司机沟通",
                modifier = Modifier.padding(start = 20.dp, top = 11.dp),
                style = TextStyle(color = AppColors.textPrimary(), fontSize = 12.sp, fontWeight = FontWeight.W400)
            )
            // Only the trailing "call customer service" span gets the accent color, underline and
            // 13sp size. The lead-in text keeps the 12sp style of the enclosing Text.
            val userNameStr = buildAnnotatedString {
                append("3.携带宠物请先")
                withStyle(
                    style = SpanStyle(
                        color = AppColors.accent(), fontSize = 13.sp, fontWeight = FontWeight.W400, textDecoration = TextDecoration.Underline
                    )
                ) {
                    append("致电客服")
                }
            }
            // The click handler sits on the whole Text modifier, not on the styled span, so
            // tapping anywhere on this line runs the contact action. That action receives the
            // ColumnScope, the current Context and 7.
            Text(
                text = userNameStr,
                style = TextStyle(color = AppColors.textPrimary(), fontSize = 12.sp, fontWeight = FontWeight.W400, lineHeight = 19.sp),
                modifier = Modifier
                    .padding(start = 20.dp, top = 11.dp)
                    .debouncedClickable(
                        actionLambda = ContactActionLambda(
                            this, context, 7
                        )
                    ),
            )
            // This notice is built exactly like the pet notice above. Only the lead-in wording
            // differs.
            val userNameStr1 = buildAnnotatedString {
                append("4.带货/运货请先")
                withStyle(
                    style = SpanStyle(
                        color = AppColors.accent(), fontSize = 13.sp, fontWeight = FontWeight.W400, textDecoration = TextDecoration.Underline
                    )
                ) {
                    append("致电客服")
                }
            }
            // This line is clickable as a whole, like the pet notice. Its ContactActionLambda
            // receives 8 instead of 7.
            Text(
                text = userNameStr1,
                style = TextStyle(color = AppColors.textPrimary(), fontSize = 12.sp, fontWeight = FontWeight.W400, lineHeight = 19.sp),
                modifier = Modifier
                    .padding(start = 20.dp, top = 11.dp)
                    .debouncedClickable(
                        actionLambda = ContactActionLambda(
                            this, context, 8
                        )
                    ),
            )
            Spacer(modifier = Modifier.height(27.dp))
            // The confirm button runs onConfirm on tap no matter which label is shown below. The
            // branch changes only the text, not the action.
            Box(
                modifier = Modifier
                    .padding(horizontal = 22.dp)
                    .height(48.dp)
                    .fillMaxWidth()
                    .background(color = AppColors.accent(), shape = RoundedCornerShape(21.dp))
                    .debouncedClickable(onConfirm), contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // When AppConfig.store.g().a() returns 1, the button shows a single "confirm
                    // call car" label. Any other value shows a "go to pay" label with a
                    // departure-time line under it.
                    if (AppConfig.store.g().a() == 1) Text(
                        text = "确认叫车", style = TextStyle(
                            color = AppColors.onAccent(),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W600,
                            lineHeight = 19.sp
                        )
                    ) else {
                        Text(
                            text = "去支付", style = TextStyle(
                                color = AppColors.onAccent(),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.W600,
                                lineHeight = 19.sp
                            )
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        // The departure line appends the departure suffix to getShiftTimeStr(),
                        // which is a different source from the formatTimeRange text in the summary
                        // above.
                        Text(
                            text = state1.value.getShiftTimeStr() + "出发", style = TextStyle(
                                color = AppColors.onAccent(),
                                fontSize = 11.sp,
                                fontWeight = FontWeight.W600,
                                lineHeight = 19.sp
                            )
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(30.dp))
        }
        // The 35dp Box pins the close icon to the top-left corner of the overlay, above the title
        // row.
        Box(
            modifier = Modifier
                .size(35.dp)
                .align(Alignment.TopStart), contentAlignment = Alignment.TopStart
        ) {
            // padding comes before size and debouncedClickable in the modifier chain. As a result,
            // the 13dp inset is not tappable, and only the 21dp icon area calls dialogDismiss.
            Image(
                modifier = Modifier
                    .padding(start = 13.dp, top = 13.dp)
                    .size(21.dp)
                    .align(Alignment.TopStart)
                    .debouncedClickable(dialogDismiss),
                painter = painterResource(id = R.drawable.popup_order_arrow_down2),
                contentDescription = null
            )
        }
    }
}
