/*
 * Top-level helpers for serializer lookup and construction, number and time formatting for Chinese
 * UI labels, byte-range and bounds checks, coroutine continuation wrapping, recursive okio
 * deletion, and parsing of HTTP media types, status lines and Cache-Control headers. The file-wide
 * suppression lets it call internal kotlinx.serialization declarations such as HashSetSerializer
 * and constructSerializerForGivenTypeArgs. Most functions stand alone. serializersForTypes yields
 * the argument list that serializerFor expects, parseCacheControl depends on the two private index
 * helpers, and the Util object forwards its calls to the date formatters. The only shared mutable
 * state is Util.toast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util2

import android.widget.EditText
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import coroutines.CompletionWrapper
import coroutines.RestrictedCompletionWrapper
import hex.HexDigits
import R.HttpStatusLine
import httputil.HttpUtil
import java.io.FileNotFoundException
import java.io.IOException
import java.net.ProtocolException
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.capturedKClass
import kotlinx.serialization.internal.HashMapSerializer
import kotlinx.serialization.internal.HashSetSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.constructSerializerForGivenTypeArgs
import kotlinx.serialization.internal.serializerNotRegistered
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Protocol
import okio.FileSystem
import okio.Path

const val NONE_A = 0

const val NONE_B = 0

const val NONE_C = 0

const val NONE_D = 0

const val NONE_E = 0

const val NONE_F = 0

/**
 * 将像素值转换为Dp值
 */
@Composable
fun pxToDp(px: Float): Dp = with(LocalDensity.current) {
    // Reads the density of the current composition, so this is callable only from composable code;
    // at density 2.0, 100f px gives 50.dp.
    px.toDp()
}

/**
 * Returns the serializer for this class, or throws if none is registered.
 */
@InternalSerializationApi
public fun <T : Any> KClass<T>.findSerializerOrThrow(): KSerializer<T> =
    findSerializer() ?: serializerNotRegistered()

/**
 * Returns null rather than throwing when the class has no serializer; findSerializerOrThrow turns
 * that null into the not-registered error.
 */
@InternalSerializationApi
fun <T : Any> KClass<T>.findSerializer(): KSerializer<T>? = serializerOrNull()

/**
 * Returns the list of serializers constructed from the given list of [type projections][types];
 * or `null` if any of the serializers cannot be found.
 */
internal fun SerializersModule.serializersForTypes(
    types: List<KType>,
    failOnMissingTypeArgSerializer: Boolean
): ArrayList<KSerializer<Any?>>? =
    if (failOnMissingTypeArgSerializer)
        /**
         * In strict mode serializer(it) throws on the first type it cannot resolve; otherwise the
         * non-local return leaves the whole function with null, so no partial list ever escapes.
         */
        types.mapTo(ArrayList(types.size)) { this.serializer(it) }
    else
        types.mapTo(ArrayList(types.size)) { this.serializerOrNull(it) ?: return null }  // bail out early if absent serializer

/**
 * 转换为不带前导零的十六进制文本
 */
internal fun Int.toHex(): String {
    // Zero is handled up front, because the stripping loop below would otherwise drop all eight
    // characters and return an empty string.
    if (this == 0) {
        return "0"
    }
    val s = HexDigits.CHARS
    // Looks up one table character per 4-bit nibble, most significant first; for 0x1F0 the indices
    // are 0,0,0,0,0,1,15,0.
    val result = charArrayOf(
        s[this shr 28 and 15],
        s[this shr 24 and 15],
        s[this shr 20 and 15],
        s[this shr 16 and 15],
        s[this shr 12 and 15],
        s[this shr 8 and 15],
        s[this shr 4 and 15],
        s[this and 15],
    )
    var zeros = 0
    // Counts leading '0' characters, capped at 8, and the output starts after them.
    while (zeros < 8 && result[zeros] == '0') {
        zeros++
    }
    return result.concatToString(zeros, 8)
}

/**
 * 将分钟数转换为文本
 * 1小时10分钟
 * 59分钟
 */
