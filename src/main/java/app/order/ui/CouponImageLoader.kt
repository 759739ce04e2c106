/*
 * Downloads the coupon rule's page image on the calling coroutine and recompresses it as JPEG when
 * it exceeds 128 KiB. It then switches to the main thread and hands the bytes to the WeChat SDK as
 * an image message for a chat. A download or compression exception turns the bytes into null, and
 * null bytes end the flow without sending anything.
 */
package app.order.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.coupon.UserDataViewModel
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telletec.driver.data.CouponRuleBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.ByteArrayOutputStream
import kotlin.coroutines.Continuation

class CouponImageLoader(
    private val viewModel: UserDataViewModel,
    private val context: Context
) {
    suspend fun load() {
        val data = viewModel.dataState.value as CouponRuleBean?
        val imageUrl = data?.pageImageUrl.orEmpty()
        var bytes: ByteArray? = null
        // When coupon data is missing, the URL is empty, so the request builder throws and the
        // catch treats it like a network failure.
        try {
            // A non-2xx response or a missing body also gives null, and use closes the response in
            // every case.
            bytes = OkHttpClient().newCall(Request.Builder().url(imageUrl).build()).execute().use { response ->
                if (response.isSuccessful) response.body?.bytes() else null
            }
            // Images larger than 128 KiB are compressed
            if (bytes != null && bytes.size > 131072) bytes = compressImage(bytes)
        } catch (e: Exception) {
            e.printStackTrace()
            bytes = null
        }
        // Only the SDK call runs on the main dispatcher; the download and compression above stay
        // on the caller's context.
        withContext(Dispatchers.Main) {
            saveCouponImage(context, bytes)
        }
    }
}

/** Shares the coupon's page image to a WeChat chat; nothing happens when it did not load. */
private fun saveCouponImage(context: Context, bytes: ByteArray?) {
    if (bytes == null) return
    val req = SendMessageToWX.Req()
    req.message = WXMediaMessage(WXImageObject(bytes))
    req.scene = SendMessageToWX.Req.WXSceneSession
    WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID").sendReq(req)
}

fun compressImage(imageBytes: ByteArray): ByteArray {
    // 从ByteArray解码到Bitmap
    var bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

    // 创建一个输出流来保存压缩后的图片
    val outputStream = ByteArrayOutputStream()

    // 使用循环逐步降低质量，直到达到目标大小
    var quality = 90
    // Tries qualities 90, 80 and so on down to 20, eight passes in all. The loop stops once the
    // output is at most 128 KiB, or after the pass at 20 leaves quality at 10.
    do {
        outputStream.reset()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        quality -= 10
    } while (outputStream.size() > 128 * 1024 && quality > 10) // 设置最小质量限制，防止无限循环

    // 如果仍然大于128KB，尝试调整尺寸
    if (outputStream.size() > 128 * 1024) {
        // If lowering quality alone cannot fit the limit, width and height are halved, for example
        // 1000x800 becomes 500x400, and qualities 80 down to 20 are tried again. The result can
        // still exceed 128 KiB.
        val scaleFactor = 0.5f // 缩小50%
        val scaledBitmap = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * scaleFactor).toInt(),
            (bitmap.height * scaleFactor).toInt(),
            true
        )

        outputStream.reset()
        quality = 80 // 从较高质量开始
        do {
            outputStream.reset()
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            quality -= 10
        } while (outputStream.size() > 128 * 1024 && quality > 10)
    }

    return outputStream.toByteArray()
}

/** The coroutine form ActionDispatcher launches the share in. */
fun CouponImageLoader(viewModel: UserDataViewModel, context: Context, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { CouponImageLoader(viewModel, context).load() }
