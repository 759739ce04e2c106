/*
 * Draws one row of a lazy list for the contact at the given index. The row is 53dp high with
 * rounded corners and holds the contact's name and phone, a flexible gap, and a bordered 48x28dp
 * button. Clicking the button runs a DeleteButtonAction built from the shared dialog state, view
 * model and that contact. The four untyped invoke arguments are cast to the item scope, the index,
 * the composer and the change bits, and those bits decide whether the body runs or the composer
 * skips to the group end.
 */
package app.ui.contact

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.call.ContactViewModel
import app.region.ComposeUtils
import app.ui.compose.ClickModifiers
import app.ui.compose.DialogState
import app.util2.AppColors
import com.telletec.driver.data.ContactBean

/**
 * One row of the emergency contact list, with a delete button.
 */
class ContactListItem(
    val contacts: List<ContactBean>,
    val dialog: DialogState,
    val viewModel: ContactViewModel,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * The argument order is fixed as scope, index, composer and change bits, and each cast throws
     * if a caller passes a different type.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val cilScope = p1 as LazyItemScope
        val index = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        var dirty = changed
        // If the caller left bits 0x6 at zero, the scope's change state is unknown, so
        // composer.changed fills it in as 0x4 when it changed or 0x2 when it did not.
        if ((changed and 0x6) == 0) {
            dirty = (if (composer.changed(cilScope)) 0x4 else 0x2) or changed
        }
        // The index gets the same treatment in bits 0x30: 0x20 means changed and 0x10 means the
        // same. For example, with changed = 0 and nothing new, dirty becomes 0x2 or 0x10 = 0x12.
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // Skipping needs dirty and 0x93 to equal 0x92, which requires bit 0x80 from the caller
        // plus both "unchanged" flags. With dirty = 0x12 the masked value is 0x12, so the row is
        // drawn.
        if (composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 0x1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                )
            }
            // The index must lie inside contacts, or this lookup throws.
            val contact = contacts[index]
            // This group is closed by the endReplaceGroup call after the Row, so the two calls
            // must stay paired.
            composer.startReplaceGroup(-171309584)
            val rowModifier = Modifier
                .padding(horizontal = 10.dp)
                .fillMaxWidth()
                .height(53.dp)
            val itemModifier = ComposeUtils.roundedBackground(
                7.0F,
                rowModifier,
                AppColors.itemBackground,
            )
            composer.Row(
                modifier = itemModifier,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(Modifier.width(7.dp))
                Text(
                    text = contact.name + " " + contact.phone,
                    style = TextStyle(
                        color = AppColors.itemText,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 21.sp,
                    ),
                )
                // The weighted spacer takes the leftover width, which pushes the button to the
                // right edge before the 13dp end gap.
                Spacer(Modifier.weight(1.0F))
                val modifier3 = Modifier.size(width = 48.dp, height = 28.dp)
                val modifier4 = ComposeUtils.roundedBackground(
                    14.0F,
                    modifier3,
                    AppColors.itemBackground,
                ).border(
                    1.dp,
                    Color(0xFFFF481A),
                    RoundedCornerShape(14.dp),
                )
                // The non-short-circuit or runs all three change checks every time, so none of
                // them is skipped when an earlier one is true.
                val actionChanged = composer.changed(dialog) or composer.changedInstance(viewModel) or composer.changed(contact)
                val rememberedValue = composer.rememberedValue()
                // The remembered slot holds Empty on first composition. In that case, or when any
                // input changed, a new action replaces it; otherwise the cached instance is
                // reused.
                val deleteAction = if (actionChanged || rememberedValue == Composer.Companion.Empty) {
                    val newAction = DeleteButtonAction(dialog, viewModel, contact)
                    composer.updateRememberedValue(newAction)
                    newAction
                } else {
                    rememberedValue
                }
                val modifier5 = ClickModifiers.clickable(
                    3,
                    deleteAction as Function0<Unit>,
                    modifier4,
                    false,
                )
                Box(modifier5, contentAlignment = Alignment.TopStart) {
                    Text(
                        text = "删除",
                        modifier = Modifier.align(Alignment.Center),
                        style = TextStyle(
                            color = Color(0xFFFF481A),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W500,
                            lineHeight = 21.sp,
                        ),
                    )
                }
                Spacer(Modifier.width(13.dp))
            }
            composer.endReplaceGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // When skipped, the composer keeps the row it drew before.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
