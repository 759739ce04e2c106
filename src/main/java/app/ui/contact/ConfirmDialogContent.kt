/*
 * Builds the body of a two-button confirm dialog for the settings screen. The type picks between
 * the log-out texts (0) and the account-cancellation texts (any other value), and both confirm
 * buttons take the same path. Cancel only closes the shared DialogState. Confirm closes it first,
 * then calls logout on the view model; the private logout extension passes the same dialog,
 * context and type on to a ConfirmHandler.
 */
package app.ui.contact

import android.content.Context
import app.common.ComposableFunction1
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.call.ProfileViewModel
import app.ui.compose.DialogState
import app.ui.compose.commonTipsDialog

class ConfirmDialogContent(
    val mineDialog: DialogState,
    val viewModel: ProfileViewModel,
    val context: Context,
    val type: Int
): ComposableFunction1<ColumnScope>() {
    @Composable
    override fun invoke(p1: ColumnScope) {
        // Any type other than 0, such as 1 or -1, falls through to the cancellation dialog, and
        // only the texts differ between the two branches.
        when(type) {
            0 -> {
                commonTipsDialog(
                    title = "退出登录",
                    message = "是否确认登出当前账号",
                    cancelText = "再想想",
                    confirmText = "确定",
                    onDismiss =  {
                        mineDialog.close()
                    },
                    onConfirm = {
                        mineDialog.close()
                        viewModel.logout(context, {

                        }, {

                        })
                    }
                )
            }
            else -> {
                commonTipsDialog(
                    title = "注销账号",
                    message = "是否确认注销当前账号",
                    cancelText = "再想想",
                    confirmText = "注销",
                    onDismiss = {
                        mineDialog.close()
                    },
                    onConfirm = {
                        mineDialog.close()
                        viewModel.logout(context, {

                        }, {

                        })
                    }
                )
            }
        }
    }

    // The confirm's log-out is the dialog's ConfirmHandler: it logs out, then leaves the screen as the type says.
    @Suppress("UNUSED_PARAMETER")
    private fun ProfileViewModel.logout(context: Context, onLoggedOut: () -> Unit, onFailed: () -> Unit) {
        // The handler is invoked with true, and onLoggedOut runs only after that call returns.
        ConfirmHandler(mineDialog, this, context, type).invoke(true)
        onLoggedOut()
    }
}
