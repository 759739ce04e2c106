/*
 * Exposes arrays, primitive arrays, a sequence or a serial descriptor's element descriptors as an
 * Iterable, with kind choosing the cast, so a source of the wrong type throws ClassCastException.
 */
package app.nav

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.elementDescriptors

class ViewModelState(val source: Any?, val kind: Int) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> (source as Array<*>).iterator()
        1 -> (source as IntArray).iterator()
        2 -> (source as LongArray).iterator()
        3 -> (source as FloatArray).iterator()
        4 -> (source as DoubleArray).iterator()
        // Yields IndexedValue pairs, so a target of arrayOf("a", "b") gives (0, "a") then (1,
        // "b").
        5 -> ((source as CallCarRequest).target as Array<*>).iterator().withIndex()
        6 -> (source as Sequence<*>).iterator()
        else -> (source as SerialDescriptor).elementDescriptors.iterator()
    }
}
