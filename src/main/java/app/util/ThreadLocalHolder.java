/*
 * Exposes DEFAULT_INDEX of 0; class initialization creates four ThreadLocal objects in a local
 * array.
 */
package app.util;

public abstract class ThreadLocalHolder {
    public static final int DEFAULT_INDEX = 0;

    static {
        ThreadLocal[] locals = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            locals[i] = new ThreadLocal<>();
        }
    }
}
