/*
 * Holds the line separator, read once from LogConfig.instance at class load.
 */
package xlog.config;

public abstract class LogDefaults {

    public static final String LINE_SEPARATOR;

    static {
        LINE_SEPARATOR = LogConfig.instance.lineSeparator();
    }

}
