/*
 * Static holder for one untracked ComposableLambda, created at class initialization from a
 * ComposableLambda2 with argument 5.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.ComposableLambda2;

public abstract class ComposableLambdasA {
    public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(-2056799621, false, new ComposableLambda2(5));
}
