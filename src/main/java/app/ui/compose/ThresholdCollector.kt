package app.ui.compose

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards a pair to [upstream] only when [enabled] is true and
 * first >= second - 2; every other value is dropped.
 */
internal class ThresholdCollector(
    private val upstream: FlowCollector<Pair<Int, Int>>,
    private val enabled: Boolean
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        if (enabled) {
            // For example, (5, 7) passes because 5 >= 5, while (4, 7) is dropped.
            if (value.first >= value.second - 2) {
                upstream.emit(value)
            }
        }
    }
}
