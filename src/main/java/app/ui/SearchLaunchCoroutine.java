/*
 * Suspend lambda that reads the city code from the home UI state and fans out two loads into the
 * home view model's scope. invoke builds a fresh copy through create and runs invokeSuspend once.
 * The body has no suspension point, so it finishes on its first run while the launched jobs
 * continue on their own.
 */
package app.ui;

import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;

import app.company.ActivityListLoaderKt;
import app.company.CompanyInfoLoaderKt;
import app.company.HomeViewModel;
import app.company.MainUiState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Coroutine body that starts both loads for the pick-up city code, but only when that code is
 * non-empty.
 */
public final class SearchLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;
    public final State uiState;

    public SearchLaunchCoroutine(HomeViewModel homeViewModel, State state, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.uiState = state;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        return new SearchLaunchCoroutine(this.viewModel, this.uiState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke gets a new instance bound to the given continuation; only the captured view
        // model and state carry over.
        return ((SearchLaunchCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        String str;
        HomeViewModel homeViewModel;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in on resumption is rethrown here before any state is read.
        ResultKt.throwOnFailure(result);
        String currentText = ((MainUiState) this.uiState.getValue()).getCityCode();
        // A null or empty city code launches nothing, and the coroutine simply returns Unit.
        if (currentText != null && currentText.length() > 0) {
            // The state is read a second time instead of reusing currentText. The "" fallback only
            // matters if the code turned null between the two reads.
            String searchText = ((MainUiState) this.uiState.getValue()).getCityCode();
            if (searchText == null) {
                str = "";
            } else {
                str = searchText;
            }
            homeViewModel = this.viewModel;
            // Both jobs go into viewModelScope rather than the caller's scope. They run
            // concurrently, are not awaited here, and are cancelled when the view model is
            // cleared.
            CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(homeViewModel);
            // Final copies give both lambdas fixed values to capture.
            final String code = str;
            final HomeViewModel vm = homeViewModel;
            BuildersKt.launch(viewModelScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ActivityListLoaderKt.ActivityListLoader(code, vm, c));
            BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> CompanyInfoLoaderKt.CompanyInfoLoader(code, vm, c));
        }
        return Unit.INSTANCE;
    }
}
