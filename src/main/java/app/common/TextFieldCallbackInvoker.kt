package app.common

import androidx.compose.ui.text.input.TextFieldValue

/** The invoker for a TextFieldValue callback: kind 2 hands it an empty TextFieldValue. */
@Suppress("UNCHECKED_CAST")
fun SingleArgCallbackInvoker(callback: (TextFieldValue) -> Unit, kind: Int) =
    SingleArgCallbackInvoker(callback as (Any?) -> Any?, kind)

/** An empty TextFieldValue with the default selection and composition, for Java callers. */
fun emptyTextFieldValue() = TextFieldValue("")
