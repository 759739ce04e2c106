package app.ui.compose

import androidx.compose.runtime.Composable

/** A composable of five arguments, as the list item classes implement it. */
interface ComposeFunction5 {
    @Composable
    operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any?
}
