/*
 * Restart lambda for the login dialogs. Each invoke redraws AccountLoginDialog, PhoneLoginDialog
 * or CodeVerifyDialog, chosen by variant, passing the captured onBindSuccess callback and
 * LoginViewModel with adjusted $$changed flags. All three receive their arguments in the same
 * order, flags first and view model last.
 */
package app.ui.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.login.LoginViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ScreenContentBinder implements Function2 {
    // selects which login dialog this restart lambda recomposes
    public final int variant;
    public final Function0 $onBindSuccess;
    public final LoginViewModel $viewModel;
    public final int $$changed;

    /**
     * Variant 0 selects AccountLoginDialog, 1 selects PhoneLoginDialog and any other value selects
     * CodeVerifyDialog.
     */
    public ScreenContentBinder(Function0 $onBindSuccess, LoginViewModel $viewModel, int $$changed, int variant) {
        this.variant = variant;
        this.$onBindSuccess = $onBindSuccess;
        this.$viewModel = $viewModel;
        this.$$changed = $$changed;
    }

    /**
     * Fixed to variant 1, so instances built this way always redraw PhoneLoginDialog.
     */
    public ScreenContentBinder(LoginViewModel $viewModel, Function0 $onBindSuccess, int $$changed) {
        this.variant = 1;
        this.$viewModel = $viewModel;
        this.$onBindSuccess = $onBindSuccess;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        switch (variant) {
            case 0:
                // Each dialog takes its arguments as flags, callback, Composer, view model, which
                // differs from the constructor order.
                AccountLoginDialogKt.AccountLoginDialog(RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$onBindSuccess, composer, this.$viewModel);
                return Unit.INSTANCE;
            case 1:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    LoginViewModel viewModel = this.$viewModel;
                    PhoneLoginDialogKt.PhoneLoginDialog(updateChangedFlags, this.$onBindSuccess, composer, viewModel);
                    return Unit.INSTANCE;
                }
            default:
                CodeVerifyDialogKt.CodeVerifyDialog(RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$onBindSuccess, composer, this.$viewModel);
                return Unit.INSTANCE;
        }
    }
}
