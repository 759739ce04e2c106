/*
 * Three composable lambdas, created once at class load and shared by every caller. Each pairs a
 * fixed integer key with a ComposableBody variant 2, 3 or 4 and passes false for tracking.
 */
package app.core;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.compose.ComposableBody;

public abstract class ComposableSingletons {
    public static final ComposableLambda composableOne = ComposableLambdaKt.composableLambdaInstance(-882533926, false, new ComposableBody(2));
    public static final ComposableLambda composableTwo = ComposableLambdaKt.composableLambdaInstance(1614456090, false, new ComposableBody(3));
    public static final ComposableLambda composableThree = ComposableLambdaKt.composableLambdaInstance(1771181096, false, new ComposableBody(4));
}
