/*
 * Packs a signed duration into one Long. The upper 63 bits hold the amount, and the lowest bit
 * says whether that amount counts nanoseconds or milliseconds. Arithmetic keeps small values in
 * nanoseconds and switches to milliseconds only beyond the nanosecond bound. The values
 * ±MAX_MILLIS stand for the two infinities. Comparison, formatting and the companion helpers all
 * decode a value through shr 1 and the low bit.
 */
package app.util

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

// The lowest bit of rawValue holds the unit: 0 for nanoseconds, 1 for milliseconds.
@JvmInline
value class Duration2 internal constructor(internal val rawValue: Long) : Comparable<Duration2> {
    /**
     * If the signs differ or the unit bits match, the raw values compare directly. Otherwise the
     * millisecond value lies beyond the nanosecond range and so has the larger magnitude: a
     * positive millisecond value beats a positive nanosecond value, and the result flips for
     * negatives.
     */
    override operator fun compareTo(other: Duration2): Int = (rawValue xor other.rawValue).let { diff ->
        if (diff < 0 || (diff and 1L) == 0L) rawValue.compareTo(other.rawValue)
        else ((rawValue.toInt() and 1) - (other.rawValue.toInt() and 1)).let { if (rawValue < 0) -it else it }
    }

    /**
     * Formats 90 minutes as 1h 30m and 1.5 ms as 1.5ms. Negative values with more than one unit
     * are wrapped in parentheses, as -(1h 30m), with the bracket inserted right after the minus
     * sign.
     */
    override fun toString(): String = buildString {
        var total = this@Duration2
        if (total.rawValue == 0L) return "0s"
        if (total.rawValue == INFINITE.rawValue) return "Infinity"
        if (total.rawValue == NEG_INFINITE.rawValue) return "-Infinity"

        val isNeg = total.rawValue < 0
        if (isNeg) append('-')
        if (total.rawValue < 0) total = total.negate2()

        val days = total.valueIn(DurationUnit.DAYS)
        val hours = if (total.isInfinite()) 0 else (total.valueIn(DurationUnit.HOURS) % 24).toInt()
        val min = if (total.isInfinite()) 0 else (total.valueIn(DurationUnit.MINUTES) % 60).toInt()
        val sec = if (total.isInfinite()) 0 else (total.valueIn(DurationUnit.SECONDS) % 60).toInt()
        val nanos = total.nanosecondsPart

        var units = 0
        if (days != 0L) { append(days); append('d'); units++ }
        // Once days are shown, zero hours and zero minutes are still printed if a smaller part
        // follows, so 1 day 5 s reads 1d 0h 0m 5s.
        if (hours != 0 || (days != 0L && (min != 0 || sec != 0 || nanos != 0))) {
            if (units++ > 0) append(' '); append(hours); append('h')
        }
        if (min != 0 || (sec != 0 || nanos != 0) && (hours != 0 || days != 0L)) {
            if (units++ > 0) append(' '); append(min); append('m')
        }
        if (sec != 0 || nanos != 0) {
            if (units++ > 0) append(' ')
            // Seconds get a nine-digit fraction whenever any larger unit is shown. A purely
            // sub-second value instead chooses ms, us or ns by its size.
            if (sec != 0 || days != 0L || hours != 0 || min != 0) {
                appendFraction(sec, nanos, 9, "s")
            } else {
                when (nanos) {
                    in 1_000_000..Int.MAX_VALUE -> appendFraction(nanos / 1_000_000, nanos % 1_000_000, 6, "ms")
                    in 1_000..999_999 -> appendFraction(nanos / 1_000, nanos % 1_000, 3, "us")
                    else -> { append(nanos); append("ns") }
                }
            }
        }
        if (isNeg && units > 1) insert(1, '(').append(')')
    }

    companion object {
        const val ZERO = 0
        /**
         * durationOfMillis(MAX_MILLIS) gives raw (2^62 − 1) * 2 + 1, which equals Long.MAX_VALUE.
         */
        val INFINITE: Duration2 = durationOfMillis(MAX_MILLIS)
        val NEG_INFINITE: Duration2 = durationOfMillis(-MAX_MILLIS)

        /**
         * Negates the 63-bit amount and then reattaches the unit bit. For example, 5 ms (raw 11)
         * becomes raw −9, which decodes to −5 ms.
         */
        fun Duration2.negate2(): Duration2 =
            Duration2(((-(rawValue shr 1)) shl 1) + (rawValue.toInt() and 1))

        /**
         * Infinity absorbs any finite operand, and adding infinities of opposite sign throws.
         * Mixed-unit sums always pass the millisecond amount to addNormalized first.
         */
        fun Duration2.plus2(other: Duration2): Duration2 = when {
            this.isInfinite() -> if (other.isInfinite() && (other.rawValue xor rawValue) < 0) 
                throw IllegalArgumentException("Summing infinite durations of different signs yields an undefined result.") else this
            other.isInfinite() -> other
            this.isInNanos() == other.isInNanos() -> {
                // A same-unit sum cannot overflow, because two amounts of at most 2^62 − 1 add to
                // at most 2^63 − 2. A nanosecond sum past the bound drops to whole milliseconds.
                val res = (this.rawValue shr 1) + (other.rawValue shr 1)
                if (isInNanos()) {
                    if (res in -4611686018426999999..4611686018426999999) durationOfNanos(res) 
                    else durationOfMillis(res / 1_000_000)
                } else durationOfMillisNormalized(res)
            }
            !this.isInNanos() -> addNormalized(this.rawValue shr 1, other.rawValue shr 1)
            else -> addNormalized(other.rawValue shr 1, this.rawValue shr 1)
        }

        // Adds a nanosecond value to a millisecond value.
        fun addNormalized(value: Long, diff: Long): Duration2 {
            // Example: value 2 ms and diff 1 500 000 ns give diffWhole 1, valueMillis 3 and a
            // result of 3 500 000 ns. When the sum is out of range, it is clamped and the
            // sub-millisecond rest is lost.
            val diffWhole = diff / 1_000_000
            val valueMillis = value + diffWhole
            return if (valueMillis !in -4611686018426L..4611686018426L) 
                durationOfMillis(valueMillis.coerceIn(-MAX_MILLIS, MAX_MILLIS)) 
            else durationOfNanos(valueMillis * 1_000_000 + (diff - diffWhole * 1_000_000))
        }

        fun Duration2.isInfinite() = rawValue == INFINITE.rawValue || rawValue == NEG_INFINITE.rawValue
        /**
         * TimeUnit.convert truncates toward zero, so 5 400 000 ms converted to HOURS gives 1.
         */
        fun Duration2.valueIn(unit: DurationUnit): Long = when (rawValue) {
            INFINITE.rawValue -> Long.MAX_VALUE
            NEG_INFINITE.rawValue -> Long.MIN_VALUE
            else -> unit.toTimeUnit().convert(rawValue shr 1, (if (isInNanos()) DurationUnit.NANOSECONDS else DurationUnit.MILLISECONDS).toTimeUnit())
        }

        val Duration2.nanosecondsPart: Int get() = if (isInfinite()) 0 else if (!isInNanos()) (((rawValue shr 1) % 1_000).toInt() * 1_000_000) else (((rawValue shr 1) % 1_000_000_000).toInt())

        fun Duration2.isInNanos() = (rawValue and 1) == 0L

        /**
         * Trims trailing zeros from the zero-padded fraction. Fewer than three significant digits
         * are kept as they are; otherwise the length is rounded up to a multiple of three. For
         * example, 250 000 000 gives .25 and 123 400 000 gives .123400.
         */
        fun StringBuilder.appendFraction(whole: Int, frac: Int, digits: Int, unit: String, pad: Boolean = false) {
            append(whole)
            if (frac != 0) {
                append('.')
                val fracStr = frac.toString().padStart(digits, '0')
                val nonZeroDigits = fracStr.indexOfLast { it != '0' } + 1
                if (!pad && nonZeroDigits < 3) append(fracStr, 0, nonZeroDigits)
                else append(fracStr, 0, (nonZeroDigits + 2) / 3 * 3)
            }
            append(unit)
        }

        const val MAX_MILLIS = 4611686018427387903L

        fun durationOfMillis(millis: Long) = Duration2((millis shl 1) + 1)
        fun durationOfNanos(nanos: Long) = Duration2(nanos shl 1)
        /**
         * Small millisecond results return to nanoseconds. This keeps the unit tied to magnitude,
         * which compareTo depends on.
         */
        fun durationOfMillisNormalized(millis: Long) =
            if (millis in -4611686018426L..4611686018426L) durationOfNanos(millis * 1_000_000)
            else durationOfMillis(millis.coerceIn(-MAX_MILLIS, MAX_MILLIS))
    }
}
