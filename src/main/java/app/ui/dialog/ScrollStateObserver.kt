/*
 * Watches a lazy list's state: snapshotFlow re-reads LazyListInfoSupplier when the state it reads
 * changes and emits distinct results to a MultiFlowCollector built with scrollHandler. run
 * suspends until its coroutine is cancelled.
 */
package app.ui.dialog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import app.ui.MultiFlowCollector
import app.ui.compose.LazyListInfoSupplier

class ScrollStateObserver(
    private val listState: LazyListState,
    private val scrollHandler: (Any?) -> Any
) {
    suspend fun run() {
        val flow = snapshotFlow(LazyListInfoSupplier(listState, 1))
        val multiCollector = MultiFlowCollector(2, listState, scrollHandler)
        flow.collect(multiCollector)
        return Unit
    }
}
