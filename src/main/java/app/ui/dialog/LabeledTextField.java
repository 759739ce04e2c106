/*
 * Restart lambda for CancelOrderDialogKt.cancelOrderDialog. Each invoke reruns it with the label,
 * type, placeholder, value-change callback and OrderListViewModel captured at construction.
 * $$changed is adjusted on each call, while $$default is forwarded as stored.
 */
package app.ui.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.coupon.OrderListViewModel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class LabeledTextField implements Function2 {
    public final String $label;
    public final int $type;
    public final String $placeholder;
    public final Function1 $onValueChange;
    /**
     * Holds the OrderListViewModel, which is passed fifth to cancelOrderDialog.
     */
    public final OrderListViewModel $colors;
    public final int $$changed;
    public final int $$default;

    public LabeledTextField(String $label, int $type, String $placeholder, Function1 $onValueChange, OrderListViewModel $colors, int $$changed, int $$default) {
        this.$label = $label;
        this.$type = $type;
        this.$placeholder = $placeholder;
        this.$onValueChange = $onValueChange;
        this.$colors = $colors;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The caller's Composer from p1 is threaded through, and only the lowest bit of $$changed
        // is forced on before updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        CancelOrderDialogKt.cancelOrderDialog(this.$label, this.$type, this.$placeholder, this.$onValueChange, this.$colors, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