fun Int?.formatMinutes(): String {
    // A null receiver falls through the elvis to "0分钟". 70 gives "1小时10分钟", 120 gives "2小时"
    // because the remainder is zero, and anything under 60, negatives included, takes the
    // minutes-only branch.
    return this?.let { minutes ->
        if (minutes >= 60) {
            val hours = minutes / 60
            val remainMinutes = minutes % 60
            if (remainMinutes == 0) {
                "${hours}小时"
            } else {
                "${hours}小时${remainMinutes}分钟"
            }
        } else {
            "${minutes}分钟"
        }
    } ?: "0分钟"  // 处理无效输入

}

/**
 * Invokes this suspend block with [param1] as receiver, wrapping [param2] so that the block
 * runs inside its own continuation.
 */
fun <R, T> (suspend R.() -> T).invokeWithContinuation(
    param1: R,
    param2: Continuation<T>,
): Any? {
    val context = param2.context
    // Picks the wrapper from the caller's context: the restricted wrapper for an empty context,
    // the context-carrying wrapper otherwise. Either way the block completes through param2.
    val wrapped: Continuation<Any?> = if (context === EmptyCoroutineContext) {
        RestrictedCompletionWrapper(param2)
    } else {
        CompletionWrapper(context, param2)
    }
    // A suspend lambda with receiver R is, at runtime, a function of (R, Continuation), so the
    // cast lets it be called directly. The result is either the value or the coroutine-suspended
    // marker.
    @Suppress("UNCHECKED_CAST")
    val r = (this as Function2<R, Continuation<*>, Any?>).invoke(param1, wrapped)
    return r;
}


/**
 * Wraps ArraySerializer; kClass supplies the runtime element class needed to allocate the array on
 * decode.
 */
@OptIn(ExperimentalSerializationApi::class)
fun <T : Any, E : T?> arraySerializerOf(kClass: KClass<T>, elementSerializer: KSerializer<E>): KSerializer<Array<E>> {
    return ArraySerializer(kClass, elementSerializer);
}


fun <E> listSerializerOf(elementSerializer: KSerializer<E>): KSerializer<List<E>> {
    return ListSerializer(elementSerializer);
}

/**
 * The class captured by a contextual descriptor, also behind a nullable wrapper; otherwise `null`.
 */
@OptIn(ExperimentalSerializationApi::class)
fun SerialDescriptor.capturedClass(): KClass<*>? = capturedKClass

/**
 * Returns this serializer if it already accepts null, otherwise a nullable wrapper around it.
 */
fun <T : Any> KSerializer<T>.nullableSerializer(): KSerializer<T?> = nullable

/**
 * true if this string contains any letter or any non-ASCII character.
 */
fun String.containsNonAscii(): Boolean {
    for (i in this.indices) {
        val c = this[i]
        // Plain ASCII letters also return true: "abc" is true, "123" is false.
        if (c.code >= 0x80 || c.isLetter()) {
            return true
        }
    }
    return false
}

/**
 * Compares byteCount bytes pairwise and returns false at the first difference; byteCount 0 gives
 * true. Offsets are not checked here, so callers must keep both ranges inside their arrays.
 */
internal fun regionMatches(
    a: ByteArray,
    aOffset: Int,
    b: ByteArray,
    bOffset: Int,
    byteCount: Int,
): Boolean {
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) return false
    }
    return true
}

