package app.systemui

import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController

/** Accompanist's setSystemBarsColor with its default arguments, in the form the Java callers call it. */
object DialogStateHandler {
    @JvmStatic
    fun setSystemBarColor(controller: SystemUiController, color: Long) = controller.setSystemBarsColor(Color(color.toULong()))
}
