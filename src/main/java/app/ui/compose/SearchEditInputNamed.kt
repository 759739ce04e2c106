package app.ui.compose

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue

/** [SearchEditInput] under the parameter names the city screen uses. */
@Composable
fun SearchEditInput(
    modifier: Modifier,
    value: TextFieldValue,
    hint: CharSequence,
    isCenterHorizontally: Boolean,
    requestFocus: Boolean,
    textStyle: TextStyle,
    hintStyle: TextStyle,
    keyboardOptions: KeyboardOptions,
    clearUI: @Composable () -> Unit,
    search: (String) -> Unit,
    limit: Int,
    onTextChange: (TextFieldValue) -> Unit,
) = SearchEditInput(modifier, value, hint.toString(), isCenterHorizontally, requestFocus, textStyle, hintStyle, keyboardOptions, clearUI, search, limit, onTextChange)
