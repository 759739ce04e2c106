/*
 * Coroutine body that prepares the city picker. It reads the account's city name, picks the start
 * or end address city code from the main UI state according to mode, and asks the view model to
 * load cities. It then launches a second job on the view model's scope with the account city code.
 * The body never suspends, so it finishes in one invokeSuspend pass. create copies the captured
 * fields into a fresh instance, which invoke runs immediately.
 */
package app.ui;

import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;

import address.search.CheckPhoneContinuation;
import address.search.CityListViewModel;
import app.company.MainUiState;
import app.config.AppConfig;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class NavigationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CityListViewModel $viewModel;
    /**
     * Mode 1 means type "start" with upCarAddressCityCode. Any other value, 0 included, means
     * "end" with downCarAddressCityCode.
     */
    public final int $mode;
    /**
     * Read only inside invokeSuspend, so the city code reflects the MainUiState when the block
     * runs, not when it was created.
     */
    public final State $state$delegate;

    public NavigationCoroutine(CityListViewModel cityListViewModel, int n, State state, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = cityListViewModel;
        this.$mode = n;
        this.$state$delegate = state;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        State state = this.$state$delegate;
        return new NavigationCoroutine(this.$viewModel, this.$mode, state, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Builds a new instance, drives it with Unit and returns Unit rather than the result of
        // invokeSuspend. This works because invokeSuspend never returns COROUTINE_SUSPENDED.
        object = (NavigationCoroutine)this.create((CoroutineScope)object, (Continuation)object2);
        object2 = Unit.INSTANCE;
        ((NavigationCoroutine)object).invokeSuspend((Object)object2);
        return object2;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object object2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value this coroutine was resumed with is a failure.
        ResultKt.throwOnFailure(object);
        AppConfig.Holder accountInfo = AppConfig.accountInfo;
        String cityName = accountInfo.g().getCityName();
        String string2 = "";
        // A null city name and null city codes all become empty strings, so loadCities never
        // receives null.
        if (cityName == null) {
            cityName = "";
        }
        int n = this.$mode;
        String type = n == 1 ? "start" : "end";
        State state = this.$state$delegate;
        String cityCode;
        if (n == 1) {
            cityCode = ((MainUiState)state.getValue()).upCarAddressCityCode;
            if (cityCode == null) {
                cityCode = "";
            }
        } else {
            cityCode = ((MainUiState)state.getValue()).downCarAddressCityCode;
            if (cityCode == null) {
                cityCode = "";
            }
        }
        CityListViewModel cityListViewModel = this.$viewModel;
        cityListViewModel.loadCities(cityName, type, cityCode);
        String userCityCode = accountInfo.g().getCityCode();
        String code = userCityCode != null ? userCityCode : string2;
        // The follow-up job runs on the view model scope, not the caller's scope, and is not
        // awaited. The city code is captured in an effectively final local so the lambda can use
        // it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(cityListViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new CheckPhoneContinuation(code, cityListViewModel).invoke(c));
        return Unit.INSTANCE;
    }
}
