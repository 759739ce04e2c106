/*
 * Resolves a square size from the given context's display metrics; two factories are equal, and
 * hash alike, when they wrap equal contexts.
 */
package app.dimension

import android.content.Context
import state.StateInitializer

class ContextSizeFactory(
    val context: Context,
) : Resolver {
    override fun resolve(state: StateInitializer): Any {
        val displayMetrics = context.resources.displayMetrics
        // Taking the larger side (1080 by 2400 gives 2400 by 2400) keeps the result the same in
        // either orientation.
        val value = PixelSize(
            maxOf(
                displayMetrics.widthPixels,
                displayMetrics.heightPixels,
            )
        )
        return Size2(value, value)
    }

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other is ContextSizeFactory -> context == other.context
            else -> false
        }

    override fun hashCode(): Int = context.hashCode()
}
