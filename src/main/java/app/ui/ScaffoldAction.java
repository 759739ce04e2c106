/*
 * Holds five untyped captures whose meaning depends on kind. Kind 0 shows an OverlayState whose
 * content is an HourSyncEffect built from a State, the HomeViewModel, the ConfigViewModel, the
 * overlay itself and a Context, and returns Unit. Any other kind passes a BackdropValue, a
 * Density, an AnimationSpec, a Function1 and a SnackbarHostState to BackdropScaffoldKt.c and
 * returns its result.
 */
package app.ui;

import android.content.Context;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropValue;
import androidx.compose.material.SnackbarHostState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.unit.Density;

import app.callcar.ConfigViewModel;
import app.company.HomeViewModel;
import app.ui.compose.OverlayState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ScaffoldAction implements Function0 {
    public final Object action;
    public final Object holder;
    public final int kind;
    public final Object source;
    public final Object spec;
    public final Object host;

    /**
     * Arguments arrive as holder, source, spec, action, host and then kind. Each branch casts them
     * to different types, so the caller must pass the set that matches the kind.
     */
    public ScaffoldAction(Object object, Object object2, Object animationSpec, Object object4, Object object5, int n) {
        this.kind = n;
        this.holder = object;
        this.source = object2;
        this.spec = animationSpec;
        this.action = object4;
        this.host = object5;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                Density density = (Density)this.source;
                AnimationSpec animationSpec = (AnimationSpec)this.spec;
                return BackdropScaffoldKt.c((BackdropValue)this.holder, density, animationSpec, (Function1)this.action, (SnackbarHostState)this.host);
            }
            // Case 0 has no statements, so it leaves the switch and runs the overlay code below.
            case 0: 
        }
        State state = (State)this.source;
        HomeViewModel homeViewModel = (HomeViewModel)this.spec;
        ConfigViewModel configViewModel = (ConfigViewModel)this.action;
        Context context = (Context)this.host;
        OverlayState overlayState = (OverlayState)this.holder;
        // The overlay is both the receiver of show$default and an argument of its own content, so
        // that content can act on the overlay that displays it.
        OverlayState.show$default(overlayState, false, false, ComposableLambdaKt.composableLambdaInstance(1043605928, true, new HourSyncEffect(state, homeViewModel, configViewModel, overlayState, context, 0)), 7);
        return Unit.INSTANCE;
    }
}
