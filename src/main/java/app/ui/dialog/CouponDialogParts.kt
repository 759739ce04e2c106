package app.ui.dialog

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.callcar.SelectionHolder
import app.common.ListUtils
import app.company.HomeViewModel
import app.company.MainUiState
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors
import app.util2.ToastHelper
import com.telletec.driver.R
import com.telletec.driver.data.CompanySetActiveBeanItem
import com.telletec.driver.data.CouponBean
import com.telletec.driver.data.Shift
import java.math.BigDecimal

/** The coupon/activity dialog's view model (DI index 4) under the name the dialog uses. */
typealias CouponDialogViewMode = SelectionHolder

var SelectionHolder.selectedTab: Int
    get() = selectedIndex.value
    set(value) { selectedIndex.value = value }
val SelectionHolder.msg get() = selectedText
val SelectionHolder.alertMessage get() = state

/** The dialog's start, as [CouponIdSync]: the shift's coupon id goes into the view model's state, null as "". */
fun CouponDialogEffect(shift: Shift, vm: SelectionHolder) {
    vm.state.value = shift.coupon_id ?: ""
}

var CouponBean.canApply
    get() = isCanApply
    set(value) { isCanApply = value }

/** The order request carries one userCouponId, so a ride takes one coupon at a time. */
val MainUiState.singleCouponMode get() = true

fun ListUtils.showToast(msg: String, context: Context) = ToastHelper.showToast(context, msg)

/** A missing amount counts as zero. */
internal fun Double?.toBigDecimal(): BigDecimal = BigDecimal((this ?: 0.0).toString())

/** Coupons' isSelected lives on the beans, outside snapshot state: rows read this count, which every change moves. */
private val selectionChanges = mutableIntStateOf(0)

/**
 * Drops selected coupons that no longer apply and, in single-coupon mode, all selected but the first.
 */
fun checkAndUpdateSelectedCoupons(homeViewModel: HomeViewModel, coupons: List<CouponBean>) {
    val single = homeViewModel.versionState.value.singleCouponMode
    var kept = 0
    coupons.forEach {
        if (it.isSelected && (!it.canApply || (single && kept++ > 0))) {
            it.isSelected = false
            selectionChanges.intValue++
        }
    }
}

/**
 * The dialog's list rows: coupons with their check mark, activities with their rule. A tap runs
 * [onItemClick] and then [onSelectInvoke]. Rows are 9 dp apart; the last gets [lastPadding] dp below.
 */
fun <T> LazyListScope.differentLast(
    list: List<T>?,
    lastPadding: Int,
    onItemClick: (T, Int) -> Unit,
    onSelectInvoke: (T, Int) -> Unit,
) {
    val rows = list.orEmpty()
    itemsIndexed(rows) { pos, item ->
        selectionChanges.intValue
        val coupon = item as? CouponBean
        val active = (coupon == null || coupon.canApply)
        val textStyle = TextStyle(color = if (active) AppColors.textActive else AppColors.textInactive, fontSize = 15.sp, fontWeight = FontWeight.W600)
        Row(
            Modifier
                .padding(bottom = if (pos == rows.lastIndex) lastPadding.dp else 9.dp)
                .fillMaxWidth()
                .height(if (coupon != null) 64.dp else 53.dp)
                .background(if (active) Color(0xFFFFECEB) else AppColors.backgroundInactive, RoundedCornerShape(7.dp))
                .debouncedClickable {
                    onItemClick(item, pos)
                    onSelectInvoke(item, pos)
                    selectionChanges.intValue++
                }
                .padding(horizontal = 13.dp),
            Arrangement.SpaceBetween,
            Alignment.CenterVertically
        ) {
            if (coupon != null) {
                val amount = if (coupon.type == 1) "${BigDecimal((coupon.discount ?: 0.0).times(10).toString()).stripTrailingZeros().toPlainString()}折"
                    else "￥${coupon.couponAmount ?: 0}"
                Text("$amount  ${coupon.couponName.orEmpty()}", style = textStyle)
                Image(
                    painterResource(if (coupon.isSelected) R.drawable.ic_checked else R.drawable.ic_unchecked),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            } else {
                val bean = item as CompanySetActiveBeanItem
                Text(bean.title, style = textStyle)
                Text(if (bean.rule.discountRule == 1) "减${bean.rule.reduceAmount}元" else "${bean.rule.discount}折", style = textStyle.copy(color = AppColors.selectedDiscount))
            }
        }
    }
}
