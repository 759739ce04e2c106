package app.screen

import app.common.ListUtils
import app.nav.IteratorFactory
import app.nav.TaskRunner
import app.text.ToastHelper

object Sequences : ToastHelper(0) {
    fun ofIterator(iterator: Iterator<Any?>): LazyIterable {
        return IteratorSequence(IteratorFactory(iterator, 3))
    }

    fun sequenceOf(vararg values: Any?): LazyIterable {
        // An empty vararg returns the shared EmptySequence.
        return if (values.size == 0) {
            EmptySequence
        } else {
            IteratorFactory(values, 0)
        }
    }

    fun toList(sequence: LazyIterable): List<Any?> {
        val iterator = sequence.iterator()
        // Zero elements return emptyList() and one returns a singleton list, so ArrayList is
        // allocated only for two or more.
        if (!iterator.hasNext()) {
            return emptyList()
        } else {
            val first = iterator.next()
            if (!iterator.hasNext()) {
                return ListUtils.singletonList(first)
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
        // A null seed gives an empty sequence, since null marks the end of a generated sequence.
        return if (seed == null) {
            EmptySequence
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
            // The separator goes only between elements: a, b, c with "," gives "a,b,c". Empty
            // input gives "".
            if (count > 1) {
                byteIndex.append(separator)
            }

            appendElement(byteIndex, element, null)
        }

        byteIndex.append("")
        return byteIndex.toString()
    }


}
