package app.ui.contact

import app.call.ProfileViewModel
import app.region.ChannelHolder
import app.ui.EventCollector

suspend fun ContactCollectTask(viewModel: ProfileViewModel) {
    // Suspends until the flow completes or the caller is cancelled; each event goes to
    // EventCollector.
    ChannelHolder.flowD.flow.collect(EventCollector(viewModel, 2))
}
