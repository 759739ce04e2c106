package ui

import android.content.Context
import android.widget.Toast
import com.telletec.driver.R

object ToastHelper {
    /** Asks the user to read and accept the agreements first. */
    @JvmStatic
    fun show(context: Context) = Toast.makeText(context, R.string.ordercenter_prompt01, Toast.LENGTH_SHORT).show()
}
