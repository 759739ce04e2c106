/*
 * Android variant of LogConfig, which LogConfig.instance picks when android.os.Build can be
 * loaded. It supplies object formatters for Bundle and Intent and prints through AndroidPrinter.
 * It sends the re-initialization warning to Logcat with tag XLog instead of standard output.
 */
package xlog.config;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.elvishew.xlog.formatter.message.object.BundleFormatter;
import com.elvishew.xlog.formatter.message.object.IntentFormatter;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Android specific log config.
 *
 */
public final class AndroidLogConfig extends LogConfig {

    public static final Map converters;

    static {
        Map map = new HashMap();
        map.put(Bundle.class, new BundleFormatter());
        map.put(Intent.class, new IntentFormatter());
        // Built once at class load and wrapped read-only, so getConverters gives every caller the
        // same map, which cannot be changed through it.
        converters = Collections.unmodifiableMap(map);
    }

    @Override
    public final Map getConverters() {
        return converters;
    }

    @Override
    public final Printer createPrinter() {
        return new AndroidPrinter();
    }

    @Override
    public final String lineSeparator() {
        return System.lineSeparator();
    }

    @Override
    public final void warnAlreadyInitialized() {
        Log.w("XLog", "XLog is already initialized, do not initialize again");
    }
}
