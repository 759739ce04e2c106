/*
 * Builds and consumes LazyIterable, an alias for Sequence<Any?>. The builders return empty
 * sequences for zero values or a null seed. generateFrom wraps the seed in a SequenceSource, which
 * iterates by SequenceIterator's kind 0 rules.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.screen

import app.nav.ClickableKt2 as IteratorFactory
import app.nav.CallCarRequest as TaskRunner
import kotlin.sequences.ConstrainedOnceSequence as IteratorSequence
import kotlin.text.appendElement

typealias LazyIterable = Sequence<Any?>

object Sequences {
    fun ofIterator(iterator: Iterator<Any?>): LazyIterable {
        // ConstrainedOnceSequence allows one iterator() call. A second call throws
        // IllegalStateException, because the wrapped iterator cannot restart.
        return IteratorSequence(IteratorFactory(iterator, 3))
    }

    fun sequenceOf(vararg values: Any?): LazyIterable {
        return if (values.size == 0) {
            emptySequence()
        } else {
            IteratorFactory(values, 0)
        }
    }

    // Returns immutable lists for zero or one element, and builds an ArrayList only for two or
    // more.
    fun toList(sequence: LazyIterable): List<Any?> {
        val iterator = sequence.iterator()
        if (!iterator.hasNext()) {
            return emptyList()
        } else {
            val first = iterator.next()
            if (!iterator.hasNext()) {
                return listOf(first)
            } else {
                val destination = ArrayList<Any?>()
                destination.add(first)

                while (iterator.hasNext()) {
                    destination.add(iterator.next())
                }

                return destination
            }
        }
    }

    fun generateFrom(nextFunction: (Any) -> Any?, seed: Any?): LazyIterable {
        return if (seed == null) {
            emptySequence()
        } else {
            SequenceSource(TaskRunner(seed, 2), nextFunction)
        }
    }

    fun joinToText(sequence: LazyIterable, separator: String): String {
        val byteIndex = StringBuilder()
        byteIndex.append("")

        var count = 0
        val iterator = sequence.iterator()

        while (iterator.hasNext()) {
            val element = iterator.next()
            ++count
            // The separator goes before every element except the first, so a, b and c with ", "
            // give "a, b, c".
            if (count > 1) {
                byteIndex.append(separator)
            }

            byteIndex.appendElement(element, null)
        }

        byteIndex.append("")
        return byteIndex.toString()
    }


}
