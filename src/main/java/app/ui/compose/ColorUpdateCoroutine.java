/*
 * Runs as a one-shot coroutine body. invokeSuspend reads the dialog's visibility and then sets the
 * system bar color through DialogStateHandler, using the stored SystemUiController, without ever
 * suspending, and finishes with Unit. create and invoke follow the SuspendLambda protocol, so each
 * launch gets a fresh instance that carries the same dialog state and controller.
 */
package app.ui.compose;

import app.result.ResultUtils;

import androidx.compose.ui.graphics.ColorKt;

import app.systemui.DialogStateHandler;
import com.google.accompanist.systemuicontroller.SystemUiController;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ColorUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SystemUiController colorState;
    public final DialogState listState;

    public ColorUpdateCoroutine(DialogState dialogState, SystemUiController systemUiController, Continuation continuation) {
        // Arity 2 matches the Function2 contract of a scope plus a continuation.
        super(2, continuation);
        this.listState = dialogState;
        this.colorState = systemUiController;
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        if (listState.isVisible()) {
            DialogStateHandler.setSystemBarColor(colorState, ColorKt.Color(4294967295L));
        } else {
            DialogStateHandler.setSystemBarColor(colorState, ColorKt.Color(4294967295L));
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Puts both captured references into a new instance bound to the caller's completion, so
        // each start runs on its own instance rather than on this one.
        return new ColorUpdateCoroutine(listState, colorState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ColorUpdateCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }
}
