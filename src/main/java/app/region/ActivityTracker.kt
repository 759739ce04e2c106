package app.region

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.common.ListUtils
import java.lang.ref.WeakReference

/**
 * Keeps ListUtils.activityRef pointing at the most recently resumed activity, held weakly so the
 * reference alone never keeps it alive.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(
        activity: Activity,
        bundle: Bundle?
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        val ref = ListUtils.activityRef
        // Clears only if the destroyed activity is still the tracked one, so a newer resumed
        // activity stays recorded.
        if (ref?.get() === activity) {
            ListUtils.activityRef = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        ListUtils.activityRef = WeakReference(activity)
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
