package app.nav

import androidx.activity.ComponentActivity

/** Kind 5: the privacy policy was refused, so the app closes (CallCarRequest's kind 5). */
@Suppress("UNCHECKED_CAST")
fun ActivityAction(activity: ComponentActivity, kind: Int) = CallCarRequest(activity, kind) as () -> Unit
