/*
 * Supplies the calling thread's ThreadLocalRandom, fetched again on each read of random.
 */
package app.random.system

import app.random.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class SystemRandom : RandomProvider() {
    override val random: Random
        get() {
            return ThreadLocalRandom.current()
        }
}
