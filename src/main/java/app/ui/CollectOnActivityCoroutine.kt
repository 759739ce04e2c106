/*
 * Collects ChannelHolder.activityEvents, passing each event to a kind 1 ActivityEventCollector
 * built from the view model and activity; the coroutine stays suspended until that flow completes.
 */
package app.ui

import androidx.activity.ComponentActivity
import app.company.HomeViewModel
import app.region.ChannelHolder
import kotlinx.coroutines.CoroutineScope

class CollectOnActivityCoroutine(val activity: ComponentActivity, val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = ChannelHolder.activityEvents
        val collector = ActivityEventCollector(viewModel, activity, 1)
        flow.collect(collector)
    }
}
