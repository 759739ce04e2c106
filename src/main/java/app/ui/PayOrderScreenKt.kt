/*
 * Renders an order payment screen in Compose. It loads the coupon selection for the given order,
 * derives the payable and discount amounts from the view model's order data, and shows them with
 * split font sizes. Below that it offers one payment row and a pay button. Both amounts are
 * computed during composition and written back into the view model, and the button calls payOrder
 * with the current context, so the view model holds the amounts last shown when payment starts.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.callcar.CouponViewModel
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors
import ui.basic.TopCenterAppBar
import com.telletec.driver.R
import com.telletec.driver.data.OrderDetailInfo
import kotlinx.coroutines.flow.filter
import java.math.BigDecimal

@Composable
fun PayOrderUI(orderID: String, viewModel: CouponViewModel = hiltViewModel(LocalContext.current as ComponentActivity)) {
    val activity = LocalContext.current
    // Keyed on Unit, this runs once when the screen enters composition, so a later change of
    // orderID does not reload the coupon list.
    LaunchedEffect(Unit) {
        viewModel.getSelectCouponList(orderID)
    }
    LaunchedEffect(Unit) {
        FlowProvider.mainEventFlow.filter {
            it.first == MainEventType.RefreshCouponList
        }
            .collect {
            }
    }
    // This effect is also keyed on Unit, so FlowCollectingJob(orderID) is started once, with the
    // first orderID only.
    LaunchedEffect(Unit, block = FlowCollectingJob(orderID))


    val bgColor = AppColors.primary
    val colorSurface = AppColors.surface
    val colorText = AppColors.text
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = bgColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopCenterAppBar(titleText = "支付", horizontalAlignment = bgColor, color = {})
        Spacer(modifier = Modifier.height(18.dp))
        Column(modifier= Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            // 应付金额 = 金额 + 附加费 - 助力金额
            val totalAmount = (viewModel.orderData.value as OrderDetailInfo?)?.let {
                // The chain is null-safe on money: if money is null the payable amount is null and
                // displays as 0, while a null surcharge or booster amount counts as zero. Example:
                // money 30, surcharge 5 and booster 2 give 33. Going through toString keeps each
                // value's printed decimal digits.
                val total = it.money?.let { BigDecimal(it.toString()) }
                    ?.add(it.surcharge?.let { BigDecimal(it.toString()) } ?: BigDecimal.ZERO)
                    ?.subtract(
                        it.boosterAmount?.let { BigDecimal(it.toString()) } ?: BigDecimal.ZERO
                    )
                total
            }

            // 优惠金额 = 优惠券 + 营销立减 + 助力金额
            val discountAmount = (viewModel.orderData.value as OrderDetailInfo?)?.let {
                // Here discounts_money gates the result: when it is null the discount is null and
                // shows as 0, even if the other parts are set. Example: coupon 3, market reduction
                // 1 and booster 2 give 6. The booster amount is therefore both subtracted from the
                // payable total and counted as discount.
                val total = it.discounts_money?.let { BigDecimal(it.toString()) }
                    ?.add(it.market_reduce_money?.let { BigDecimal(it.toString()) } ?: BigDecimal.ZERO)
                    ?.add(
                        it.boosterAmount?.let { BigDecimal(it.toString()) } ?: BigDecimal.ZERO
                    )
                total
            }


            // These are assigned on every recomposition, so the fields follow whatever order data
            // is current.
            viewModel.totalAmount=totalAmount
            viewModel.discountAmount=discountAmount


            Text("实付金额",style = TextStyle(color = colorText,fontSize = 13.sp, fontWeight = FontWeight.W500))
            // 格式化金额
            val formatted = (totalAmount ?: BigDecimal.ZERO).let {
                // The currency sign is prefixed and then stripped again so the number can be split
                // and styled apart from the symbol. For 33.50 this yields intPart "33" and
                // decimalPart ".50", and for 33 the decimal part is empty.
                val yuan = "¥$it"
                val numberOnly = yuan.replace("¥", "").replace("￥", "")
                val parts = numberOnly.split(".")

                val intPart = parts.getOrNull(0) ?: "0"
                val decimalPart = parts.getOrNull(1)?.let { ".${it}" } ?: ""
                // The first character of the prefixed string is the currency sign, which is drawn
                // smaller than the integer part.
                val numberOnly1= yuan.take(1)
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = colorText,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.W600
                        )
                    ) {
                        append(numberOnly1)
                    }

                        withStyle(
                        style = SpanStyle(
                            color = colorText,
                            fontSize = 35.sp,
                            fontWeight = FontWeight.W700
                        )
                    ) {
                        append(intPart)
                    }

                    withStyle(
                        style = SpanStyle(
                            color = colorText,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.W600
                        )
                    ) {
                        append(decimalPart)
                    }
                }
            }
            Text(formatted)

            val annotatedString = buildAnnotatedString {

                // 第一段：文字
                withStyle(style = SpanStyle(color = colorText, fontSize = 13.sp)) {
                    append("已优惠")
                }

                // 第二段：数字
                withStyle(style = SpanStyle(color = Color(0xFFFF9813), fontSize = 13.sp)) {
                    // A null discount prints as 0, and the BigDecimal keeps its scale, so a
                    // discount of 6.00 prints both decimals.
                    append((discountAmount ?: BigDecimal.ZERO).toString())
                }

                // 第三段：文字
                withStyle(style = SpanStyle(color = colorText, fontSize = 13.sp)) {
                    append("元")
                }
            }
            Text(annotatedString)
        }
        Text("选择支付方式",style = TextStyle(color = colorText,fontSize = 13.sp, fontWeight = FontWeight.W500), modifier = Modifier.padding(start = 22.dp, top=35.dp))
        Row(
            modifier = Modifier
                .padding(start = 22.dp, top = 22.dp, end = 22.dp)
                .fillMaxWidth()
                .heightIn(40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(
                painter = painterResource(R.drawable.icon_wechat_pay),
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            Spacer(Modifier.width(9.dp))
            Text("微信支付", style = TextStyle(
                color = colorText,
                fontSize = 15.sp,
                fontWeight = FontWeight.W600
            ),)
            // This weighted spacer pushes the arrow to the end of the row.
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(R.drawable.ic_right_arrow),
                contentDescription = null,
                modifier = Modifier.size(14.dp)
            )
        }
        // The spacer takes the remaining column height, so the pay button sits at the bottom of
        // the screen.
        Spacer(Modifier.weight(1f))
        Box (Modifier
            .padding(start = 22.dp, end = 22.dp, bottom = 35.dp)
            .fillMaxWidth()
            .height(40.dp)
            .background(colorSurface, RoundedCornerShape(20.dp))
            .debouncedClickable(eventType = 3, onAction = { viewModel.payOrder(activity) }, isEnableColorFilter = false), contentAlignment = Alignment.TopStart){

            Text("立即支付", modifier = Modifier.align(Alignment.Center), style =  TextStyle(color= bgColor, fontSize = 17.sp, fontWeight = FontWeight.W600))
        }
    }

}
