package app.common

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation3.runtime.NavEntry

/** The host body: the top entry of the back stack, animated with transitionIn on a push and transitionOut on a pop. */
class DateSelectAction(
    val backStack: SnapshotStateList<Any>,
    val onBack: ValueCallback,
    val transitionIn: ValueCallback,
    val transitionOut: ValueCallback,
    val entryProvider: ValueCallback,
    val kind: Int,
) : ComposableFunction0() {
    @Composable
    override fun invoke() {
        AnimatedContent(
            targetState = backStack.toList(),
            transitionSpec = { (if (targetState.size >= initialState.size) transitionIn(this) else transitionOut(this)) as ContentTransform },
            contentKey = { it.lastOrNull() },
            label = "AppNav3Host",
        ) { stack ->
            (entryProvider(stack.last()) as NavEntry<*>).Content()
        }
    }
}
