package app.util2

import android.content.Context
import android.widget.Toast

object ToastHelper {
    @JvmStatic
    fun show(context: Context, msg: CharSequence?) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun showToast(context: Context, msg: CharSequence?) = show(context, msg)
}
