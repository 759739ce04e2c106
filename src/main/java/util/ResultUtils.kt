package util

object ResultUtils {
	/** Writes bytes startIndex until endIndex of value (byte 0 the most significant) as lowercase hex into dst from dstOffset. */
	fun formatBytesInto(value: Long, dst: ByteArray, dstOffset: Int, startIndex: Int, endIndex: Int) {
		var offset = dstOffset
		for (i in startIndex until endIndex) {
			val byte = (value shr ((7 - i) * 8)).toInt() and 0xFF
			dst[offset++] = "0123456789abcdef"[byte shr 4].code.toByte()
			dst[offset++] = "0123456789abcdef"[byte and 0xF].code.toByte()
		}
	}
}
