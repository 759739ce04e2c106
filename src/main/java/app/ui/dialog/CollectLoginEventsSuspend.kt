/*
 * Suspends collecting ChannelHolder.flowC, sending each value to a kind-0 FlowOperatorCollector
 * that starts a login.
 */
package app.ui.dialog

import android.content.Context
import app.login.LoginViewModel
import app.region.ChannelHolder

suspend fun CollectLoginEventsSuspend(viewModel: LoginViewModel, context: Context, callback: () -> Unit) {
    ChannelHolder.flowC.collect(FlowOperatorCollector(viewModel, context, callback, 0))
}
