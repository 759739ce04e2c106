/*
 * Draws one slot of a paged or listed UI, picking the layout by kind. Kind 0 draws an order card
 * and may schedule a prepay countdown. Kind 1 draws a clickable POI row, and any other kind draws
 * a clickable banner image. The slot index arrives as p1. Kind 0 and banners wrap it by count,
 * while kind 1 uses it directly. The context field is cast to HomeViewModel for kinds 0 and 1 and
 * to an Android Context for banners, so callers must pair each kind with the matching context
 * type.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.card.ImageCard
import app.company.HomeViewModel
import app.core.ActionCallback
import app.core.ValueCallback
import app.ui.DispatchAction
import app.ui.dialog.PoiClickAction
import app.ui.theme.AppColors
import com.telletec.driver.data.CompanySetActiveBeanItem
import com.telletec.driver.data.PoiBean
import com.telletec.driver.data.UserOrderBean

class CarouselSlotLambda(count: Int, items: List<*>, context: Any, callback: ValueCallback, kind: Int) : ActionCallback {
    /**
     * count serves as the modulus for wrapping p1 in kind 0 and in the banner branch. Kind 1
     * passes it to PoiClickAction instead.
     */
    val count: Int
    val items: List<*>
    val context: Any
    val kind: Int
    val callback: ValueCallback

    /**
     * This constructor always builds kind 1, the POI row. Note that it takes items before count,
     * the reverse of the primary constructor.
     */
    constructor(items: List<*>, count: Int, context: HomeViewModel, callback: ValueCallback) : this(count, items, context, callback, 1)

    init {
        this.callback = callback
        this.kind = kind
        this.count = count
        this.items = items
        this.context = context
    }

    @Composable
    override fun invoke(p0: Any, p1: Any): Any? {
        when (kind) {
            0 -> {
                val index = p1 as Int

                val viewModel = context as HomeViewModel

                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The modulo wraps an unbounded pager index onto the list. For example, index
                    // 7 with count 3 selects item 1. count must be nonzero and no larger than
                    // items.size.
                    val rawOrder = items[index % count] as UserOrderBean
                    val payStatus = rawOrder.pay_status
                    val payMode = rawOrder.pay_mode
                    val currentStatus = rawOrder.status

                    // Schedule the remaining prepay time for pay_status 0, pay_mode 2 orders in these statuses
                    if (payStatus == 0 && payMode == 2) {
                        // The countdown is only scheduled for unpaid orders with pay_mode 2 whose
                        // status is one of these values. A null status skips it.
                        val dispatchingStatuses = listOf(1, 3, 4, 12, 17, 19)
                        if (currentStatus != null && currentStatus in dispatchingStatuses) {
                            // orderSource decides which timeout field applies. A missing timeout
                            // counts as 0 seconds.
                            val timeoutSeconds = if (rawOrder.orderSource == "录单") {
                                (rawOrder.prepay_report_timeout ?: 0)
                            } else {
                                (rawOrder.prepay_user_timeout ?: 0)
                            }

                            val createTime = rawOrder.create_time ?: 0L
                            // create_time is treated as seconds, and despite its name this value
                            // holds milliseconds. For example, create_time 1000 with a timeout of
                            // 900 gives 1,900,000 ms.
                            val deadlineSeconds = (createTime + timeoutSeconds) * 1000L
                            // Past deadlines clamp to 0. Continuing the example, at 1,300,000 ms
                            // now leftMs is 600,000, so leftSeconds is 600.
                            val leftMs = maxOf(0L, deadlineSeconds - System.currentTimeMillis())
                            val leftSeconds = (leftMs / 1000).toInt()

                            if (leftSeconds > 0) {
                                // This call runs each time this slot composes, not only once. A
                                // missing order id is passed as 0.
                                viewModel.scheduleCounter(leftSeconds, rawOrder.id?.toLong() ?: 0L)
                            }
                        }
                    }

                    OrderCarouselItem(
                        orderBean = rawOrder,
                        callback = callback,
                        viewModel = viewModel
                    )
                }

                return Unit
            }
            1 -> {
                val index = p1 as Int

                val location = (items[index] as PoiBean).location

                // A null location gives null parts. Otherwise the string is split on commas, and
                // both the POI and its parts go to the click action.
                val locationParts = location?.let {
                    it.split(",")
                }

                val baseModifier = Modifier
                    .padding(start = 9.dp, end = 9.dp)
                    .fillMaxWidth()
                    .height(61.dp)

                val poiViewModel = context as HomeViewModel

                // Taps on the whole row go through debouncedClickable, which wraps baseModifier
                // with the PoiClickAction handler.
                val rowModifier = debouncedClickable(
                    3,
                    PoiClickAction(count, poiViewModel, callback, items[index] as PoiBean, locationParts),
                    baseModifier,
                    false
                )

                Row(
                    modifier = rowModifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(id = 2131558401),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        contentScale = ContentScale.FillBounds
                    )

                    val columnModifier = Modifier
                        .padding(start = 9.dp)
                        .weight(1f)

                    Column(
                        modifier = columnModifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        val poi = items[index] as PoiBean
                        val name = poi.name ?: ""
                        Text(
                            text = name,
                            style = TextStyle(
                                color = AppColors.titleColor,
                                fontSize = 15.sp,
                                lineHeight = 19.sp
                            )
                        )

                        Spacer(modifier = Modifier.height(4.dp))

                        // The row falls back to district when address is null, and to an empty
                        // string when both are null.
                        val address = poi.address ?: poi.district ?: ""
                        Text(
                            text = address,
                            style = TextStyle(
                                color = AppColors.addressColor,
                                fontSize = 14.sp,
                                lineHeight = 18.sp
                            )
                        )
                    }
                }

                return Unit
            }
            else -> {
                // The banner index wraps by count the same way as orders. The wrapped value, not
                // p1, is handed to DispatchAction.
                val index = (p1 as Int) % count

                val adImageUrl = (items[index] as CompanySetActiveBeanItem).adImageUrl

                val imageScale = ContentScale.FillBounds
                val aspectRatioModifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2.9014084f)

                // Only this branch needs an Android Context. Passing a HomeViewModel here would
                // throw ClassCastException.
                val bannerContext = context as Context

                val imageModifier = debouncedClickable(
                    3,
                    DispatchAction(items, index, bannerContext, callback, 4),
                    aspectRatioModifier,
                    false
                )

                ImageCard.Show(
                    imageUrl = adImageUrl,
                    modifier = imageModifier,
                    scale = imageScale
                )

                return Unit
            }
        }
    }
}
