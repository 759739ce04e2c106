package app.context;

import android.content.Context;

import kotlin.Lazy;

public abstract class ContextHolder {
    /**
     * Static and mutable; it stays null until some code assigns it.
     */
    public static Context context;
    public static final Lazy fragmentContext = a.a_2.v(new LazyProvider(0));
}
