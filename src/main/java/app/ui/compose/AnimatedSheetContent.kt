/*
 * Picks one of four sheet layouts from the variant and shows the owner's content in it, casting
 * owner to the type that variant expects. Three variants build a full-width Column with horizontal
 * system-bar insets as padding and a coloured background. They differ only in status-bar padding
 * and corner clipping. SIMPLE instead draws a full-size coloured Spacer that works as a scrim,
 * which closes through back-press and tap handlers built from one dialog host.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ShapeDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer

/**
 * Content shown inside the animated sheet menus and the dialog scrim.
 * [variant] selects the layout and the type of [owner] whose content is shown.
 */
@Composable
internal fun AnimatedVisibilityScope.AnimatedSheetContent(
    owner: Any,
    variant: SheetMenus.SheetMenuVariant,
    backgroundColor: Color
) {
    // The owner must have the type that the chosen branch casts to, or the cast throws
    // ClassCastException during composition.
    when (variant) {
        SheetMenus.SheetMenuVariant.TOP_ROUNDED_STATUSBAR -> {
            // Padding comes before clip and background, so the status-bar strip stays uncoloured
            // and the shape starts below it. The two clips intersect: the first rounds only the
            // bottom corners by 16dp and the second rounds only the top ones, so all four corners
            // end up rounded.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Horizontal))
                    .clip(
                        RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = 16.dp,
                            bottomStart = 16.dp
                        )
                    )
                    .clip(ShapeDefaults.Large.copy(bottomStart = CornerSize(0.dp), bottomEnd = CornerSize(0.dp)))
                    .background(backgroundColor),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                (owner as SimpleOverlayState).content()
            }
        }

        // No clip is applied here, so the corners stay square. The content lambda is read through
        // content.value and called with this Column scope as its receiver.
        SheetMenus.SheetMenuVariant.TOP_ROUNDED_NAVBAR -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Horizontal))
                    .background(backgroundColor),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                (owner as TopMenuState).content.value(this)
            }
        }

        // Both remembered objects are keyed on dialogHost, so recompositions reuse the same back
        // and tap handlers, and pointerInput restarts only if the host changes.
        SheetMenus.SheetMenuVariant.SIMPLE -> {
            val dialogHost = owner as DialogHost
            // This intercepts system back while this branch stays in composition.
            BackHandler(onBack = remember(dialogHost) { BackPressAction(dialogHost, 5) })
            Spacer(
                modifier = Modifier
                    .pointerInput(Unit, remember(dialogHost) { TapDismissHandler(dialogHost, TapDismissHandler.ON_TAP_SIMPLE) })
                    .background(backgroundColor)
                    .fillMaxSize()
            )
        }

        else -> {
            // TOP_ROUNDED
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Horizontal))
                    .clip(ShapeDefaults.Large.copy(bottomStart = CornerSize(0.dp), bottomEnd = CornerSize(0.dp)))
                    .background(backgroundColor),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                (owner as ScreenCallbacks).content.value(this)
            }
        }
    }
}
