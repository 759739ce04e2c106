/*
 * Exposes app.image.ImageCard as ImageCard.Show, passing every argument through unchanged.
 */
package app.card

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

object ImageCard {
    @Composable
    fun Show(imageUrl: String, modifier: Modifier, scale: ContentScale) = app.image.ImageCard(imageUrl, modifier, scale)
}
