package app.common

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Calls the callback with a fixed value selected by kind: 0 and 1 pass 1, 2 an empty
 * TextFieldValue, 3 true, 6 "", any other kind false. The callback comes first and the kind second.
 */
class SingleArgCallbackInvoker(@JvmField val callback: (Any?) -> Any?, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        callback(
            when (kind) {
                0, 1 -> 1
                2 -> TextFieldValue("")
                3 -> true
                6 -> ""
                else -> false
            }
        )
    }
}
