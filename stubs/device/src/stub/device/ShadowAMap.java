// Stand-in for the map's renderer (not rebuilt; AMap's renderer doesn't run under Robolectric): this shadow of AMap
// ends each camera move the app asks for at once, at its target, and tells the camera-change listener the app set.
package stub.device;

import android.os.Handler;
import android.os.Looper;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.VirtualEarthProjection;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AMap.class)
public class ShadowAMap {
    private AMap.OnCameraChangeListener listener;
    private CameraPosition position;

    @Implementation
    protected void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        this.listener = listener;
    }

    /** A move to a position (newLatLngZoom) or to a point (changeLatLng, in the pixels of zoom level 20) ends there. */
    @Implementation
    protected void moveCamera(CameraUpdate update) {
        AbstractCameraUpdateMessage move = update.getCameraUpdateFactoryDelegate();
        LatLng target = move.cameraPosition != null ? move.cameraPosition.target : null;
        if (target == null && move.geoPoint != null) {
            DPoint at = VirtualEarthProjection.pixelsToLatLong(move.geoPoint.x, move.geoPoint.y, 20);
            target = new LatLng(at.y, at.x);
        }
        if (target == null) return;
        float zoom = move.cameraPosition != null ? move.cameraPosition.zoom : position != null ? position.zoom : move.zoom;
        CameraPosition end = new CameraPosition(target, zoom, 0f, 0f);
        position = end;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onCameraChangeFinish(end);
        });
    }
}
