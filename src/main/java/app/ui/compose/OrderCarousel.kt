/*
 * Renders a carousel of order cards, each showing status text, a countdown, plate number,
 * departure date and route. An empty list draws nothing. A single order is drawn directly, and if
 * it is awaiting payment a countdown is started through scheduleCounter. Two or more orders go
 * into a HorizontalPager with Int.MAX_VALUE pages that wraps indexes with modulo and is advanced
 * by an auto-scroll effect. Each card reads its countdown from the view model's sessionFlow map,
 * keyed by order id, so the pager and the cards must share one HomeViewModel.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.common.compose
import app.company.HomeViewModel
import app.util2.Util
import com.telletec.driver.data.UserOrderBean
import com.telletec.driver.data.getOrderDesc
import app.ui.theme.AppColors

@Composable
fun OrderCarousel(
    list: List<UserOrderBean>,
    modifier: Modifier = Modifier,
    height: Int = 200,          // 轮播高度
    delayMillis: Long = 3000L,  // 自动轮播间隔
    step: Int = 900,
    autoScroll: Boolean = true,
    homeViewModel: HomeViewModel = hiltViewModel(),

    imageClick: (UserOrderBean) -> Unit
) {

    val count = list.size
    if (count == 0) {
        return
    } else if (count == 1) {
        val it = list[0]
        // Only the single-order path checks for a payment deadline, so cards in a multi-order list
        // show a countdown only if the map already holds one.
        if (it.pay_status == 0 && it.pay_mode == 2 && listOf(1, 3, 4, 12, 17, 19).contains(it.status)
        ) {
            // The timeout in seconds comes from prepay_report_timeout when orderSource equals the
            // literal shown, and from prepay_user_timeout otherwise; a null timeout counts as
            // zero.
            val n = if (it.orderSource == "录单") (it.prepay_report_timeout
                ?: 0) else (it.prepay_user_timeout ?: 0)
            // create_time is treated as epoch seconds. For example, create_time 1000, n 300 and a
            // clock of 1,200,000 ms give (1,300,000 - 1,200,000) / 1000 = 100 seconds left.
            val lastSecond = (((it.create_time ?: 0L) + n) * 1000 - System.currentTimeMillis()) / 1000
            val diff = maxOf(0L, lastSecond).toInt()
            // A deadline already passed clamps to zero and starts no counter; a null id is sent as
            // 0L.
            if (diff  > 0) {
                homeViewModel.scheduleCounter(diff, it.id?.toLong() ?: 0L)
            }
        }
        OrderCarouselItem(list[0], imageClick = imageClick, viewModel = homeViewModel)
        return
    }


    // 足够大的总数，配合循环偏移实现“无限”
    val totalCount = Int.MAX_VALUE
    // Starting at page 1,073,741,823 leaves about a billion pages of room to swipe in either
    // direction.
    val centerIndex = totalCount / 2
    val pagerState = rememberPagerState(initialPage = centerIndex, pageCount = { totalCount })

    // 自动轮播
    LaunchedEffect(key1 = pagerState, key2 = count, key3 = autoScroll, block = {
        if (autoScroll) AutoScrollCoroutine(delayMillis, pagerState, scrollDuration = step)
    })


    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caller's modifier applies to the pager rather than the outer Column, and only the
        // top corners are rounded.
        HorizontalPager(
            state = pagerState,
            modifier = modifier.height(height.dp).clip(
                RoundedCornerShape(
                    18.dp, 18.dp, 0.dp, 0.dp
                )
            ),

            ) { index ->
            // 将无穷索引映射到真实数据
            val realIndex = index % count
            // Page indexes are never negative, so the modulo stays in range. With count 3, the
            // first page 1,073,741,823 gives 1,073,741,823 % 3 = 0, so the first order is shown
            // first.
            val item = list[realIndex]
            OrderCarouselItem(item, imageClick = imageClick, viewModel = homeViewModel)


        }

    }
}

/**
 * Draws one 78dp-high card; a tap hands the order to imageClick through debouncedClickable.
 */
