package app.ui.dialog

import androidx.compose.runtime.Composer
import app.common.compose
import java.time.LocalDateTime

/** The list dialog of the call-car overlays: the cancel rules, one line per item. */
object CarInfoDialog {
    fun CarListDialog(items: List<Any?>, onDismiss: () -> Unit, composer: Composer, changed: Int) =
        composer.compose(changed) { CancelRulesDialog(items.map { it.toString() }, onDismiss) }
}

/** The time picker in the compiled form its restart lambda calls it; the defaults mask picks the picker's defaults. */
object TimePickerDialog {
    @JvmStatic
    fun showTimePicker(
        hour: Int, minute: Int, lastSelectedTime: LocalDateTime?, onTimeSelected: (Int, String, Int, Int) -> Any?,
        composer: Composer, changed: Int, defaults: Int,
    ) = composer.compose(changed) {
        TimePickerDialog(
            if (defaults and 1 != 0) 1 else hour, if (defaults and 2 != 0) 0 else minute,
            if (defaults and 4 != 0) null else lastSelectedTime, onTimeSelected,
        )
    }
}
