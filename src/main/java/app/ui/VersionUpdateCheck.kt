/*
 * When the UI state asks for an upgrade, starts an APK download on a background IO scope and
 * registers a receiver for package installs; the receiver and the download share one reference
 * object, and the receiver is handed back through receiverRef.
 */
package app.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import app.company.HomeViewModel
import app.company.MainUiState
import app.region.ApkDownloadCoroutine
import app.region.ApkDownloadHelper
import app.region.PackageAddedReceiver
import app.util2.ActivityContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

class VersionUpdateCheck(
    private val receiverRef: Ref.ObjectRef<BroadcastReceiver?>,
    private val activity: ComponentActivity,
    private val viewModel: HomeViewModel,
    private val uiState: State<MainUiState>,
    private val installer: ActivityContext,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (uiState.value.upgrade) {
            val info = uiState.value.versionData
            val url = info?.link ?: ""
            // Versioncode 12 gives new_version_12.apk; with no version data the name reads
            // new_version_null.apk.
            val apkName = "new_version_" + uiState.value.versionData?.versioncode + ".apk"
            if (url.length > 0) {
                // Each progress percentage is written into the installer's progress state.
                val callback = { percent: Int -> installer.progress.value = percent }
                val context: Context = activity
                val progress = ApkDownloadHelper()
                progress.context = context
                progress.client = OkHttpClient()
                val sharedRef = Ref.ObjectRef<Any?>()
                val receiver = PackageAddedReceiver(sharedRef, progress)
                val filter = IntentFilter("android.intent.action.PACKAGE_ADDED")
                // Package-added broadcasts carry a package URI, so the filter needs this data
                // scheme to match them.
                filter.addDataScheme("package")
                activity.registerReceiver(receiver, filter)
                // This is a fresh IO scope rather than the scope passed in, so the download is not
                // cancelled along with that scope.
                CoroutineScope(Dispatchers.IO).launch(
                    block = ApkDownloadCoroutine(
                        receiverRef = sharedRef,
                        installer = progress,
                        url = url,
                        apkName = apkName,
                        refresh = callback,
                    ),
                )
                receiverRef.element = receiver
            }
            // Runs whenever upgrade is set, even when the link is empty.
            viewModel.setSessionFlag(false)
        }
    }
}
