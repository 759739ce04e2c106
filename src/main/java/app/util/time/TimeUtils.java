/*
 * Shares one GMT TimeZone instance, looked up once at class load.
 */
package app.util.time;

import java.util.TimeZone;

public abstract class TimeUtils {
    public static final TimeZone gmtZone = TimeZone.getTimeZone("GMT");
}
