package app.company

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** [listSyncTask] as a launch block, the form EventCollector starts it in. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ListSyncTask(userId: String, state: HomeViewModel, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { listSyncTask(userId, state) }
