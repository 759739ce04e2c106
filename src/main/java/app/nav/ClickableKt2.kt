package app.nav

class ClickableKt2(val source: Any?, val kind: Int) : Sequence<Any?> {
    /**
     * A block is always iterated as kind 2.
     */
    constructor(block: N1.e_2) : this(block as F1.h, 2)

    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> (source as Array<*>).iterator()
        1 -> (source as Iterable<*>).iterator()
        2 -> P1.a_2.y(source as N1.e_2)
        // Returns source itself, so it can be iterated only once.
        3 -> source as Iterator<*>
        else -> W1.f_2(source as String)
    }
}
