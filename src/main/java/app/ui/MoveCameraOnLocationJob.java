/*
 * Coroutine that moves the map camera to zoom 18 on an address chosen by mode and by
 * pageBackIsShowInitAddress. It reads MainUiState from a Compose State, writes MainState into the
 * view model's MutableStateFlow and moves the AMap held in a MutableState. Mode 1 uses up-car
 * positions and any other mode uses down-car positions. invoke builds a fresh copy with create and
 * runs invokeSuspend at once, and the body never suspends.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

import app.company.HomeViewModel;
import app.company.MainState;
import app.company.MainUiState;
import app.nav.NavigationState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MoveCameraOnLocationJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int mode;

    public final HomeViewModel viewModel;

    public final State uiState;

    /**
     * Set to true just before the up-car move so that a listener that checks such a flag, as
     * CameraChangeListener does, can skip the finish event this move causes.
     */
    public final MutableState cameraMovedByCode;

    /**
     * Holds the AMap once it exists. While it is null, the state writes below still happen but the
     * camera does not move.
     */
    public final MutableState map;

    public MoveCameraOnLocationJob(int mode, HomeViewModel homeViewModel, State state, MutableState cameraMovedByCode, MutableState map, Continuation continuation) {
        super(2, continuation);
        this.mode = mode;
        this.viewModel = homeViewModel;
        this.uiState = state;
        this.cameraMovedByCode = cameraMovedByCode;
        this.map = map;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MoveCameraOnLocationJob(this.mode, this.viewModel, this.uiState, this.cameraMovedByCode, this.map, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The job from create is bound to the new continuation; invokeSuspend completes
        // synchronously because no step suspends, so Unit is returned directly.
        MoveCameraOnLocationJob job = (MoveCameraOnLocationJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        State state = this.uiState;
        boolean showInitAddress = ((MainUiState) state.getValue()).pageBackIsShowInitAddress;
        MutableStateFlow stateFlow = this.viewModel.uiState;
        int i = this.mode;
        State state2 = this.map;
        // True selects the saved address for the mode's side. False selects the temporary up-car
        // or the down-car position, and afterwards a state update passes true as the last flag.
        if (showInitAddress) {
            if (i == 1) {
                LatLng upCarAddressLatLng = ((MainUiState) state.getValue()).upCarAddressLatLng;
                if (upCarAddressLatLng != null) {
                    NavigationState.log("TestLocation 上车位置，移动到页面之前选择的地址的经纬度: " + upCarAddressLatLng);
                    // Marks the next camera change as caused by this code.
                    this.cameraMovedByCode.setValue(Boolean.TRUE);
                    Object value;
                    String upCarAddressName;
                    LatLng latLng;
                    // The loop retries until compareAndSet wins. Each pass rereads the flow value
                    // and rebuilds the copy from it with the saved city name, coordinates, name
                    // and city code, so a concurrent update is never overwritten from a stale
                    // base. The trailing mask tells copy$default which passed arguments to ignore.
                    do {
                        value = stateFlow.getValue();
                        upCarAddressName = ((MainUiState) state.getValue()).upCarAddressName;
                        latLng = ((MainUiState) state.getValue()).upCarAddressLatLng;
                    } while (!stateFlow.compareAndSet(value,
                            MainState.copy$default((MainState) value, false, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, ((MainUiState) state.getValue()).upCarAddressCityName, latLng, upCarAddressName,
                            ((MainUiState) state.getValue()).upCarAddressCityCode, null, null, null, null, false, 1042284543)));
                    AMap aMap = (AMap) state2.getValue();
                    if (aMap != null) {
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(upCarAddressLatLng, 18.0f));
                    }
                }
            } else {
                LatLng downCarAddressLatLng = ((MainUiState) state.getValue()).downCarAddressLatLng;
                // The down-car branch only moves the camera. It does not write the state flow or
                // set cameraMovedByCode.
                if (downCarAddressLatLng != null) {
                    String downCarAddressName = ((MainUiState) state.getValue()).downCarAddressName;
                    NavigationState.log("TestLocation 下车位置，移动到页面到定位的经纬度: " + downCarAddressLatLng + " uiState.downCarAddressName: " + downCarAddressName);
                    AMap aMap2 = (AMap) state2.getValue();
                    if (aMap2 != null) {
                        aMap2.moveCamera(CameraUpdateFactory.newLatLngZoom(downCarAddressLatLng, 18.0f));
                    }
                }
            }
        } else {
            if (i == 1) {
                AMap aMap3 = (AMap) state2.getValue();
                if (aMap3 != null) {
                    aMap3.moveCamera(CameraUpdateFactory.newLatLngZoom(((MainUiState) state.getValue()).tempUpCarAddressLatLng, 18.0f));
                }
            } else {
                AMap aMap4 = (AMap) state2.getValue();
                LatLng downLatLng = ((MainUiState) state.getValue()).downCarAddressLatLng;
                if (aMap4 != null && downLatLng != null) {
                    aMap4.moveCamera(CameraUpdateFactory.newLatLngZoom(downLatLng, 18.0f));
                }
            }
            Object value2;
            // This retry loop runs in the false branch for both modes, after the camera move or
            // after the move is skipped for a null map or position.
            while (!stateFlow.compareAndSet(value2 = stateFlow.getValue(),
                    MainState.copy$default((MainState) value2, false, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, true,
                    536870911))) {}
        }
        return Unit.INSTANCE;
    }
}
