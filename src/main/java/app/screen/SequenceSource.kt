package app.screen

/*
import app.nav.StringSequenceIterator
*/

class SequenceSource : LazyIterable {
    /**
     * kind picks the iterator: 0 empty, 1 seed-and-next generator, 2 string-based.
     */
    val kind: Int
    val source: Any?
    val step: Function<*>

    // Kinds 0 and 2 are stdlib sequences the shrinker merged into this class; their iterators are the library's
    // private classes (kind 2 is split's DelimitedRangesSequence), so they stay out of the build.
/*
    constructor(source: SourceSequence, step: SequenceTransform) {
        kind = 0
        this.source = source
        this.step = step
    }
*/

    /**
     * source yields the first value, and step derives each next one from the previous.
     */
    constructor(source: () -> Any?, getNextValue: (Any) -> Any?) {
        kind = 1
        this.source = source
        this.step = getNextValue
    }

/*
    constructor(input: String, step: (Any?, Any?) -> Any?) {
        kind = 2
        this.source = input
        this.step = step
    }
*/

    override fun iterator(): Iterator<Any?> {
        return when (kind) {
/*
            0 -> EmptyIterator(this)
*/
            else -> SequenceIterator(this)
/*
            else -> StringSequenceIterator(this)
*/
        }
    }
}
