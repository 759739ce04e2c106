package app.ui.contact

/*
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.material3.Text
import androidx.compose.material3.carousel.CarouselStateKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
*/
import androidx.lifecycle.viewModelScope
/*
import androidx.savedstate.serialization.SavedStateConfiguration
*/
import app.call.AddUserCoroutine
import app.call.ContactViewModel
/*
import app.exception.SavedStateSaver
*/
import app.session.UserSession
import app.ui.compose.DialogState
/*
import kotlinx.coroutines.CoroutineScope
*/
import kotlinx.coroutines.launch

/**
 * Two-argument callback whose behaviour is selected by [arity].
 */
class ContactLambda(
    val arity: Int,
    val arg0: Any?,
    val arg1: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Casts follow the arity branch, so a mismatched argument type throws ClassCastException
     * instead of falling through.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (arity) {
            0 -> {
                val name = p1 as String
                val phone = p2 as String
                // A missing user id is sent as an empty string rather than stopping the add.
                val userId = UserSession.instance.currentUser().userId ?: ""
                val viewModel = arg0 as ContactViewModel
                // The add runs in viewModelScope, so it is cancelled when the view model is
                // cleared.
                viewModel.viewModelScope.launch(block = AddUserCoroutine(userId, name, phone, viewModel, null))
                (arg1 as DialogState).setVisible(false)
                Unit
            }
            // Kinds 1-4 and the else body are library lambdas (text menu, carousel, slot table, saver, a
            // library app bar's title) that the shrinker merged here; nothing in the app builds them.
/*
            1 -> {
                val scope = p1 as TextContextMenuBuilderScope
                val context = p2 as Context
                // Captured values go first, then the two call arguments, in this fixed order.
                TextFieldSelectionState_androidKt.e(
                    arg0 as TextFieldSelectionState,
                    arg1 as CoroutineScope,
                    context,
                    scope,
                )
            }
            2 -> CarouselStateKt.a(
                arg0 as kotlin.jvm.internal.C_2,
                arg1 as LazyLayoutScrollScope,
                p1 as Float,
                p2 as Float,
            )
            3 -> ComposerKt.b(
                arg0 as RememberManager,
                arg1 as SlotWriter,
                p1 as Int,
                p2,
            )
            4 -> SerializableSaverKt.b(
                arg0 as SavedStateSaver,
                arg1 as SavedStateConfiguration,
                p1 as SaverScope,
                p2,
            )
*/
            else -> {
/*
                val composer = p1 as Composer
                val changed = p2 as Int
                // The body runs unless the low two bits of changed equal 2 and the composer allows
                // skipping. Otherwise skipToGroupEnd keeps the earlier output.
                if (composer.shouldExecute((3 and changed) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1868558377,
                            changed,
                            -1,
                            "com.szjzz.mihua.ui.basic.TopCenterAppBar.<anonymous> (AppTopBar.kt:50)",
                        )
                    }
                    val title = arg0 as String?
                    if (title != null && title.length != 0) {
                        composer.startReplaceGroup(848572004)
                        Box(
                            modifier = Modifier.fillMaxHeight(),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The title is kept to one unwrapped line with an ellipsis. The style
                            // cast only happens when a title exists.
                            Text(
                                text = title,
                                color = Color(0xFF000000),
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1,
                                style = arg1 as TextStyle,
                            )
                        }
                    } else {
                        composer.startReplaceGroup(846496523)
                    }
                    // This closes whichever group either branch opened, so the start and end calls
                    // must stay paired.
                    composer.endReplaceGroup()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
*/
                Unit
            }
        }
    }
}
