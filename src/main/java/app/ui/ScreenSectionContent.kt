/*
 * Chooses by kind what to draw in the caller's scope: kind 0 shows closable content with a hide
 * action, and any other kind lays out the dialog state's content in a column.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.compose.DialogState
import widget.ClosableContent

class ScreenSectionContent(
    private val dialogState: DialogState,
    private val kind: Int,
) : app.common.ComposableFunction1<Any>() {

    @Composable
    override fun invoke(scope: Any) {
        // The scope is cast to the type each branch needs, so passing the wrong scope for the kind
        // throws a ClassCastException.
        when (kind) {
            0 -> (scope as ColumnScope).showSection()
            else -> (scope as AnimatedVisibilityScope).customDialog()
        }
    }

    @Composable
    fun ColumnScope.showSection() {
        // Keyed on dialogState, so the same action object survives recompositions.
        ClosableContent(remember(dialogState) { HideAction(dialogState, 2) })
    }

    @Composable
    fun AnimatedVisibilityScope.customDialog() {
        val colMod = Modifier
        val colVH = Arrangement.Top
        val colA = Alignment.Start
        Column(modifier = colMod, verticalArrangement = colVH, horizontalAlignment = colA) {
            // The dialog body is rendered inside this column's scope
            dialogState.content.value(this)
        }
    }
}
