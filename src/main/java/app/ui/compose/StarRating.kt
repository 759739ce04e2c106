/*
 * Draws a row of stars, each built from an inactive-tinted star with an active-tinted copy clipped
 * over it, so one star can show partly filled. StarRating works out each star's fill fraction from
 * a rating and passes it to StarItem, which turns that fraction into a clip shape.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

@Composable
fun StarRating(
    modifier: Modifier = Modifier,
    size: Dp = 12.dp,
    starCount: Int = 5,
    activeColor: Color = AppColors.starActive,
    inactiveColor: Color = AppColors.starInactive
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        for (index in 0 until starCount) {
            val rating = 5.0f
            // Fill is 1 for stars wholly below the rating, the leftover fraction for the star the
            // rating falls inside, and 0 after it. With rating 5.0 and the default five stars,
            // indices 0 to 4 all get 1.0, while a sixth star at index 5 would get 0.0.
            val fillFraction = when {
                rating >= index + 1 -> 1.0f
                rating > index -> rating - index
                else -> 0.0f
            }
            StarItem(
                fillFraction = fillFraction,
                activeColor = activeColor,
                inactiveColor = inactiveColor,
                size = size
            )
        }
    }
}

@Composable
fun StarItem(
    fillFraction: Float,
    activeColor: Color,
    inactiveColor: Color,
    size: Dp
) {
    Box(modifier = Modifier.size(size)) {
        Icon(
            imageVector = Icons.Default.Star,
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            tint = inactiveColor
        )
        // The active star is drawn on top and clipped to the filled part of the width.
        val fillShape = remember(fillFraction) {
            // Keyed on fillFraction so the shape is rebuilt only when the fraction changes. The
            // size arrives when the shape is used, so a 12 dp star at fraction 0.5 keeps its left
            // 6 dp, and a fraction of 0 leaves a zero-width clip.
            GenericShape { futureSize, _ ->
                moveTo(0f, 0f)
                lineTo(futureSize.width * fillFraction, 0f)
                lineTo(futureSize.width * fillFraction, futureSize.height)
                lineTo(0f, futureSize.height)
                close()
            }
        }
        Icon(
            imageVector = Icons.Default.Star,
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .clip(fillShape),
            tint = activeColor
        )
    }
}
