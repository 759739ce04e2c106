package xlog.config;

import com.elvishew.xlog.printer.ConsolePrinter;
import com.elvishew.xlog.printer.Printer;

import java.util.Collections;
import java.util.Map;

/**
 * Log config.
 *
 */
public class LogConfig {

    /**
     * Chosen once, when the class loads: the Android subclass if android.os.Build can be loaded,
     * otherwise this plain JVM config.
     */
    public static final LogConfig instance;

    static {
        // Use the Android config only when the Android framework is present
        LogConfig config;
        try {
            Class.forName("android.os.Build");
            config = new AndroidLogConfig();
        } catch (ClassNotFoundException e) {
            config = new LogConfig();
        }
        instance = config;
    }

    public Map getConverters() {
        return Collections.EMPTY_MAP;
    }

    /**
     * Each call builds a new console printer, with the default flattener.
     */
    public Printer createPrinter() {
        return new ConsolePrinter();
    }

    public String lineSeparator() {
        return System.lineSeparator();
    }

    public void warnAlreadyInitialized() {
        System.out.println("XLog is already initialized, do not initialize again");
    }
}
