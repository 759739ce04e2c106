package app.identity

import util.ResultUtils
import java.io.Serializable

/**
 * A class that represents an immutable universally unique identifier (UUID).
 * A UUID represents a 128-bit value.
 */

public class Uuid

/**
 * Constructs a new `Uuid` using the two values provided.
 *
 * @param mostSigBits the most significant 8 bytes.
 * @param leastSigBits the least significant 8 bytes.
 */
public constructor(
	/**
	 * Returns the most significant 64 bits of this UUID's 128-bit value.
	 */
	public val mostSigBits: Long,
	/**
	 * Returns the least significant 64 bits of this UUID's 128-bit value.
	 */
	public val leastSigBits: Long
) : Comparable<Uuid>, Serializable {

	// Halves compare as unsigned, most significant first, so a UUID whose top bit is set sorts
	// after one whose top bits are 0x7FFF….
	public override operator fun compareTo(other: Uuid): Int {
		if (mostSigBits != other.mostSigBits) {
			return java.lang.Long.compareUnsigned(mostSigBits, other.mostSigBits)
		}
		return java.lang.Long.compareUnsigned(leastSigBits, other.leastSigBits)
	}

	public override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		// A non-Uuid or null argument returns false; past this line `other` is smart-cast to Uuid.
		other as? Uuid ?: return false
		return mostSigBits == other.mostSigBits && leastSigBits == other.leastSigBits
	}

	// XOR of the halves: Uuid(a, b) and Uuid(b, a) share a hash, and equal halves hash to 0.
	public override fun hashCode(): Int = (mostSigBits xor leastSigBits).hashCode()

	public override fun toString(): String {
		// 36 characters: 8-4-4-4-12 groups separated by '-'
		val bytes = ByteArray(36)
		// Two characters per byte: bytes 0–4 fill indices 0–7, and each later range starts one
		// index past a dash at 8, 13, 18 or 23.
		ResultUtils.formatBytesInto(mostSigBits, bytes, 0, 0, 4)
		bytes[8] = '-'.code.toByte()
		ResultUtils.formatBytesInto(mostSigBits, bytes, 9, 4, 6)
		bytes[13] = '-'.code.toByte()
		ResultUtils.formatBytesInto(mostSigBits, bytes, 14, 6, 8)
		bytes[18] = '-'.code.toByte()
		ResultUtils.formatBytesInto(leastSigBits, bytes, 19, 0, 2)
		bytes[23] = '-'.code.toByte()
		ResultUtils.formatBytesInto(leastSigBits, bytes, 24, 2, 8)
		return String(bytes, Charsets.UTF_8)
	}

	public companion object {
		/**
		 * The nil (all zeros) UUID.
		 */
		public val NIL: Uuid = Uuid(0L, 0L)
	}
}
