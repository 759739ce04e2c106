package app.screen

import functions.ValueCallback

class TransformingSequence(
    val source: LazyIterable,
    val transform: ValueCallback,
    val kind: Int
) : LazyIterable {

    /**
     * Kind 0 ignores the source and yields EmptyIterator.
     */
    override fun iterator(): Iterator<Any?> {
        when (kind) {
            0 -> {
                return EmptyIterator(this)
            }
            else -> {
            }
        }
        // Every other kind iterates the source through the transform.
        return TransformingIterator(this)
    }
}
