/*
 * Renders one order as a card in Compose, with the layout chosen by an integer kind that is fixed
 * at construction. Calls arrive through the five-argument ComposeFunction5 contract, but kind 0
 * reads only p3, which must be an OrderItemBean, and ignores the other four arguments. The card
 * shows a status header from getOrderDesc, the departure and order-creation times, the origin and
 * destination, the passenger note and the paid amount. Whenever a field is null, a fixed
 * placeholder is shown instead. Tapping the card passes the same item to
 * OrderUtil.RefreshOrderDetail, and every other kind draws nothing and returns Unit.
 */
package app.order.ui

/*
import android.content.Context
import android.content.pm.ResolveInfo
*/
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
/*
import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl
*/
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
/*
import androidx.compose.ui.text.TextRange
*/
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.region.ComposeUtils
import app.ui.AppColors
import app.ui.compose.ComposeFunction5
import app.ui.modifier.debouncedClickable
import app.util2.Util
import com.telletec.driver.R
import com.telletec.driver.data.OrderItemBean
import com.telletec.driver.data.getOrderDesc

/**
 * Because kind never changes, one instance always takes the same branch of invoke, and only kind 0
 * produces any UI.
 */
class OrderItemComposable(val kind:Int) : ComposeFunction5 {
    @Composable
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        p5: Any?
    ): Any? {
        // Both branches return Unit, so the Any? result carries no data back to the caller.
        when (kind){
            0->{
                // This is a hard cast, so a null p3 or any other type throws ClassCastException
                // during composition instead of drawing an empty card.
                val orderItem = p3 as OrderItemBean
                // The same radius value is passed for the card background and for both 8 dp route
                // markers below, so changing it reshapes all three.
                val cornerRadius = 8f
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = ComposeUtils.withBackground(
                        cornerRadius,
                        Modifier.padding(bottom = 10.dp).fillMaxWidth(),
                        AppColors.cardBackground
                    ).debouncedClickable {
                        // The click handler captures this orderItem, so a tap acts on the item
                        // from the composition that built this modifier.
                        OrderUtil.RefreshOrderDetail(orderItem)
                    }
                ){
                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth().padding(start = 15.dp, end = 15.dp, top = 11.dp, bottom = 11.dp)
                    ) {
                        //图片
                        Image(
                            painter = painterResource(id = R.drawable.order_desc_status_bg),
                            contentDescription = null,
                            modifier = Modifier.size(92.dp,21.dp)
                        )
                        // Null fields are replaced before the lookup: status and pay_status
                        // default to 0 and pay_mode defaults to 1. If the lookup returns null, the
                        // status text is empty while the background image is still drawn.
                        val orderDesc = getOrderDesc(
                            orderItem.status ?: 0,
                            orderItem.pay_mode ?: 1,
                            orderItem.pay_status ?: 0
                        )
                        Text(
                            text = orderDesc?.statusStr ?: "",
                            style = TextStyle(
                                color = AppColors.textPrimary,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.W500
                            )
                        )
                    }
                    Divider(
                        modifier = Modifier.padding(start = 15.dp, end = 15.dp),
                        color = AppColors.divider,
                        thickness = 0.5.dp
                    )

                    // Both departure times default to 0L when absent, so a missing time is still
                    // formatted rather than skipped. The line shows the full date-time of
                    // departTime, a dash, and then only the time of day of latestDepartTime.
                    val departTime = Util.formatDateTime(orderItem.departTime ?: 0L)
                    val latestDepartTime = Util.formatTimeOfDay(orderItem.latestDepartTime ?: 0L)
                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.fillMaxWidth().padding(start = 15.dp, end = 2.dp, top = 9.dp)
                    ) {
                        // The label "出发时间" means departure time.
                        Text(
                            text = "出发时间：${departTime}-${latestDepartTime}",
                            style = TextStyle(
                                color = AppColors.textPrimary,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.W400
                            )
                        )
                    }

                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.fillMaxWidth().padding(start = 15.dp, end = 2.dp, top = 9.dp)
                    ) {
                        // create_time is multiplied by 1000 before it reaches the same formatter
                        // that takes departTime unscaled, so a stored 1,700,000,000 is formatted
                        // as 1,700,000,000,000. The label means order time.
                        Text(
                            text = "下单时间：${
                                Util.formatDateTime(
                                    (orderItem.create_time ?: 0L) * 1000
                                )
                            }",
                            style = TextStyle(
                                color = AppColors.textPrimary,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.W400
                            )
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth().padding(start = 15.dp, end = 2.dp, top = 9.dp)
                    ) {
                        // This empty box serves only as a coloured 8 dp marker. The origin and
                        // destination rows differ only in this colour and in the text field they
                        // show.
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = ComposeUtils.withBackground(
                                cornerRadius,
                                Modifier.size(8.dp),
                                Color(0xFF0AA88B)
                            )
                        ) {
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        // A null origin shows "无", meaning none.
                        Text(
                            text = orderItem.origin ?: "无",
                            style = TextStyle(
                                color = AppColors.textSecondary,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.W400
                            )
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth().padding(start = 15.dp, end = 2.dp, top = 9.dp)
                    ) {
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = ComposeUtils.withBackground(
                                cornerRadius,
                                Modifier.size(8.dp),
                                Color(0xFFFF7700)
                            )
                        ) {
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        // The destination uses the same "无" fallback as the origin.
                        Text(
                            text = orderItem.destination ?: "无",
                            style = TextStyle(
                                color = AppColors.textSecondary,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.W400
                            )
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.fillMaxWidth().padding(start = 15.dp, end = 2.dp, top = 9.dp)
                    ) {
                        // The label means remarks, and the note text follows it on the same row,
                        // aligned to the top so a longer note wraps below its first line.
                        Text(
                            text = "备注留言：",
                            style = TextStyle(
                                color = AppColors.textPrimary,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.W400
                            )
                        )
                        // A null or empty note shows the placeholder meaning no note, and any
                        // other value is shown as it is.
                        Text(
                            text = if (orderItem.passengerNote.isNullOrEmpty().not()) (orderItem.passengerNote ?: "") else "无留言备注",
                            style = TextStyle(
                                color = AppColors.textPrimary,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.W400
                            )
                        )
                    }
                    // This row shows the label "实付" (paid), the amount string and "元" (yuan) side
                    // by side, with no spacing added between them.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth().padding(start = 15.dp, end = 13.dp, top = 17.dp)
                    ) {
                        Text(
                            text = "实付",
                            style = TextStyle(
                                color = AppColors.textSecondary,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.W400
                            )
                        )
                        // The amount string is shown as received with no rounding or reformatting,
                        // and a null value shows "0.00".
                        Text(
                            text = orderItem.actual_amount_money ?: "0.00",
                            style = TextStyle(
                                color = AppColors.textSecondary,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.W400
                            )
                        )
                        Text(
                            text = "元",
                            style = TextStyle(
                                color = AppColors.textSecondary,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.W400
                            )
                        )
                    }

                    // This adds space inside the card below the amount row, separate from the 10
                    // dp bottom padding on the card modifier.
                    Spacer(modifier = Modifier.height(18.dp))
                }
                // Unit is returned only after the whole card has been emitted into the
                // composition.
                return Unit
            }
            // Any other kind is a library lambda (the text context menu's process-text item) the shrinker merged here; the app builds none.
/*
            else->{
                // Each argument is hard-cast to the type ProcessTextApi23Impl.b takes. Only p3 may
                // be null. A null or mismatched p1, p2, p4 or p5 throws ClassCastException.
                return ProcessTextApi23Impl.b(
                    p1 as Context,p2 as ResolveInfo,p3 as Boolean?,p4 as CharSequence,p5 as TextRange
                )
            }
*/
            else -> return Unit
        }
    }
}
