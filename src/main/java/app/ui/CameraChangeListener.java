/*
 * Reacts to the end of each AMap camera move. A move that code announced beforehand through the
 * shared MutableState is skipped once. Any other finished move launches a CameraMovedJob in the
 * given scope with the new target, the mode, the view model and the flag.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import app.company.HomeViewModel;
import app.nav.NavigationState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class CameraChangeListener implements AMap.OnCameraChangeListener {

    /**
     * While true, the next finish event is skipped and the state is reset to false, so each time
     * it is set only one event is ignored.
     */
    public final MutableState ignoreNextChange;

    public final CoroutineScope scope;
    public final int mode;

    public final HomeViewModel viewModel;

    public final boolean flag;

    public CameraChangeListener(MutableState ignoreNextChange, CoroutineScope coroutineScope, int mode, HomeViewModel homeViewModel, boolean flag) {
        this.ignoreNextChange = ignoreNextChange;
        this.scope = coroutineScope;
        this.mode = mode;
        this.viewModel = homeViewModel;
        this.flag = flag;
    }

    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {
        // Only the end of a camera move is handled.
    }

    @Override
    public final void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng latLng;
        MutableState mutableState = this.ignoreNextChange;
        if (!((Boolean) mutableState.getValue()).booleanValue()) {
            // A finish event without a position or a target launches nothing, and the ignore state
            // stays false.
            if (cameraPosition == null || (latLng = cameraPosition.target) == null) {
                return;
            }
            // The job runs in the scope passed to the constructor, so it is cancelled together
            // with that scope.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CameraMovedJob(latLng, this.mode, this.viewModel, this.flag, null));
            return;
        }
        mutableState.setValue(Boolean.FALSE);
        NavigationState.log("TestMap onCameraChangeFinish 忽略这次，因为是程序主动 moveCamera");
    }
}
