/*
 * Stores each resumed activity in a process-wide weak reference and clears it when that same
 * activity is destroyed.
 */
package app.region

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps activityRef pointing at the most recently resumed activity, held weakly so the
 * reference alone never keeps it alive.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(
        activity: Activity,
        bundle: Bundle?
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        val ref = activityRef
        // Compared by identity, so a late destroy of an older activity keeps the newer one: resume
        // A, resume B, destroy A leaves B.
        if (ref?.get() === activity) {
            activityRef = null
        }
    }

    /**
     * Pausing or stopping leaves the reference set, so it can point at an activity no longer in
     * front.
     */
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        activityRef = WeakReference(activity)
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

    companion object {
        @JvmField
        var activityRef: WeakReference<Activity>? = null
    }
}
