package app.ui.compose

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue

/** [SearchEditInput] under the parameter names the city screen uses; as in the other forms, a limit of 0 means no limit. */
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
) = SearchEditInput(modifier, value, hint.toString(), isCenterHorizontally, requestFocus, textStyle, hintStyle, keyboardOptions, clearUI, search, if (limit > 0) limit else Int.MAX_VALUE, onTextChange)
