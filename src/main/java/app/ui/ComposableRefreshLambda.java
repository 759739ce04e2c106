/*
 * Restart callback for two pay-order composables. Compose invokes it with a composer to rerun
 * PayOrderSuccessUI (mode 0) or PayOrderScreen (any other mode), passing the captured string and
 * coupon view model.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.callcar.CouponViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableRefreshLambda implements Function2 {
    public final int mode;
    public final String value;
    public final CouponViewModel viewModel;
    public final int changed;

    public ComposableRefreshLambda(String value, CouponViewModel couponViewModel, int changed, int mode) {
        this.mode = mode;
        this.value = value;
        this.viewModel = couponViewModel;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.mode) {
            case 0: {
                // The incoming changed argument is unboxed but unused. The captured flags are
                // reused instead, with bit 1 set, and passed through updateChangedFlags before the
                // call.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PayOrderSuccessUIKt.PayOrderSuccessUI(this.value, this.viewModel, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PayOrderScreenKt.PayOrderScreen(this.value, this.viewModel, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
