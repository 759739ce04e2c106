package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import app.common.LocalUiState

/**
 * Fields are Compose state, so readers recompose when show or setVisible changes them.
 */
class DialogState {
    val isVisible: Boolean get() = visible.value
    private val visible = mutableStateOf(false)
    internal val content = mutableStateOf<@Composable ColumnScope.() -> Unit>({})
    @JvmField internal val dismissOnBackPress = mutableStateOf(true)
    @JvmField internal val dismissOnClickOutside = mutableStateOf(true)

    fun show(
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        content: @Composable ColumnScope.() -> Unit
    ) {
        visible.value = true
        this.dismissOnBackPress.value = dismissOnBackPress
        this.dismissOnClickOutside.value = dismissOnClickOutside
        this.content.value = content
    }

    /**
     * Hiding keeps the content and dismiss flags until the next show overwrites them.
     */
    fun setVisible(isVisible: Boolean) {
        this.visible.value = isVisible
    }

    fun close() = setVisible(false)

    /** The compiled form: [content] is a composable lambda instance, run with this dialog's column as receiver. */
    fun show(dismissOnBackPress: Boolean, dismissOnClickOutside: Boolean, content: ComposableLambda) =
        show(dismissOnBackPress, dismissOnClickOutside) { content.invoke(this, currentComposer, 0) }
}

/** The screens' shared dialog; without a provider, reads fall back to a hidden DialogState. */
val LocalSystemUiController = compositionLocalOf { DialogState() }

/** The global UI bus, as the screens read it. */
val localUiState = LocalUiState
