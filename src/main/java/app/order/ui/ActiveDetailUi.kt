/*
 * Renders a scrollable detail page for the activity identified by activeID: a banner image, an
 * optional action button, a share row and a rules card showing a time range and rule text, all
 * read from viewModel.dataState. On first composition a coroutine passes activeID and the view
 * model to DialogStateHandler, while the page draws whatever data the view model holds and falls
 * back to empty strings while it is null. Taps go through debouncedClickable to ActionDispatcher,
 * NavigationCallback and LazyProvider objects built with numeric codes. Over the scrolling content
 * sit a dimmed overlay with LoginDialog while viewModel.loading is true, then a fixed tab on the
 * right edge.
 */
package app.order.ui

import app.context.LazyProvider
import app.coupon.UserDataViewModel
import app.image.ImageCard
import app.text.ActionDispatcher
import app.theme.AppColors
import app.ui.compose.debouncedClickable
import app.ui.contact.NavigationCallback
import app.ui.dialog.LoginDialog
import ui.basic.TopCenterAppBarWithBack
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.telletec.driver.R
import java.io.ByteArrayOutputStream

@Composable
fun ActiveDetailUI(activeID: String,viewModel: UserDataViewModel= hiltViewModel()){
    val context = LocalContext.current
    // Keyed on Unit, so it runs once each time this screen enters composition; recompositions, or
    // a different activeID passed later, do not restart it.
    LaunchedEffect(Unit) {
        DialogStateHandler(activeID,viewModel)
    }
    // Children of this Box stack in declaration order, so the scrolling Column is at the bottom,
    // the loading overlay above it, and the right-edge tab on top of both.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The app bar lives inside the scrolling Column, so it scrolls away with the banner rather
        // than staying pinned.
        Column(modifier = Modifier.fillMaxSize()
            .background(Color(0xFFFFF7F0))
            .verticalScroll(rememberScrollState()),verticalArrangement = Arrangement.Top, horizontalAlignment= Alignment.CenterHorizontally){
            TopCenterAppBarWithBack("",true, backColor = AppColors.light(), navController = NavigationCallback(15))
            // data is null until the view model has content; every later read uses ?. with an
            // empty-string fallback so the layout still builds.
            val data=viewModel.dataState.value
            val bgUrl=data?.pageImageUrl ?: ""
            // Under verticalScroll the height is unbounded, so fillMaxSize only fixes the width
            // and aspectRatio derives the height as width / 1.1550633; a 360dp-wide screen gives a
            // banner about 311.7dp tall.
            ImageCard(url=bgUrl, modifier = Modifier.fillMaxSize().aspectRatio(1.1550633f), scale = ContentScale.FillBounds)
            if (data != null) {
                // The button appears only when data is loaded and marketType equals 11; in every
                // other case the share row follows the banner directly.
                if(data.marketType==11){
                    // offset moves the drawn image up 22.5dp over the banner's bottom edge without
                    // changing its layout slot, so the share row still sits below the full 55dp
                    // height.
                    Image(
                        painterResource(R.drawable.active_detail_btn),
                        contentDescription = null,
                        modifier = Modifier
                            .offset(y=(-22.5).dp)
                            .size(width = 200.dp,height=55.dp)
                            .debouncedClickable(onClick = ActionDispatcher(11,viewModel,activeID))
                    )
                }
            }
            // The whole full-width row is the tap target, not just the icon and label.
            Row(
                Modifier.fillMaxWidth().padding(top=1.dp)
                    .debouncedClickable(onClick = ActionDispatcher(12,viewModel,context)),
                horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                Image(painterResource(R.drawable.active_share_icon),contentDescription = null,modifier = Modifier.size(18.dp))
                Text("分享给好友", modifier = Modifier.padding(start=3.dp), style = TextStyle(color= Color(0xFFFA7043), fontSize = 16.sp))
            }
            // The rules card keeps 10dp side margins and a 5dp rounded background; its content is
            // laid out top-down and centred horizontally.
            Column(modifier = Modifier.fillMaxWidth()
                     .padding(start=10.dp,top=20.dp,end=10.dp).weight(1f)
                     .background(AppColors.light(), RoundedCornerShape(5.dp)),verticalArrangement = Arrangement.Top,horizontalAlignment= Alignment.CenterHorizontally
                ) {
                Text("活动规则", modifier = Modifier.padding(top=10.dp), style= TextStyle(color = AppColors.textTitle(), fontSize = 19.sp, fontWeight = FontWeight.W600))
                // Section header strip: an end offset of positive infinity makes the horizontal
                // gradient stretch to the strip's right edge, whatever its width.
                Box(
                    modifier = Modifier
                        .padding(top=20.dp).fillMaxWidth()
                        .height(30.dp)
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(Color(0xFFFFD9CC),Color.White),
                                start = Offset.Zero,
                                end = Offset(Float.POSITIVE_INFINITY, 0f)
                            ),
                            shape = RoundedCornerShape(16.dp)
                        ),contentAlignment = Alignment.TopStart
                    ) {
                    // align(CenterStart) overrides the Box's TopStart alignment for this child,
                    // centring the number and label vertically in the 30dp strip.
                    Row(Modifier.fillMaxWidth().align(Alignment.CenterStart).padding(start=10.dp),
                        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                        ) {
                        Text(
                            "01",
                            style = TextStyle(color = Color(0xFFFA7043),
                                fontSize = 28.sp, lineHeight = 31.sp)
                        )
                        Text("活动时间", modifier=Modifier.padding(start=3.dp),
                            style = TextStyle(color = Color(0xFFFA7043), fontSize = 16.sp)
                        )
                    }
                }
                Row(Modifier.fillMaxWidth().padding(start=10.dp,top=10.dp)) {
                    // Missing values become empty strings, so the text reads just "-" with no
                    // data, or "A-" when beginTime is "A" and endTime is null.
                    Text("${data?.beginTime ?: ""}-${data?.endTime ?: ""}", modifier = Modifier,
                        style = TextStyle(color = AppColors.textBody(), fontSize = 14.sp))
                }
                // Same header layout as the first section, with number "02" and a different label.
                Box(
                    modifier = Modifier
                        .padding(top=20.dp).fillMaxWidth()
                        .height(30.dp)
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(Color(0xFFFFD9CC),Color.White),
                                start = Offset.Zero,
                                end = Offset(Float.POSITIVE_INFINITY, 0f)
                            ),
                            shape = RoundedCornerShape(16.dp)
                        ),contentAlignment = Alignment.TopStart
                    ) {
                    Row(Modifier.fillMaxWidth().align(Alignment.CenterStart).padding(start=10.dp),
                        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                        ) {
                        Text(
                            "02",
                            style = TextStyle(color = Color(0xFFFA7043),
                                fontSize = 28.sp, lineHeight = 31.sp)
                        )
                        Text("规则说明", modifier=Modifier.padding(start=3.dp),
                            style = TextStyle(color = Color(0xFFFA7043), fontSize = 16.sp)
                        )
                    }
                }
                Row(Modifier.fillMaxWidth().padding(start=10.dp,top=10.dp)) {
                    // Both rule and its descriptions may be null; either case leaves the text
                    // empty.
                    Text(data?.rule?.descriptions ?: "", modifier = Modifier,
                        style = TextStyle(color = AppColors.textBody(), fontSize = 14.sp))
                }
                // Bottom padding inside the card so the rule text does not touch its rounded edge.
                Spacer(Modifier.height(20.dp))
            }
        }
        // Shown whenever loading is true: a full-screen 50% black scrim that carries its own click
        // handler, with LoginDialog anchored at the bottom centre.
        if(viewModel.loading.value){
            Box(Modifier.fillMaxSize().debouncedClickable(onClick = LazyProvider<Unit>(11))
                .background(Color.Black.copy(alpha = 0.5f)), contentAlignment = Alignment.BottomCenter) {
                // The dialog's callback hands the view model to LoginDismiss.
                LoginDialog {
                    LoginDismiss(viewModel)
                }
            }
        }
        // Declared last so it draws above the scrim too. It sits outside the scrolling Column, so
        // it stays fixed at the vertical centre of the right edge. Only its left corners are
        // rounded, so it reads as a tab attached to the screen edge.
        Row(Modifier
            .width(100.dp)
            .height(40.dp)
            .align(Alignment.CenterEnd)
            .background(AppColors.accent(),
                RoundedCornerShape(topStart=20.dp, topEnd=0.dp, bottomEnd = 0.dp, bottomStart=20.dp)
            )
            .debouncedClickable(onClick = NavigationCallback(16)),
            horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
        ) {
            Text("立即约车", modifier = Modifier, style= TextStyle(color = AppColors.light(), fontSize=16.sp))
        }
    }


}

