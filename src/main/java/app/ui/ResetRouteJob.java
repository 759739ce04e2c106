/*
 * Coroutine bound to a HomeViewModel that performs the same MainState update as ResetCameraJob,
 * with the same arguments and mask. It feeds the state's temporary up-car name, coordinates, city
 * name and city code back into copy$default. invoke runs it synchronously, and the body never
 * suspends.
 */
package app.ui;

import app.company.HomeViewModel;
import app.company.MainState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ResetRouteJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeViewModel viewModel;

    public ResetRouteJob(HomeViewModel homeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetRouteJob(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetRouteJob job = (ResetRouteJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        HomeViewModel homeViewModel = this.viewModel;
        // Copies the temporary up-car address back into the current state.
        while (true) {
            // Each pass reads the current MainState and builds the copy from that snapshot. A
            // failed compareAndSet means another writer changed the flow, and the loop retries
            // with the newer value. The trailing mask tells copy$default which passed arguments to
            // ignore.
            MutableStateFlow uiState = homeViewModel.uiState;
            Object value = uiState.getValue();
            MainState state = (MainState) value;
            if (uiState.compareAndSet(value, MainState.copy$default(state, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    state.tempUpCarAddressName, state.tempUpCarAddressLatLng, state.tempUpCarAddressCityName, state.tempUpCarAddressCityCode, null, null, null, null, null, null, null, null, false, 1071775743))) {
                // Returns only after a successful swap, and the number of retries has no limit.
                return Unit.INSTANCE;
            }
        }
    }
}
