/*
 * Coroutine body that asks a ContactViewModel to fetch contacts, passing the b value of
 * AppConfig.accountInfo.g(). invoke builds a fresh instance through create and runs invokeSuspend
 * at once with Unit. The body finishes without suspending, so one call completes the whole job.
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

public final class ClipboardCopyCoroutine extends SuspendLambda implements Function2 {
    public final ContactViewModel viewModel;

    public ClipboardCopyCoroutine(ContactViewModel contactViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = contactViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClipboardCopyCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClipboardCopyCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        String token = AppConfig.accountInfo.g().b;
        // A null value becomes the empty string, so fetchContacts always gets a non-null argument.
        String str = token == null ? "" : token;
        this.viewModel.fetchContacts(str);
        return Unit.INSTANCE;
    }
}
