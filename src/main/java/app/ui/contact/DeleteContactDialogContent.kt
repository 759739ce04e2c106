/*
 * Fills the delete-confirmation dialog by calling CommonTipsDialog with a title, a message, two
 * button labels and two callbacks. One callback is a ConfirmButtonAction built from the dialog
 * state and 0; the other is a DismissScopeUpdate built from the dialog, view model and contact.
 * Each callback sits in its own remembered slot and is rebuilt only when its inputs change.
 */
package app.ui.contact

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import app.call.ContactViewModel
import app.ui.compose.CommonTipsDialogKt
import app.ui.compose.DialogState
import com.telletec.driver.data.ContactBean

/**
 * Content of the confirmation dialog shown before an emergency contact is deleted.
 */
class DeleteContactDialogContent(
    val dialog: DialogState,
    val viewModel: ContactViewModel,
    val contact: ContactBean,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as ColumnScope
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // The body is skipped only when changed and 0x11 equals 0x10. For example, changed = 0x10
        // can skip, while changed = 0 always runs. The ColumnScope argument is never checked.
        if (composer.shouldExecute((changed and 0x11) != 0x10, changed and 0x1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -696211892,
                    changed,
                    -1,
                    "com.telletec.driver.ui.compose.me.EmergencyContactUI.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EmergencyContactUI.kt:102)",
                )
            }
            // The two rememberedValue reads are positional, the ConfirmButtonAction slot first and
            // then the DismissScopeUpdate slot, so their order must not change between
            // compositions.
            val dismiss = composer.changed(dialog)
            val rememberedValue = composer.rememberedValue()
            val lambda = if (dismiss || rememberedValue == Composer.Companion.Empty) {
                val newLambda = ConfirmButtonAction(dialog, 0)
                composer.updateRememberedValue(newLambda)
                newLambda
            } else {
                rememberedValue
            }
            // The non-short-circuit or evaluates all three checks, so a change to dialog,
            // viewModel or contact alone is enough to rebuild the second callback.
            val dismiss2 = composer.changed(dialog) or composer.changedInstance(viewModel) or composer.changed(contact)
            val rememberedValue2 = composer.rememberedValue()
            val lambda2 = if (dismiss2 || rememberedValue2 == Composer.Companion.Empty) {
                val newLambda = DismissScopeUpdate(dialog, viewModel, contact)
                composer.updateRememberedValue(newLambda)
                newLambda
            } else {
                rememberedValue2
            }
            CommonTipsDialogKt.CommonTipsDialog(
                "警告",
                0.0F,
                "确定删除您的紧急联系人吗？",
                0L,
                null,
                0.0F,
                "再想想",
                "确定",
                null,
                lambda as Function1<Any?, Unit>,
                lambda2 as Function1<Any?, Unit>,
                null,
                0L,
                composer,
                14156166,
                0,
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // When skipped, the composer keeps the dialog content it drew before.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
