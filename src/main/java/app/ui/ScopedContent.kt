package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.call.ContactViewModel
import app.ui.compose.AnchorOffset
import app.ui.compose.DialogState
import app.ui.compose.OverlayState
import app.ui.contact.ContactLambda
import app.ui.dialog.AddEmergencyContactDialog
import app.ui.dialog.HelpOtherPeopleCallCarDialog
import app.ui.dialog.RequirementPicker

/**
 * Single composable function object whose meaning depends on kind. state and context are captured
 * values, and p1 is the content scope; the types of all of them differ per kind. A mismatched kind
 * and value pairing fails at the first cast with ClassCastException.
 */
class ScopedContent(
    val kind: Int,
    val state: Any?,
    val context: Any?,
) : @Composable (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(p1: Any?) {
        when (kind) {
            // ---- CallCarViewModel RequirementPicker ----
            0 -> {
                val state = state as OverlayState
                val vm = context as CallCarViewModel
                // Both callbacks are remembered, so RequirementPicker gets the same instances and can skip.
                RequirementPicker(
                    remember(state) { PanelAction(state, 1) } as () -> Unit,
                    remember(state, vm) { ActionLambda<(String) -> Unit>(3, state, vm) },
                )
            }

            // ---- CallCarViewModel HelpOtherPeopleCallCarDialog ----
            1 -> {
                val state = state as DialogState
                val vm = context as CallCarViewModel
                // onAction is remembered before onHide but passed second.
                val onAction = remember(state, vm) { ActionLambda<(String) -> Unit>(2, state, vm) }
                // HideAction with variant 0 belongs to the dispatch-mode caller, and variant 1 in
                // kind 3 to the schedule-mode caller.
                HelpOtherPeopleCallCarDialog(remember(state) { HideAction(state, 0) } as () -> Unit, onAction)
            }

            // ---- ConfigViewModel RequirementPicker ----
            2 -> {
                val state = state as OverlayState
                val vm = context as ConfigViewModel
                // Same shape as kind 0, with variant 5 and ConfigViewModel in place of variant 1 and
                // CallCarViewModel.
                RequirementPicker(
                    remember(state) { PanelAction(state, 5) } as () -> Unit,
                    remember(state, vm) { ActionLambda<(String) -> Unit>(5, state, vm) },
                )
            }

            // ---- ConfigViewModel HelpOtherPeopleCallCarDialog ----
            3 -> {
                val state = state as DialogState
                val vm = context as ConfigViewModel
                val onAction = remember(state, vm) { ActionLambda<(String) -> Unit>(4, state, vm) }
                HelpOtherPeopleCallCarDialog(remember(state) { HideAction(state, 1) } as () -> Unit, onAction)
            }

            // ---- ContactViewModel AddEmergencyContactDialog ----
            4 -> {
                // The roles are swapped relative to kinds 0 to 3. Here the view model arrives in
                // state and the dialog state in context. ContactLambda captures both, so it is
                // rebuilt when either changes.
                val vm = state as ContactViewModel
                val state = context as DialogState
                AddEmergencyContactDialog(
                    remember(vm, state) { ContactLambda(0, vm, state) } as (String, String) -> Unit,
                    remember(state) { HideAction(state, 4) } as () -> Unit,
                )
            }

            // kind 5: navigation route serializer internal, not used by the app
            // kind 6: navigation3 entry decorator internal, not used by the app

            // ---- scrollable column with a vertical scrollbar thumb ----
            7 -> {
                val scope = p1 as BoxWithConstraintsScope
                val density = LocalDensity.current
                val maxHeight = with(density) { scope.maxHeight.toPx() }
                val scrollState = rememberScrollState()
                // Thumb share equals visible height over total height. With maxHeight 1000 px
                // and maxValue 3000, that gives 1000 / 4000 = 0.25 and a 250 px thumb.
                val scrollRatio = if (scrollState.maxValue > 0) {
                    maxHeight.toFloat() / (maxHeight + scrollState.maxValue)
                } else 1f
                val thumbHeight = scrollRatio * maxHeight
                val scrollPosition = if (scrollState.maxValue > 0) {
                    // Fraction scrolled, from 0 to 1. A value of 1500 with maxValue 3000 gives
                    // 0.5.
                    scrollState.value.toFloat() / scrollState.maxValue
                } else 0f

                // outer box filling the available space
                Box(Modifier.fillMaxSize()) {
                    // scrolling column holding the content; the content's own modifiers decide
                    // spacing, because children stack from the top with start alignment.
                    Column(Modifier.verticalScroll(scrollState).fillMaxSize().padding(state as PaddingValues)) {
                        (context as @Composable ColumnScope.() -> Unit)(this)
                    }

                    // scrollbar track on the right edge. The track is 8dp wide. The end padding
                    // leaves 6dp of content area, and the 2dp thumb sits at its start.
                    Box(Modifier.fillMaxHeight().width(8.dp).align(Alignment.TopEnd).padding(end = 2.dp)) {
                        // The offset is rebuilt if any of the three inputs changes.
                        val thumbOffset = remember(maxHeight, thumbHeight, scrollPosition) {
                            AnchorOffset(maxHeight, thumbHeight, scrollPosition)
                        }
                        // scrollbar thumb
                        Box(
                            Modifier
                                .width(2.dp)
                                .height(with(density) { thumbHeight.toDp() })
                                .offset(thumbOffset)
                                .clip(RoundedCornerShape(4.dp))
                                .background(Color.Gray.copy(alpha = 0.5f))
                        )
                    }
                }
            }

            // kind 8: kotlinx.coroutines cancellation internal, not used by the app
            // kind else: compose text span-style internal, not used by the app
        }
    }
}
