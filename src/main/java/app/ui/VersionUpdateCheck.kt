package app.ui

import android.content.Context
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import app.company.HomeViewModel
import app.company.MainUiState
import app.nav.FocusChangeListener
import app.ui.compose.ApkDownloadCoroutine
import app.ui.compose.PackageAddedReceiver
import com.amap.api.col._3sl.b0_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.ActivityContext

class VersionUpdateCheck(
    private val receiverRef: Ref.ObjectRef<Any?>,
    private val activity: ComponentActivity,
    private val viewModel: HomeViewModel,
    private val uiState: State<MainUiState>,
    private val installer: ActivityContext,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (uiState.value.upgrade) {
            val info = uiState.value.versionData
            val url = info?.link ?: ""
            val apkName = "new_version_" + uiState.value.versionData?.versioncode + ".apk"
            if (url.length > 0) {
                val callback = FocusChangeListener(installer, 8)
                val context: Context = activity
                val progress = b0_2()
                progress.a = context
                progress.b = p2.v()
                val sharedRef = Ref.ObjectRef<Any?>()
                val receiver = PackageAddedReceiver(sharedRef, progress)
                val filter = IntentFilter("android.intent.action.PACKAGE_ADDED")
                filter.addDataScheme("package")
                activity.registerReceiver(receiver, filter)
                CoroutineScope(Dispatchers.IO).launch(
                    block = ApkDownloadCoroutine(
                        receiverRef = sharedRef,
                        installer = progress,
                        url = url,
                        apkName = apkName,
                        refresh = callback,
                        continuation = null,
                    ),
                )
                receiverRef.element = receiver
            }
            viewModel.setSessionFlag(false)
        }
    }
}
