package A2

import dagger.internal.Preconditions

/** The shrinker's merged helper class, as far as the dependency providers call it: k is Dagger's provides null check. */
object h {
    fun <T : Any> k(value: T): T = Preconditions.checkNotNullFromProvides(value)
}
