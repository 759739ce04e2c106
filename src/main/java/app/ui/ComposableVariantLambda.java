package app.ui;

/* Kinds 1 and 2 are not built (see there).
import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
*/
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
/*
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;
*/

import app.callcar.CallCarViewModel;
import app.callcar.ConfigViewModel;
import app.company.HomeViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
/*
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
*/

/**
 * Restart lambda for several composables; {@code kind} selects which one is invoked again.
 */
public final class ComposableVariantLambda implements Function2 {

    /**
     * Set once by the constructor that was used, to 0, 1 or 2. Kind 2 is served by the default
     * branch.
     */
    public final int kind;

    /**
     * first, second, third and last carry different types for each kind. The casts in invoke
     * depend on each constructor's assignment order.
     */
    public final Object first;
    public final boolean flag;

    public final Object second;

    public final Object third;

    /**
     * For kind 0 this is the base of the changed flags. Kinds 1 and 2 pass it through as is.
     */
    public final int number;

    public final Object last;

    public ComposableVariantLambda(String str, boolean flag, ConfigViewModel configViewModel, HomeViewModel homeViewModel, CallCarViewModel callCarViewModel, int number) {
        this.kind = 0;
        this.first = str;
        this.flag = flag;
        this.second = configViewModel;
        this.third = homeViewModel;
        this.last = callCarViewModel;
        this.number = number;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Bit 0 forces the restarted call. obj2 is not read in this branch.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.number | 1);
                String str = (String) this.first;
                boolean flag = this.flag;
                ConfigViewModel configViewModel = (ConfigViewModel) this.second;
                HomeViewModel homeViewModel = (HomeViewModel) this.third;
                CallCarViewModel callCarViewModel = (CallCarViewModel) this.last;
                ScheduleScreen.displayScheduleUI(str, flag, configViewModel, homeViewModel, callCarViewModel, composer, changedFlags);
                return Unit.INSTANCE;
            // Kinds 1 and 2 are foundation's BasicTooltip and material3's TimePicker restart lambdas the shrinker
            // merged here, calling the libraries' obfuscated names: the libraries run their own.
            /*
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                Object content = this.last;
                int number = this.number;
                boolean flag2 = this.flag;
                // Kinds 1 and 2 forward obj2 unchanged as the final argument.
                return BasicTooltipKt.d((PopupPositionProvider) this.first, (BasicTooltipState) this.second, (CoroutineScope) this.third, flag2, (Function2) content, number, composer2, intValue);
            default:
                Composer composer3 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                Function3 function3 = (Function3) this.last;
                int number3 = this.number;
                return TimePickerKt.u(this.flag, (Shape) this.first, (Function0) this.second, (TimePickerColors) this.third, function3, number3, composer3, intValue2);
            */
        }
        return Unit.INSTANCE;
    }

    /* Kinds 1 and 2 (see invoke).
    public ComposableVariantLambda(PopupPositionProvider popupPositionProvider, BasicTooltipState basicTooltipState, CoroutineScope coroutineScope, boolean flag, Function2 function2, int number) {
        this.kind = 1;
        this.first = popupPositionProvider;
        this.second = basicTooltipState;
        this.third = coroutineScope;
        this.flag = flag;
        this.last = function2;
        this.number = number;
    }

    public ComposableVariantLambda(boolean flag, Shape shape, Function0 function0, TimePickerColors timePickerColors, Function3 function3, int number) {
        this.kind = 2;
        this.flag = flag;
        this.first = shape;
        this.second = function0;
        this.third = timePickerColors;
        this.last = function3;
        this.number = number;
    }
    */
}
