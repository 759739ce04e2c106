/*
 * Flow collector that, for each Unit emitted, logs a click on a recommended address and moves the
 * map camera at zoom 18. It moves to the temporary up-car position when mode is 1 and to the
 * down-car position otherwise.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;

import app.company.MainUiState;
import app.nav.NavigationState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class RecommendClickCollector implements FlowCollector {

    public final int mode;

    public final MutableState map;
    public final State uiState;

    public RecommendClickCollector(int mode, MutableState map, State state) {
        this.mode = mode;
        this.map = map;
        this.uiState = state;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = (Unit) obj;
        NavigationState.log("TestLocation 点击推荐地址，地图刷新");
        State state2 = this.uiState;
        int i = this.mode;
        // Both positions are read from uiState at emit time, so the camera goes where the state
        // points then, not where it pointed when the collector was built. A null map skips the
        // move.
        State state = this.map;
        if (i == 1) {
            AMap aMap = (AMap) state.getValue();
            if (aMap != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(((MainUiState) state2.getValue()).tempUpCarAddressLatLng, 18.0f));
            }
        } else {
            AMap aMap2 = (AMap) state.getValue();
            if (aMap2 != null) {
                aMap2.moveCamera(CameraUpdateFactory.newLatLngZoom(((MainUiState) state2.getValue()).downCarAddressLatLng, 18.0f));
            }
        }
        return Unit.INSTANCE;
    }
}
