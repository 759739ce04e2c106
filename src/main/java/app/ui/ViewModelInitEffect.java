/*
 * Effect body run when a city list screen opens. It starts the view model's data load and, if the
 * city list is still empty, asks the view model to load cities for the up-car or down-car side.
 * Type 1 means the up-car side, using the UI state's up-car city code with the tag "start". Any
 * other type uses the down-car city code with "end".
 */
package app.ui;

import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import address.search.CityListViewModel;
import address.search.LoadDataContinuation;
import app.company.MainUiState;
import app.config.AppConfig;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ViewModelInitEffect extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CityListViewModel $viewModel;
    public final int $type;
    public final State $uiState$delegate;

    public ViewModelInitEffect(CityListViewModel $viewModel, int $type, State $uiState$delegate, Continuation $completion) {
        super(2, $completion);
        this.$viewModel = $viewModel;
        this.$type = $type;
        this.$uiState$delegate = $uiState$delegate;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ViewModelInitEffect(this.$viewModel, this.$type, this.$uiState$delegate, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ViewModelInitEffect) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        CityListViewModel owner = this.$viewModel;
        // The load is launched in the view model's own scope rather than this effect's, and the
        // emptiness check below does not wait for it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new LoadDataContinuation(owner).invoke(c));
        // 列表为空时才按上/下车城市加载
        if (this.$viewModel.getCities().getValue().isEmpty()) {
            int i = this.$type;
            State $uiState$delegate;
            // downCar first serves as the empty-string fallback for null codes and is then reused
            // for the start or end tag.
            String downCar = "";
            if (i == 1) {
                $uiState$delegate = this.$uiState$delegate;
                String $type$iv = ((MainUiState) $uiState$delegate.getValue()).upCarAddressCityCode;
                String startAddressCity;

                if ($type$iv != null) {
                    startAddressCity = $type$iv;

                } else {
                    startAddressCity = downCar;
                }


                // The configured city code, or an empty string when unset, becomes the first
                // argument to loadCities.
                String city = AppConfig.config.get().cityCode;
                String which = city == null ? downCar : city;
                // Inside the type 1 branch this always yields start, and in the other branch i is
                // never 1, so it always yields end.
                if (i == 1) {
                    downCar = "start";
                } else {
                    downCar = "end";
                }

                // For example, type 1 with no up-car city code calls loadCities with the
                // configured code, "start" and "".
                this.$viewModel.loadCities(which, downCar, startAddressCity);
            } else {
                $uiState$delegate = this.$uiState$delegate;
                String type = ((MainUiState) $uiState$delegate.getValue()).downCarAddressCityCode;
                String endAddressCity = type != null ? type : downCar;

                String city = AppConfig.config.get().cityCode;
                String which = city == null ? downCar : city;
                if (i == 1) {
                    downCar = "start";
                } else {
                    downCar = "end";
                }

                this.$viewModel.loadCities(which, downCar, endAddressCity);

            }
        }

        return Unit.INSTANCE;
    }


}
