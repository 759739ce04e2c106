/*
 * Two fixed dp lengths kept in one object for shared layout use.
 */
package app.ui.config

import androidx.compose.ui.unit.dp

object DimensionConstants {
    val tileHeight = 95.dp
    val tileSize = 40.dp
}
