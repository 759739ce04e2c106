/*
 * Single-method callback that receives two strings together in one call.
 */
package app.callback;

public interface StringPairCallback {
    void accept(String string1, String string2);
}
