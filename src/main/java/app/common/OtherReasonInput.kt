package app.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The free-text cancel reason, shown when "其他原因" is selected. */
@Composable
fun OtherReasonInput(otherReason: MutableState<String>) =
    OutlinedTextField(otherReason.value, { otherReason.value = it }, Modifier.padding(13.dp).fillMaxWidth(), placeholder = { Text("请输入取消原因") })
