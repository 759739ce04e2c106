package app.ui.contact;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import app.call.FetchNicknameTask;
import app.call.ProfileViewModel;
import app.concurrent.CoroutineLauncher;
import app.concurrent.CoroutineScope;
import app.coroutines.Continuation;
import app.coroutines.internal.SuspendLambda;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.func.Function2;
import app.lang.Unit;
import app.result.ResultUtils;

import com.amap.api.col._3sl.d0_2;

import app.config.AppConfig;

public final class SearchStateCoroutine extends SuspendLambda implements Function2 {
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
        // Runs to the end without suspending.
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        final ProfileViewModel profileViewModel = this.state;
        MutableState hasBindNumber = profileViewModel.hasBindNumber;
        d0_2 account = AppConfig.accountInfo;
        String token = account.g().b;
        // hasBindNumber becomes true when the account value is null or empty, and false otherwise.
        hasBindNumber.setValue(Boolean.valueOf(token == null || token.length() == 0));
        // The account value is read again here. Each read of account.g().b can differ, so the
        // launch below depends on this read and not on the one above.
        String currentToken = account.g().b;
        if (currentToken != null && currentToken.length() != 0) {
            String latestToken = account.g().b;
            // The value is read a third time, so null is still mapped to an empty string before it
            // is handed to FetchNicknameTask.
            String withToken = latestToken == null ? "" : latestToken;
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(profileViewModel), null, null, new FetchNicknameTask(withToken, profileViewModel, null), 3);
        }
        return Unit.INSTANCE;
    }
}
