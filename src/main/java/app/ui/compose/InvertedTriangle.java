/*
 * Draws a fixed-size canvas as a restartable composable. The body runs only when shouldExecute
 * allows it, sizes an 11 by 6 dp Canvas, and reuses one remembered draw lambda across
 * recompositions. When the group ends, a SwitchComposableLambda carrying the incoming changed
 * value is registered so that Compose can call the function again.
 */
package app.ui.compose;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import app.ui.SwitchComposableLambda;
import kotlin.jvm.functions.Function1;

public abstract class InvertedTriangle {
    public static final void invertedTriangle(Composer composer, int changed) {
        Composer startRestartGroup = composer.startRestartGroup(954304984);
        // A changed value of 0, with bit 0 clear, lets Compose skip the body and jump to the group
        // end.
        if (startRestartGroup.shouldExecute(changed != 0, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(954304984, changed, -1, "com.telletec.driver.ui.custom_compose.InvertedTriangle (InvertedTriangle.kt:13)");
            }
            Modifier modifier = SizeKt.size_VpY3zN4(Modifier.Companion, Dp.constructor_impl(11), Dp.constructor_impl(6));
            // La lambda di disegno viene creata una sola volta e ricordata
            Object onDraw = startRestartGroup.rememberedValue();
            if (onDraw == Composer.Companion.getEmpty()) {
                // Stored in the slot table on first composition, so later passes read it back
                // instead of constructing another instance.
                onDraw = new androidx.navigation.internal.a_2(14);
                startRestartGroup.updateRememberedValue(onDraw);
            }
            CanvasKt.Canvas(modifier, (Function1) onDraw, startRestartGroup, 54);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        // endRestartGroup returns null when there is nothing to restart, and in that case no
        // lambda is registered.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new SwitchComposableLambda(changed, 4));
        }
    }
}
