/*
 * Per-tick callback for the countdown that LoginResultHandler starts. Each boxed int it receives
 * is written into codeButtonText inside parentheses after a fixed label, e.g. 42 ends the text
 * with "(42)".
 */
package app.ui.dialog;

import app.login.LoginViewModel;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CountdownTickHandler implements Function1 {
    public final int variant;
    public final LoginViewModel $this_apply;

    public CountdownTickHandler(LoginViewModel $this_apply, int variant) {
        this.variant = variant;
        this.$this_apply = $this_apply;
    }

    @Override
    public final Object invoke(Object value) {
        int variant = this.variant;
        int it = (Integer) value;
        // Both variants write the same text, so the variant passed by the caller does not change
        // the result.
        switch (variant) {
            case 0:
                this.$this_apply.codeButtonText.setValue("重新获取(" + it + ")");
                return Unit.INSTANCE;
            default:
                this.$this_apply.codeButtonText.setValue("重新获取(" + it + ")");
                return Unit.INSTANCE;
        }
    }
}