@Composable
fun OrderCarouselItem(
    item: UserOrderBean,
    imageClick: (UserOrderBean) -> Unit,
    viewModel: HomeViewModel
) {
    // Null status, pay mode and pay status fall back to 0, 1 and 0 before the lookup; a null
    // result leaves the status text empty.
    val orderStatus = getOrderDesc(
        item.status ?: 0,
        item.pay_mode ?: 1,
        item.pay_status ?: 0
    )
    // collectAsState subscribes the card to the session map, so the countdown text recomposes
    // whenever the map changes.
    val sessionFlow = viewModel.sessionFlow.collectAsState()

    val map = sessionFlow.value
    // The id is looked up as a Long; a missing entry or a null id reads as 0.
    val countDownInfo = (map.get(item.id?.toLong()))
    val countdown = (countDownInfo ?: 0)
    // A positive count shows the seconds text. Otherwise status 1 shows the closing-soon text, and
    // any other status shows nothing.
    val countdownStr = if (countdown > 0) (countdown.toString() + " 秒后自动关闭订单") else
        if (item.status == 1) "即将关闭订单" else ""

    val statusStr = orderStatus?.statusStr ?: ""

    Column(
        modifier = Modifier.padding(start = 24.dp, end = 24.dp).fillMaxWidth().height(78.dp)
            .background(Color(0xFFF5FAFF), RoundedCornerShape(8.dp))
            .debouncedClickable {
                imageClick(item)
            },
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(start = 10.dp, top = 16.dp, end = 10.dp, bottom = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = statusStr, style = TextStyle(
                    color = AppColors.primaryText,
                    fontWeight = FontWeight.W500, fontSize = 18.sp
                )
            )
            // The colour choice tests for the seconds character, so only the live countdown is
            // drawn in the warning colour.
            Text(
                text = countdownStr, style = TextStyle(
                    color = (if (countdownStr.contains("秒")) AppColors.warningText
                    else AppColors.secondaryText),
                    fontWeight = FontWeight.W400, fontSize = 12.sp
                )
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(start = 10.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The plate and its trailing spacer are left out together when vehicle_number is null
            // or empty.
            if (!item.vehicle_number.isNullOrEmpty()) {
                Text(
                    text = item.vehicle_number, style = TextStyle(
                        color = AppColors.primaryText,
                        fontWeight = FontWeight.W400, fontSize = 14.sp
                    )
                )
                Spacer(modifier = Modifier.width(17.dp))
            }
            // A null departTime is formatted as 0L.
            Text(
                text = Util.formatRelativeDate(item.departTime ?: 0L),
                style = TextStyle(
                    color = AppColors.primaryText,
                    fontWeight = FontWeight.W400, fontSize = 14.sp
                )
            )
            Spacer(modifier = Modifier.width(17.dp))
            Text(
                text = item.start_city_name + "-" + item.end_city_name,
                style = TextStyle(
                    color = AppColors.primaryText,
                    fontWeight = FontWeight.W400, fontSize = 14.sp
                )
            )
        }

    }

}

/** The carousel slot's form: [callback] gets the tapped order. */
@Composable
@JvmName("OrderCarouselSlotItem")
fun OrderCarouselItem(orderBean: UserOrderBean, callback: (Any?) -> Any?, viewModel: HomeViewModel) =
    OrderCarouselItem(item = orderBean, imageClick = { callback(it) }, viewModel = viewModel)

/** The compiled form its restart lambda (ComposableCallB) calls. */
fun OrderCarousel(
    list: List<UserOrderBean>, modifier: Modifier, height: Int, delayMillis: Long, step: Int, autoScroll: Boolean,
    homeViewModel: HomeViewModel, imageClick: (UserOrderBean) -> Unit, composer: Composer, changed: Int,
) = composer.compose(changed) { OrderCarousel(list, modifier, height, delayMillis, step, autoScroll, homeViewModel, imageClick) }
