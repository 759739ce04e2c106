package app.ui;

/* Kinds 1 to 3 are not built (see there).
import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.SegmentedButtonDefaults;
*/
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.company.HomeViewModel;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for several composables; {@code kind} selects which one is invoked again.
 */
public final class ComposableSwitchLambda implements Function2 {

    /**
     * Set once by the constructor that was used, to 0, 1, 2 or 3. Kind 3 has no case of its own
     * and is served by the default branch.
     */
    public final int kind;

    /**
     * first, second and lambda hold different types for each kind, so each constructor's
     * assignments must match the casts in invoke.
     */
    public final Object first;
    public final boolean flag;

    public final Object second;

    public final Function lambda;

    public final int number;

    public final int flags;

    /**
     * Kind 0: obj2 is ignored, and the changed flags are rebuilt from the stored flags.
     */
    public ComposableSwitchLambda(Modifier modifier, HomeViewModel homeViewModel, boolean flag, int number, Function0 function0, int flags) {
        this.kind = 0;
        this.first = modifier;
        this.second = homeViewModel;
        this.flag = flag;
        this.number = number;
        this.lambda = function0;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Bit 0 is ORed in so the restarted call runs as forced instead of being skipped.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Modifier modifier = (Modifier) this.first;
                HomeViewModel homeViewModel = (HomeViewModel) this.second;
                boolean flag = this.flag;
                int number = this.number;
                Function0 function0 = (Function0) this.lambda;
                AMapComposeView.AMapComposeView(modifier, homeViewModel, flag, number, function0, composer, changedFlags);
                return Unit.INSTANCE;
            // Kinds 1 to 3 are foundation and material3 restart lambdas (BasicTooltip, DatePicker, SegmentedButton)
            // the shrinker merged here, calling the libraries' obfuscated names: the libraries run their own.
            /*
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                boolean flag2 = this.flag;
                BasicTooltipState basicTooltipState = (BasicTooltipState) this.second;
                Modifier modifier2 = (Modifier) this.first;
                // Kinds 1 to 3 pass number, flags and obj2 through unchanged.
                return BasicTooltipKt.b(flag2, basicTooltipState, modifier2, (Function2) this.lambda, this.number, this.flags, composer2, intValue2);
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                Function0 function02 = (Function0) this.lambda;
                boolean flag3 = this.flag;
                Modifier modifier3 = (Modifier) this.first;
                return DatePickerKt.m(function02, flag3, modifier3, (Function2) this.second, this.number, this.flags, composer3, intValue3);
            default:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                SegmentedButtonDefaults segmentedButtonDefaults = (SegmentedButtonDefaults) this.first;
                boolean flag4 = this.flag;
                int number4 = this.number;
                return SegmentedButtonDefaults.a(segmentedButtonDefaults, flag4, (Function2) this.second, (Function2) this.lambda, number4, this.flags, composer4, intValue4);
            */
        }
        return Unit.INSTANCE;
    }

    /* Kinds 1 to 3 (see invoke).

    public ComposableSwitchLambda(boolean flag, BasicTooltipState basicTooltipState, Modifier modifier, Function2 function2, int number, int flags) {
        this.kind = 1;
        this.flag = flag;
        this.second = basicTooltipState;
        this.first = modifier;
        this.lambda = function2;
        this.number = number;
        this.flags = flags;
    }

    public ComposableSwitchLambda(SegmentedButtonDefaults segmentedButtonDefaults, boolean flag, Function2 function2, Function2 function22, int number, int flags) {
        this.kind = 3;
        this.first = segmentedButtonDefaults;
        this.flag = flag;
        this.second = function2;
        this.lambda = function22;
        this.number = number;
        this.flags = flags;
    }
    */

    /**
     * Kind 2 keeps the Function0 in lambda and the Function2 in second, the reverse of kind 1's
     * layout.
     */
    /*
    public ComposableSwitchLambda(Function0 function0, boolean flag, Modifier modifier, Function2 function2, int number, int flags) {
        this.kind = 2;
        this.lambda = function0;
        this.flag = flag;
        this.first = modifier;
        this.second = function2;
        this.number = number;
        this.flags = flags;
    }
    */
}
