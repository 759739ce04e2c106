package app.ui.dialog

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class MixedStateLambda(val caseIndex: Int) : (Any?) -> Any? {
    @Override
    override fun invoke(value: Any?): Any? = when (caseIndex) {
        0 -> {
            // Expects (text, selectionStart, selectionEnd). The ends may be any Number and are
            // truncated by toInt.
            val r = value as Triple<*, *, *>
            TextFieldValue(r.first as String, TextRange((r.second as Number).toInt(), (r.third as Number).toInt()), null)
        }
        1 -> Unit
        2 -> 200L
        // kind 4: compose-foundation internal, not used by the app
        // kinds 5, 6: kotlinx.serialization internal serializer cache, not used by the app
        // kind 7: lifecycle-viewmodel internal, not used by the app
        else -> value
    }
}
