/*
 * Runs one of a fixed set of UI or background actions, chosen by an integer kind and fed with two
 * untyped values captured at construction. invoke casts receiver and argument to whatever that
 * kind expects: a regex and input, dialog or overlay state plus a view model, a callback, a
 * WebView or a login flag. Most kinds return Unit; kind 0 returns the match, or null. A receiver
 * or argument of the wrong type for the kind fails with a ClassCastException when invoke runs, not
 * when the object is built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.text

import app.common.TransitionType
import app.common.VoidResult
import app.ui.ScopedContent
import app.ui.WxPayTask
import app.ui.TextInputStateSetter
import app.nav.NavigationState
import app.nav.TaggedAction
import app.nav.TaggedCallback
import app.util2.ToastHelper
import app.viewmodel.AppConfig
import app.ui.compose.DialogState
import app.ui.compose.OverlayState
import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.callcar.OrderSubmitCoroutine
import app.callcar.CouponViewModel
import app.callcar.OrderDetailViewModel
import app.order.ui.CouponImageLoader
import app.company.HomeViewModel
import app.company.MainUiState
import app.call.ContactViewModel
import app.coupon.ClaimCouponAction
import app.coupon.FetchCouponRuleAction
import app.coupon.FetchCouponDescAction
import app.coupon.UserDataViewModel
import app.login.LoginViewModel
import app.util2.LogoutCoroutine
import app.util2.UserViewModel

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView

import androidx.activity.ComponentActivity
/*
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.AnimateAsStateKt
*/
import androidx.compose.foundation.layout.ColumnScopeInstance
/*
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
*/
import androidx.compose.runtime.MutableState
/*
import androidx.compose.runtime.Recomposer
*/
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
/*
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
*/
import androidx.lifecycle.viewModelScope
/*
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.DialogHostKt
import androidx.navigation.compose.DialogNavigator
*/

import com.telletec.driver.data.CouponBean
import com.telletec.driver.data.OrderDetailInfo
import com.telletec.driver.data.UserOrderBean
import com.telletec.driver.data.WxPayConfig
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlin.jvm.internal.Ref

/*
import kotlinx.coroutines.CoroutineScope
*/
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs one of several captured actions, selected by [kind], using the two captured values.
 */
