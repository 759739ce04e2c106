/*
 * Suspend lambda that, when run, starts fetchUser for the captured UserViewModel as a new
 * coroutine in that view model's viewModelScope. It returns Unit at once without waiting for that
 * coroutine. invoke builds a fresh instance through create for each call and runs its body with
 * Unit.
 */
package app.viewmodel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.ViewModelKt;

import app.user.UserViewModel;
import app.user.FetchUserCoroutineKt;

public final class LaunchViewModelScope extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserViewModel $this_run;

    public LaunchViewModelScope(UserViewModel UserViewModel, Continuation continuation) {
        super(2, continuation);
        this.$this_run = UserViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The first argument, the caller's scope, is dropped, and only the view model is carried
        // over.
        return new LaunchViewModelScope(this.$this_run, continuation);
    }

    @Override
    public final Object invoke(Object t, Object continuation) {
        return ((LaunchViewModelScope) create(t, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        UserViewModel userViewModel = this.$this_run;
        Function2<CoroutineScope, Continuation<? super Unit>, Object> fetch = (scope, continuation) -> FetchUserCoroutineKt.fetchUser(userViewModel, continuation);
        // The job belongs to viewModelScope rather than to the caller's scope, so it outlives this
        // lambda and is cancelled with that scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(userViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, fetch);
        return Unit.INSTANCE;
    }
}
