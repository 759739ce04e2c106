/*
 * Renders one coupon as a card for a lazy list row, showing a value badge, name, usage condition,
 * validity dates, a collapsible rule section and status overlays. The shared view model supplies a
 * mode state. That state, together with the coupon's status, decides whether the card uses active
 * or muted colours and which button or stamp sits in the top-right corner. Tapping the rule header
 * passes the item to the view model. The rule text shown below it is read from the view model's
 * ruleMap whenever the item is drawn.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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
import app.coupon.UserDataViewModel
import app.region.ComposeUtils
import app.region.GsonHolder
import app.ui.compose.debouncedClickable
import app.util2.AppColors
import com.telletec.driver.R
import com.telletec.driver.data.CouponBean
import com.telletec.driver.data.TimeRange
import java.math.BigDecimal
import java.math.BigInteger
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Holds only the view model. Each call to invoke draws a single item, so no per-item state is kept
 * in this class.
 */
class CouponItemComposable(
    private val viewModel: UserDataViewModel
) : ComposeFunction5<Int, CouponBean, Composer, Int> {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        item: CouponBean,
        composer: Composer?,
        changed: Int
    ) {
        val bean = item
        // Mode value 2 mutes every card and adds the no-choice stamp. Mode value 1 lets the action
        // button appear.
        val voucherSelectionState = viewModel.modeState

        // A card counts as usable only when its status is not 5 and the mode is not 2. A null
        // status counts as usable. This flag drives both the text colour and the card background.
        val isUse = (bean.couponStatus == null || bean.couponStatus != 5) && voucherSelectionState.value != 2
        val colorType = if (isUse){
            AppColors.accentColor
        }else{
            AppColors.secondaryTextColor
        }

        Box(modifier = Modifier
            .padding(start = 9.dp, top = 0.dp, end = 9.dp, bottom = 9.dp)
            .fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The card body is a fixed 96dp-high row. The shared background helper receives
                // 7f, together with a fill that depends on whether the card is usable.
                Row(modifier = ComposeUtils.withBackground(
                        7f,
                        Modifier .fillMaxWidth().height(96.dp), if (isUse)AppColors.activeCardColor else AppColors.inactiveCardColor)
                    .debouncedClickable {
                    }, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    // Type 1 shows a discount figure. Every other type, including null, shows a
                    // currency amount.
                    if (item.type != null && item.type == 1) {
                        //不限制 折扣
                        Box(modifier = Modifier
                            .width(118.dp), contentAlignment = Alignment.TopStart) {

                            // The stored discount is multiplied by ten and passed through its
                            // string form, so BigDecimal sees the printed digits. For example, 0.8
                            // becomes "8.0", and a null discount becomes "0.0".
                            val discountStr = ((item.discount ?: 0.0)*10).toString()
                            val discountDecimal = BigDecimal(discountStr)
                            // Trailing zeros are stripped, and toPlainString keeps exponent
                            // notation out of the text. For example, 8.0 prints as 8, and 10.0
                            // strips to 1E+1 but still prints as 10. Zero is rebuilt with scale 0
                            // so it prints as 0.
                            val discountText = (if (discountDecimal.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else discountDecimal.stripTrailingZeros()).toPlainString()

                            Text(modifier = Modifier.align(Alignment.Center), text = discountText+"折", style = TextStyle(color = colorType, fontSize = 43.sp, fontWeight = FontWeight.W600))



                        }
                    }else{
                        Box(modifier = Modifier
                            .width(110.dp), contentAlignment = Alignment.TopStart) {

                            Text(modifier = Modifier.align(Alignment.Center), text = buildAnnotatedString {
                                append("￥")
                                withStyle(style = SpanStyle(color = colorType, fontSize = 43.sp, fontWeight = FontWeight.W600), ){
                                    // A null amount prints as 0. The currency sign keeps the
                                    // smaller outer 17sp style, while the figure inside this span
                                    // is drawn at 43sp.
                                    append(item.couponAmount?.toString() ?: "0")
                                }
                            }, style = TextStyle(color = colorType, fontSize = 17.sp, fontWeight = FontWeight.W600, lineHeight = 21.sp))



                        }
                    }
                    Column(modifier = Modifier
                        .padding(start = 12.dp, top = 0.dp, end = 0.dp, bottom = 0.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        Text(text = item.couponName ?: "", style = TextStyle(color = colorType, fontSize = 17.sp, fontWeight = FontWeight.W600, lineHeight = 21.sp))
                        Spacer(modifier = Modifier.height(6.dp))
                        // The condition line depends on the type. Type 2 inserts the threshold and
                        // type 5 inserts payMoney. Any other type, including null, falls to the
                        // last branch.
                        Text(text = when(item.type){
                            1->"无限制折扣"
                            2->"满"+item.threshold+"可用"
                            3->"无限制满减"
                            4-> "有限制满减"
                            5->"${item.payMoney}元打车"
                            else->"无门槛可用"
                        }, style = TextStyle(color = AppColors.secondaryTextColor, fontSize = 14.sp, fontWeight = FontWeight.W400, lineHeight = 18.sp))
                        Spacer(modifier = Modifier.height(6.dp))


                        // The times field holds a JSON TimeRange, and no date line is drawn when
                        // it is null. Start and end are treated as seconds, so each is multiplied
                        // by 1000 for Instant.ofEpochMilli. For example, 1700000000 becomes
                        // 1700000000000 ms. Both dates are then formatted in the device's default
                        // zone.
                        item.times?.let { times->
                            val timeRange = GsonHolder.gson().fromJson(times, TimeRange::class.java)

                            val formattedTime="${LocalDateTime.ofInstant(Instant.ofEpochMilli(timeRange.startTime*1000), ZoneId.systemDefault())
                                .format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))}-${LocalDateTime.ofInstant(Instant.ofEpochMilli(timeRange.endTime*1000), ZoneId.systemDefault())
                                .format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))}"

                            Text(text = formattedTime, style = TextStyle(color = AppColors.secondaryTextColor, fontSize = 14.sp, fontWeight = FontWeight.W400, lineHeight = 18.sp))

                        }

                    }
                    // The weighted spacer takes up the leftover width, so the badge and text
                    // columns stay packed at the start of the row.
                    Spacer(modifier = Modifier.weight(1f))
                }

                // The rule section sits under the card. Its fill is the light tint when the card
                // is usable and onAccentColor otherwise, with 8dp rounded corners.
                Column(modifier = Modifier.background(if (isUse) Color(0xFFFFF5F5) else AppColors.onAccentColor, shape = RoundedCornerShape(8.dp)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,) {
                    Row(modifier = Modifier
                        .padding(start = 24.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                        .fillMaxWidth()
                        .height(36.dp)
                        .debouncedClickable {
                            // Tapping the header hands this item to the view model. The arrow icon
                            // and the rule text below both follow the item's isOpenRule value when
                            // the item is next drawn.
                            viewModel.toggleRule(item)
                        }, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
                        Text(text = "规则说明", style = TextStyle(color = AppColors.secondaryTextColor, fontSize = 14.sp, fontWeight = FontWeight.W400, lineHeight = 18.sp))
                        Image(painter = painterResource(id = if (!item.isOpenRule)R.drawable.icon_down else R.drawable.icon_up), modifier = Modifier.size(24.dp), contentDescription = null)
                    }

                    if (item.isOpenRule) {
                        Text(modifier = Modifier
                            .padding(start = 24.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                            .fillMaxWidth(),
                            text = when {
                                // marketId takes precedence over couponId as the ruleMap key. Each
                                // id is looked up by its string form, and a missing entry shows
                                // empty text.
                                item.marketId != null -> viewModel.ruleMap[item.marketId.toString()] ?: ""
                                item.couponId != null -> viewModel.ruleMap[item.couponId.toString()] ?: ""
                                else -> ""
                            },
                            style = TextStyle(color = AppColors.secondaryTextColor, fontSize = 14.sp, fontWeight = FontWeight.W400, lineHeight = 18.sp))
                        Spacer(modifier = Modifier.height(9.dp))
                    }
                }
            }


            // The corner action shows nothing for status 2 or status 5. Otherwise the button
            // appears only when the mode equals 1, which is what the double negation below tests.
            if (item.couponStatus != null && item.couponStatus == 2) {

            }else {

                if (item.couponStatus != null && item.couponStatus == 5)
                else if (!(voucherSelectionState.value != 1)){
                    // The button is placed at the outer Box's top end, 31dp down and 12dp in from
                    // the edge, so it overlaps the card body. The helper receives 32f for its
                    // rounding.
                    Box(modifier = ComposeUtils.withBackground(
                        32f,
                        Modifier
                            .padding(start = 0.dp, top = 31.dp, end = 12.dp, bottom = 0.dp)
                            .size(89.dp, 32.dp), AppColors.accentColor)
                        .align(Alignment.TopEnd)
                        .debouncedClickable {
                        }, contentAlignment = Alignment.TopStart) {
                        Text(modifier = Modifier.align(Alignment.Center), text = "立即使用", style = TextStyle(color = AppColors.onAccentColor, fontSize = 14.sp, fontWeight = FontWeight.W400))

                    }
                }
            }


            // Stamps also overlap the top-right corner. Mode 2 is checked first, so a status 5
            // coupon in mode 2 shows only the no-choice stamp and never the not-usable one.
            if (voucherSelectionState.value == 2) {
                Image(painter = painterResource(id = R.drawable.icon_nochoice), contentDescription = null, modifier = Modifier
                    .padding(start = 0.dp, top = 4.dp, end = 8.dp, bottom = 0.dp)
                    .size(64.dp)
                    .align(Alignment.TopEnd))

            }else if (item.couponStatus == 5) {
                Image(painter = painterResource(id = R.drawable.icon_notuse), contentDescription = null, modifier = Modifier
                    .padding(start = 0.dp, top = 4.dp, end = 8.dp, bottom = 0.dp)
                    .size(64.dp)
                    .align(Alignment.TopEnd))
            }
        }

    }
}
