/*
 * Adapts an array, iterable, suspend block, iterator or string to a Sequence, with kind choosing
 * the cast.
 */
package app.nav

class ClickableKt2(val source: Any?, val kind: Int) : Sequence<Any?> {
    /**
     * Fixes kind 2, so the block runs lazily through the standard iterator builder.
     */
    constructor(block: suspend SequenceScope<Any?>.() -> Unit) : this(block as Any?, 2)

    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> (source as Array<*>).iterator()
        1 -> (source as Iterable<*>).iterator()
        2 -> iterator(source as suspend SequenceScope<Any?>.() -> Unit)
        // The same iterator is returned on every call, so only the first pass sees elements.
        3 -> source as Iterator<*>
        else -> (source as String).iterator()
    }
}
