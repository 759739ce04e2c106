/*
 * Dispatches one three-argument function object to several bodies chosen by kind, casting the
 * captured state and context to different types per kind. Kinds 0 to 4 act as composable lambdas
 * that take the Composer in p2 and the changed bitmask in p3. Each of them remembers its
 * callbacks, keyed on the state and view model, and then shows a dialog composable with them. Kind
 * 7 emits a box layout by hand, holding a vertically scrolling column for the content lambda plus
 * a scrollbar track and thumb sized from the scroll state. The file-level suppression lets these
 * bodies call library-internal Compose layout helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import android.text.Spannable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.getCurrentCompositeKeyHashCode
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.navigation.NavType
import androidx.navigation.serialization.RouteBuilder
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavEntryDecorator
import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.call.ContactViewModel
import app.region.ComposeUtils
import app.ui.compose.AnchorOffset
import app.ui.compose.DialogState
import app.ui.compose.OverlayState
import app.ui.contact.ContactLambda
import app.ui.dialog.RequirementPicker
import app.ui.dialog.addEmergencyContactDialog
import app.ui.dialog.helpOtherPeopleCallCarDialog

/**
 * Callers pick the branch with kind and must supply state and context of the types that branch
 * casts to, or invoke throws ClassCastException. The roles vary: kinds 0 and 2 take an
 * OverlayState and a view model, and kinds 1 and 3 take a DialogState and a view model. Kind 4
 * swaps them, with a ContactViewModel in state and a DialogState in context, and kind 7 takes
 * PaddingValues and a ComposableLambda.
 */
