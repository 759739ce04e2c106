package app.viewmodel;

import result.ResultUtils;

import coroutines.Continuation;

import continuations.SuspendLambda;

import functions.Function2;

import concurrent.CoroutineLauncher;

import androidx.lifecycle.ViewModelKt;

import app.user.UserViewModel;
import app.user.FetchUserCoroutine;

import intrinsics.CoroutineSingletons;

import lang.Unit;

/**
 * Coroutine body that starts a user fetch in the view model's own scope. It returns at once and
 * never reports a suspension.
 */
public final class LaunchViewModelScope extends SuspendLambda implements Function2 {
    public final UserViewModel $this_run;

    public LaunchViewModelScope(UserViewModel UserViewModel, Continuation continuation) {
        super(2, continuation);
        this.$this_run = UserViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a new instance bound to the same view model. The incoming object is not
        // kept.
        return new LaunchViewModelScope(this.$this_run, continuation);
    }

    @Override
    public final Object invoke(Object t, Object continuation) {
        return ((LaunchViewModelScope) create(t, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If resumed with a failure result, this rethrows it before any work is done.
        ResultUtils.throwOnFailure(obj);
        UserViewModel userViewModel = this.$this_run;
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(userViewModel), null, null, new FetchUserCoroutine(userViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
