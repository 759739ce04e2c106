package app.common;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// kind 0: navigation host content, kind 1: centered top app bar content.
public final class AppHostContent implements Function2 {
    /**
     * Field types depend on kind, so each branch of invoke casts them back to what its constructor
     * stored.
     */
    public final int kind;
    public final Object stateList;
    public final Modifier modifier;
    public final Function navContent;
    public final Function bodyContent;
    public final Object insets;
    public final Object appBarColors;

    /**
     * Kind 0: the fields are later cast back to SnapshotStateList and Function1, so these argument
     * types must stay as declared.
     */
    public AppHostContent(Modifier companion, SnapshotStateList snapshotStateList, Function1 navContent, Function1 bodyContent, Function1 insets, Function1 appBarColors) {
        this.kind = 0;
        this.modifier = companion;
        this.stateList = snapshotStateList;
        this.navContent = navContent;
        this.bodyContent = bodyContent;
        this.insets = insets;
        this.appBarColors = appBarColors;
    }

    /**
     * Kind 1: the first argument goes into stateList and the modifier is second, unlike the order
     * in the kind 0 constructor.
     */
    public AppHostContent(ComposableLambda composableLambda, Modifier.Companion companion, ComposableLambda composableLambda2, ComposableLambda composableLambda3, WindowInsets windowInsets, TopAppBarColors topAppBarColors) {
        this.kind = 1;
        this.stateList = composableLambda;
        this.modifier = companion;
        this.navContent = composableLambda2;
        this.bodyContent = composableLambda3;
        this.insets = windowInsets;
        this.appBarColors = topAppBarColors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Compose changed flags: when the low two bits equal 2, no input changed and the
                // composer may skip the body.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Every traceEventStart must be matched by a traceEventEnd before
                        // returning.
                        ComposerKt.traceEventStart(-905926230, intValue, -1, "com.telletec.driver.route.navigation3.AppNav3Host.<anonymous> (AppNav3Host.kt:122)");
                    }
                    // Remembered under a fixed key, so recomposition reuses the same inner lambda
                    // instead of allocating a new one.
                    GlobalUiKtKt.GlobalUiLayer(this.modifier, (Function2) ComposableLambdaKt.rememberComposableLambda(-1909259432, true, new DateSelectAction((SnapshotStateList) this.stateList, (Function1) this.navContent, (Function1) this.bodyContent, (Function1) this.insets, (Function1) this.appBarColors, 0), composer, 54), composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // A skipped body must still close its group, or the composer's slot table goes
                    // out of step.
                    composer.skipToGroupEnd();
                }
                return unit;
            // Every kind other than 0 is treated as the app bar. Its casts fail if the fields hold
            // kind 0 types.
            default:
                // The app bar body is a library lambda (the centered top app bar of a library) the shrinker merged here; the app builds none.
/*
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2121404696, intValue2, -1, "com.szjzz.mihua.ui.basic.TopCenterAppBar.<anonymous> (AppTopBar.kt:84)");
                    }
                    // The fields fill CenterAlignedTopAppBar's slots in order: stateList as title,
                    // navContent as navigation icon, bodyContent as actions.
                    AppBarKt.CenterAlignedTopAppBar_GHTll3U((ComposableLambda) this.stateList, (Modifier) this.modifier, (ComposableLambda) this.navContent, (ComposableLambda) this.bodyContent, 0.0f, (WindowInsets) this.insets, (TopAppBarColors) this.appBarColors, null, composer2, 0, 144);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
*/
                return unit;
        }
    }
}
