/*
 * Holds one process-wide raw ConcurrentHashMap, shared through the static cache field.
 */
package app.region;

import java.util.concurrent.ConcurrentHashMap;

public abstract class MemoCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
}
