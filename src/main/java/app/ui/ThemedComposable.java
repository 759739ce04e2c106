package app.ui;

/* Kinds 1 and 2 are not built (see there).
import androidx.compose.material.CheckboxColors;
import androidx.compose.material.CheckboxKt;
import androidx.compose.material3.AnalogTimePickerState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
*/
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
/*
import androidx.compose.ui.state.ToggleableState;
*/

import app.callcar.CallCarViewModel;
import app.company.HomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The constructor picks the composable body: kind 2 is the time picker, 1 the checkbox, 0 the
 * dispatch-mode content. first, second and third change type with the kind, so each cast below
 * must match its constructor.
 */
public final class ThemedComposable implements Function2 {
    public final Object second;
    public final Object third;
    public final Object first;
    public final boolean flag;
    public final int changed;
    public final int kind;

    /* Kinds 2 and 1 (see invoke).
    public ThemedComposable(Modifier modifier, AnalogTimePickerState state, TimePickerColors colors, boolean bl, int n) {
        this.kind = 2;
        this.first = modifier;
        this.second = state;
        this.third = colors;
        this.flag = bl;
        this.changed = n;
    }

    public ThemedComposable(boolean bl, ToggleableState toggleableState, Modifier modifier, CheckboxColors checkboxColors, int n) {
        this.kind = 1;
        this.flag = bl;
        this.first = toggleableState;
        this.second = modifier;
        this.third = checkboxColors;
        this.changed = n;
    }
    */

    public ThemedComposable(String string2, boolean bl, CallCarViewModel callCarViewModel, HomeViewModel homeViewModel, int n) {
        this.kind = 0;
        this.first = string2;
        this.flag = bl;
        this.second = callCarViewModel;
        this.third = homeViewModel;
        this.changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            // Kinds 1 and 2 are material's Checkbox and material3's TimePicker restart lambdas the shrinker merged
            // here, calling the libraries' obfuscated names: the libraries run their own.
            /*
            // Any kind other than 0 or 1 lands here and is treated as the time-picker layout. This
            // path and the checkbox path pass the caller's int straight through.
            default: {
                Composer composer = (Composer)object;
                int n = (Integer)object2;
                boolean bl = this.flag;
                int changed = this.changed;
                return TimePickerKt.q((Modifier)this.first, (AnalogTimePickerState)this.second, (TimePickerColors)this.third, bl, changed, composer, n);
            }
            case 1: {
                Composer composer = (Composer)object;
                int n = (Integer)object2;
                CheckboxColors checkboxColors = (CheckboxColors)this.third;
                int changed = this.changed;
                return CheckboxKt.b(this.flag, (ToggleableState)this.first, (Modifier)this.second, checkboxColors, changed, composer, n);
            }
            */
            case 0: {
                Composer composer = (Composer)object;
                ((Number)object2).intValue();
                // Kind 0 ignores the incoming int and passes the captured flags with their low bit
                // set.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CallCarViewModel callCarViewModel = (CallCarViewModel)this.second;
                HomeViewModel homeViewModel = (HomeViewModel)this.third;
                ImmediatelyCallCarForDispatchModeUi.DispatchModeContent((String)this.first, this.flag, callCarViewModel, homeViewModel, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
