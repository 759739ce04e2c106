package app.ui.dialog

import androidx.compose.runtime.Composer
import app.common.compose
import java.time.LocalDateTime

/** The list dialog of the call-car overlays: the cancel rules, one line per item. */
object CarInfoDialog {
    fun CarListDialog(items: List<Any?>, onDismiss: () -> Unit, composer: Composer, changed: Int) =
        composer.compose(changed) { CancelRulesDialog(items.map { it.toString() }, onDismiss) }
}

