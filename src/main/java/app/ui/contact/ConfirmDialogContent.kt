package app.ui.contact

import app.common.ComposableFunction1
import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.call.ProfileViewModel
import app.ui.compose.DialogState
import app.ui.compose.CommonTipsDialog

/**
 * Dialog body passed to DialogState.show. Type 0 builds the log-out prompt, and any other value
 * builds the account-deletion prompt.
 */
class ConfirmDialogContent(
    val mineDialog: DialogState,
    val viewModel: ProfileViewModel,
    val context: Context,
    val type: Int
): ComposableFunction1<ColumnScope>() {
    @Composable
    override fun invoke(p1: ColumnScope) {
        // Type is not range-checked, so negative or unexpected values fall through to the deletion
        // branch.
        CommonTipsDialog(
            title = if (type == 0) "退出登录" else "注销账号",
            message = if (type == 0) "是否确认登出当前账号" else "是否确认注销当前账号",
            negativeText = "再想想",
            positiveText = if (type == 0) "确定" else "注销",
            onDismiss = { mineDialog.close() },
            onNegativeClick = { mineDialog.close() },
            onPositiveClick = { ConfirmHandler(mineDialog, viewModel, context, type).invoke(it) }
        )
    }

}
