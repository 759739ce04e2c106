/*
 * Suspend function object that collects ChannelHolder.flowB into an EventCollector built from this
 * job's name and 1, suspending while collection runs.
 */
package app.ui

import app.region.ChannelHolder
import kotlinx.coroutines.CoroutineScope

class FlowCollectingJob(
    private val name: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ChannelHolder.flowB.collect(EventCollector(name, 1))
    }

}
