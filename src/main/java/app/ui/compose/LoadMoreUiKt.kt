/*
 * Sets the JVM class name for this file and draws the load-more footer, a full-width, 70 dp tall
 * strip with a small spinner near its top centre.
 */
@file:JvmName("LoadMoreUiKt")

package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun LoadMoreUI() {
    // The 0x00 alpha byte makes the background fully transparent, so whatever is behind the strip
    // shows through.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .background(Color(0x00FFFFFF))
            .wrapContentSize(Alignment.TopCenter),
        contentAlignment = Alignment.TopCenter
    ) {
        // With no progress value the indicator spins indefinitely, and 5 dp inset plus 20 dp size
        // keep it well inside the strip.
        CircularProgressIndicator(
            modifier = Modifier
                .padding(top = 5.dp)
                .size(20.dp),
            color = Color(0xFF727FFE),
            trackColor = Color(0x00FFFFFF), // fully transparent track
            strokeWidth = 4.dp
        )
    }
}
