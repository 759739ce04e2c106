/*
 * Draws one coupon row in a Compose lazy list, as the ActionCallback the list calls with its item
 * scope and an index. It reads the coupon at that index from the shared MainUiState and compares
 * its id with the SelectionHolder's selected id to pick the checked or unchecked icon. Clicks go
 * to a MultiActionLambda built from the same coupon, selection, onSelect and context. The left
 * side shows a discount rate or a currency amount, depending on coupon type, and the right column
 * shows the name, a type description and an optional date range parsed from JSON.
 */
package app.ui.dialog

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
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
import app.callcar.SelectionHolder
import app.common.ActionCallback
import app.common.ValueCallback
import app.company.MainUiState
import app.region.GsonHolder
import app.ui.MultiActionLambda
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors
import com.telletec.driver.R
import com.telletec.driver.data.TimeRange
import java.math.BigDecimal
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class CouponItem(
    private val selection: SelectionHolder,
    private val onSelect: ValueCallback,
    private val context: Context,
    private val couponState: State<MainUiState>,
) : ActionCallback {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Draws nothing when couponList is null. A non-null list is indexed directly, so the index
        // must come from that list's size.
        val coupon = couponState.value.couponList?.get(index) ?: return
        val isSelected = coupon.id == selection.selectedId.value
        // Whether the coupon can be applied sets both the text colour and the background. Coupons
        // that can be applied get the light red fill, and the rest get the inactive colours.
        val textColor = if (coupon.isCanApply) AppColors.textActive else AppColors.textInactive
        val backgroundColor = if (coupon.isCanApply) Color(0xFFFFECEB) else AppColors.backgroundInactive
        
        // The padding comes before background, so the 9dp margin stays outside the rounded fill.
        // Each row is 85dp tall, with the bottom padding spacing rows apart.
        val backgroundModifier = Modifier
            .padding(start = 9.dp, end = 9.dp, bottom = 9.dp)
            .fillMaxWidth()
            .height(85.dp)
            .background(backgroundColor, RoundedCornerShape(7f))
            
        val rowModifier = backgroundModifier.debouncedClickable(
            effectiveDelayMilliSeconds = 3L,
            onClick = remember(coupon, selection, onSelect, context) {
                MultiActionLambda(coupon, selection, onSelect, context, 7)
            },
        )
        
        Row(
            modifier = rowModifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Spacer(modifier = Modifier.width(18.dp))
            
            // Type 1 is the only type shown as a discount rate. Every other type, including
            // unknown ones, shows a currency amount.
            if (coupon.type == 1) {
                val discountVal = coupon.discount ?: 0.0
                val discountStr = discountVal.toString()
                // The Double goes through its string form so BigDecimal keeps the short decimal,
                // not the Double's full binary expansion. For example, 0.85 becomes 8.50 after
                // multiplying by ten.
                val bigDecimal = BigDecimal(discountStr).multiply(BigDecimal.TEN)
                // Non-zero values drop trailing zeros, so 8.50 prints as 8.5. Zero is given scale
                // 0 directly so it prints as 0. A null discount therefore shows 0折.
                val strippedBD = if (bigDecimal.signum() == 0) BigDecimal.ZERO.setScale(0) else bigDecimal.stripTrailingZeros()
                val discountDisplay = strippedBD.toPlainString() + "折"
                
                Text(
                    text = discountDisplay,
                    style = TextStyle(
                        color = textColor,
                        fontSize = 43.sp,
                        fontWeight = FontWeight.W600
                    )
                )
            } else {
                // The yen sign uses the outer 15sp style, and only the amount gets the 43sp span.
                // A null couponAmount shows 0.
                val amountSpannable = buildAnnotatedString {
                    append("￥")
                    withStyle(SpanStyle(
                        color = textColor,
                        fontSize = 43.sp,
                        fontWeight = FontWeight.W600
                    )) {
                        append(coupon.couponAmount?.toString() ?: "0")
                    }
                }
                Text(
                    text = amountSpannable,
                    style = TextStyle(
                        color = textColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W600,
                        lineHeight = 19.sp
                    )
                )
            }
            
            Column(
                modifier = Modifier.padding(start = 18.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = coupon.couponName ?: "",
                    style = TextStyle(
                        color = textColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W600
                    )
                )
                
                Spacer(modifier = Modifier.height(5.dp))
                
                // Picks the second line by coupon type. Types 2 and 5 interpolate threshold and
                // payMoney into the text, and any unlisted type falls to the last branch.
                val description = when (coupon.type) {
                    1 -> "无限制折扣"
                    2 -> "满${coupon.threshold}可用"
                    3 -> "无限制满减"
                    4 -> "有限制满减"
                    5 -> "${coupon.payMoney}元打车"
                    else -> "无门槛可用"
                }
                
                Text(
                    text = description,
                    style = TextStyle(
                        color = textColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W600
                    )
                )
                
                Spacer(modifier = Modifier.height(5.dp))
                
                // times is a JSON TimeRange with start and end in epoch seconds
                coupon.times?.let { timesJson ->
                    val timeRange = GsonHolder.gson.fromJson(timesJson, TimeRange::class.java)
                    // The seconds are scaled to milliseconds and shown as a date in the device's
                    // time zone. For example, a start of 0 prints 1970/01/01 in UTC, but may print
                    // the previous day in zones behind UTC.
                    val startTimeStr = LocalDateTime.ofInstant(
                        Instant.ofEpochMilli(timeRange.startTime * 1000L),
                        ZoneId.systemDefault()
                    ).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))
                    
                    val endTimeStr = LocalDateTime.ofInstant(
                        Instant.ofEpochMilli(timeRange.endTime * 1000L),
                        ZoneId.systemDefault()
                    ).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))
                    
                    Text(
                        text = "$startTimeStr-$endTimeStr",
                        style = TextStyle(
                            color = textColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W600
                        )
                    )
                }
            }
            
            // Takes all leftover row width, pushing the check icon to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            
            // The icon is decorative, with a null content description, and reflects isSelected
            // from the comparison above.
            Image(
                painter = painterResource(if (isSelected) R.drawable.ic_checked else R.drawable.ic_unchecked),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(16.dp)
            )
        }
    }
}
