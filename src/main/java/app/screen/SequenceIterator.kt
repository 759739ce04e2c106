/*
 * Iterates two kinds of lazy sequence. Kind 0 gets a first value from a seed function and each
 * later value from a step function, and it ends when a result is null. Kind 1 walks a wrapped
 * sequence's iterator between a start and an end position. hasNext and next share index and
 * current, so hasNext may compute the next value and next then returns it without computing it
 * again.
 */
package app.screen

import java.util.NoSuchElementException

class SequenceIterator : Iterator<Any?> {

    val kind: Int
    val source: LazyIterable
    /**
     * For kind 0, -2 means no value has been computed yet, -1 means the last value was consumed, 0
     * means the sequence is finished and 1 means a value is ready. For kind 1, it counts the
     * elements taken from the wrapped iterator.
     */
    var index = 0
    var current: Any? = null

    constructor(limitedSequence: LimitedSequence) {
        kind = 1
        source = limitedSequence
        current = limitedSequence.sequence.iterator()
    }

    constructor(seed: SequenceSource) {
        kind = 0
        source = seed
        index = -2
    }

    fun advance() {
        source as SequenceSource
        val value = if (index == -2) {
            (source.source as () -> Any?)()
        } else {
            val nextFunction = source.step as (Any) -> Any?
            nextFunction(current!!)
        }
        current = value
        index = if (current == null) 0 else 1
    }

    override fun next(): Any? {
        if (kind == 0) {
            if (index < 0) {
                advance()
            }
            if (index == 0) {
                throw NoSuchElementException()
            } else {
                val result = current
                // Marks the value as consumed, so the next call derives a new one from it.
                index = -1

                return result
            }
        } else {
            source as LimitedSequence
            val startIndex = source.startIndex
            val item = current as Iterator<*>
            // Skip elements before the start index
            for (skipped in index until startIndex) {
                if (!item.hasNext()) break
                item.next()
                ++index
            }
            // With startIndex 2 and endIndex 4, only the elements at positions 2 and 3 are
            // returned.
            if (index >= source.endIndex) throw NoSuchElementException()
            ++index
            return item.next()
        }
    }

    override fun hasNext(): Boolean {
        if (kind == 0) {
            if (index < 0) {
                advance()
            }
            return index == 1
        } else {
            source as LimitedSequence
            val startIndex = source.startIndex
            val item = current as Iterator<*>
            for (skipped in index until startIndex) {
                if (!item.hasNext()) return false
                item.next()
                ++index
            }
            return index < source.endIndex && item.hasNext()
        }
    }
}

/** The stdlib's SubSequence (a sequence's drop/take), iterated by kind 1 above; the library's own keeps these private. */
class LimitedSequence(val sequence: LazyIterable, val startIndex: Int, val endIndex: Int) : LazyIterable {
    override fun iterator(): Iterator<Any?> = SequenceIterator(this)
}
