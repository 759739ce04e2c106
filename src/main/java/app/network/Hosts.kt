package app.network

/**
 * The one switch that points every host the app names at this machine: with the system property
 * `stub.host` set (e.g. http://127.0.0.1:8080/), [url] swaps scheme and host of a URL for it and
 * keeps path and query; without it URLs stay as written.
 */
object Hosts {
    @JvmStatic
    fun url(url: String): String {
        val host = System.getProperty("stub.host") ?: return url
        return url.replaceFirst(Regex("^https?://[^/?#]+/?"), host.trimEnd('/') + "/")
    }
}
