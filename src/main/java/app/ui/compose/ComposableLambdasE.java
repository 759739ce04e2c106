/*
 * Static holder for a single untracked ComposableLambda wrapping a ComposableLambda2 with argument
 * 13, created when the class initializes.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.ComposableLambda2;

public abstract class ComposableLambdasE {
        public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(-792899215, false, new ComposableLambda2(13));
    }
