/*
 * Packs two login-dialog submit actions into one no-argument function, chosen by mode. The public
 * constructors fix the mode and store their arguments in shared untyped fields, so each field
 * means something different per mode. Invoke casts each field back to the type that constructor
 * took. Mode 0 checks the validity flags and launches a login request with phone, SMS code and
 * city id. Mode 1 turns three selected-index states into list values and hands them to a callback.
 */
package app.ui.dialog

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.login.LoginViewModel
import app.login.LoginRequestHandler
import app.util2.ToastHelper
import kotlinx.coroutines.launch

class LoginSubmitAction2 private constructor(
    val mode: Int,
    val phoneValidState: MutableState<*>,
    val codeValidState: MutableState<*>,
    val viewModelOrCallback: Any,
    val primaryValues: Any,
    val secondaryValues: Any,
    val tertiaryValues: Any,
    val fallbackAction: Any
) : () -> Any {

    /**
     * Builds mode 1: b indexes e, c indexes f, and h indexes g, and d receives the results.
     */
    constructor(
        d: (Any?, Any?, Any?, Any?) -> Any?,
        e: List<*>,
        f: List<*>,
        g: List<*>,
        b: MutableState<*>,
        c: MutableState<*>,
        h: MutableState<*>
    ) : this(1, b, c, d, e, f, g, h)

    /**
     * Builds mode 0: b and c hold Boolean validity flags, e is the phone, f the code and g the
     * context used for toasts.
     */
    constructor(
        b: MutableState<*>,
        c: MutableState<*>,
        d: LoginViewModel,
        e: String,
        f: String,
        g: Context,
        h: () -> Any
    ) : this(0, b, c, d, e, f, g, h)

    override fun invoke(): Any {
        when (mode) {
            0 -> {
                var tempPhoneValidState = phoneValidState.value as Boolean
                var tempCheckboxState = tertiaryValues as Context
                // Submits when either flag is true; otherwise it only shows a toast.
                if (tempPhoneValidState || (codeValidState.value as Boolean)) {
                    // A null city id is sent as an empty string rather than being left out of the
                    // map.
                    var tempCityId = app.config.AppConfig.instance.currentLocation().cityId ?: ""
                    var tempVM = viewModelOrCallback as LoginViewModel
                    var tempResultHandler = LoginResultHandler(tempVM, tempCheckboxState, fallbackAction as () -> Any, 0)
                    var tempPhone = primaryValues as String
                    var tempCode = secondaryValues as String
                    var map = mutableMapOf<String, Any>(
                        Pair("code", tempVM.phone.value),
                        Pair("userPhone", tempPhone),
                        Pair("smsCode", tempCode),
                        Pair("cityId", tempCityId)
                    )
                    // The map and result handler are built before launching, so the request uses
                    // the values captured at tap time.
                    tempVM.viewModelScope.launch { LoginRequestHandler(tempVM, map, tempResultHandler).handle() }
                } else {
                    var temp9 = "请输入正确的手机号或者验证码"
                    ToastHelper.show(tempCheckboxState, temp9)
                }
                return Unit
            }

            else -> {
                // Each lookup falls back to a default when its index is negative or past the end
                // of the list: an empty string for the phone and 0 for the other two. For example,
                // index 2 in a two-item list yields the default.
                var tempUserPhone: Any? = ""
                var tempPhoneIndex = phoneValidState.value as Int
                if (tempPhoneIndex >= 0) {
                    var tempUserPhoneList = primaryValues as List<*>
                    if (tempPhoneIndex < tempUserPhoneList.size) {
                        tempUserPhone = tempUserPhoneList[tempPhoneIndex]
                    }
                }
                var tempUserTestList = codeValidState.value as Int
                var tempUserId: Any? = 0
                if (tempUserTestList >= 0) {
                    var tempUserIdList = secondaryValues as List<*>
                    if (tempUserTestList < tempUserIdList.size) {
                        tempUserId = tempUserIdList[tempUserTestList]
                    }
                }
                var tempRefCodeIndex = (fallbackAction as MutableState<*>).value as Int
                var tempRefCode: Any? = 0
                if (tempRefCodeIndex >= 0) {
                    var tempRefCodeList = tertiaryValues as List<*>
                    if (tempRefCodeIndex < tempRefCodeList.size) {
                        tempRefCode = tempRefCodeList[tempRefCodeIndex]
                    }
                }
                // The raw phone index is passed first, even when it was out of range.
                var tempInvokeCallback = viewModelOrCallback as (Any?, Any?, Any?, Any?) -> Any?
                tempInvokeCallback.invoke(tempPhoneIndex, tempUserPhone, tempUserId, tempRefCode)
                return Unit
            }
        }
    }
}
