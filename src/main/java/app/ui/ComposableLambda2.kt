/*
 * Dispatches one of a fixed set of composable bodies, chosen by the index given at construction,
 * through a single three-argument function object. invoke casts its first argument to the body's
 * input (a click callback, a layout or lazy-item scope, or a refresh state), its second to the
 * active Composer and its third to the change-flag bitmask. It then hands all three to
 * runComposable, which calls the chosen lambda in its compiled form. The index is the only state
 * and never changes, so each instance always draws the same body, and every path ends by returning
 * Unit.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
/*
import androidx.compose.runtime.Applier
*/
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
/*
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.changelist.Operation
*/
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
/*
import androidx.navigation3.scene.`ComposableSingletons$SceneSetupNavEntryDecoratorKt`
*/
import app.ui.compose.RefreshState
import app.ui.compose.RefreshingUI
import app.ui.theme.AppColors

/**
 * Callers must pass arguments in the order and types the chosen index expects; a mismatch fails at
 * that branch's cast with ClassCastException rather than at construction.
 */
class ComposableLambda2(private val lambdaIndex: Int) : (Any?, Any?, Any?) -> Any? {
    @Composable
    private fun renderClickableIcon(click: () -> Unit) {
        // Remembering the interaction source keeps one instance across recompositions, so
        // clickable does not get a fresh source on every pass; with indication set to null, no
        // ripple or press highlight is drawn.
        val interactionSource = remember { MutableInteractionSource() }
        // The 33 dp box is the tap target and the icon sits in its top-left corner, so a tap
        // anywhere in the box, even outside the drawable, still triggers click.
        Box(
            modifier = Modifier
                .size(33.dp)
                .clickable(interactionSource = interactionSource, indication = null) { click() },
            contentAlignment = Alignment.TopStart
        ) {

            // Color.Unspecified turns tinting off so the drawable keeps its own colors; the null
            // contentDescription leaves the icon without a label for accessibility services.
            Icon(
                painter = painterResource(R.drawable.app_tip_icon_left_back_l),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }

    }

    /**
     * Each of the five named icon helpers below only forwards to renderClickableIcon, so all of
     * them draw the same drawable at the same size and differ only in the callback they receive.
     */
    @Composable
    private fun renderCancelOrderIcon(click: () -> Unit) {
        renderClickableIcon(click)
    }

    @Composable
    private fun renderHelpCarIcon(click: () -> Unit) {
        renderClickableIcon(click)
    }

    @Composable
    private fun renderPhoneLoginIcon(click: () -> Unit) {
        renderClickableIcon(click)
    }

    @Composable
    private fun renderPhoneLoginAltIcon(click: () -> Unit) {
        renderClickableIcon(click)
    }

    @Composable
    private fun renderUpDownCarIcon(click: () -> Unit) {
        renderClickableIcon(click)
    }

    @Composable
    private fun renderDivider() {
        // The divider is inset 9 dp on each side and drawn 0.5 dp thick; the positional 0.5.dp
        // fills Divider's thickness parameter, which comes right after color.
        Divider(
            modifier = Modifier
                .padding(
                    horizontal = 9.dp
                )
                .fillMaxWidth(), color = AppColors.divider, 0.5.dp
        )
    }

    // Calls a composable lambda through its compiled form, passing the composer and change flags explicitly.
    @Suppress("UNCHECKED_CAST")
    private fun <T> runComposable(content: @Composable (T) -> Unit, argument: T, composer: Composer, changed: Int) {
        (content as (T, Composer, Int) -> Unit).invoke(argument, composer, changed)
    }

    /**
     * The when has no else branch, so an index with no matching case falls through and the
     * function returns Unit without using the Composer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        when (lambdaIndex) {
            0 -> {
                val p1: () -> Unit = p1 as () -> Unit
                // Branches 0, 1 and 15 to 18 are identical: the callback is cast and passed
                // straight to renderClickableIcon, which calls it on each tap.
                runComposable<() -> Unit>({ renderClickableIcon(it) }, p1, p2 as Composer, p3 as Int)
            }

            1 -> {
                val p1: () -> Unit = p1 as () -> Unit
                runComposable<() -> Unit>({ renderClickableIcon(it) }, p1, p2 as Composer, p3 as Int)
            }

            // This is the only branch that takes no Composer and returns the call's result instead
            // of Unit.
            // Kind 2 and the else branch are library lambdas (a runtime slot-table operation, a navigation3 scene decorator) the shrinker merged here; the app builds neither.
/*
            2 -> {
                val p1: Applier<*> = p1 as Applier<*>
                val p2: SlotWriter = p2 as SlotWriter
                val p3: RememberManager = p3 as RememberManager
                return Operation.TestOperation.a(p1, p2, p3)
            }
*/

            // Empty content slots
            3 -> {
                // The scope is cast only to check the argument's type; the lambda ignores it and
                // emits nothing, so the enclosing column slot stays empty.
                runComposable<ColumnScope>({ }, p1 as ColumnScope, p2 as Composer, p3 as Int)
            }

            4 -> {
                runComposable<ColumnScope>({ }, p1 as ColumnScope, p2 as Composer, p3 as Int)
            }

            5 -> {
                runComposable<ColumnScope>({ }, p1 as ColumnScope, p2 as Composer, p3 as Int)
            }

            6 -> {
                val p1: RefreshState = p1 as RefreshState
                // Branches 6 to 8, 11 and 12 render the cast refresh state through
                // RefreshingUI.showRefreshState, while branches 9 and 10 accept the same state but
                // draw nothing.
                runComposable<RefreshState>({ RefreshingUI.showRefreshState(it) }, p1, p2 as Composer, p3 as Int)
            }

            7 -> {
                val p1: RefreshState = p1 as RefreshState
                runComposable<RefreshState>({ RefreshingUI.showRefreshState(it) }, p1, p2 as Composer, p3 as Int)
            }

            8 -> {
                val p1: RefreshState = p1 as RefreshState
                runComposable<RefreshState>({ RefreshingUI.showRefreshState(it) }, p1, p2 as Composer, p3 as Int)
            }

            9 -> {
                runComposable<RefreshState>({ }, p1 as RefreshState, p2 as Composer, p3 as Int)
            }

            10 -> {
                runComposable<RefreshState>({ }, p1 as RefreshState, p2 as Composer, p3 as Int)
            }

            11 -> {
                val p1: RefreshState = p1 as RefreshState
                runComposable<RefreshState>({ RefreshingUI.showRefreshState(it) }, p1, p2 as Composer, p3 as Int)
            }

            12 -> {
                val p1: RefreshState = p1 as RefreshState
                runComposable<RefreshState>({ RefreshingUI.showRefreshState(it) }, p1, p2 as Composer, p3 as Int)
            }

            13 -> {
                runComposable<ColumnScope>({ }, p1 as ColumnScope, p2 as Composer, p3 as Int)
            }

            14 -> {
                runComposable<ColumnScope>({ }, p1 as ColumnScope, p2 as Composer, p3 as Int)
            }

            15 -> {
                val p1: () -> Unit = p1 as () -> Unit
                runComposable<() -> Unit>({ renderClickableIcon(it) }, p1, p2 as Composer, p3 as Int)
            }

            16 -> {
                val p1: () -> Unit = p1 as () -> Unit
                runComposable<() -> Unit>({ renderClickableIcon(it) }, p1, p2 as Composer, p3 as Int)
            }

            17 -> {
                val p1: () -> Unit = p1 as () -> Unit
                runComposable<() -> Unit>({ renderClickableIcon(it) }, p1, p2 as Composer, p3 as Int)
            }

            18 -> {
                val p1: () -> Unit = p1 as () -> Unit
                runComposable<() -> Unit>({ renderClickableIcon(it) }, p1, p2 as Composer, p3 as Int)
            }

            19 -> {
                // The lazy item scope is cast and then ignored; the item's content is only the
                // inset divider.
                runComposable<LazyItemScope>({ renderDivider() }, p1 as LazyItemScope, p2 as Composer, p3 as Int)
            }

            20 -> {
                val p1: () -> Unit = p1 as () -> Unit
                // Branches 20 to 24 each go through a differently named helper, but they draw the
                // same icon as branch 0 because every helper forwards to renderClickableIcon.
                runComposable<() -> Unit>({ renderCancelOrderIcon(it) }, p1, p2 as Composer, p3 as Int)
            }

            21 -> {
                val p1: () -> Unit = p1 as () -> Unit
                runComposable<() -> Unit>({ renderHelpCarIcon(it) }, p1, p2 as Composer, p3 as Int)
            }

            22 -> {
                val p1: () -> Unit = p1 as () -> Unit
                runComposable<() -> Unit>({ renderPhoneLoginIcon(it) }, p1, p2 as Composer, p3 as Int)
            }

            23 -> {
                val p1: () -> Unit = p1 as () -> Unit
                runComposable<() -> Unit>({ renderPhoneLoginAltIcon(it) }, p1, p2 as Composer, p3 as Int)
            }

            24 -> {
                val p1: () -> Unit = p1 as () -> Unit
                runComposable<() -> Unit>({ renderUpDownCarIcon(it) }, p1, p2 as Composer, p3 as Int)
            }

            25 -> {
                // Branches 25 to 27 are empty row content, the RowScope counterpart of the empty
                // column branches.
                runComposable<RowScope>({ }, p1 as RowScope, p2 as Composer, p3 as Int)
            }

            26 -> {
                runComposable<RowScope>({ }, p1 as RowScope, p2 as Composer, p3 as Int)
            }

            27 -> {
                runComposable<RowScope>({ }, p1 as RowScope, p2 as Composer, p3 as Int)
            }

/*
            else -> return `ComposableSingletons$SceneSetupNavEntryDecoratorKt`.a(
                p1 as Function2<Composer, Int, Unit>,
                p2 as Composer,
                p3 as Int
            )
*/
        }
        // Every branch ends here, so nothing produced by the composable call is passed back to the
        // caller.
        return Unit
    }
}
