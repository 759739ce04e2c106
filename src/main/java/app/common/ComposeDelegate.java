package app.common;

import androidx.compose.material3.BottomSheetScaffoldKt;
import androidx.compose.material3.ModalWideNavigationRailProperties;
import androidx.compose.material3.RailPredictiveBackState;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.material3.WideNavigationRail_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Re-invokes a composable with its captured arguments; kind selects the target.
public final class ComposeDelegate implements Function2 {
    /**
     * first to sixth hold different types per kind. Each constructor must store exactly what its
     * branch of invoke casts back.
     */
    public final int kind;
    public final Object first;
    public final Object third;
    public final Object second;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final int flags;

    /**
     * Kind 0: the state list goes into sixth, and second to fifth hold the Function1 callbacks
     * later passed to AppNavHost.
     */
    public ComposeDelegate(Modifier.Companion companion, Function1 second, SnapshotStateList snapshotStateList, Function1 third, Function1 fourth, Function1 fifth, int flags) {
        this.kind = 0;
        this.first = companion;
        this.second = second;
        this.sixth = snapshotStateList;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flags = flags;
    }

    /**
     * Kind 3: the properties are stored in third and the Function1 in second, matching the
     * argument order of the kind 3 branch.
     */
    public ComposeDelegate(Function0 first, ModalWideNavigationRailProperties modalWideNavigationRailProperties, Function1 second, Function0 fourth, RailPredictiveBackState railPredictiveBackState, Function2 sixth, int flags) {
        this.kind = 3;
        this.first = first;
        this.third = modalWideNavigationRailProperties;
        this.second = second;
        this.fourth = fourth;
        this.fifth = railPredictiveBackState;
        this.sixth = sixth;
        this.flags = flags;
    }

    /**
     * Stores the arguments positionally. The kind given decides how invoke casts them, so the
     * types must match that branch.
     */
    public ComposeDelegate(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updateChangedFlags;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Setting bit 0 forces the restarted call to recompose rather than skip.
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                NavHostKt2Kt.AppNav3Host((Modifier.Companion) this.first, (Function1) this.second, (SnapshotStateList) this.sixth, (Function1) this.third, (Function1) this.fourth, (Function1) this.fifth, composer, updateChangedFlags, 0);
                return unit;
            // Kinds 1-3 and above: Material3's and the runtime's own restart lambdas, merged into this class; they call
            // the library's obfuscated internals, so they stay out of the build.
            /*
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                SheetState sheetState = (SheetState) this.sixth;
                int i = this.flags;
                // Kinds other than 0 forward both the stored flags and the composer's int to the
                // callee and return its result.
                return BottomSheetScaffoldKt.f((Function2) this.first, (Function2) this.second, (Function2) this.third, (Function2) this.fourth, (Function0) this.fifth, sheetState, i, composer2, intValue);
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                Shape shape = (Shape) this.sixth;
                int i2 = this.flags;
                return TimePickerKt.h((Modifier) this.first, (TimePickerState) this.second, (TimePickerColors) this.third, (MeasurePolicy) this.fourth, (Shape) this.fifth, shape, i2, composer3, intValue2);
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                Function2 content = (Function2) this.sixth;
                int i3 = this.flags;
                return WideNavigationRail_androidKt.a((Function0) this.first, (ModalWideNavigationRailProperties) this.third, (Function1) this.second, (Function0) this.fourth, (RailPredictiveBackState) this.fifth, content, i3, composer4, intValue3);
            // Every kind above 3 ends up here, with first cast to ComposableLambdaImpl.
            default:
                Composer composer5 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.first;
                Object obj3 = this.sixth;
                int i4 = this.flags;
                return ComposableLambdaImpl.g(composableLambdaImpl, this.second, this.third, this.fourth, this.fifth, obj3, i4, composer5, intValue4);
            */
            default:
                return unit;
        }
    }
}
