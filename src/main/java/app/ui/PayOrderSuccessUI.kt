/*
 * Shows the screen after an order is paid. It starts a coupon load for orderID into a
 * CouponViewModel, then reads that view model's discountAmount, totalAmount, hasContent and
 * content to decide which rows appear and what they say. The layout is one full-screen column:
 * header, status icon and title, a fixed payment-method row, an optional discount row, the
 * paid-amount row and an optional coupon banner. A weighted spacer then pushes two buttons to the
 * bottom. By default the view model comes from hiltViewModel with the current context cast to
 * ComponentActivity, so that context must be a ComponentActivity or the cast throws.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.R
import app.callcar.CouponViewModel
import app.common.compose
import app.context.LazyProvider
import app.common.OrderDetail
import app.nav.NavigationState
import app.region.ComposeUtils
import app.ui.theme.AppColors
import app.ui.compose.debouncedClickable
import ui.basic.TopCenterAppBar

/**
 * 订单支付成功页
 */
@Composable
fun PayOrderSuccessUI(
    orderID: String,
    callBackViewModel: CouponViewModel = hiltViewModel(viewModelStoreOwner = LocalContext.current as ComponentActivity)
) {
    // 加载订单数据
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the load starts once when the screen enters composition and is not
        // restarted by later recompositions, even if orderID changes. The rows below show whatever
        // values the view model holds until the load fills them.
        OrderCouponLoader(callBackViewModel, orderID).load()
    }
    val activity = LocalContext.current
    // Read once per composition and reused by both the visibility check and the displayed text
    // below.
    val discountAmount = callBackViewModel.discountAmount

    // fillMaxSize gives the column the whole screen height, which the weighted spacer further down
    // needs in order to split the leftover space.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.surface),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 顶部栏
        TopCenterAppBar("", color = AppColors.surface, onBack = LazyProvider<Unit>(20))
        // The fixed spacers (18, 7 and 30 dp) set the vertical gaps between the app bar, icon,
        // title and the first info row.
        Spacer(modifier = Modifier.height(18.dp))

        // 对号图标
        Image(
            painter = painterResource(id = R.drawable.icon_order_pay_success),
            contentDescription = null,
            modifier = Modifier.size(53.dp)
        )

        Spacer(modifier = Modifier.height(7.dp))

        // 成功文字
        Text(
            text = "支付成功",
            style = TextStyle(
                color = AppColors.primary,
                fontSize = 21.sp,
                fontWeight = FontWeight.SemiBold
            )
        )

        Spacer(modifier = Modifier.height(30.dp))

        // 支付方式
        Row(
            modifier = Modifier
                .padding(start = 22.dp, end = 22.dp, bottom = 15.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each info row pads 22dp on both sides and 15dp below, and SpaceBetween puts the
            // label at the left edge and the value at the right.
            Text(
                text = "支付方式",
                style = TextStyle(
                    color = AppColors.secondary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            // The payment method is a fixed literal and does not come from the view model.
            Text(
                text = "微信支付",
                style = TextStyle(
                    color = AppColors.secondary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }

        // 已优惠金额
        if (discountAmount != null && discountAmount.toDouble() > 0) {
            Row(
                modifier = Modifier
                    .padding(start = 22.dp, end = 22.dp, bottom = 15.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Labels use 15sp while the amounts use 13sp.
                Text(
                    text = "已优惠",
                    style = TextStyle(
                        color = AppColors.secondary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
                // The value is interpolated as is after the currency sign, so an amount of 3.5
                // renders as "￥3.5".
                Text(
                    text = "￥$discountAmount",
                    style = TextStyle(
                        color = AppColors.secondary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }

        // 实付金额
        Row(
            modifier = Modifier
                .padding(start = 22.dp, end = 22.dp, bottom = 15.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unlike the discount row, the paid amount row is always shown.
            Text(
                text = "实付金额",
                style = TextStyle(
                    color = AppColors.secondary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            // totalAmount is inserted without any check or formatting, so it appears exactly as
            // the view model holds it.
            Text(
                text = "￥${callBackViewModel.totalAmount}",
                style = TextStyle(
                    color = AppColors.secondary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }

        // 优惠券区域
        if (callBackViewModel.hasContent.value) {
            // 分隔线
            Divider(
                modifier = Modifier
                    .padding(start = 25.dp, end = 25.dp)
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(AppColors.divider)
            )
            // The banner and the divider above it appear only while hasContent.value is true.
            Row(
                modifier = ComposeUtils.withBackground(
                    5f,
                    Modifier
                        .padding(start = 25.dp, top = 19.dp, end = 25.dp)
                        .fillMaxWidth(),
                    Color(0xFFFEEAEB)
                ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // An 8dp spacer followed by a 32dp icon and a 6dp spacer sets the left inset of
                // the banner content.
                Spacer(modifier = Modifier.width(8.dp))
                Image(
                    painter = painterResource(id = R.drawable.icon_earnings),
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                )

                Spacer(modifier = Modifier.width(6.dp))

                // The sentence is split across two Text items so that only the coupon part can
                // take the highlight colour.
                Text(
                    text = "本单订单完成后可获得一张",
                    style = TextStyle(
                        color = AppColors.secondary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )

                // content.value is placed directly before the fixed suffix, so a value of "5"
                // produces "5返程优惠券".
                Text(
                    text = "${callBackViewModel.content.value}返程优惠券",
                    style = TextStyle(
                        color = Color(0xFFF04114),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }

        // 空白占位
        Spacer(modifier = Modifier.weight(1f))

        // 查看订单按钮
        Box(
            modifier = ComposeUtils.withBackground(
                20f,
                Modifier
                    .padding(start = 22.dp, end = 22.dp)
                    .fillMaxWidth()
                    .height(45.dp),
                AppColors.surface
            ).then(
                Modifier.border(1.dp, AppColors.primary, RoundedCornerShape(20.dp))
            ).debouncedClickable(onClickListener = { NavigationState.backStack.add(OrderDetail(orderID)) }),
            contentAlignment = Alignment.TopStart
        ) {
            // Modifier.align(Alignment.Center) overrides the box's TopStart alignment for this
            // child, so the label is centred in the 45dp button. The button's border uses 20dp
            // corners, the same figure passed to withBackground.
            Text(
                text = "查看订单",
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    color = AppColors.primary,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }

        // The home button below is 45dp tall plus its 35dp bottom padding, 80dp in all, because
        // padding comes before height in its modifier chain.
        Spacer(modifier = Modifier.height(18.dp))

        // 回到首页按钮
        Box(
            modifier = ComposeUtils.withBackground(
                20f,
                Modifier
                    .padding(start = 22.dp, end = 22.dp, bottom = 35.dp)
                    .fillMaxWidth()
                    .height(45.dp),
                AppColors.primary
            ).debouncedClickable(onClickListener = LazyProvider<Unit>(21)),
            contentAlignment = Alignment.TopStart
        ) {
            // The label is drawn in the surface colour on a primary background, the reverse of the
            // outlined "查看订单" button above.
            Text(
                text = "回到首页",
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    color = AppColors.surface,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}

/** The compiled form that ComposableRefreshLambda, its restart lambda, calls (see app.common.compose). */
fun PayOrderSuccessUI(orderID: String, viewModel: CouponViewModel, composer: androidx.compose.runtime.Composer, changed: Int) =
    composer.compose(changed) { PayOrderSuccessUI(orderID, viewModel) }