class ActionDispatcher(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?
) : () -> Any? {

    /**
     * Extra constructor with a different argument order; the column scope is accepted but not
     * stored.
     */
    constructor(receiver: Any?, columnScope: ColumnScopeInstance, argument: Any?, kind: Int) :
        this(kind, receiver, argument)

    override fun invoke(): Any? {
        return when (kind) {
            // Returns the first match of the regex in the string, or null when there is none.
            0 -> (receiver as Regex).find(argument as String)
            1 -> {
                val viewModel = argument as CallCarViewModel
                val dialogState = receiver as DialogState
                // Shows the dialog with composable content built from ScopedContent, which holds
                // the dialog state and the view model for that content.
                dialogState.show(true, true,
                    composableLambdaInstance(1550432348, true, ScopedContent(1, dialogState, viewModel)))
                Unit
            }
            2 -> {
                val viewModel = argument as CallCarViewModel
                val overlayState = receiver as OverlayState
                overlayState.show(routeBody =
                    composableLambdaInstance(-1732654266, true, ScopedContent(0, overlayState, viewModel)))
                Unit
            }
            3 -> {
                val viewModel = argument as ConfigViewModel
                val dialogState = receiver as DialogState
                dialogState.show(true, true,
                    composableLambdaInstance(1243203522, true, ScopedContent(3, dialogState, viewModel)))
                Unit
            }
            4 -> {
                val viewModel = argument as ConfigViewModel
                val overlayState = receiver as OverlayState
                overlayState.show(routeBody =
                    composableLambdaInstance(-1823816020, true, ScopedContent(2, overlayState, viewModel)))
                Unit
            }
            5 -> {
                val stateHolder = receiver as State<*>
                val uiState = stateHolder.value as MainUiState
                // Prefers the first config's contact and falls back to the first company's
                // kfdh_phone when contact is null or empty. For example, contact "" has length 0,
                // so kfdh_phone is used.
                val phone = if (uiState.companyConfigBeanList?.firstOrNull()?.contact?.length ?: 0 > 0) {
                    (stateHolder.value as MainUiState).companyConfigBeanList?.firstOrNull()?.contact
                } else {
                    (stateHolder.value as MainUiState).companyConfigBeanList?.firstOrNull()?.company?.firstOrNull()?.kfdh_phone
                } ?: return Unit
                val activity = argument as ComponentActivity
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                val intent = Intent("android.intent.action.DIAL")
                intent.setData(Uri.parse("tel:$phone"))
                activity.startActivity(intent)
                Unit
            }
            6 -> {
                val dialogState = receiver as DialogState
                // Hides the dialog before clearing the network flag and resetting the view model's
                // state.
                dialogState.setVisible(false)
                val viewModel = argument as HomeViewModel
                viewModel.showNetwork.value = false
                viewModel.resetState()
                Unit
            }
            7 -> {
                val couponViewModel = receiver as CouponViewModel
                // If no payment config is loaded, shows a toast and returns before any launch.
                val config = couponViewModel.couponInfo.value as WxPayConfig? ?: return Unit.also {
                    ToastHelper.show(argument as Context, "没有获取到微信支付参数")
                }
                val context = argument as Context
                // Runs the WeChat payment in the view model's scope, so it is cancelled when that
                // view model is cleared.
                couponViewModel.viewModelScope.launch(block = WxPayTask(context, config, null))
                Unit
            }
            8 -> {
                val activity = receiver as ComponentActivity
                // Runs before the logout coroutine starts, and loading is cleared so nothing shows
                // as still busy.
                ToastHelper.prepareLogout(activity)
                val viewModel = argument as UserViewModel
                viewModel.loading.value = false
                viewModel.viewModelScope.launch(block = LogoutCoroutine(activity, null))
                Unit
            }
            9 -> {
                val viewModel = receiver as ContactViewModel
                val context = argument as Context
                val appConfig = AppConfig.instance.get()
                // A null or empty token counts as not logged in; then only isBusy is set, and
                // nothing is dialed or pushed.
                if (appConfig.token == null || appConfig.token?.length == 0) {
                    viewModel.isBusy.value = true
                } else if (viewModel.hasContacts.value) {
                    val phone = viewModel.phone.value
                    NavigationState.log(
                        StringBuilder().append("phone: ").append(phone).toString())
                    context.startActivity(
                        Intent("android.intent.action.DIAL", Uri.parse("tel:$phone")))
                } else {
                    val screen = VoidResult
                    // The transition is set before the push so the new back-stack entry uses it.
                    NavigationState.pushTransition = TransitionType.SLIDE
                    NavigationState.backStack?.add(screen)
                }
                Unit
            }
            10 -> {
                val viewModel = argument as ContactViewModel
                (receiver as DialogState).show(false, false,
                    composableLambdaInstance(1461343168, true, ScopedContent(4, viewModel, receiver as DialogState)))
                Unit
            }
            11 -> {
                val appConfig = AppConfig.instance.get()
                val dialogState = receiver as UserDataViewModel
                // Same token check as kind 9; without a token the coupon code is not claimed and
                // only loading is set.
                if (appConfig.token == null || appConfig.token?.length == 0) {
                    dialogState.loading.value = true
                } else {
                    val code = argument as String
                    dialogState.viewModelScope.launch(block = ClaimCouponAction(null, code, dialogState))
                }
                Unit
            }
            12 -> {
                val appConfig = AppConfig.instance.get()
                val dialogState = receiver as UserDataViewModel
                if (appConfig.token == null || appConfig.token?.length == 0) {
                    dialogState.loading.value = true
                } else {
                    // Runs on the IO dispatcher, unlike the other launches here, which use the
                    // scope's default dispatcher.
                    dialogState.viewModelScope.launch(Dispatchers.IO,
                        block = CouponImageLoader(dialogState, argument as Context, null))
                }
                Unit
            }
            13 -> {
                val couponBean = receiver as CouponBean
                // Toggles the rule panel: if it is open, it is closed; if it is closed, its text
                // is fetched.
                if (!couponBean.isOpenRule) {
                    val viewModel = argument as UserDataViewModel
                    // marketId takes precedence; couponId is used only when marketId is null, and
                    // with neither set nothing happens.
                    if (couponBean.marketId != null) {
                        val marketId = couponBean.marketId.toString()
                        viewModel.viewModelScope.launch(block =
                            FetchCouponRuleAction(marketId, viewModel, TaggedAction(couponBean, 10), null))
                    } else if (couponBean.couponId != null) {
                        viewModel.viewModelScope.launch(block =
                            FetchCouponDescAction(couponBean.couponId!!, viewModel, TaggedCallback(couponBean, 7), null))
                    }
                } else {
                    couponBean.isOpenRule = false
                }
                Unit
            }
            14 -> {
                val orderInfoState = argument as MutableState<OrderDetailInfo?>
                val info = orderInfoState.value
                // Missing order data falls back to an empty company id and zero order type and
                // line id, so the submit still launches with those values.
                val companyId = info?.company_id?.toString() ?: ""
                val orderType = info?.order_type?.toInt() ?: 0
                val lineId = info?.line_id ?: 0
                val startCityId = info?.start_city_id?.toInt()
                val endCityName = info?.end_city_name
                // Passed to the coroutine with the order state, presumably so the state can be
                // updated after submitting.
                val submitAction = TextInputStateSetter(orderInfoState, 2)
                val viewModel = receiver as OrderDetailViewModel
                viewModel.viewModelScope.launch(block =
                    OrderSubmitCoroutine(orderType, lineId, false, companyId,
                        viewModel, submitAction, null))
                Unit
            }
            // Kinds 15-23 are library lambdas the shrinker merged into this class; their targets are the library's
            // own obfuscated internals, so they stay out of the build (as do their imports).
/*
            15 -> AnimateAsStateKt.a(receiver as b2.j_2, argument)
            16 -> LazyStaggeredGridItemProviderKt.b(receiver as State<*>, argument as LazyStaggeredGridState)
            17 -> TextFieldSelectionState.b(receiver as TextFieldSelectionState, argument as Handle)
            18 -> TextFieldSelectionState_androidKt.c(receiver as CoroutineScope, argument as (Any?) -> Any?)
            19 -> ComposerImpl.a(receiver as ComposerImpl, argument as MovableContentStateReference)
            20 -> {
                val composition = argument as ControlledComposition
                Recomposer.d(receiver as MutableScatterSet<*>, composition)
            }
            21 -> CompositionErrorContextImpl.a(receiver as CompositionErrorContextImpl, argument)
            22 -> NavController.NavControllerNavigatorState.a(
                receiver as NavController.NavControllerNavigatorState, argument as NavBackStackEntry)
            23 -> DialogHostKt.d(receiver as DialogNavigator, argument as NavBackStackEntry)
*/
            24 -> {
                // Only the first element is forwarded; an empty list throws
                // IndexOutOfBoundsException.
                val arg0 = (argument as List<*>)[0]
                (receiver as (Any?) -> Any?).invoke(arg0)
                Unit
            }
            25 -> {
                (argument as MutableState<Boolean>).value = true
                (receiver as () -> Any?).invoke()
                Unit
            }
            26 -> {
                val value = argument as UserOrderBean
                (receiver as (UserOrderBean) -> Any?).invoke(value)
                Unit
            }
            27 -> {
                val webView = receiver as WebView
                // While the state is true, back navigates the WebView's history; otherwise the
                // app's own back stack is popped.
                if ((argument as MutableState<*>).value as Boolean) {
                    webView.goBack()
                } else {
                    val nav = NavigationState
                    val stack = nav.backStack
                    // Pops only when more than one entry is present, so the root screen is never
                    // removed.
                    if ((stack?.size ?: 0) > 1) {
                        nav.popTransition = TransitionType.SLIDE
                        stack!!.removeAt(stack.lastIndex)
                    }
                }
                Unit
            }
            28 -> {
                val loginViewModel = argument as LoginViewModel
                (receiver as () -> Any?).invoke()
                loginViewModel.isChecked.value = false
                loginViewModel.bindRequired.value = false
                Unit
            }
            else -> {
                // Handles every kind not listed above, including 15 to 23. The agreement flag is
                // read from a MutableState held in an ObjectRef.
                val isChecked = ((receiver as Ref.ObjectRef<*>).element as MutableState<*>).value as Boolean
                val context = argument as Context?
                if (isChecked) {
                    if (context != null) {
                        // getPackageInfo throws NameNotFoundException when WeChat is not
                        // installed, which maps to false here.
                        val installed = try {
                            context.packageManager.getPackageInfo("com.tencent.mm", 0)
                            true
                        } catch (e: PackageManager.NameNotFoundException) {
                            false
                        }
                        if (installed) {
                            // Builds a WeChat auth request that asks for the user-info scope.
                            val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
                            val req = SendAuth.Req()
                            req.scope = "snsapi_userinfo"
                            req.state = "wechat_acme"
                            api.sendReq(req)
                            // Returns right after sending, so the toast below is skipped.
                            return Unit
                        }
                    }
                    // Reached when WeChat is missing or the context is null; in the null case the
                    // toast helper also gets null.
                    ToastHelper.show(context, "请先安装微信")
                } else {
                    // Shown when the terms checkbox is not ticked, so no WeChat check is made.
                    ToastHelper.show(context, "请先阅读并同意示例出行用户条款和隐私政策")
                }
                Unit
            }
        }
    }
}
