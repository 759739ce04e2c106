/*
 * Runs a task's run() in a new coroutine on the given scope and returns its Job without waiting.
 */
package app.util2

import app.company.RouteSaveTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal object CoroutineLauncher {
    fun launch(viewModel: CoroutineScope, task: RouteSaveTask) = viewModel.launch { task.run() }
}
