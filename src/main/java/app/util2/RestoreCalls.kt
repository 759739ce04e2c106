package app.util2

import okhttp3.CacheControl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType as parseMediaType

// OkHttp's media type patterns and its private MediaType and CacheControl constructors, as Util.kt's copies of
// its parsers call them.
private const val TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)"
val MediaType.Companion.TYPE_SUBTYPE get() = Regex("$TOKEN/$TOKEN")
val MediaType.Companion.PARAMETER get() = Regex(";\\s*(?:$TOKEN=(?:$TOKEN|\"([^\"]*)\"))?")

@Suppress("UNUSED_PARAMETER")
fun MediaType(mediaType: String, type: String, subtype: String, parameterNamesAndValues: Array<String>) =
    mediaType.parseMediaType()

fun CacheControl(vararg fields: Any?): CacheControl =
    CacheControl::class.java.declaredConstructors.first { it.parameterCount == fields.size }
        .apply { isAccessible = true }.newInstance(*fields) as CacheControl
