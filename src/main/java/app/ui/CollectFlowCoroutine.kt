/*
 * Collects ChannelHolder.refreshEvents for the given view model, passing every event to a kind 0
 * EventCollector; the call suspends until that flow ends.
 */
package app.ui

import app.company.HomeViewModel
import app.region.ChannelHolder
import kotlinx.coroutines.CoroutineScope

class CollectFlowCoroutine(val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = ChannelHolder.refreshEvents
        val collector = EventCollector(viewModel, 0)
        flow.collect(collector)
    }
}
