/*
 * Loads an image over the network off the main thread and draws it once it is decoded. Until then,
 * or after any failure, only the empty box shows.
 */
package app.image

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.Hosts
import java.net.URL

/** Draws the image at [url] in [modifier]'s bounds once loaded; a failed load leaves it empty. */
@Composable
fun ImageCard(url: String, modifier: Modifier = Modifier, scale: ContentScale = ContentScale.Fit) {
    // Keyed on url, so a new url restarts the load, while the previous bitmap stays shown until
    // the new result arrives.
    val bitmap by produceState<ImageBitmap?>(null, url) {
        value = withContext(Dispatchers.IO) {
            // Opens Hosts.url's result rather than url itself. Any exception, or a null from
            // decodeStream, gives null.
            runCatching { URL(Hosts.url(url)).openStream().use { BitmapFactory.decodeStream(it) }?.asImageBitmap() }.getOrNull()
        }
    }
    Box(modifier) { bitmap?.let { Image(it, null, Modifier.fillMaxSize(), contentScale = scale) } }
}