internal fun checkBounds(size: Long, offset: Long, byteCount: Long) {
    // Infix or binds tighter than <, so this tests (offset or byteCount) < 0, which is true when
    // either sign bit is set. size - offset < byteCount avoids overflowing offset + byteCount;
    // size 10, offset 4, byteCount 7 throws because 6 < 7.
    if (offset or byteCount < 0L || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

fun convertDuration(
    value: Double,
    sourceUnit: DurationUnit,
    targetUnit: DurationUnit,
): Double {
    // Counts how many whole target units fit in one source unit: 1000 for seconds to milliseconds,
    // 0 for milliseconds to seconds.
    val timeUnit =
        targetUnit.toTimeUnit().convert(1, sourceUnit.toTimeUnit())
    return if (timeUnit > 0) {
        value * timeUnit
    } else {
        // Converting to a coarser unit divides by the reverse factor instead, so 1500.0 ms becomes
        // 1500.0 / 1000 = 1.5 seconds, keeping the fraction TimeUnit would drop.
        value / sourceUnit.toTimeUnit().convert(1, targetUnit.toTimeUnit())
    }
}

/**
 * TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE on
 * overflow; 1500 ms to seconds gives 1.
 */
fun convertTimeUnit(
    value: Long,
    sourceUnit: DurationUnit,
    targetUnit: DurationUnit,
): Long {
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}

/**
 * Same conversion as convertTimeUnit, visible only inside the module.
 */
internal fun convertTimeUnitLong(
    value: Long,
    sourceUnit: DurationUnit,
    targetUnit: DurationUnit,
): Long {
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}


/**
 * Creates the coroutine without starting it or passing it through a dispatcher; the block runs
 * only when the returned continuation is resumed.
 */
public fun <R : Continuation<*>, T> (suspend R.() -> T).ctx(
    receiver: R,
    completion: Continuation<T>,
): Continuation<Unit> {
    return createCoroutineUnintercepted(receiver, completion);
}

/**
 * Returns the intercepted form of this continuation, or the continuation itself.
 */
fun <T> Continuation<T>.interceptedOrSelf(): Continuation<T> = intercepted()


fun FileSystem.deleteRecursively(dir: Path) {
    // A missing directory counts as already deleted and returns quietly.
    val entries = try {
        list(dir)
    } catch (e: FileNotFoundException) {
        return
    }

    // Keeps only the first failure so that the remaining entries are still tried; later failures
    // are dropped.
    var firstException: IOException? = null
    for (path in entries) {
        try {
            // Subdirectories are emptied first because delete needs an empty directory. dir itself
            // is never deleted, only its contents.
            if (metadata(path).isDirectory) {
                deleteRecursively(path)
            }
            delete(path)
        } catch (e: IOException) {
            if (firstException == null) firstException = e
        }
    }
    if (firstException != null) {
        throw firstException
    }
}

/**
 * 格式化时间戳为字符串
 * @param timestamp 时间戳（毫秒）
 * @return 格式化后的时间文本
 */
fun formatDateTime(timestamp: Long): String {
    // Uses the device's default time zone, so the same timestamp prints differently on devices in
    // different zones.
    val dateTime = LocalDateTime.ofInstant(
        Instant.ofEpochMilli(timestamp), ZoneId.systemDefault()
    )
    return dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
}

/**
 * 格式化时间戳+时长（分钟）为范围格式
 * @param timestamp 结束时间戳
 * @param duration 持续时长
 * @return 时间范围文本
 */
fun formatTimeRange(duration: Int, timestamp: Long): String {
    // A non-positive timestamp gives "无"; a non-positive duration falls back to the single-time
    // relative format.
    if (timestamp <= 0) {
        return "无"
    }

    if (duration <= 0) {
        return formatRelativeDate(timestamp)
    }
    val endTime =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault())
    // Start is end minus duration minutes: duration 70 ending at 10:30 starts at 09:20.
    val startTime = LocalDateTime.ofInstant(
        Instant.ofEpochMilli(timestamp - duration * 60 * 1000), ZoneId.systemDefault()
    )

    val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    val dateTimeFormatter = DateTimeFormatter.ofPattern("MM-dd HH:mm")
    val today = LocalDate.now()
    val tomorrow = today.plusDays(1)

    // The today/tomorrow label is chosen from the end time's date, and the start date plays no
    // part.
    val startDate = endTime.toLocalDate()

    // Today gives "今天 09:20-10:30"; other days give "MM-dd HH:mm-HH:mm", with the date shown only
    // on the start.
    return when {
        startDate == today -> "今天 ${startTime.format(timeFormatter)}-${endTime.format(timeFormatter)}"
        startDate == tomorrow -> "明天 ${startTime.format(timeFormatter)}-${endTime.format(timeFormatter)}"
        else -> "${startTime.format(dateTimeFormatter)}-${endTime.format(timeFormatter)}"
    }
}

/**
 * 格式化日期为相对时间（今天/明天等）
 * @param timestamp 时间戳
 * @return 相对时间描述
 */
fun formatRelativeDate(timestamp: Long): String {
    if (timestamp <= 0) {
        return "无"
    }
    val dateTime =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault())
    val today = LocalDate.now()
    val tomorrow = today.plusDays(1)

    val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    val dateTimeFormatter = DateTimeFormatter.ofPattern("MM-dd HH:mm")

    // Only today and tomorrow get a label; yesterday and every other day use "MM-dd HH:mm".
    return when (dateTime.toLocalDate()) {
        today -> "今天 ${dateTime.format(timeFormatter)}"
        tomorrow -> "明天 ${dateTime.format(timeFormatter)}"
        else -> dateTime.format(dateTimeFormatter)
    }
}

