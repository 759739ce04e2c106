package app.nav

/**
 * Kind chooses how source is iterated; primitive array elements come back boxed.
 */
class ViewModelState(val source: Any?, val kind: Int) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> (source as Array<*>).iterator()
        1 -> (source as IntArray).iterator()
        2 -> (source as LongArray).iterator()
        3 -> (source as FloatArray).iterator()
        4 -> (source as DoubleArray).iterator()
        // Iterates the array held as target by a CallCarRequest.
        5 -> WrappedIterator(((source as CallCarRequest).target as Array<*>).iterator())
        6 -> SequenceIterator(source as V1.f_2)
        else -> ElementIterator(source as n2.v)
    }
}
