/*
 * Completion callback for the login screen. Variant 0 and the default restore the code button's
 * label and enable it, while variant 1 only sets dialogVisible to true. LoginResultHandler passes
 * variants 0 and 2 as the second callback to GsonHolder.countDown.
 */
package app.ui.dialog;

import app.login.LoginViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ResendButtonEnabler implements Function0 {
    public final int variant;
    public final LoginViewModel $this_apply;

    public ResendButtonEnabler(LoginViewModel $this_apply, int variant) {
        this.variant = variant;
        this.$this_apply = $this_apply;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    LoginViewModel viewModel = this.$this_apply;
                    // The fixed label replaces whatever count CountdownTickHandler last wrote into
                    // codeButtonText.
                    viewModel.codeButtonText.setValue("重新获取");
                    Boolean enabled = Boolean.TRUE;
                    viewModel.codeButtonEnabled.setValue(enabled);
                    return Unit.INSTANCE;
                }
            case 1:
                // Touches only dialogVisible; the button text and enabled state stay as they were.
                this.$this_apply.dialogVisible.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                {
                    LoginViewModel viewModel = this.$this_apply;
                    viewModel.codeButtonText.setValue("重新获取");
                    Boolean enabled = Boolean.TRUE;
                    viewModel.codeButtonEnabled.setValue(enabled);
                    return Unit.INSTANCE;
                }
        }
    }
}
