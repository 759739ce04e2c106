package app.ui.dialog

import android.content.Context
import storage.PreferenceStore
import com.telletec.driver.data.LoginInfoBean

/**
 * Keys must match ClearLoginInfoSuspend. The phone key takes passengerphone.
 */
suspend fun SaveLoginInfoSuspend(context: Context, loginInfo: LoginInfoBean) {
    PreferenceStore.save(context, "login_user_id", loginInfo.id)
    PreferenceStore.save(context, "login_user_phone", loginInfo.passengerphone)
    PreferenceStore.save(context, "login_user_name", loginInfo.nickname)
}
