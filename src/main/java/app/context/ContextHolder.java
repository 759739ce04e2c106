package app.context;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ContextHolder {
    /**
     * Static and mutable; MyApplication sets it first thing.
     */
    public static Context appContext;
    public static final Lazy<SharedPreferences> sharedPreferences = LazyKt.lazy(new LazyProvider<SharedPreferences>(0));
}
