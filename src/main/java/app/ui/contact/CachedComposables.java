/*
 * Holds one ComposableLambda, built once at class initialization around ComposableLambda2 with
 * argument 1, so every use shares that instance.
 */
package app.ui.contact;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.ComposableLambda2;

public abstract class CachedComposables {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(-1493073755, false, new ComposableLambda2(1));
}
