package app.ui.dialog

import android.content.Context
import android.util.Patterns
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.util2.ToastHelper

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

/** The confirm button (app.ui.ActionHandler kind 1): the name first, then the phone flag, then dialogAdd. */
class ActionHandler(
    private val name: MutableState<TextFieldValue>,
    private val context: Context,
    private val isShowing: MutableState<Boolean>,
    private val dialogAdd: (String, String) -> Unit,
    private val nameStr: String,
    private val mobileStr: String
) : () -> Unit {
    override fun invoke() {
        if (name.value.text.isEmpty()) {
            ToastHelper.show(context, "请输入联系人姓名")
        } else if (isShowing.value) {
            dialogAdd(nameStr, mobileStr)
        } else {
            ToastHelper.show(context, "请输入正确的手机号")
        }
    }
}
