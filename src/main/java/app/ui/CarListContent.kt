/*
 * Supplies the body of a dialog that lists the given items through CarInfoDialog.CarListDialog,
 * paired with a remembered action that wraps the dialog state handler. The content can be invoked
 * with a column scope, or through the two-argument overload, which passes ColumnScopeInstance in
 * its place; both routes reach the same branch logic. Kind 0 builds the action with code 2, and
 * any other kind uses code 6. The branches differ only in that code and their trace key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui.compose.DialogStateHandler
import app.ui.dialog.CarInfoDialog

// Dialog content listing cars; kind selects the dispatch-mode or schedule-mode variant.
class CarListContent(
    val items: List<Any?>,
    val onCall: DialogStateHandler,
    val kind: Int
) : (ColumnScope, Composer, Int) -> Unit, (Composer, Int) -> Unit {

    // The overlay runs its content as a (Composer, Int) function, with no column around it.
    override fun invoke(composer: Composer, changed: Int) = invoke(ColumnScopeInstance, composer, changed)

    /**
     * The scope parameter is never read, and the items list is passed on unchanged.
     */
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The body is skipped when changed masked with 0x11 equals 16, for example when
                // changed = 16. In that case skipToGroupEnd keeps the last output instead of
                // recomposing.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2043798797,
                            changed,
                            -1,
                            "com.telletec.driver.ui.compose.ImmediatelyCallCarForDispatchModeUI.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ImmediatelyCallCarForDispatchModeUI.kt:942)"
                        )
                    }
                    val handler = onCall
                    // Only the handler is checked for changes. A new items list alone does not
                    // rebuild the action, although it still reaches CarListDialog.
                    val handlerChanged = composer.changed(handler)
                    var action = composer.rememberedValue()
                    // A new DialogStateAction is stored on first use, while the slot holds
                    // Composer.Empty, or when onCall differs from the last pass. Otherwise the
                    // remembered action is reused.
                    if (handlerChanged || action === Composer.Empty) {
                        action = DialogStateAction(handler, 2)
                        composer.updateRememberedValue(action)
                    }
                    val m = CarInfoDialog
                    val cars = items
                    // The remembered value is cast to a no-argument function. A stored value of
                    // any other type would throw at this point.
                    m.CarListDialog(cars, action as () -> Unit, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1893961101,
                            changed,
                            -1,
                            "com.telletec.driver.ui.compose.ImmediatelyCallCarForScheduleModeUI.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ImmediatelyCallCarForScheduleModeUI.kt:869)"
                        )
                    }
                    val handler = onCall
                    val handlerChanged = composer.changed(handler)
                    var action = composer.rememberedValue()
                    if (handlerChanged || action === Composer.Empty) {
                        // This follows the same flow as kind 0, but the action carries 6 instead
                        // of 2.
                        action = DialogStateAction(handler, 6)
                        composer.updateRememberedValue(action)
                    }
                    val m = CarInfoDialog
                    val cars = items
                    m.CarListDialog(cars, action as () -> Unit, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
