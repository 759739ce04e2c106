/*
 * Coroutine that centres the map camera at zoom 18 on the first SDK location and logs the location
 * each time it runs. HomeViewModel's showError state serves as a one-shot latch.
 * MoveCameraToIpCityJob also reads it and stops following the IP city centre once it is set.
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

public final class MoveCameraToSdkLocationJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeViewModel viewModel;

    public final State uiState;

    public final MutableState map;

    public MoveCameraToSdkLocationJob(HomeViewModel homeViewModel, State state, MutableState map, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.uiState = state;
        this.map = map;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MoveCameraToSdkLocationJob(this.viewModel, this.uiState, this.map, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MoveCameraToSdkLocationJob job = (MoveCameraToSdkLocationJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        State state = this.uiState;
        NavigationState.log("TestLocation uiState.sdkLocationLatLng 刷新：" + ((MainUiState) state.getValue()).sdkLocationLatLng);
        HomeViewModel homeViewModel = this.viewModel;
        // The camera follows the SDK location only the first time one arrives.
        if (!((Boolean) homeViewModel.showError.getValue()).booleanValue() && ((MainUiState) state.getValue()).sdkLocationLatLng != null) {
            NavigationState.log("TestLocation 第一次定位成功，移动到SDK定位的经纬度");
            // The latch is set before the map null check. If the map is not there yet, the first
            // location is used up without moving the camera.
            homeViewModel.showError.setValue(Boolean.TRUE);
            AMap aMap = (AMap) this.map.getValue();
            if (aMap != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(((MainUiState) state.getValue()).sdkLocationLatLng, 18.0f));
            }
        }
        return Unit.INSTANCE;
    }
}