/**
 * 格式化时分秒
 * @param timestamp 时间戳
 * @return HH:mm:ss格式化时间
 */
fun formatTimeOfDay(timestamp: Long): String {
    // Drops the date entirely, so timestamps on different days with the same clock time give equal
    // text.
    val dateTime = LocalDateTime.ofInstant(
        Instant.ofEpochMilli(timestamp), ZoneId.systemDefault()
    )
    return dateTime.format(DateTimeFormatter.ofPattern("HH:mm:ss"))
}

fun String.toMediaType(): MediaType {
    // Group 1 is the type and group 2 the subtype; both are lowercased with Locale.ROOT so the
    // result does not depend on the device locale.
    val typeSubtypeMatch =
        MediaType.TYPE_SUBTYPE.find(this)
            ?: throw IllegalArgumentException("No subtype found for: \"$this\"")

    val type = typeSubtypeMatch.groupValues[1].lowercase(Locale.ROOT)
    val subtype = typeSubtypeMatch.groupValues[2].lowercase(Locale.ROOT)

    val parameterNamesAndValues = mutableListOf<String>()
    // s marks the last consumed character; each pass first steps past it.
    var s = typeSubtypeMatch.range.last

    while (true) {
        s++
        if (s >= this.length) {
            break
        }

        // A parameter must start exactly at s. A match found further on is rejected, which stops
        // the loop with text left over.
        val parameter = MediaType.PARAMETER.find(this, startIndex = s)?.takeIf { it.range.first == s } ?: break

        val name = parameter.groups[1]?.value
        // A match without a name group is consumed and skipped, adding nothing to the list.
        if (name == null) {
            s = parameter.range.last
            continue
        }

        val token = parameter.groups[2]?.value
        val value = if (token != null) {
            var temp = token
            // Single quotes are stripped only when something lies between them: 'abc' becomes abc,
            // while '' is kept as is.
            if (temp.startsWith("'") && temp.endsWith("'") && temp.length > 2) {
                temp = temp.substring(1, temp.length - 1)
            }
            temp
        } else {
            // With no token group the value is taken from group 3; the non-null assertion relies
            // on the pattern always filling one of the two.
            parameter.groups[3]!!.value
        }

        // Names and values are stored flat in alternating order, so index 2k is a name and 2k+1
        // its value.
        parameterNamesAndValues.add(name)
        parameterNamesAndValues.add(value)

        s = parameter.range.last
    }

    // A loop that ran to the end leaves s equal to the length; anything shorter means a parameter
    // failed to match, and the rest is reported.
    if (s < this.length) {
        throw IllegalArgumentException(
            "Parameter is not formatted correctly: \"${
                this.substring(s)
            }\" for: \"$this\""
        )
    }

    return MediaType(this, type, subtype, parameterNamesAndValues.toTypedArray())
}

/**
 * true if this header name is none of the hop-by-hop headers.
 */
