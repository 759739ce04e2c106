/*
 * Shows a 400dp dialog with two tabs, platform coupons and platform activities, both read from the
 * home view model's version state and drawn through differentLast. On the coupon tab, canApply
 * first marks each coupon as applicable or not for the selected shift and the outId/ifInId flags.
 * checkAndUpdateSelectedCoupons is then launched in the home view model's scope with that same
 * list. Taps toggle the isSelected flags on the shared CouponBean objects, so the selection lives
 * in the list itself rather than in dialog state. Closing is reported through dialogDismiss,
 * either from the close icon or after a tap on a coupon that cannot apply.
 */
package app.ui.dialog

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.common.ListUtils
import app.company.HomeViewModel
import app.region.GsonHolder
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors
import com.google.gson.reflect.TypeToken
import com.telletec.driver.R
import com.telletec.driver.data.CouponBean
import com.telletec.driver.data.Range
import com.telletec.driver.data.Shift
import com.telletec.driver.data.TimeRange
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.BigDecimal.ZERO

/**
 * Hosts the dialog content. The chosen tab is kept in vm.selectedTab, while couponList,
 * allActiveList and singleCouponMode come from homeViewModel.versionState, collected with
 * lifecycle awareness.
 */
@Composable
fun CouponAndActiveDialog(
    outId: Int,
    ifInId: Boolean,
    selectedShiftData: Shift,
    homeViewModel: HomeViewModel,
    vm: CouponDialogViewMode = hiltViewModel(),
    dialogDismiss: (Int) -> Unit
) {
    val versionState = homeViewModel.versionState.collectAsStateWithLifecycle()
    val ctx = LocalContext.current
    // Keyed on Unit, so CouponDialogEffect runs once when the dialog enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        CouponDialogEffect(selectedShiftData, vm)
    }
    // remember is keyed on the current allActiveList, so a new list instance replaces the derived
    // state; only the activity tab reads activeList.value.
    val activeList = remember(versionState.value.allActiveList) {
        derivedStateOf { versionState.value.allActiveList }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(400.dp),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier
                .padding(top = 18.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both tab titles share this style, and the second only swaps its colour, so tab 0
                // is highlighted when selectedTab is 0 and tab 1 when it is 1.
                val style14 = TextStyle(
                    color = if (vm.selectedTab == 0) AppColors.selectedColor else AppColors.unselectedColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W600
                )
                // Equal weights, with End alignment here and Start on the other title, push both
                // titles against the 60dp gap so the pair stays centred.
                Text(
                    "平台优惠券", style = style14, modifier = Modifier
                        .weight(1f)
                        .debouncedClickable(
                            onClick = { vm.selectedTab = 0 },

                            ), textAlign = TextAlign.End
                )
                Spacer(
                    modifier = Modifier
                        .width(60.dp)
                )
                Text(
                    "平台活动",
                    style = style14.copy(
                        color = if (vm.selectedTab == 1) AppColors.selectedColor else AppColors.unselectedColor,
                    ),
                    modifier = Modifier
                        .weight(1f)
                        .debouncedClickable(
                            onClick = { vm.selectedTab = 1 },

                            ),
                    textAlign = TextAlign.Start
                )
            }
            Spacer(modifier = Modifier.height(18.dp))
            // Any selectedTab other than 0 shows the activity list.
            if (vm.selectedTab == 0) {
                val couponList = versionState.value.couponList
                if (couponList != null) {
                    // Applicability is recomputed each time this branch composes and is written
                    // into each bean, because the click handler below reads bean.canApply instead
                    // of calling canApply again.
                    couponList.forEach { bean ->
                        bean.canApply = canApply(
                            bean,
                            outId,
                            ifInId,
                            selectedShiftData
                        )
                    }
                    // Runs in the home view model's scope rather than the dialog's, and starts
                    // only after canApply has been written for every bean in the list.
                    homeViewModel.viewModelScope.launch {
                        checkAndUpdateSelectedCoupons(
                            homeViewModel,
                            couponList
                        )
                    }
                }
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 9.dp, top = 9.dp, end = 9.dp)
                ) {
                    differentLast(
                        versionState.value.couponList,
                        0,
                        onItemClick = { bean, pos ->
                            if (bean.canApply) {
                                // In single mode, a tap clears every other selection and toggles
                                // the tapped coupon. For example, with A selected, tapping B
                                // leaves only B selected, and tapping B again leaves none. Coupons
                                // sharing the tapped id are all toggled together.
                                if (versionState.value.singleCouponMode) {
                                    vm.msg.value = ""
                                    vm.alertMessage.value = ""
                                    versionState.value.couponList?.forEachIndexed { index, it ->
                                        if (it.id != bean.id) {
                                            it.isSelected = false
                                        } else {
                                            it.isSelected = !it.isSelected
                                        }
                                    }
                                } else {
                                    bean.isSelected = !bean.isSelected
                                }
                            } else {
                                // A coupon that cannot apply may still carry isSelected; in that
                                // case the tap only clears it. Otherwise the tap shows the
                                // coupon's error text and then dismisses the dialog.
                                if (bean.isSelected) {
                                    bean.isSelected = false
                                } else {
                                    ListUtils.showToast(bean.orderErrAlertDialogMsg, ctx)
                                    // The delay runs in vm's scope, so the toast is on screen for
                                    // 600 ms before dialogDismiss(-1) is called.
                                    vm.viewModelScope.launch {
                                        delay(600)
                                        dialogDismiss(-1)
                                    }
                                }
                            }

                        },
                        onSelectInvoke = { _, pos -> })
                }

            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 9.dp, top = 9.dp, end = 9.dp)
                ) {
                    // Activity rows ignore taps, because both callbacks are empty.
                    differentLast(
                        activeList.value,
                        0,
                        onSelectInvoke = { _, pos -> },
                        onItemClick = { bean, pos -> },
                    )
                }
            }
            Spacer(modifier = Modifier.height(30.dp))
        }
        // The close icon sits over the top-left corner of the column and reports 6 to
        // dialogDismiss.
        Box(modifier = Modifier.Companion.size(35.dp).align(alignment = Alignment.Companion.TopStart)) {
            Image(
                painter = painterResource(R.drawable.ic_search_toolbar_closebtn),
                contentDescription = null,
                modifier = Modifier.Companion
                    .padding(start = 13.dp, top = 13.dp)
                    .size(21.dp)
                    .align(alignment = Alignment.TopStart)
                    .debouncedClickable(
                        onClick = {
                            dialogDismiss(6)
                        }
                    )
            )

        }
    }

}

