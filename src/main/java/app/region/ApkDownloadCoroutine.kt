package app.region

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Gets the new version's APK (reporting the percent done to refresh), keeps it in receiverRef for
 * [PackageAddedReceiver], and opens the installer on it.
 */
class ApkDownloadCoroutine(
    val receiverRef: Ref.ObjectRef<Any?>,
    val installer: ApkDownloadHelper,
    val url: String,
    val apkName: String,
    val refresh: (Int) -> Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val file = installer.j(url, apkName, refresh) ?: return
        receiverRef.element = file
        installer.install(file)
    }
}
