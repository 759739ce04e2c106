package app.screen

import functions.ValueCallback

class TransformingSequence(
    val source: LazyIterable,
    val transform: ValueCallback,
    val kind: Int
) : LazyIterable {

    /**
     * Kind 0 (another stdlib sequence merged in here, its iterator the library's private class) is not built.
     */
    override fun iterator(): Iterator<Any?> {
/*
        when (kind) {
            0 -> {
                return EmptyIterator(this)
            }
            else -> {
            }
        }
*/
        // Every other kind iterates the source through the transform.
        return source.map(transform).iterator()
    }
}