// Checks order type, validity period, route, company and remaining price of the shift against the coupon.
private fun canApply(
    bean: CouponBean,
    outId: Int,
    ifInId: Boolean,
    selectedShiftData: Shift,
): Boolean {
    // A null orderType rejects the coupon before any prefix test.
    if (bean.orderType == null) return false

    // The start of orderType must match the direction. With ifInId, outId 1 needs "3" and any
    // other outId needs "4"; without it, the prefixes are "1" and "2". For example, orderType "31"
    // with ifInId true passes for outId 1 but fails for outId 2.
    if (ifInId) {
        if (!(bean.orderType ?: "").startsWith(if (outId == 1) "3" else "4")) return false
    } else {
        if (!(bean.orderType ?: "").startsWith(if (outId == 1) "1" else "2")) return false
    }
    if (bean.times != null) {
        // times holds startTime and endTime in seconds, which are multiplied by 1000 to compare
        // with the millisecond clock, and both ends are inclusive. For example, start 1000 and end
        // 2000 accept 1000000..2000000 ms.
        val timeRange = GsonHolder.gson().fromJson(bean.times, TimeRange::class.java)
        val currentTime = System.currentTimeMillis()
        if (currentTime !in timeRange.startTime * 1000..timeRange.endTime * 1000) return false
    }
    if (bean.ranges != null) {
        val json = bean.ranges
        // Unparseable ranges JSON rejects the coupon. The !! turns a null parse result into an
        // exception, which is also caught here.
        val rangeList = try {
            GsonHolder.gson().fromJson<List<Range>>(
                json,
                object : TypeToken<List<Range>>() {}.type
            )!!
        } catch (e: Exception) {
            return false
        }
        // An empty range list rejects the coupon. Otherwise at least one entry must match both the
        // shift's start city and its end city.
        if (rangeList.isEmpty()) return false
        val match = rangeList.any {
            it.startCityId == selectedShiftData.start_city_id && it.endCityId == selectedShiftData.end_city_id
        }
        if (!match) return false
    }
    val canDis: Boolean
    val shiftPrice = selectedShiftData.shiftPrice.toBigDecimal()
    val discountPrice = selectedShiftData.discountPrice.toBigDecimal()
    // shiftPrice0 is the price still payable after the shift's own discount, e.g. 50 − 5 = 45.
    // Every type rule below is tested against it.
    val shiftPrice0 = shiftPrice.subtract(
        discountPrice
    )
    val discount = bean.discount.toBigDecimal()
    // A coupon with neither a positive discount nor a positive amount is rejected, as is a coupon
    // issued for a different company than the shift.
    if (discount > ZERO || bean.couponAmount.toBigDecimal() > ZERO) {
        canDis = true
    } else {
        canDis = false
    }
    val matchCompany = bean.companyId == selectedShiftData.company_id
    if (!canDis || !matchCompany) return false
    // 0.01 is the smallest price that any rule below may leave or produce.
    val BIGD0 = BigDecimal("0.01")
    return when (bean.type) {
        // Type 1 multiplies the remaining price by discount, and both the remaining price and the
        // product must reach 0.01. For example, 45 × 0.8 = 36 passes, while 0.01 × 0.5 = 0.005
        // fails.
        1 -> {
            val discountPrice = bean.discount.toBigDecimal()
            shiftPrice0 >= BIGD0 &&
                    shiftPrice0.multiply(discountPrice) >= BIGD0
        }

        // Types 2 and 3 subtract couponAmount. The remaining price must exceed 0.01, and the
        // threshold (0 when null or not numeric) must not exceed it. For example, remaining 45,
        // threshold 30 and amount 10 leave 35 and pass; amount 45 leaves 0 and fails for type 2.
        2, 3 -> {
            if (shiftPrice0 <= BIGD0) {
                false
            } else {
                // == on BigDecimal also compares scale, so "40" and "40.00" would not match; this
                // check and the comparisons below use compareTo.
                if (bean.type == 3 &&
                    bean.couponAmount.toBigDecimal().compareTo(shiftPrice0) == 0
                ) {
                    // Only type 3 may cover the whole remaining price, such as amount 45 against
                    // 45, and it skips the threshold check.
                    true
                } else {
                    (bean.threshold?.toBigDecimalOrNull() ?: ZERO) <= shiftPrice0 &&
                            shiftPrice0.subtract(bean.couponAmount.toBigDecimal()) >= BIGD0
                }
            }
        }

        else -> false
    }
}
