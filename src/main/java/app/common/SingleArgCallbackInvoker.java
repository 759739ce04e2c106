/*
 * Zero-argument adapter that, when run, hands one constant to the stored one-argument callback and
 * returns Unit. The kind alone picks the constant.
 */
package app.common;

import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

// Calls the callback with a fixed value selected by kind.
public final class SingleArgCallbackInvoker implements Function0 {
    public final int kind;
    public final Function1 callback;

    public SingleArgCallbackInvoker(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Kinds 0 and 1 pass the boxed Integer 1, kind 3 passes TRUE, kinds 4 and 5 pass FALSE,
        // and kind 6 passes an empty string. The callback's own return value is discarded.
        switch (this.kind) {
            case 0:
                this.callback.invoke(1);
                return unit;
            case 1:
                this.callback.invoke(1);
                return unit;
            case 2:
                // empty text with default selection and composition
                this.callback.invoke(TextFieldCallbackInvokerKt.emptyTextFieldValue());
                return unit;
            case 3:
                this.callback.invoke(Boolean.TRUE);
                return unit;
            case 4:
                this.callback.invoke(Boolean.FALSE);
                return unit;
            case 5:
                this.callback.invoke(Boolean.FALSE);
                return unit;
            case 6:
                this.callback.invoke("");
                return unit;
            // Any other kind, such as 7 or a negative number, also passes FALSE.
            default:
                this.callback.invoke(Boolean.FALSE);
                return unit;
        }
    }
}
