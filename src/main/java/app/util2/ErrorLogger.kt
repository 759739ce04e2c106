package app.util2

import android.util.Log
import app.common.GlobalUiBus
import app.data.api.ApiError

/** A failed call is logged with its error code and shown on GlobalUiBus. */
object ErrorLogger {
    fun log(code: String, msg: String?) {
        Log.e("ErrorLogger", "$code: $msg")
        GlobalUiBus.showError(ApiError(code, msg ?: ""))
    }

    fun report(code: String, msg: String?) = log(code, msg)

    fun i(code: String, msg: String?) = log(code, msg)
}
