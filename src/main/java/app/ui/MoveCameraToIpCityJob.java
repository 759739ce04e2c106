/*
 * Coroutine that moves the map camera to the IP-derived city centre at zoom 18, as a fallback
 * before any SDK location is known. It reads MainUiState from a Compose State and the AMap from a
 * MutableState, and it completes synchronously inside invoke.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;

import app.company.HomeViewModel;
import app.company.MainUiState;
import app.nav.NavigationState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MoveCameraToIpCityJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeViewModel viewModel;

    public final State uiState;

    public final MutableState map;

    public MoveCameraToIpCityJob(HomeViewModel homeViewModel, State state, MutableState map, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.uiState = state;
        this.map = map;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MoveCameraToIpCityJob(this.viewModel, this.uiState, this.map, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MoveCameraToIpCityJob job = (MoveCameraToIpCityJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // MoveCameraToSdkLocationJob sets showError to true when it handles its first location.
        // Once that happens, this job never moves the camera again, so the SDK location is not
        // overridden.
        if (!((Boolean) this.viewModel.showError.getValue()).booleanValue()) {
            State state = this.uiState;
            // Only used while no SDK location is known yet.
            if (((MainUiState) state.getValue()).ipCityCenterPoint != null && ((MainUiState) state.getValue()).sdkLocationLatLng == null) {
                NavigationState.log("TestLocation 移动到IP地址对应的城市中心点: " + ((MainUiState) state.getValue()).ipCityCenterPoint);
                // A null map means no move, and nothing records the skip. The move happens only if
                // this job runs again while the IP centre is still set and no SDK location is
                // known.
                AMap aMap = (AMap) this.map.getValue();
                if (aMap != null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(((MainUiState) state.getValue()).ipCityCenterPoint, 18.0f));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