class ScopedContent(
    val kind: Int,
    val state: Any?,
    val context: Any?,
) : (Any?, Any?, Any?) -> Any {
    /**
     * The arguments mean different things per kind. The dialog kinds read only p2 as the Composer
     * and p3 as the changed flags, kind 7 also reads p1 as a BoxWithConstraintsScope, and the last
     * branch reads all three as span data.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        return when (kind) {
            // ---- composable: CallCarViewModel RequirementPicker ----
            0 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                // The body runs when (changed and 0x11) differs from 16, and shouldExecute also
                // gets the low bit; for example changed = 16 passes false so the composer may
                // skip, while 0 or 17 pass true.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Start and end tracing are each guarded by isTraceInProgress, so when tracing
                    // is off neither call happens and they stay paired.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1732654266, changed, -1,
                            "com.telletec.driver.ui.compose.ImmediatelyCallCarForDispatchModeUI.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ImmediatelyCallCarForDispatchModeUI.kt:898)",
                        )
                    }
                    val state = state as OverlayState
                    // Remembered slots are read in a fixed order on every run because the composer
                    // matches them by position; here the dismiss callback comes first, then the
                    // confirm callback.
                    val dismissChanged = composer.changed(state)
                    var onDismiss = composer.rememberedValue()
                    // A new ScheduleItemHandler is built only on first composition, when the slot
                    // holds Composer.Empty, or when state differs from the last run; otherwise the
                    // stored instance is reused, so RequirementPicker gets the same callback
                    // object across recompositions.
                    if (dismissChanged || onDismiss === Composer.Empty) {
                        onDismiss = ScheduleItemHandler(state, 1)
                        composer.updateRememberedValue(onDismiss)
                    }
                    val stateChanged = composer.changed(state)
                    val vm = context as CallCarViewModel
                    // The non-short-circuit or makes both changed and changedInstance run every
                    // time; each records its own slot, and skipping one would shift every slot
                    // read afterwards. The confirm callback is rebuilt when either the overlay
                    // state or the view model changes.
                    val confirmChanged = stateChanged or composer.changedInstance(vm)
                    var onConfirm = composer.rememberedValue()
                    if (confirmChanged || onConfirm === Composer.Empty) {
                        onConfirm = ActionLambda(3, state, vm)
                        composer.updateRememberedValue(onConfirm)
                    }
                    // Both callbacks are cast to the function types RequirementPicker takes, and 0
                    // is passed as its changed flags.
                    RequirementPicker(
                        onDismiss as () -> Unit,
                        onConfirm as (Any?) -> Unit,
                        composer,
                        0,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When skipping, the group's previously composed output is kept and no
                    // callbacks are rebuilt.
                    composer.skipToGroupEnd()
                }
                // Every composable branch yields Unit, returned as Any.
                Unit
            }

            // ---- composable: CallCarViewModel helpOtherPeopleCallCarDialog ----
            1 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1550432348, changed, -1,
                            "com.telletec.driver.ui.compose.ImmediatelyCallCarForDispatchModeUI.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ImmediatelyCallCarForDispatchModeUI.kt:863)",
                        )
                    }
                    // Here a DialogState is captured, and the action callback is remembered before
                    // the hide callback, the reverse of kind 0; each branch keeps its own order on
                    // every run.
                    val state = state as DialogState
                    val stateChanged = composer.changed(state)
                    val vm = context as CallCarViewModel
                    val actionChanged = stateChanged or composer.changedInstance(vm)
                    var onAction = composer.rememberedValue()
                    if (actionChanged || onAction === Composer.Empty) {
                        // ActionLambda gets selector 2 with the dialog state and view model, and
                        // is rebuilt when either of them changes.
                        onAction = ActionLambda(2, state, vm)
                        composer.updateRememberedValue(onAction)
                    }
                    val hideChanged = composer.changed(state)
                    var onHide = composer.rememberedValue()
                    if (hideChanged || onHide === Composer.Empty) {
                        // The hide callback depends only on the dialog state, so only that is
                        // checked for it.
                        onHide = HideAction(state, 0)
                        composer.updateRememberedValue(onHide)
                    }
                    // The hide callback goes first and the action second, matching the parameter
                    // order of helpOtherPeopleCallCarDialog.
                    helpOtherPeopleCallCarDialog(
                        onHide as () -> Unit,
                        onAction as (Any?) -> Unit,
                        composer,
                        0,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // ---- composable: ConfigViewModel RequirementPicker ----
            2 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1823816020, changed, -1,
                            "com.telletec.driver.ui.compose.ImmediatelyCallCarForScheduleModeUI.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ImmediatelyCallCarForScheduleModeUI.kt:838)",
                        )
                    }
                    // Same steps as kind 0 but with a ConfigViewModel; the dismiss handler uses
                    // selector 5 instead of 1, and ActionLambda uses 5 instead of 3.
                    val state = state as OverlayState
                    val dismissChanged = composer.changed(state)
                    var onDismiss = composer.rememberedValue()
                    if (dismissChanged || onDismiss === Composer.Empty) {
                        onDismiss = ScheduleItemHandler(state, 5)
                        composer.updateRememberedValue(onDismiss)
                    }
                    val stateChanged = composer.changed(state)
                    val vm = context as ConfigViewModel
                    val confirmChanged = stateChanged or composer.changedInstance(vm)
                    var onConfirm = composer.rememberedValue()
                    if (confirmChanged || onConfirm === Composer.Empty) {
                        onConfirm = ActionLambda(5, state, vm)
                        composer.updateRememberedValue(onConfirm)
                    }
                    RequirementPicker(
                        onDismiss as () -> Unit,
                        onConfirm as (Any?) -> Unit,
                        composer,
                        0,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // ---- composable: ConfigViewModel helpOtherPeopleCallCarDialog ----
            3 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1243203522, changed, -1,
                            "com.telletec.driver.ui.compose.ImmediatelyCallCarForScheduleModeUI.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ImmediatelyCallCarForScheduleModeUI.kt:816)",
                        )
                    }
                    // Mirrors kind 1 with a ConfigViewModel: ActionLambda takes selector 4 and
                    // HideAction takes selector 1.
                    val state = state as DialogState
                    val stateChanged = composer.changed(state)
                    val vm = context as ConfigViewModel
                    val actionChanged = stateChanged or composer.changedInstance(vm)
                    var onAction = composer.rememberedValue()
                    if (actionChanged || onAction === Composer.Empty) {
                        onAction = ActionLambda(4, state, vm)
                        composer.updateRememberedValue(onAction)
                    }
                    val hideChanged = composer.changed(state)
                    var onHide = composer.rememberedValue()
                    if (hideChanged || onHide === Composer.Empty) {
                        onHide = HideAction(state, 1)
                        composer.updateRememberedValue(onHide)
                    }
                    helpOtherPeopleCallCarDialog(
                        onHide as () -> Unit,
                        onAction as (Any?) -> Unit,
                        composer,
                        0,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // ---- composable: ContactViewModel addEmergencyContactDialog ----
            4 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1461343168, changed, -1,
                            "com.telletec.driver.ui.compose.me.EmergencyContactUI.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EmergencyContactUI.kt:144)",
                        )
                    }
                    // Roles are swapped here: state carries the ContactViewModel and context
                    // carries the DialogState, so the local state shadows the property for the
                    // rest of this branch.
                    val vm = state as ContactViewModel
                    val vmChanged = composer.changedInstance(vm)
                    val state = context as DialogState
                    // The save callback is rebuilt when either the view model instance or the
                    // dialog state changes; both checks always run through the non-short-circuit
                    // or.
                    val saveChanged = vmChanged or composer.changed(state)
                    var onSave = composer.rememberedValue()
                    if (saveChanged || onSave === Composer.Empty) {
                        // ContactLambda receives selector 0, the view model and the dialog state.
                        onSave = ContactLambda(0, vm, state)
                        composer.updateRememberedValue(onSave)
                    }
                    val hideChanged = composer.changed(state)
                    var onHide = composer.rememberedValue()
                    if (hideChanged || onHide === Composer.Empty) {
                        onHide = HideAction(state, 4)
                        composer.updateRememberedValue(onHide)
                    }
                    // addEmergencyContactDialog takes the two-argument save callback first and the
                    // hide callback second.
                    addEmergencyContactDialog(
                        onSave as (Any?, Any?) -> Unit,
                        onHide as () -> Unit,
                        composer,
                        0,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Kinds 5, 6, 8 and the span callback are library lambdas that the shrinker merged into this class;
            // their targets are the library's own obfuscated internals, so they stay out of the build.
/*
            // route serializer callback for one indexed argument
            5 -> {
                // The argument index, name and type come in through the call, while the map and
                // builder are the captured values.
                val index = p1 as Int
                val name = p2 as String
                val type = p3 as NavType<*>
                val builder = context as RouteBuilder<*>
                androidx.navigation.serialization.a(
                    state as Map<*, *>,
                    builder,
                    index,
                    name,
                    type,
                )
            }

            // decorated nav entry content
            6 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                // p1 is forwarded as-is with no cast. Its type is whatever the entry content
                // expects.
                androidx.navigation3.runtime.c(
                    state as NavEntryDecorator<*>,
                    context as NavEntry<*>,
                    p1,
                    composer,
                    changed,
                )
            }

*/
            // ---- scrollable column with a vertical scrollbar thumb ----
            7 -> {
                // This branch is the content of a BoxWithConstraints; p1 is its scope, and its
                // maxHeight sizes the scrollbar.
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // When the bits in mask 6 are both clear, the caller did not say whether the scope
                // changed, so the composer is asked: 4 marks it changed and 2 marks it unchanged.
                // For example changed = 0 with an unchanged scope becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                // Mask 0x13 now covers the scope bits as well, so 18 means the scope is unchanged
                // and bit 0x10 is set with the low bit clear; only then may the composer skip.
                // Continuing the example, 2 and 0x13 is 2, not 18, so the body runs.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1276991984, changed, -1,
                            "com.telletec.driver.ui.custom_compose.ScrollableColumnWithScrollbar.<anonymous> (Dialogs.kt:239)",
                        )
                    }
                    val density = composer.consume(LocalDensity)
                    // The constraint height is turned from dp into pixels with the current
                    // density, so it can be compared with the scroll state, which counts in
                    // pixels.
                    val maxHeight = with(density) { scope.maxHeight.toPx() }
                    val scrollState = rememberScrollState(0, composer, 0, 1)
                    // The thumb's share of the track is the visible height over the visible plus
                    // scrollable height. With maxHeight 1000 px and maxValue 3000, the ratio is
                    // 1000 / 4000 = 0.25 and the thumb is 250 px tall. When maxValue is 0 the
                    // content fits, the ratio is 1 and the thumb fills the track.
                    val scrollRatio = if (scrollState.maxValue > 0) {
                        maxHeight.toFloat() / (maxHeight + scrollState.maxValue)
                    } else 1f
                    val thumbHeight = scrollRatio * maxHeight
                    // The scroll position is taken as a fraction of maxValue, so being scrolled
                    // 1500 of 3000 gives 0.5; the guard avoids dividing by zero and pins the
                    // position at 0.
                    val scrollPosition = if (scrollState.maxValue > 0) {
                        scrollState.value.toFloat() / scrollState.maxValue
                    } else 0f

                    // outer box filling the available space
                    val outerModifier = Modifier.fillMaxSize()
                    // The outer Box node is emitted by hand. Before the node starts, the code
                    // gathers a TopStart box measure policy that does not propagate minimum
                    // constraints, the current composite key hash, the composition locals and the
                    // materialized modifier.
                    val outerPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val outerHash = getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val outerLocals = composer.currentCompositionLocalMap
                    val outerMaterialized = materializeModifier(composer, outerModifier)
                    // Nodes can only be emitted when the composer has an applier; otherwise
                    // invalidApplier is called before any node is started.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    // Each startReusableNode must be closed by an endNode; this outer node stays
                    // open until the last endNode of the branch, so the column and the track
                    // become its children.
                    composer.startReusableNode()
                    // A new layout node is created on first insertion; on recomposition the node
                    // already at this position is reused.
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy and composition locals are applied to the node here, and
                    // the result is handed to applyCompositeKeyHash below.
                    val setOuterHash = ComposeUtils.setMeasurePolicyAndLocals(
                        ComposeUiNode.Companion, composer, outerPolicy, composer, outerLocals,
                    )
                    // The composite key hash is written only when the node is new or the
                    // remembered value differs from the current hash.
                    if (composer.inserting || composer.rememberedValue() != outerHash) {
                        ComposeUtils.applyCompositeKeyHash(setOuterHash, outerHash, composer, outerHash)
                    }
                    // The materialized modifier is set last, after the policy, the locals and the
                    // hash, through an Updater on this composer.
                    Updater<ComposeUiNode>(composer).set(outerMaterialized, ComposeUiNode.SetModifier)
                    // BoxScopeInstance supplies the align modifier used for the track, which only
                    // exists inside a box scope.
                    val boxScope: BoxScope = BoxScopeInstance

                    // scrolling column holding the content
                    val columnModifier = Modifier
                        .verticalScroll(scrollState)
                        .fillMaxSize()
                        .padding(state as PaddingValues)
                    // The column is laid out top to bottom and aligned to the start. Its modifier
                    // scrolls with the same scrollState that drives the thumb and insets it by the
                    // PaddingValues held in state.
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnHash = getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = materializeModifier(composer, columnModifier)
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    val setColumnHash = ComposeUtils.setMeasurePolicyAndLocals(
                        ComposeUiNode.Companion, composer, columnPolicy, composer, columnLocals,
                    )
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        ComposeUtils.applyCompositeKeyHash(setColumnHash, columnHash, composer, columnHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, ComposeUiNode.SetModifier)
                    (context as ComposableLambda).invoke(ColumnScopeInstance, composer, 6)
                    // Closes the column after the content lambda from context has been composed
                    // into it with ColumnScopeInstance, so the track that follows is a sibling of
                    // the column inside the outer box.
                    composer.endNode()

                    // scrollbar track on the right edge
                    val trackModifier = with(boxScope) {
                        // The track is 8 dp wide, full height and aligned to the top-end corner of
                        // the outer box; the end padding applied after alignment leaves 6 dp, and
                        // the thumb sits at the track's top-start.
                        Modifier
                            .fillMaxHeight()
                            .width(8.dp)
                            .align(Alignment.TopEnd)
                    }.padding(end = 2.dp)
                    // The track box is built with the same emit steps as the outer box and is left
                    // open so the thumb becomes its child.
                    val trackPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val trackHash = getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val trackLocals = composer.currentCompositionLocalMap
                    val trackMaterialized = materializeModifier(composer, trackModifier)
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    val setTrackHash = ComposeUtils.setMeasurePolicyAndLocals(
                        ComposeUiNode.Companion, composer, trackPolicy, composer, trackLocals,
                    )
                    if (composer.inserting || composer.rememberedValue() != trackHash) {
                        ComposeUtils.applyCompositeKeyHash(setTrackHash, trackHash, composer, trackHash)
                    }
                    Updater<ComposeUiNode>(composer).set(trackMaterialized, ComposeUiNode.SetModifier)

                    // scrollbar thumb
                    val thumbModifier = Modifier
                        .width(2.dp)
                        .height(with(density) { thumbHeight.toDp() })
                    // The offset function is rebuilt only when the height, the thumb height or the
                    // scroll position changes; all three checks always run, so each keeps its
                    // slot.
                    val offsetChanged = composer.changed(maxHeight) or
                        composer.changed(thumbHeight) or
                        composer.changed(scrollPosition)
                    var thumbOffset = composer.rememberedValue()
                    if (offsetChanged || thumbOffset === Composer.Empty) {
                        // AnchorOffset receives the three values and is used below as the
                        // density-to-IntOffset lambda passed to offset.
                        thumbOffset = AnchorOffset(maxHeight, thumbHeight, scrollPosition)
                        composer.updateRememberedValue(thumbOffset)
                    }
                    // The thumb is 2 dp wide and thumbHeight pixels tall once converted back to
                    // dp, with rounded corners and a half-transparent gray background; the offset
                    // is applied before the clipping and the background.
                    Box(
                        thumbModifier
                            .offset(thumbOffset as (Density) -> IntOffset)
                            .clip(RoundedCornerShape(4.dp))
                            .background(Color.Gray.copy(alpha = 0.5f)),
                        composer,
                        0,
                    )
                    // The first endNode closes the track and the second closes the outer box,
                    // matching the two still-open startReusableNode calls in reverse order.
                    composer.endNode()
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

/*
            // cancellation handler: clears the owner field, then calls f(null)
            8 -> {
                // The field is cleared before f runs, so f and anything it reaches see it as null.
                val owner = state as i2.c
                i2.c.h_2.set(owner, null)
                owner.f(null)
                Unit
            }

            // span style callback
*/
            else -> {
                // Any kind other than 0 to 4 and 7 lands here and only casts p1 to a SpanStyle and
                // p2 and p3 to the start and end Ints; an argument of another type throws
                // ClassCastException.
                val style = p1 as SpanStyle
                val start = p2 as Int
                val end = p3 as Int
/*
                androidx.compose.ui.text.platform.extensions.a(
                    state as Spannable,
                    context as Function4<*, *, *, *, *>,
                    style,
                    start,
                    end,
                )
*/
            }
        }
    }
}
