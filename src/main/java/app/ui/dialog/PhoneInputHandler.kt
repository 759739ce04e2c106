/*
 * Screens text typed into the login dialog's phone and verification-code fields before accepting
 * it into Compose state. Each mode takes a TextFieldValue and drops it silently if any character
 * is not a digit. Input that is too long is refused with a toast instead of being stored. Mode 2
 * and the fallback handle a six-digit code. Modes 0, 1, 3 and 4 handle an eleven-digit phone
 * number and keep a validity flag that is set true only for a full number passing isValidPhone.
 */
package app.ui.dialog

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.util2.ToastHelper

/**
 * Both states hold Any because the two field kinds use them in swapped roles. Phone modes keep the
 * text in textState and the flag in validState, while code modes keep the flag in textState and
 * the text in validState.
 */
class PhoneInputHandler(
    val context: Context,
    val textState: MutableState<Any>,
    val validState: MutableState<Any>,
    val mode: Int
) : (Any?) -> Any {
    /**
     * Always returns Unit; its effects are only the state writes and toasts.
     */
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                var textFieldValue1 = p1 as TextFieldValue
                // Input containing non-digits is ignored
                for (char in textFieldValue1.text) {
                    // A pasted value containing a space or plus sign is rejected as a whole, not
                    // filtered.
                    if (!char.isDigit()) {
                        return Unit
                    }
                }
                // An over-long value changes neither state, so the field keeps its previous text
                // and flag.
                if (textFieldValue1.text.length > 11) {
                    ToastHelper.show(context, "手机号码最多11位")
                } else {
                    // This log casts textState to TextFieldValue, so phone modes require textState
                    // to hold one.
                    println(
                        ("TestLogin it.text.length:" + textFieldValue1.text.length + "  textFieldValue.value.text:" + (textState.value as TextFieldValue).text)
                    )
                    // Only a complete eleven-digit value is checked by isValidPhone. A partial
                    // value such as 138 just clears the flag and is still stored so typing can
                    // continue.
                    if (textFieldValue1.text.length == 11) {
                        if (!isValidPhone(textFieldValue1.text)) {
                            ToastHelper.show(context, "手机号码格式不正确")
                            validState.value = false
                            // An invalid number is not written back to the field
                            return Unit
                        } else {
                            validState.value = true
                        }
                    } else {
                        validState.value = false
                    }
                    textState.value = textFieldValue1
                }
            }

            // Modes 1, 3 and 4 repeat mode 0 step for step.
            1 -> {
                var textFieldValue2 = p1 as TextFieldValue
                for (char in textFieldValue2.text) {
                    if (!char.isDigit()) {
                        return Unit
                    }
                }
                if (textFieldValue2.text.length > 11) {
                    ToastHelper.show(context, "手机号码最多11位")
                } else {
                    println(
                        ("TestLogin it.text.length:" + textFieldValue2.text.length + "  textFieldValue.value.text:" + (textState.value as TextFieldValue).text)
                    )
                    if (textFieldValue2.text.length == 11) {
                        if (!isValidPhone(textFieldValue2.text)) {
                            ToastHelper.show(context, "手机号码格式不正确")
                            validState.value = false
                            return Unit
                        } else {
                            validState.value = true
                        }
                    } else {
                        validState.value = false
                    }
                    textState.value = textFieldValue2
                }
            }

            // Empty input passes the digit loop and has length 0, so the flag becomes false and
            // the empty value is stored.
            2 -> {
                var textFieldValue3 = p1 as TextFieldValue
                for (char in textFieldValue3.text) {
                    if (!char.isDigit()) {
                        return Unit
                    }
                }
                // A seventh digit is refused with a toast, so the stored code never exceeds six
                // digits.
                if (textFieldValue3.text.length > 6) {
                    ToastHelper.show(context, "验证码最多6位")
                } else {
                    // For example, 12345 sets the flag false and 123456 sets it true; either way
                    // the text is stored.
                    if (textFieldValue3.text.length == 6) {
                        textState.value = true
                    } else {
                        textState.value = false
                    }
                    validState.value = textFieldValue3
                }
            }

            3 -> {
                var textFieldValue4 = p1 as TextFieldValue
                for (char in textFieldValue4.text) {
                    if (!char.isDigit()) {
                        return Unit
                    }
                }
                if (textFieldValue4.text.length > 11) {
                    ToastHelper.show(context, "手机号码最多11位")
                } else {
                    println(
                        ("TestLogin it.text.length:" + textFieldValue4.text.length + "  textFieldValue.value.text:" + (textState.value as TextFieldValue).text)
                    )
                    if (textFieldValue4.text.length == 11) {
                        if (!isValidPhone(textFieldValue4.text)) {
                            ToastHelper.show(context, "手机号码格式不正确")
                            validState.value = false
                            return Unit
                        } else {
                            validState.value = true
                        }
                    } else {
                        validState.value = false
                    }
                    textState.value = textFieldValue4
                }
            }

            4 -> {
                var textFieldValue5 = p1 as TextFieldValue
                for (char in textFieldValue5.text) {
                    if (!char.isDigit()) {
                        return Unit
                    }
                }
                if (textFieldValue5.text.length > 11) {
                    ToastHelper.show(context, "手机号码最多11位")
                } else {
                    println(
                        ("TestLogin it.text.length:" + textFieldValue5.text.length + "  textFieldValue.value.text:" + (textState.value as TextFieldValue).text)
                    )
                    if (textFieldValue5.text.length == 11) {
                        if (!isValidPhone(textFieldValue5.text)) {
                            ToastHelper.show(context, "手机号码格式不正确")
                            validState.value = false
                            return Unit
                        } else {
                            validState.value = true
                        }
                    } else {
                        validState.value = false
                    }
                    textState.value = textFieldValue5
                }
            }

            else -> {
                // Any mode other than 0 to 4 behaves exactly like mode 2.
                var textFieldValue6 = p1 as TextFieldValue
                for (char in textFieldValue6.text) {
                    if (!char.isDigit()) {
                        return Unit
                    }
                }
                if (textFieldValue6.text.length > 6) {
                    ToastHelper.show(context, "验证码最多6位")
                } else {
                    if (textFieldValue6.text.length == 6) {
                        textState.value = true
                    } else {
                        textState.value = false
                    }
                    validState.value = textFieldValue6
                }
            }
        }
        return Unit
    }
}
