/*
 * Static holder for two untracked ComposableLambda singletons, each under its own key and wrapping
 * a SwitchingFunction2 built with a different argument, 21 and 22.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.SwitchingFunction2;

public abstract class ComposableLambdasB {
    public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(1600037879, false, new SwitchingFunction2(21));
    public static final ComposableLambda lambdaB = ComposableLambdaKt.composableLambdaInstance(857402528, false, new SwitchingFunction2(22));
}
