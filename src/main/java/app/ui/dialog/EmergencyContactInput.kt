package app.ui.dialog

import android.content.Context
import android.util.Patterns
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/** The phone field's change handler: keeps the value and whether it is a phone number. */
class DialogStateHandler(
    private val context: Context,
    private val mobile: MutableState<TextFieldValue>,
    private val isShowing: MutableState<Boolean>
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        mobile.value = value
        isShowing.value = Patterns.PHONE.matcher(value.text).matches()
    }
}

/** The confirm button: app.ui.ActionHandler kind 1 checks the name, then the phone flag, then calls dialogAdd. */
fun ActionHandler(name: MutableState<TextFieldValue>, context: Context, isShowing: MutableState<Boolean>, dialogAdd: (String, String) -> Unit, nameStr: String, mobileStr: String): () -> Any =
    app.ui.ActionHandler(1, nameStr, name, context, isShowing, dialogAdd, mobileStr)
