/*
 * Sends each refresh event from ChannelHolder to an EventCollector built from the given view model
 * and the argument 2. The suspend call returns only when collection ends or is cancelled.
 */
package app.ui.contact

import app.call.ProfileViewModel
import app.region.ChannelHolder
import app.ui.EventCollector
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun ContactCollectTask(viewModel: ProfileViewModel) {
    ChannelHolder.refreshEvents.collect(EventCollector(viewModel, 2))
}

/** The LaunchedEffect block form MineScreen passes. */
@Suppress("UNUSED_PARAMETER")
fun ContactCollectTask(viewModel: ProfileViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = { ContactCollectTask(viewModel) }
