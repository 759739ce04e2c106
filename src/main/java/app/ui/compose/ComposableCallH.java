/*
 * Keeps a modifier, a DialogState, two long values and flags so that invoke can call
 * CustomDialogKt.CustomDialog again on the Composer it receives.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableCallH implements Function2 {
    public final DialogState arg;
    public final int changedFlags;
    public final long arg1;
    public final long arg2;
    public final Modifier modifier;

    public ComposableCallH(Modifier modifier, DialogState arg, long arg1, long arg2, int changedFlags) {
        this.modifier = modifier;
        this.arg = arg;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer)composerArg;
        // Bit 0 is set on the stored flags before updateChangedFlags, and arg1 and arg2 are passed
        // in their constructor order.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        CustomDialogKt.CustomDialog(modifier, arg, arg1, arg2, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
