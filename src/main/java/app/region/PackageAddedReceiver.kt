package app.region

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlin.jvm.internal.Ref
import java.io.File

/** Once this app's new version is installed, deletes the downloaded APK that apk holds. */
class PackageAddedReceiver(val apk: Ref.ObjectRef<Any?>, val helper: ApkDownloadHelper) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.data?.schemeSpecificPart == helper.context.packageName) (apk.element as? File)?.delete()
    }
}
