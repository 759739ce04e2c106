/*
 * Gives each thread its own value, made lazily on first get and chosen by variant: 0 a Random, 1 a
 * UTF-8 decoder, 2 the UTF-8 charset, any other value a GMT date format.
 */
package app.random;

import app.util.time.TimeUtils;

import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class ThreadLocalValues extends ThreadLocal {

    public final int variant;

    public ThreadLocalValues(int variant) {
        super();
        this.variant = variant;
    }

    @Override
    public final Object initialValue() {
        switch (variant) {
            case 0:
                return new Random();
            case 1:
                return Charset.forName("UTF-8").newDecoder();
            case 2:
                return Charset.forName("UTF-8");
            default:
                // Kept per thread because SimpleDateFormat and CharsetDecoder hold mutable state
                // and are not thread-safe.
                DateFormat it = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                // Strict parsing rejects out-of-range fields, so day 32 fails instead of rolling
                // into the next month.
                it.setLenient(false);
                it.setTimeZone(TimeUtils.gmtZone);
                return it;
        }
    }
}
