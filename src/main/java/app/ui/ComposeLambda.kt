package app.ui

import app.callcar.CallCarViewModel
import app.screen.TransitionFactory
import app.company.HomeViewModel
import app.ui.compose.OverlayState
import kotlinx.coroutines.flow.update

// Several two-argument lambdas share this class; kind selects the body that runs.
class ComposeLambda(
        val first: Any?,
        val second: Any?,
        val third: Any?,
        val kind: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val index = p1 as Int
                val offset = p2 as Int
                val dialogState = first as OverlayState
                // The dialog is hidden before the state update and the selection callback run.
                dialogState.setVisible(false)
                val viewModel = second as CallCarViewModel
                // seatingCount is index plus offset and childCount is offset alone.
                viewModel.stateHolder.update { it.copy(seatingCount = index + offset, childCount = offset) }
                submitCallCarRequest(viewModel, third as HomeViewModel, TransitionFactory(9))
                Unit
            }
            // kinds 1-3: compose-foundation internal (staggered grid measure, text selection drag), not used by the app
            else -> throw IllegalStateException("kind $kind")
        }
    }
}