fun String.isNotHopByHopHeader(): Boolean =
    !listOf(
        "Connection",
        "Keep-Alive",
        "Proxy-Authenticate",
        "Proxy-Authorization",
        "TE",
        "Trailers",
        "Transfer-Encoding",
        "Upgrade",
    ).any { it.equals(this, ignoreCase = true) }

/**
 * true if the edit text has any input type set.
 */
fun hasInputType(editText: EditText): Boolean = editText.inputType != 0


/**
 * Uses Kotlin's default lazy, which is the synchronized mode.
 */
internal fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

/**
 * The caller picks the locking mode, for example NONE for values touched by only one thread.
 */
fun <T> createLazy(
    mode: LazyThreadSafetyMode, initializer: () -> T,
): Lazy<T> = lazy(mode, initializer)

/**
 * Returns the built-in serializer for collection, map, map entry, pair, triple and array classes,
 * otherwise the serializer generated for the class with the given type argument serializers.
 */
@OptIn(ExperimentalSerializationApi::class)
fun KClass<Any>.serializerFor(
    typeArguments: ArrayList<KSerializer<Any?>>,
    findClassCallBack: () -> KClass<*>?,
): KSerializer<*>? = when (this) {
    // typeArguments must hold enough entries: one for collections and arrays, two for maps,
    // entries and pairs, three for triples, or indexing throws.
    Collection::class, List::class, ArrayList::class -> listSerializerOf(typeArguments[0])
    HashSet::class -> HashSetSerializer(typeArguments[0])
    Set::class, LinkedHashSet::class -> SetSerializer(typeArguments[0])
    // HashMap and HashSet keep their own serializers, while the Map, Set and List interfaces get
    // the linked or list versions, which keep insertion order.
    HashMap::class -> HashMapSerializer(typeArguments[0], typeArguments[1])
    Map::class, LinkedHashMap::class -> LinkedHashMapSerializer(
        typeArguments[0], typeArguments[1]
    )

    Map.Entry::class -> MapEntrySerializer(typeArguments[0], typeArguments[1])
    Pair::class -> PairSerializer(typeArguments[0], typeArguments[1])
    Triple::class -> TripleSerializer(typeArguments[0], typeArguments[1], typeArguments[2])
    else -> if (java.isArray) {
        @Suppress("UNCHECKED_CAST")
        arraySerializerOf(findClassCallBack() as KClass<Any>, typeArguments[0])
    } else {
        // A null here falls through to the generated serializer built from the same argument
        // serializers, which may also be null.
        null
    }
} ?: constructSerializerForGivenTypeArgs(*typeArguments.toTypedArray())

