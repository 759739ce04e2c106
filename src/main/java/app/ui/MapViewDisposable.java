/*
 * Cleanup for a Compose disposable effect that ties a map view to a lifecycle: on disposal it
 * detaches the lifecycle observer and destroys the map view.
 */
package app.ui;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.Lifecycle;

import com.amap.api.maps.MapView;

public final class MapViewDisposable implements DisposableEffectResult {

    public final Lifecycle lifecycle;

    public final LifecycleBinder observer;
    public final MapView mapView;

    public MapViewDisposable(Lifecycle lifecycle, LifecycleBinder observer, MapView mapView) {
        this.lifecycle = lifecycle;

        this.observer = observer;
        this.mapView = mapView;
    }

    @Override
    public void dispose() {
        // The observer is removed first, so it gets no further lifecycle callbacks once the map
        // view is destroyed.
        this.lifecycle.removeObserver(this.observer);

        this.mapView.onDestroy();
    }


}
