/*
 * Collects ChannelHolder's shared event flow through an ActivityEventCollector bound to the
 * activity and view model, so run suspends until collection ends.
 */
package app.ui

import androidx.activity.ComponentActivity
import app.company.HomeViewModel
import app.region.ChannelHolder

class FlowCollectTask(
    private val activity: ComponentActivity,
    private val viewModel: HomeViewModel,
) {

    suspend fun run() {
        val collector = ActivityEventCollector(viewModel, activity, 0)
        ChannelHolder.eventFlow.collect(collector)
    }
}
