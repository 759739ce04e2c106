package net.valroza;

import java.util.logging.Logger;

public abstract class Util {
    public static final Logger logger = Logger.getLogger("okio.Okio");

    /** Android's socket close can throw an AssertionError from getsockname; that one is expected. */
    public static boolean isIgnorable(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }
}
