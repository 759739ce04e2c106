/*
 * Refreshes a ProfileViewModel from the account data in AppConfig. It sets loggedOut from the b
 * value of accountInfo.g(), and when that value is non-empty it launches FetchNicknameTask in the
 * view model's scope. The body never suspends, so invoke creates a new instance and finishes in
 * one call.
 */
package app.ui.contact;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import app.call.FetchNicknameTask;
import app.call.ProfileViewModel;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;


import app.config.AppConfig;

public final class SearchStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileViewModel state;

    public SearchStateCoroutine(ProfileViewModel profileViewModel, Continuation continuation) {
        super(2, continuation);
        this.state = profileViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SearchStateCoroutine(this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SearchStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any state changes.
        ResultKt.throwOnFailure(obj);
        final ProfileViewModel profileViewModel = this.state;
        MutableState loggedOut = profileViewModel.loggedOut;
        AppConfig.Holder account = AppConfig.accountInfo;
        String token = account.g().b;
        // loggedOut becomes true when the account value is null or empty, and false otherwise.
        loggedOut.setValue(Boolean.valueOf(token == null || token.length() == 0));
        // The value is read again rather than reused, and only this second read decides the
        // launch: "abc" launches, while null or "" does not.
        String currentToken = account.g().b;
        if (currentToken != null && currentToken.length() != 0) {
            String latestToken = account.g().b;
            // The fetch gets a third read of the value, with null mapped to the empty string.
            String withToken = latestToken == null ? "" : latestToken;
            // The empty context and default start place FetchNicknameTask on viewModelScope, so it
            // is cancelled along with the view model.
            BuildersKt.launch(ViewModelKt.getViewModelScope(profileViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new FetchNicknameTask(withToken, profileViewModel).execute(c));
        }
        return Unit.INSTANCE;
    }
}
