package app.util2

import android.content.Context
import android.widget.Toast
import app.config.AppConfig
import app.context.ContextHolder

object ToastHelper {
    @JvmStatic
    fun show(context: Context?, msg: CharSequence?) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun showToast(context: Context, msg: CharSequence?) = show(context, msg)

    /** The in-memory half of logging out (LoginDialogKt.logout): the account reads as logged out at once. */
    @JvmStatic
    fun prepareLogout(context: Context) {
        AppConfig.accountInfo.g().b = null
        AppConfig.accountInfo.g().c = null
        ContextHolder.sharedPreferences.value.edit().remove("prams_sp").apply()
    }
}