@Throws(ProtocolException::class)
internal fun parseStatusLine(statusLine: String): HttpStatusLine {
    // A typical minimal response is "HTTP/1.1 200 OK".
    val protocol: Protocol
    val offset: Int = when {
        statusLine.startsWith("HTTP/1.") -> {
            // "HTTP/1.x " needs exactly nine characters with a space at index 8; the digit at
            // index 7 selects 1.0 or 1.1.
            if (statusLine.length < 9 || statusLine[8] != ' ') {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            protocol = when (statusLine[7] - '0') {
                0 -> Protocol.HTTP_1_0
                1 -> Protocol.HTTP_1_1
                else -> throw ProtocolException("Unexpected status line: $statusLine")
            }
            9
        }

        // ICY and SOURCETABLE replies are accepted and mapped to HTTP/1.0 and HTTP/1.1, with the
        // code starting after the prefix.
        statusLine.startsWith("ICY ") -> {
            protocol = Protocol.HTTP_1_0
            4
        }

        statusLine.startsWith("SOURCETABLE ") -> {
            protocol = Protocol.HTTP_1_1
            12
        }

        else -> throw ProtocolException("Unexpected status line: $statusLine")
    }
    // For "HTTP/1.1 200 OK" the offset is 9, so the code is the characters at 9 through 11.
    val mustHaveCode = statusLine.length >= offset + 3
    if (!mustHaveCode) {
        throw ProtocolException("Unexpected status line: $statusLine")
    } else {
        val code = statusLine.substring(offset, offset + 3).toIntOrNull()
            ?: throw ProtocolException("Unexpected status line: $statusLine")
        // "HTTP/1.1 200" gives an empty message; "HTTP/1.1 200OK" throws because a space must
        // follow the code; "HTTP/1.1 200 OK" gives "OK".
        val message = when {
            statusLine.length <= offset + 3 -> ""
            statusLine[offset + 3] != ' ' -> throw ProtocolException("Unexpected status line: $statusLine")
            else -> statusLine.substring(offset + 4)
        }
        return HttpStatusLine(protocol, code, message)
    }
}


/** Parse a single Cache-Control header with all its directives.  */
internal fun parseCacheControl(headers: Headers): CacheControl {
    var headerValue: String? = null
    var noCache = false
    var noStore = false
    // -1 marks a directive that never appeared; later duplicates overwrite earlier ones, while
    // flags once set stay true.
    var maxAgeSeconds = -1
    var sMaxAgeSeconds = -1
    var isPrivate = false
    var isPublic = false
    var mustRevalidate = false
    var maxStaleSeconds = -1
    var minFreshSeconds = -1
    var onlyIfCached = false
    var noTransform = false
    var immutable = false

    var canUseHeaderValue = true
    for (i in 0 until headers.size) {
        val name: String = headers.name(i)
        val value: String = headers.value(i)

        if (name.equals("Cache-Control", ignoreCase = true)) {
            if (headerValue != null) {
                canUseHeaderValue = false
            } else {
                headerValue = value
            }
        } else if (name.equals("Pragma", ignoreCase = true)) {
            canUseHeaderValue = false
        } else {
            continue
        }

        var pos = 0
        while (pos < value.length) {
            val tokenStart: Int = pos
            // For "no-cache, max-age=60" the first token ends at the comma, giving directive
            // "no-cache"; the next is " max-age", trimmed, ending at '='.
            pos = value.indexOfElement("=,;", pos)
            val directive: String = value.substring(tokenStart, pos).trim {
                it.isWhitespace()
            }

            val parameter: String?
            when {
                // No '=' follows, so the delimiter, or the end position, is consumed and the
                // directive has no parameter.
                pos == value.length || value[pos] == ',' || value[pos] == ';' -> {
                    pos++
                    parameter = null // No value for this directive.
                }

                else -> {
                    pos++ // consume '='
                    pos = value.indexOfNonWhitespace(pos)
                    // After '=' spaces and tabs are skipped; a double quote starts a quoted value.
                    if (pos < value.length && value[pos] == '\"') {
                        // Quoted string.
                        pos++ // consume '"' open quote
                        val parameterStart: Int = pos
                        // An unclosed quote takes everything to the end of the header.
                        pos = value.indexOf('\"', pos).let { if (it == -1) value.length else it }
                        parameter = value.substring(parameterStart, pos)
                        // After the close quote pos sits on the separator, so the next pass reads
                        // an empty directive from ",", which matches nothing and is consumed.
                        pos++ // consume '"' close quote (if any)
                    } else {
                        // Unquoted string.
                        val parameterStart = pos
                        // An unquoted value runs up to the next comma or semicolon and is trimmed,
                        // so "max-age=60" yields "60".
                        pos = value.indexOfElement(",;", pos)
                        parameter = value.substring(parameterStart, pos).trim {
                            it.isWhitespace()
                        }
                    }
                }
            }

            when {
                "no-cache".equals(directive, ignoreCase = true) -> {
                    noCache = true
                }

                "no-store".equals(directive, ignoreCase = true) -> {
                    noStore = true
                }

                "max-age".equals(directive, ignoreCase = true) -> {
                    // The first argument is the fallback handed to HttpUtil.parseSeconds; -1 keeps
                    // the not-set meaning.
                    maxAgeSeconds = HttpUtil.parseSeconds(-1, parameter)
                }

                "s-maxage".equals(directive, ignoreCase = true) -> {
                    sMaxAgeSeconds = HttpUtil.parseSeconds(-1, parameter)
                }

                "private".equals(directive, ignoreCase = true) -> {
                    isPrivate = true
                }

                "public".equals(directive, ignoreCase = true) -> {
                    isPublic = true
                }

                "must-revalidate".equals(directive, ignoreCase = true) -> {
                    mustRevalidate = true
                }

                "max-stale".equals(directive, ignoreCase = true) -> {
                    // max-stale is the only directive given Int.MAX_VALUE as fallback.
                    maxStaleSeconds = HttpUtil.parseSeconds(Int.MAX_VALUE, parameter)
                }

                "min-fresh".equals(directive, ignoreCase = true) -> {
                    minFreshSeconds = HttpUtil.parseSeconds(-1, parameter)
                }

                "only-if-cached".equals(directive, ignoreCase = true) -> {
                    onlyIfCached = true
                }

                "no-transform".equals(directive, ignoreCase = true) -> {
                    noTransform = true
                }

                "immutable".equals(directive, ignoreCase = true) -> {
                    immutable = true
                }
            }
        }
    }

    // The header text is passed only when canUseHeaderValue is still true, otherwise null.
    return CacheControl(
        noCache,
        noStore,
        maxAgeSeconds,
        sMaxAgeSeconds,
        isPrivate,
        isPublic,
        mustRevalidate,
        maxStaleSeconds,
        minFreshSeconds,
        onlyIfCached,
        noTransform,
        immutable,
        if (canUseHeaderValue) headerValue else null
    )
}

/** Index of the first char from [characters] at or after [startIndex], or the length if there is none. */
private fun String.indexOfElement(characters: String, startIndex: Int): Int {
    for (i in startIndex until length) {
        if (characters.contains(this[i])) return i
    }
    // Returning the length rather than -1 lets callers use the result directly as the end index of
    // substring.
    return length
}

/** Index of the first char at or after [startIndex] that is neither a space nor a tab, or the length. */
private fun String.indexOfNonWhitespace(startIndex: Int): Int {
    for (i in startIndex until length) {
        val c = this[i]
        // Only space and tab count here, not other whitespace.
        if (c != ' ' && c != '\t') return i
    }
    return length
}

/**
 * 解析yyyy-MM-dd HH:mm:ss字符串为毫秒值
 * @param dateTimeStr 格式为yyyy-MM-dd HH:mm:ss的字符串
 * @return 转换后的毫秒值，失败返回0
 */
fun parseDateTimeMillis(dateTimeStr: String): Long {
    // Parses in the device's default zone, so the same text gives different millisecond values in
    // different zones.
    return try {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val localDateTime = LocalDateTime.parse(dateTimeStr, formatter)
        val zoneId = ZoneId.systemDefault()
        localDateTime.atZone(zoneId).toInstant().toEpochMilli()
    } catch (e: Exception) {
        // Any failure, such as missing seconds or an invalid field, returns 0 instead of throwing.
        0L
    }
}

/** The helpers above in the form the screens call them, and the custom toast now on screen. */
object Util {
    /**
     * Shared and mutable across callers; null until some caller stores a toast.
     */
    var toast: Toast? = null

    @Composable
    fun pxToDp(px: Float): Dp = app.util2.pxToDp(px)
    /**
     * The package qualifier is needed because an unqualified call inside this object would resolve
     * to the member itself and recurse.
     */
    fun formatDateTime(timestamp: Long) = app.util2.formatDateTime(timestamp)
    /**
     * Alias that reaches the top-level formatter through the member formatTimeOfDay below, so both
     * give HH:mm:ss.
     */
    fun formatTime(timestamp: Long) = formatTimeOfDay(timestamp)
    fun formatTimeOfDay(timestamp: Long) = app.util2.formatTimeOfDay(timestamp)
    fun formatRelativeDate(timestamp: Long) = app.util2.formatRelativeDate(timestamp)
    fun formatTimeRange(duration: Int, timestamp: Long) = app.util2.formatTimeRange(duration, timestamp)
    fun parseDateTimeMillis(dateTimeStr: String) = app.util2.parseDateTimeMillis(dateTimeStr)
}
