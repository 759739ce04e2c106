/*
 * Supplies a Random read from a ThreadLocalValues holder and cast on each access.
 */
package app.random

import java.util.Random

class ThreadRandom : RandomProvider() {
    val randomHolder: ThreadLocalValues = ThreadLocalValues(0)

    override val random: Random
        get() {
            return randomHolder.get() as Random
        }

}
