/*
 * Two Compose Dp constants computed once at class load: tileHeight of 95 dp and tileSize of 40 dp.
 */
package app.ui.config;

import androidx.compose.ui.unit.Dp;

public abstract class DimensionConstants {
    public static final float tileSize;
    public static final float tileHeight;

    static {
        Dp.constructor_impl(48);
        tileHeight = Dp.constructor_impl(95);
        tileSize = Dp.constructor_impl(40);
    }
}
