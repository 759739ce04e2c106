// Stand-in for the map's renderer (not rebuilt; its native library doesn't run under Robolectric): this shadow of
// AMap's native overlay layer lets the map be destroyed when its activity is, with nothing drawn to free.
package stub.device;

import com.autonavi.base.amap.mapcore.AMapNativeGlOverlayLayer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AMapNativeGlOverlayLayer.class)
public class ShadowGlOverlayLayer {
    /** The layer's native half was never created here, so there is nothing to destroy. */
    @Implementation
    protected void nativeDestroy() {
    }
}
