/*
 * Renders one card of a Compose lazy list in one of two layouts chosen when the renderer is built:
 * a dispatch price option or a scheduled shift. Each public constructor fixes a mode number and
 * stores a data source, a State and a ViewModel in the same untyped fields. invoke branches on
 * that mode, and the matching private render function casts those fields back to the types that
 * constructor took. Both layouts read a selected index from the State's value to style the card,
 * and both pass a remembered ColorSaverFactory result to debouncedClickable together with a
 * seat-based enabled flag.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import com.telletec.driver.R
import com.telletec.driver.data.CustomDispatchDataItem
import com.telletec.driver.data.Shift
import app.callcar.CallCarPriceState
import app.callcar.CallCarScheduleState
import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.company.HomeViewModel
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors
import app.util2.Util

/**
 * 列表项渲染器 - 统一管理不同类型的列表项
 */
class ItemRenderer private constructor(
    val mode: Int,
    val source: Any,
    val state: State<*>,
    val viewModel: ViewModel
) {
    
    /**
     * Dispatch mode (0): the CallCarViewModel becomes source and the HomeViewModel becomes
     * viewModel. priceState must hold a CallCarPriceState, or the cast in renderDispatchItem
     * throws at composition.
     */
    constructor(viewModel: CallCarViewModel, priceState: State<*>, homeViewModel: HomeViewModel) : this(0, viewModel, priceState, homeViewModel)
    /**
     * Shift mode (1): the shift list becomes source and the ConfigViewModel becomes viewModel.
     * selectedIndexState must hold a CallCarScheduleState, because renderShiftItem casts its value
     * to that type.
     */
    constructor(shiftList: List<Shift>, configViewModel: ConfigViewModel, selectedIndexState: State<*>) : this(1, shiftList, selectedIndexState, configViewModel)
    
    /**
     * 渲染调度数据项
     */
    @Composable
    private fun renderDispatchItem(lazyItemScope: LazyItemScope, index: Int) {
        // These casts only succeed for an instance built through the first constructor; any other
        // combination throws ClassCastException.
        val callCarViewModel = source as CallCarViewModel
        val callCarPriceState = state.value as CallCarPriceState
        val homeViewModel = viewModel as HomeViewModel
        
        // When priceDataList is null, an empty default item is drawn instead. When the list
        // exists, index must be inside it, or get throws.
        val item = callCarPriceState.priceDataList?.get(index) ?: CustomDispatchDataItem()
        
        // 输出日志用于调试
        println("TestShiftData priceAndAddressBean: $item")
        
        // 渲染UI
        val modifier = Modifier
            .padding(bottom = 9.dp)
            .fillMaxWidth()
            .height(60.dp)
            .background(
                brush = Brush.linearGradient(
                    colors = if (callCarPriceState.selectedIndex == index) {
                        // The gradient runs horizontally to infinity. A selected card gets a
                        // two-color gradient; an unselected card uses the same color at both ends,
                        // so it looks flat.
                        listOf(Color(0xFFFFFFFF), Color(0xFFE6F2FF))
                    } else {
                        listOf(Color(0xFFFFFFFF), Color(0xFFFFFFFF))
                    },
                    start = Offset.Zero,
                    end = Offset(Float.POSITIVE_INFINITY, 0f),
                ),
                shape = RoundedCornerShape(16.dp),
            )
            .border(
                width = if (callCarPriceState.selectedIndex == index) 1.dp else 0.dp,
                color = if (callCarPriceState.selectedIndex == index) AppColors.primary else Color.Transparent,
                shape = RoundedCornerShape(16.dp),
            )
            .debouncedClickable(
                onClick = remember(state, callCarViewModel, homeViewModel, index) {
                    // Because of remember, the handler is built again only when the State object,
                    // either view model or the index changes. A new value inside the State does
                    // not rebuild it.
                    ColorSaverFactory(index, callCarViewModel, homeViewModel, state)
                },
                enabled = (callCarViewModel.stateHolder.value.seatingCount ?: 0) <= item.maxCount - 1,
            )
            
        // Inside this Box, the Row is the only child that fills the card. Selection is shown only
        // by the modifier's gradient and border.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .padding(start = 13.dp, end = 13.dp)
                    .fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f) lets the name share leftover width with the discount box. The price
                // row takes only the width it needs.
                Text(
                    text = item.name,
                    modifier = Modifier.weight(1f),
                    style = TextStyle(
                        color = AppColors.textPrimary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.W600
                    )
                )
                
                // 计算折扣
                val a = java.math.BigDecimal(item.initPrice.toString())
                // Both prices are built from their string forms, so the subtraction works on the
                // printed decimals and not on binary floating-point values. A null finalPrice
                // counts as zero, so the discount then equals initPrice.
                val b = item.finalPrice?.let { java.math.BigDecimal(it.toString()) } ?: java.math.BigDecimal.ZERO
                // The difference is rounded half-up to two places. For example, initPrice 30.0 and
                // finalPrice 25.5 give "4.50", shown as 已减4.50元.
                val jianDisPrice = a.subtract(b).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()
                
                // The discount label is added only when the rounded difference is positive. A zero
                // or negative result leaves just the name and the price in the row.
                if (jianDisPrice.toDouble() > 0.0) {
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                        if (jianDisPrice.toDouble() > 0.0) {
                            Text(
                                text = "已减${jianDisPrice}元",
                                modifier = Modifier.padding(end = 5.dp),
                                style = TextStyle(
                                    color = AppColors.accent,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.W500,
                                ),
                            )
                        }
                    }
                }
                
                // The price is split at the dot so the integer and fractional parts can be styled
                // separately. For example, 25.5 gives ["25", "5"].
                val splitList = item.finalPrice?.toString()?.split(".")
                var after1String = splitList?.lastOrNull() ?: ""
                // The fractional part is padded to two digits: "5" becomes "50", so 25.5 renders
                // as 25.50元. When finalPrice is null, both parts are empty and the fraction
                // becomes "00".
                if (after1String.length == 1) {
                    after1String = "${after1String}0"
                } else if (after1String.isEmpty()) {
                    after1String = "00"
                }
                
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End,
                ) {
                    // The annotated string is built as secondTitle, then the integer part in a
                    // larger bold span, then the dot, the padded fraction and 元 in the base 13sp
                    // style.
                    Text(
                        text = buildAnnotatedString {
                            append(item.secondTitle)
                            withStyle(
                                style = SpanStyle(
                                    color = AppColors.textPrimary,
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.W600,
                                )
                            ) {
                                // Only the integer part gets the 20sp span; the text after it
                                // falls back to the outer TextStyle.
                                append(splitList?.firstOrNull() ?: "")
                            }
                            append(".")
                            append(after1String)
                            append("元")
                        },
                        style = TextStyle(
                            color = AppColors.textPrimary,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.W400,
                            lineHeight = 16.sp,
                        )
                    )
                    Spacer(modifier = Modifier.width(3.dp))
                    
                    // The selected card always shows the selected icon, whatever the seat count.
                    // Other cards show the disabled icon under the same test that turns off
                    // clicking.
                    val imageRes = if (callCarPriceState.selectedIndex == index) {
                        R.drawable.icon_seat_selected
                    } else {
                        // 需要获取当前上车人数来判断
                        val currentSeat = callCarViewModel.stateHolder.value.seatingCount ?: 0
                        // seatingCount defaults to 0 when null. With maxCount 4, a seatingCount of
                        // 4 or more picks the disabled icon, while 3 or fewer picks the normal
                        // one.
                        if (currentSeat > item.maxCount - 1) {
                            R.drawable.icon_seat_disable
                        } else {
                            R.drawable.icon_seat
                        }
                    }
                    Image(
                        painter = painterResource(imageRes),
                        contentDescription = null,
                        modifier = Modifier.size(34.dp),
                        contentScale = ContentScale.FillBounds,
                    )
                }
            }
        }
    }
    
    /**
     * 渲染班次列表项
     */
    @Composable
    private fun renderShiftItem(lazyItemScope: LazyItemScope, index: Int) {
        // This cast is unchecked at runtime because of generic erasure. A wrong element type would
        // only fail later, when shiftList[index] is used as a Shift.
        val shiftList = source as List<Shift>
        val configViewModel = viewModel as ConfigViewModel
        // The schedule state supplies the selected shift index, the charter value and the price
        // type that this card reads.
        val scheduleState = state.value as CallCarScheduleState
        
        // There is no bounds check here, so index must be a valid position in the list.
        val item = shiftList[index]
        
        // 输出日志用于调试
        println("TestShiftData shiftData: $item")
        
        // 格式化时间
        val formatDateTime = Util.formatTimeRange(item.startTimeRange ?: 0, item.shiftDatetime ?: 0L)
        
        // 渲染UI
        val modifier = Modifier
            .padding(bottom = 9.dp)
            .fillMaxWidth()
            .height(113.dp)
            .background(AppColors.surface, RoundedCornerShape(16.dp))
            .debouncedClickable(
                onClick = remember(item, configViewModel, index, formatDateTime) {
                    // The remember keys include the item and the formatted time. A changed shift
                    // object or time string rebuilds the handler, while a change to selection
                    // alone does not.
                    ColorSaverFactory(item, configViewModel, index, formatDateTime)
                },
                enabled = (item.availableSeats ?: 0) > 0,
            )
            
        // Children of this outer Box are stacked in order: first the card body, then the optional
        // sold-out badge at the top end, then the optional check mark at the bottom end.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // This inner Box fills the width, while the fixed 113dp height comes from the outer
            // modifier. The background and border sit here, so the badges drawn later overlay
            // them.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        brush = Brush.linearGradient(
                            colors = if ((item.availableSeats ?: 0) > 0) {
                                // availableSeats set to null counts as 0, so a null-seat shift
                                // gets the inactive gradient and cannot be clicked.
                                listOf(Color(0xFFFFFFFF), Color(0xFFF5FAFF))
                            } else {
                                // An unselected card still draws a 0dp border in the inactive
                                // color. Only the selected card, with width 1dp and the primary
                                // color, shows a visible border.
                                listOf(Color(0xFFFFFFFF), AppColors.inactive)
                            },
                            start = Offset.Zero,
                            end = Offset(Float.POSITIVE_INFINITY, 0f),
                        ),
                        shape = RoundedCornerShape(16.dp),
                    )
                    .border(
                        width = if (scheduleState.selectedShiftIndex == index) 1.dp else 0.dp,
                        color = if (scheduleState.selectedShiftIndex == index) AppColors.primary else AppColors.inactive,
                        shape = RoundedCornerShape(16.dp),
                    )
            ) {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The vehicle image, plate and driver label overlap inside this Box. They are
                    // placed with top padding of 0 + 12dp, 33dp and 57dp, not laid out in a
                    // column.
                    Box(
                        modifier = Modifier.padding(start = 6.dp, top = 12.dp)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.car_img),
                            contentDescription = null,
                            modifier = Modifier.size(width = 90.dp, height = 60.dp)
                        )
                        
                        // The plate box is offset 33dp down, so it sits over the lower part of the
                        // 60dp car image.
                        Box(
                            modifier = Modifier
                                .padding(start = 8.dp, top = 33.dp)
                                .align(Alignment.TopStart)
                                .background(AppColors.plateBackground)
                                .border(1.dp, AppColors.surface)
                        ) {
                            Text(
                                text = item.vehicleNo ?: "",
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .padding(horizontal = 6.dp, vertical = 4.dp),
                                style = TextStyle(
                                    color = AppColors.textPrimary,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.W500,
                                    lineHeight = 16.sp
                                )
                            )
                        }
                        
                        // 显示师傅姓名
                        val driverNameDisplay = item.conducteurName?.firstOrNull()?.toString()?.let { "${it}师傅" } ?: "师傅"
                        // The label is the first character of conducteurName followed by 师傅. A
                        // null or empty name leaves only 师傅, because firstOrNull returns null in
                        // both cases.
                        Text(
                            text = driverNameDisplay,
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .padding(top = 57.dp),
                            style = TextStyle(
                                color = AppColors.textSecondary,
                                fontSize = 14.sp,
                                lineHeight = 18.sp
                            )
                        )
                    }
                    
                    // fillMaxHeight together with the weighted Spacer below pins the price row
                    // near the bottom of the card, whatever the height of the rows above.
                    Column(
                        modifier = Modifier
                            .padding(start = 9.dp, top = 12.dp)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The departure line is three Text pieces, so only the formatted time in
                        // the middle is drawn in the primary color and weight.
                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                text = "预约 ",
                                style = TextStyle(
                                    color = AppColors.textPrimary,
                                    fontSize = 16.sp,
                                    lineHeight = 20.sp
                                )
                            )
                            Text(
                                text = formatDateTime,
                                style = TextStyle(
                                    color = AppColors.primary,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.W600,
                                    lineHeight = 20.sp
                                )
                            )
                            Text(
                                text = " 出发",
                                style = TextStyle(
                                    color = AppColors.textPrimary,
                                    fontSize = 16.sp,
                                    lineHeight = 20.sp
                                )
                            )
                        }
                        // isCharterFlag is true when isChartered equals 0. Only in that case does
                        // the seat text include the remaining-seat count.
                        Spacer(modifier = Modifier.height(12.dp))
                        
                        // 根据状态决定是否显示剩余座位
                        val isCharterFlag = scheduleState.isChartered == 0
                        
                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The shown seat count is totalSeats plus one, with 4 used when null.
                            // For example, totalSeats 6 and availableSeats 2 give 7座车/剩余2座 when
                            // the flag is true, and 7座车 otherwise.
                            Text(
                                text = if (isCharterFlag) {
                                    "${(item.totalSeats ?: 4) + 1}座车/剩余${item.availableSeats ?: 0}座"
                                } else {
                                    "${(item.totalSeats ?: 4) + 1}座车"
                                },
                                style = TextStyle(
                                    color = AppColors.textSecondary,
                                    fontSize = 13.sp,
                                    lineHeight = 20.sp
                                )
                            )
                            
                            // The badge and the 4dp gap before it appear only when orderMaxSeats
                            // is above zero. null is treated as zero.
                            if ((item.orderMaxSeats ?: 0) > 0) {
                                Spacer(modifier = Modifier.width(4.dp))
                                Box(
                                    modifier = Modifier
                                        .height(18.dp)
                                        .background(AppColors.accent, RoundedCornerShape(4.dp))
                                        .padding(horizontal = 4.dp, vertical = 1.dp)
                                ) {
                                    Text(
                                        text = "特价限${item.orderMaxSeats}人",
                                        modifier = Modifier.align(Alignment.Center),
                                        style = TextStyle(
                                            color = AppColors.surface,
                                            fontSize = 13.sp,
                                            lineHeight = 16.sp,
                                        )
                                    )
                                }
                            }
                        }
                        
                        // Inside the full-height Column, this spacer takes all leftover height,
                        // pushing the price row down to the 16dp bottom spacer.
                        Spacer(modifier = Modifier.weight(1f))
                        
                        // Unlike the dispatch card, the fraction here is not padded. A showPrice
                        // of 88.5 renders as 88 in the large span followed by .5元.
                        val splitList = item.showPrice?.toString()?.split(".")
                        Row(
                            verticalAlignment = Alignment.Bottom,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                text = buildAnnotatedString {
                                    // A priceType of -11 or -20 prefixes 预估 to the price, and -10
                                    // appends 一口价 after 元. Any other value shows the bare price.
                                    if (scheduleState.priceType == -11 || scheduleState.priceType == -20) {
                                        append("预估 ")
                                    }
                                    withStyle(
                                        style = SpanStyle(
                                            color = AppColors.textPrimary,
                                            fontSize = 20.sp,
                                            fontWeight = FontWeight.W400,
                                        )
                                    ) {
                                        append(splitList?.firstOrNull() ?: "")
                                    }
                                    append(".")
                                    append(splitList?.lastOrNull() ?: "")
                                    append("元")
                                    if (scheduleState.priceType == -10) {
                                        append(" 一口价")
                                    }
                                },
                                style = TextStyle(
                                    color = AppColors.textPrimary,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.W400,
                                    lineHeight = 16.sp
                                )
                            )
                            
                            // The reduction appears only when deratePrice is positive. Its value
                            // is printed with its default toString, not rounded to two places.
                            if ((item.deratePrice ?: 0.0) > 0.0) {
                                Text(
                                    text = "（已减${item.deratePrice}元）",
                                    style = TextStyle(
                                        color = AppColors.accent,
                                        fontSize = 12.sp,
                                        lineHeight = 15.sp,
                                    )
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
            // The sold-out image appears only when availableSeats is exactly 0. A null count
            // disables clicking but does not show this image.
            if (item.availableSeats == 0) {
                Image(
                    painter = painterResource(id = R.drawable.kunbang_kong),
                    contentDescription = null,
                    modifier = Modifier
                        .size(60.dp)
                        .align(Alignment.TopEnd)
                )
            }
            // The check mark follows selectedShiftIndex from the schedule state, so it changes
            // with selection without touching the click handler.
            if (scheduleState.selectedShiftIndex == index) {
                Image(
                    painter = painterResource(id = R.drawable.kunbang_check),
                    contentDescription = null,
                    modifier = Modifier
                        .size(42.dp)
                        .align(Alignment.BottomEnd)
                )
            }
        }
    }
    
    /**
     * 按模式渲染对应的列表项
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // Only mode 0 picks the dispatch layout; every other mode value falls through to the shift
        // layout.
        when (mode) {
            0 -> renderDispatchItem(lazyItemScope, index)
            else -> renderShiftItem(lazyItemScope, index)
        }
    }
}
