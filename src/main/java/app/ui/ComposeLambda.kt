package app.ui

/*
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridDslKt
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
*/
import app.callcar.CallCarViewModel
import app.common.SingleArgAction
import app.company.HomeViewModel
import app.ui.compose.DialogStateHandler
/*
import kotlin.jvm.internal.E_2
*/
import kotlinx.coroutines.flow.update

// Several two-argument lambdas share this class; kind selects the body that runs.
class ComposeLambda(
        val first: Any?,
        val second: Any?,
        val third: Any?,
        val kind: Int
) : (Any?, Any?) -> Any? {
    /**
     * Each kind expects its own argument types, and a mismatch throws ClassCastException. Any kind
     * other than 0, 1 or 2 runs the last branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val index = p1 as Int
                val offset = p2 as Int
                val dialogState = first as DialogStateHandler
                // The dialog is hidden before the state update and the selection callback run.
                dialogState.setVisible(false)
                val viewModel = second as CallCarViewModel
                // totalCount is index plus offset and extraCount is offset alone. For example,
                // index 3 and offset 2 give totalCount 5 and extraCount 2.
                viewModel.uiState.update { it.copy(totalCount = index + offset, extraCount = offset) }
                CallCarActions.onSelectionChanged(viewModel, third as HomeViewModel, SingleArgAction(9))
                Unit
            }
            // Kinds 1, 2 and the last branch are library lambdas (staggered-grid measure, text-field drag) that the
            // shrinker merged here; nothing in the app builds them.
/*
            1 -> {
                val scope = p1 as Density
                val constraints = p2 as Constraints
                LazyStaggeredGridDslKt.c(
                        first as PaddingValues,
                        second as StaggeredGridCells,
                        third as Arrangement.Horizontal,
                        scope,
                        constraints
                )
            }
            // This is the same as kind 1, except that third must be a vertical arrangement instead
            // of a horizontal one.
            2 -> {
                val scope = p1 as Density
                val constraints = p2 as Constraints
                LazyStaggeredGridDslKt.b(
                        first as PaddingValues,
                        second as StaggeredGridCells,
                        third as Arrangement.Vertical,
                        scope,
                        constraints
                )
            }
*/
            else -> {
/*
                val draggedInput = p1 as PointerInputChange
                val change = p2 as Offset
                TextFieldSelectionState.g(
                        first as E_2,
                        second as TextFieldSelectionState,
                        third as E_2,
                        draggedInput,
                        change
                )
*/
            }
        }
    }
}
