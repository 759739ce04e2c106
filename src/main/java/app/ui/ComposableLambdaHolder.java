/*
 * Creates one shared composable lambda when the class loads. It is keyed by a fixed integer, and
 * its body is a ComposableContentLambda built with mode 0.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambda content;

    static {
        content = ComposableLambdaKt.composableLambdaInstance(1375410775, false, new ComposableContentLambda(0));
    }
}
