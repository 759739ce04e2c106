package app.ui.contact

import app.common.ComposableFunction1
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.call.ContactViewModel
import app.ui.compose.CommonTipsDialog
import app.ui.compose.DialogState
import com.telletec.driver.data.ContactBean

/** Content of the confirmation dialog shown before an emergency contact is deleted. */
class DeleteContactDialogContent(
    val dialog: DialogState,
    val viewModel: ContactViewModel,
    val contact: ContactBean,
) : ComposableFunction1<ColumnScope>() {
    @Composable
    override fun invoke(p1: ColumnScope) {
        CommonTipsDialog(
            title = "警告",
            message = "确定删除您的紧急联系人吗？",
            negativeText = "再想想",
            positiveText = "确定",
            onNegativeClick = { dialog.close() },
            onPositiveClick = { ContactSelectHandler(dialog, viewModel, contact).invoke(it) },
        )
    }
}
