package app.region

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import app.util2.Util
import com.telletec.basemodule.R
/*
import http2.ErrorCode
import http2.Http2Connection
import io.buffer.Buffer
import java.io.IOException
*/

/**
 * Deferred task with two shapes: kind 0 shows a custom toast, kind 1 discards pushed HTTP/2 data.
 * The generic fields mean different things per kind.
 */
class ToastPresenter : () -> Unit {
    val kind: Int
    val target: Any?
    val firstValue: Int
    /**
     * For kind 0 this is the text colour; for kind 1 it is the byte count to discard.
     */
    val secondValue: Int
    val payload: Any?

    constructor(context: Context?, backgroundColor: Int, message: String?, textColor: Int) {
        kind = 0
        target = context
        firstValue = backgroundColor
        secondValue = textColor
        payload = message
    }

    // Kind 1 (its constructor and branch) is OkHttp's pushed-data discard, a library lambda the shrinker merged here; the app builds none.
/*
    constructor(connection: Http2Connection?, streamId: Int, source: Buffer?, byteCount: Int, finished: Boolean) {
        kind = 1
        target = connection
        firstValue = streamId
        payload = source
        secondValue = byteCount
    }
*/

    override fun invoke() {
        when (this.kind) {
            0 -> {
                val ctx = this.target as Context
                val backgroundColor = this.firstValue
                val textColor = this.secondValue
                val msg = this.payload as String?
                runCatching {
                    // Any exception while building or showing the toast is caught and dropped.
                    // Cancelling first keeps only one toast on screen, and Util.toast always holds
                    // the latest one.
                    Util.toast?.cancel()
                    Util.toast = Toast(ctx)
                    // The layout must contain views with the ids root (a CardView), tvMsg and
                    // ivIcon, or the calls below fail inside runCatching.
                    val root: View = View.inflate(ctx, R.layout.layout_my_toast, null)
                    Util.toast?.setView(root)
                    val card = root.findViewById<CardView>(R.id.root)!!
                    val tv = root.findViewById<TextView>(R.id.tvMsg)!!
                    val iv = root.findViewById<ImageView>(R.id.ivIcon)!!
                    card.setCardBackgroundColor(backgroundColor)
                    tv.setTextColor(textColor)
                    tv.text = msg
                    Util.toast?.setDuration(Toast.LENGTH_SHORT)
                    Util.toast?.setGravity(Gravity.CENTER, 0, 0)
                    Util.toast?.show()
                }
            }
/*
            else -> {
                // Drops the pushed data and cancels the stream
                val connection = this.target as Http2Connection
                val streamId = this.firstValue
                val source = this.payload as Buffer
                val byteCount = this.secondValue
                // An IOException at any step ends the task quietly, and the remaining steps are
                // skipped.
                try {
                    // Consumes exactly byteCount bytes from source, so later reads start after
                    // this stream's data.
                    source.skip(byteCount.toLong())
                    connection.writer.rstStream(streamId, ErrorCode.CANCEL)
                    // currentPushRequests is only changed while holding the connection's monitor.
                    synchronized(connection) {
                        connection.currentPushRequests.remove(streamId)
                    }
                } catch (ex: IOException) {
                }
            }
*/
        }
    }
}