// compressImage stands in CouponImageLoader.kt too, line for line; that copy is the one built.
/*
/**
 * The input must be decodable image bytes; decodeByteArray returns null otherwise, and the
 * compress call then throws.
 */
fun compressImage(imageBytes: ByteArray): ByteArray {
    // 从ByteArray解码到Bitmap
    var bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

    // 创建一个输出流来保存压缩后的图片
    val outputStream = ByteArrayOutputStream()

    // 使用循环逐步降低质量，直到达到目标大小
    var quality = 90
    // do-while so at least one encode happens, even when the source is already small.
    do {
        // Reset before each attempt so the stream holds only the latest encoding and size()
        // measures that attempt alone.
        outputStream.reset()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        quality -= 10
    } while (outputStream.size() > 128 * 1024 && quality > 10) // 设置最小质量限制，防止无限循环

    // 如果仍然大于128KB，尝试调整尺寸
    if (outputStream.size() > 128 * 1024) {
        // Halves each side, a quarter of the pixels: 4000x3000 becomes 2000x1500. toInt truncates,
        // so an odd side of 1001 becomes 500.
        val scaleFactor = 0.5f // 缩小50%
        val scaledBitmap = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * scaleFactor).toInt(),
            (bitmap.height * scaleFactor).toInt(),
            true
        )

        outputStream.reset()
        quality = 80 // 从较高质量开始
        // Tries quality 80 down to 20 on the scaled bitmap. Whatever the last attempt produced is
        // returned, even if still over 128 KiB.
        do {
            outputStream.reset()
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            quality -= 10
        } while (outputStream.size() > 128 * 1024 && quality > 10)
    }

    return outputStream.toByteArray()
}
*/
