package app.ui.dialog

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.R
import app.coupon.OrderListViewModel
import androidx.compose.runtime.Composer
import app.common.compose
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors
import com.telletec.driver.data.cancelOrderDataList

/**
 * Cancel-order content: the user picks one preset reason from a scrollable list, then the confirm
 * button sends it to the view model and closes once the view model reports back. The status picks
 * the sub-line under the title, and refundAmount is shown only when status is 2. dialogDismiss is
 * called with Unit from the close icon, the keep button and the success callback.
 */
@Composable
fun CancelOrderDialog(
    orderId:String,status:Int,refundAmount:String = "",
    dialogDismiss:(Unit)->Unit,
    viewModel: OrderListViewModel = hiltViewModel()
){
    // Read here because Toast needs a Context, and the click lambdas below run outside
    // composition, where LocalContext.current cannot be read.
    val context = LocalContext.current
    // Holds the chosen preset reason. An empty string means nothing is chosen, which the confirm
    // button treats as "fall back to the free text". Because it is a plain remember, the choice is
    // lost on configuration change, unlike textFieldValue below.
    val reason = remember { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current
    val scrollState = rememberLazyListState()
    // Keyed on reason.value, so it runs once on first composition and again each time a reason is
    // picked or cleared.
    LaunchedEffect(key1 = reason.value){
        // Hides the keyboard and jumps back to the top only when the list state reports at least
        // one laid-out item; with none, the effect does nothing.
        if(scrollState.layoutInfo.visibleItemsInfo.lastOrNull() != null) {
            keyboardController?.hide()
            // Scroll back to the first item
            scrollState.scrollToItem(0)
        }
    }
    // Free-text reason, kept with TextFieldValue.Saver so it survives recreation. The confirm
    // button reads only its text, and uses it only when no preset reason is selected.
    val textFieldValue = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue())
    }
    // The outer Box stacks the form column and the close icon. imePadding lifts the whole content
    // above the soft keyboard while it is shown.
    Box(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppColors.d)
            .imePadding()
            .padding(bottom = 10.dp)
    ) {
        Column(modifier = Modifier

            .padding(top = 18.dp)
            .fillMaxWidth()) {
            Box(modifier = Modifier
                .fillMaxWidth()){
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "确定取消订单?",
                        style = TextStyle(
                            color = AppColors.e,
                            fontWeight = FontWeight.W600, fontSize = 20.sp
                        ),
                        modifier = Modifier
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // Status 2 shows the refund line; every other value, unknown ones included,
                    // shows the fixed no-liability message instead.
                    when(status){
                        2 ->{
                            // Label in the base style, then the amount and currency suffix in a
                            // highlighted span. Example: refundAmount "12.50" renders the label
                            // followed by "12.50元" in AppColors.j; with the default empty string
                            // only the suffix appears.
                            val text = buildAnnotatedString {
                                append("退款金额：")
                                withStyle(
                                    style = SpanStyle(
                                        color = AppColors.j,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.W400
                                    )
                                ) {

                                    append("$refundAmount")
                                    append("元")
                                }
                            }
                            // 显示在UI上
                            Text(
                                text = text,
                                style = TextStyle(
                                    color = AppColors.g,
                                    fontWeight = FontWeight.W400,
                                    fontSize = 16.sp,
                                    lineHeight = 35.sp
                                )
                            )
                        }
                        else -> {
                            Text(
                                modifier = Modifier.padding(start = 14.dp, top = 6.dp),
                                text = "本次取消您无需承担责任",
                                style = TextStyle(
                                    color = AppColors.g,
                                    fontWeight = FontWeight.W400, fontSize = 16.sp
                                ),)
                        }
                    }
                }
            }


            Text(
                modifier = Modifier.padding(start = 22.dp, top = 22.dp),
                text = "请选择取消原因",
                style = TextStyle(
                    color = AppColors.e,
                    fontWeight = FontWeight.W500, fontSize = 16.sp
                ),)

            Spacer(modifier = Modifier.height(10.dp))

            // heightIn caps the reason list at 350dp, so longer lists scroll inside the LazyColumn
            // while the buttons below keep their place.
            Box(modifier = Modifier
                .padding(start = 22.dp, end = 22.dp)
                .fillMaxWidth()
                .heightIn(min = 0.dp, max = 350.dp)
                .background(AppColors.m, RoundedCornerShape(8.dp))) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {

                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Flattens the second component of every entry in cancelOrderDataList into
                        // one list, so all reasons appear in a single column with no group
                        // headings. A duplicated reason string would appear twice, and both rows
                        // would show as ticked together, since selection compares by value.
                        items(cancelOrderDataList.flatMap { it.second }) { item ->
                            Row(modifier = Modifier.fillMaxWidth()
                                .debouncedClickable(1200, isCanClickLong = false, isHaptic = false) {
                                    // Tapping the selected row again clears it, so at most one
                                    // reason is chosen: selecting A then B leaves B, and tapping B
                                    // again leaves "".
                                    if(reason.value == item){
                                        reason.value = ""
                                    }else
                                        reason.value = item
                                },
                                verticalAlignment = Alignment.CenterVertically) {
                                // The icon resource follows reason.value, so it flips on the
                                // recomposition after a tap. Color.Unspecified keeps the image's
                                // own colors instead of tinting them.
                                Icon(modifier = Modifier
                                    .padding(13.dp)
                                    .size(12.dp),
                                    painter = painterResource(id = if(reason.value == item) R.mipmap.pay_ok else R.mipmap.pay_no_write),
                                    tint = Color.Unspecified,
                                    contentDescription = null)
                                Text(text = item, style = TextStyle(
                                    color = AppColors.jc,
                                    fontWeight = FontWeight.W500, fontSize = 15.sp, lineHeight = 21.sp),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    modifier = Modifier
                                )
                            }
                        }
                    }
                }
            }



            Spacer(modifier = Modifier.height(13.dp))

            // Weighted spacers at both ends split the leftover width equally. This centres the two
            // 120dp buttons with a 16dp gap between them.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 22.dp, end = 22.dp)
                    .height(48.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Spacer(modifier = Modifier         .weight(1f))
                // Keep button: closes through dialogDismiss without calling the view model, so
                // nothing is sent.
                Box(
                    Modifier
                        .fillMaxHeight()
                        .width(120.dp)
                        .background(Color(0xFFEFF0F2), RoundedCornerShape(24.dp))
                        .debouncedClickable {
                            dialogDismiss(Unit)
                        }
                ) {
                    Text(text = "暂不取消", style = TextStyle(
                        color = AppColors.j,
                        fontWeight = FontWeight.W500,fontSize = 15.sp,
                        lineHeight = 21.sp), modifier = Modifier.align(Alignment.Center),)
                }
                Spacer(modifier = Modifier.width(16.dp))
                // Confirm button: checks that a reason exists, then submits the cancellation.
                Box(  modifier = Modifier.fillMaxHeight().width(120.dp).background(AppColors.j, RoundedCornerShape(24.dp)).debouncedClickable {
                    // Blocks submission only when both the selected reason and the free text are
                    // empty; a toast then asks for a reason and the lambda returns early.
                    if(reason.value.isEmpty()){
                        if (textFieldValue.value.text.isEmpty()) {
                            Toast.makeText(context, "请选择或输入取消理由吧!", Toast.LENGTH_SHORT).show()
                            return@debouncedClickable
                        }
                    }

                    // Sends the preset reason when one is chosen, otherwise the typed text. The
                    // success toast and dismissal happen only inside the callback, so the dialog
                    // stays open until the view model invokes it. Until then the user can still
                    // leave with the close icon or the keep button.
                    viewModel.cancelAwaitTakeOrder(orderId, reason.value.ifEmpty { textFieldValue.value.text }){
                        Toast.makeText(context, "取消成功!", Toast.LENGTH_SHORT).show()
                        dialogDismiss(Unit)
                    }

                }) {
                    Text(text = "确定取消", style = TextStyle(
                        color = AppColors.d,
                        fontWeight = FontWeight.W500,fontSize = 15.sp,
                        lineHeight = 21.sp), modifier = Modifier.align(Alignment.Center),)
                }
                Spacer(modifier = Modifier.weight(1f))
            }
            Spacer(modifier = Modifier.height(20.dp))

        }
        // Declared after the column so it is drawn on top of it, pinned to the top-left corner of
        // the outer Box.
        Box(modifier = Modifier
            .size(35.dp)
            .align(Alignment.TopStart)){
            // The 21dp image is inset 13dp inside the 35dp box. Because padding comes before
            // debouncedClickable in the chain, only the 21dp image area takes taps, and a tap
            // closes the dialog like the keep button.
            Image(
                modifier = Modifier
                    .padding( top= 13.dp, start = 13.dp)
                    .size(21.dp)
                    .align(Alignment.TopStart)
                    .debouncedClickable {
                        dialogDismiss(Unit)
                    },
                painter = painterResource(id = R.drawable.dialog_close_icon),
                contentDescription = null)
        }
    }
}

/** The compiled form its restart lambda (LabeledTextField) calls: the defaults mask picks refundAmount's and the view model's defaults. */
fun cancelOrderDialog(orderId: String, status: Int, refundAmount: String?, dialogDismiss: (Unit) -> Unit, viewModel: OrderListViewModel?, composer: Composer, changed: Int, defaults: Int) =
    composer.compose(changed) { cancelOrderDialog(orderId, status, refundAmount.takeIf { defaults and 4 == 0 } ?: "", dialogDismiss, viewModel.takeIf { defaults and 16 == 0 }) }
