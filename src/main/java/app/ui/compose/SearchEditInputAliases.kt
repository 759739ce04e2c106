package app.ui.compose

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue

/**
 * SearchEditInput under the names AddEmergencyContactDialog uses. The field is always single-line
 * and editable, so singleLine and readOnly change nothing; maxLength 0 means no limit.
 */
@Composable
fun SearchEditInput(
    modifier: Modifier,
    value: TextFieldValue,
    placeholder: String,
    singleLine: Boolean,
    readOnly: Boolean,
    textStyle: TextStyle,
    placeholderStyle: TextStyle,
    keyboardOptions: KeyboardOptions,
    placeholderContent: @Composable () -> Unit,
    trailing: (String) -> Unit,
    maxLength: Long,
    onValueChange: (TextFieldValue) -> Unit
) = SearchEditInput(modifier, value, placeholder, requestFocus = false, textStyle = textStyle, hintStyle = placeholderStyle,
    keyboardOptions = keyboardOptions, clearUI = placeholderContent, search = trailing,
    limit = if (maxLength > 0) maxLength.toInt() else Int.MAX_VALUE, onCodeChanged = onValueChange)
