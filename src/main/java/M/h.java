/*
 * Single-method interface: a takes a Kotlin Continuation and returns an Object.
 */
package M;

import kotlin.coroutines.Continuation;

public interface h {
    Object a(Continuation input);
}
