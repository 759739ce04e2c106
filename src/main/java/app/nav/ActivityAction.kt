package app.nav

import androidx.activity.ComponentActivity
import kotlin.system.exitProcess

/** Kind 5: the privacy policy was refused, so the app closes. */
class ActivityAction(val activity: ComponentActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.finishAffinity()
        exitProcess(0)
    }
}
