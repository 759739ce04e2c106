package app.util2

import android.util.Log

/** Failed calls are logged with their error code; showing them is left to GlobalUiBus. */
object ErrorLogger {
    fun log(code: String, msg: String?) {
        Log.e("ErrorLogger", "$code: $msg")
    }

    fun report(code: String, msg: String?) = log(code, msg)

    fun i(code: String, msg: String?) = log(code, msg)
}
