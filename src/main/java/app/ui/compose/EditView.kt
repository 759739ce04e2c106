/*
 * Builds a single-line search field that shows a hint, a clear button and an optional length cap.
 * The caller owns the TextFieldValue: every accepted edit goes out through onCodeChanged and only
 * appears once the caller passes the new value back in. When requestFocus is true,
 * RequestFocusDelayed waits 350 ms, then focuses the field and shows the keyboard. Losing focus
 * hides the keyboard, and the search key sends the current text to search and then hides the
 * keyboard too.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue

@Composable
fun SearchEditInput(
    modifier: Modifier,
    textFieldValue: TextFieldValue,
    hintText: String,
    enabled: Boolean = true,
    requestFocus: Boolean,
    textStyle: TextStyle,
    hintStyle: TextStyle,
    keyboardOptions: KeyboardOptions,
    clearUI: @Composable () -> Unit,
    search: (String) -> Unit,
    limit: Int = 500,
    onCodeChanged: (TextFieldValue) -> Unit
) {
    val controller = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    if (requestFocus) {
        // Runs once each time this branch enters composition, so focus is requested when the field
        // first appears or when requestFocus turns true, not on every recomposition.
        LaunchedEffect(Unit) {
            RequestFocusDelayed(focusRequester, controller).invoke()
        }
    }

    val focusModifier =
        modifier
            .focusable()
            .focusRequester(focusRequester)
            .onFocusChanged { focusState ->
                if (!focusState.isFocused) {
                    // Also fires when focus is cleared from outside, for example by the dialog's
                    // clearFocus on close.
                    controller?.hide()
                }
            }

    BasicTextField(
        value = textFieldValue,
        onValueChange = { newValue ->
            // A limit of 0, which the city and rider-phone boxes pass, means no limit.
            if (limit <= 0 || newValue.text.length <= limit) {
                // An edit over the limit is dropped as a whole, not trimmed: with the default of
                // 500, a paste that would take the text from 498 to 503 characters keeps the old
                // value.
                onCodeChanged(newValue)
            }
        },
        modifier = focusModifier,
        textStyle = textStyle,
        keyboardActions = KeyboardActions(onSearch = {
            search(textFieldValue.text)
            controller?.hide()
        }),
        keyboardOptions = keyboardOptions,
        singleLine = true,
        decorationBox = { innerTextField ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.weight(1f)) {
                    // The hint shares the Box with the inner field, so it sits under the cursor
                    // only while the text is empty.
                    if (textFieldValue.text.isEmpty()) {
                        Text(text = hintText, style = hintStyle)
                    }
                    innerTextField()
                }
                if (textFieldValue.text.isNotEmpty()) {
                    // Clearing sends an empty TextFieldValue through the same callback, so the
                    // hint returns and this button disappears once the caller stores it.
                    Box(modifier = Modifier.clickable { onCodeChanged(TextFieldValue()) }) {
                        clearUI()
                    }
                }
            }
        }
    )
}
