/*
 * Calls fetchContacts once on the ContactViewModel with the b value of AppConfig.accountInfo.g(),
 * in the same shape as ClipboardCopyCoroutine.
 */
package app.ui.contact;

import app.call.ContactViewModel;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.func.Function2;
import kotlin.Unit;
import app.result.ResultUtils;

import app.config.AppConfig;

public final class TextCopyCoroutine extends SuspendLambda implements Function2 {
    public final ContactViewModel viewModel;

    public TextCopyCoroutine(ContactViewModel contactViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = contactViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TextCopyCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke makes a fresh instance through create and runs it at once with Unit; the
        // body returns without ever suspending.
        return ((TextCopyCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        String token = AppConfig.accountInfo.g().b;
        // A null value is passed as the empty string, so fetchContacts never gets null.
        this.viewModel.fetchContacts(token == null ? "" : token);
        return Unit.INSTANCE;
    }
}
