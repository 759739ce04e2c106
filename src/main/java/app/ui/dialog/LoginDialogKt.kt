/*
 * Shows a rounded-corner login panel that switches between three views: a phone-binding view, a
 * phone-code login view, and a main view offering WeChat login behind a consent tick. The choice
 * comes from two flags on the activity-scoped `LoginViewModel`, `bindRequired` and `isChecked`,
 * which are shared with `BindPhoneDialog` and `PhoneLoginDialog`. Login events are collected once
 * per showing through `CollectLoginEventsSuspend`, which also receives `onDismiss`. `weChatLogin`
 * sends the WeChat authorisation request after checking that WeChat is installed. `logout` clears
 * the in-memory account fields, then a stored preference, then the saved login info on the IO
 * dispatcher.
 */
@file:JvmName("LoginDialogKt")

package app.ui.dialog

import android.content.Context

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.context.ContextHolder
import android.content.pm.PackageManager
import app.util2.ToastHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.ui.theme.AppColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.login.LoginViewModel
import com.telletec.driver.data.LoginInfoBean
import app.ui.compose.debouncedClickable
import com.telletec.driver.R

@Composable
fun LoginDialog(
    onDismiss: () -> Unit,
    onResult: (LoginInfoBean) -> Unit = {},
    viewModel: LoginViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {
    // This runs on every recomposition, so the view model always holds the latest callback.
    // Because the view model is activity-scoped, the last callback assigned stays on it after the
    // dialog closes.
    viewModel.onLoginResult = onResult
    // The consent tick is local to this showing: `remember` resets it to false each time the
    // dialog enters composition. It is not kept across a configuration change, and it is separate
    // from `viewModel.isChecked`.
    var isChecked by remember { mutableStateOf(false) }
    val context = LocalContext.current

    // With the key `Unit`, the collector starts once when the dialog enters composition and is
    // cancelled when it leaves. It is not restarted on recomposition, so it keeps the `onDismiss`
    // it first captured.
    LaunchedEffect(Unit) {
        CollectLoginEventsSuspend(viewModel, context, onDismiss)
    }

    // The bind-phone view (a WeChat login without a phone) takes priority over both login views.
    // Dismissing it also clears the flag, because it is activity-scoped and would otherwise bring
    // the view back on the next showing.
    if (viewModel.bindRequired.value) {
        BindPhoneDialog(dialogDismiss = {
            viewModel.bindRequired.value = false
            onDismiss()
        }, viewModel)
    } else {
        // While `viewModel.isChecked` is false, the main view is shown; once it becomes true, the
        // phone view replaces it. Nothing in this file sets it back to false, and because the flag
        // lives on the activity-scoped view model, a later showing opens straight on the phone
        // view.
        if(!viewModel.isChecked.value){
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        AppColors.background,
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    )

            ) {
                // Close button: a 24dp tap target inset 13dp from the top-left corner. It only
                // calls `onDismiss` and leaves both view-model flags as they are.
                Box(modifier = Modifier
                    .padding(start = 13.dp, top = 13.dp)
                    .size(24.dp)
                    .align(Alignment.TopStart)
                    .debouncedClickable(action = { onDismiss() }) // 点击回调

                ) {
                    Image(
                        painter = painterResource(id = R.drawable.close_dialog),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.Center),  // 图片居中于 Box
                        contentScale = ContentScale.FillBounds
                    )
                }

                // The 16dp top padding places the title just below the close button's row, with
                // all children centred horizontally.
                Column(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,

                    ) {
                    Text(
                        text = "登录注册解锁更多",
                        style = TextStyle(
                            color = AppColors.title,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.W600,
                            lineHeight = 23.sp
                        )
                    )

                    // The 32dp top padding separates the 80dp icon from the title. The WeChat
                    // button below then adds its own 18dp top margin and 41dp side insets.
                    Image(
                        painter = painterResource(id = R.drawable.login_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 32.dp)
                            .size(80.dp),
                        contentScale = ContentScale.FillBounds
                    )

                    // 绿色背景，作为按钮的背景
                    Box(
                        modifier = Modifier
                            .padding(start = 41.dp, end = 41.dp, top = 18.dp)
                            .fillMaxWidth()
                            .height(48.dp) // 设置高度
                            .background(
                                color = Color(0xFF18CC48),
                                shape = RoundedCornerShape(24.dp),
                            )
                            .debouncedClickable(action = {
                                if (isChecked) weChatLogin(context)
                            }) // 点击回调

                    ) {
                        // 添加图标和文本
                        Row(
                            modifier = Modifier.align(Alignment.Center),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The enclosing button calls `weChatLogin` only while the local
                            // consent tick is set. Without the tick, a tap does nothing and shows
                            // no message.
                            Image(
                                painter = painterResource(id = R.drawable.wecahat),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(21.dp)
                                    .align(Alignment.CenterVertically),
                                contentScale = ContentScale.FillBounds
                            )

                            // The text uses the panel's background colour so it stands out against
                            // the green button fill.
                            Text(
                                text = "微信登录",
                                style = TextStyle(
                                    color = AppColors.background,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.W600,
                                    lineHeight = 19.sp,
                                )
                            )
                        }
                    }

                    // Consent row. Tapping the 18dp checkbox flips the local tick, which both
                    // swaps the drawable and unlocks the WeChat button.
                    Row(
                        modifier = Modifier
                            .padding(top = 14.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {

                        // Custom Image on the left
                        Image(
                            painter = painterResource(id = if (isChecked) R.drawable.checked_true else R.drawable.checked_false),
                            contentDescription = null,
                            modifier = Modifier
                                .size(18.dp)
                                .align(Alignment.CenterVertically)
                                .debouncedClickable(action = {
                                    isChecked = !isChecked
                                }),
                            contentScale = ContentScale.FillBounds
                        )

                        // 添加一个 Spacer 来分隔图片和文本
                        Spacer(modifier = Modifier.width(3.dp))

                        // 添加 Text 组件来显示文本内容
                        Text(
                            text = "阅读并同意示例出行",
                            style = TextStyle(
                                color = AppColors.textSecondary,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.W400,
                                lineHeight = 16.sp,
                            )
                        )

                        Text(
                            "《用户条款》",
                            modifier = Modifier.debouncedClickable(action = {
                            }),
                            style = TextStyle(
                                color = AppColors.link,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.W400,
                                lineHeight = 16.sp,
                            )
                        )

                        Text(
                            "与",
                            style = TextStyle(
                                color = AppColors.textSecondary,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.W400,
                                lineHeight = 16.sp,
                            )
                        )

                        Text(
                            "《隐私政策》",
                            modifier = Modifier.debouncedClickable(action = {
                            }),
                            style = TextStyle(
                                color = AppColors.link,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.W400,
                                lineHeight = 16.sp,
                            )
                        )
                    }



                    Spacer(modifier = Modifier.height(25.dp))
                    // Tapping this sets the shared `viewModel.isChecked` flag, so the next
                    // recomposition shows `PhoneLoginDialog`. Unlike the WeChat button, this does
                    // not depend on the local consent tick.
                    Text(
                        text = "手机验证码注册登录",
                        modifier = Modifier.debouncedClickable(action = {
                            viewModel.isChecked.value = true
                        }),
                        style = TextStyle(
                            color = AppColors.textSecondary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W400,
                            lineHeight = 20.sp,
                        )
                    )
                    Spacer(modifier = Modifier.height(30.dp))
                }


            }
        }else {
            // The same view model is passed on, so the phone view works on the same state and
            // callback. Its dismiss goes straight to `onDismiss` without clearing
            // `viewModel.isChecked`.
            PhoneLoginDialog({ onDismiss() }, viewModel)
        }
    }
}

/** Asks WeChat for an authorisation code; the result arrives on ChannelHolder.flowC. */
fun weChatLogin(context: Context) {
    // Installation is detected by looking up the package. The lookup throws
    // `NameNotFoundException` when the package is absent. On Android 11 and later, it also fails
    // when the package is not visible to this app through manifest queries.
    val installed = try {
        context.packageManager.getPackageInfo("com.tencent.mm", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
    // `ToastHelper.show` is assumed to return `Unit`, so this shows the message and leaves without
    // sending any request.
    if (!installed) return ToastHelper.show(context, "请先安装微信")
    // Passing `true` asks the SDK to check the app signature when the API is created. The scope
    // requests user-info authorisation, and WeChat returns `state` unchanged in its response, so
    // the receiver can match the reply to this request.
    WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true).sendReq(SendAuth.Req().apply {
        scope = "snsapi_userinfo"
        state = "wechat_acme"
    })
}

/**
 * The two in-memory account fields are cleared first, synchronously, so code that reads them right
 * after this call sees them as null. `apply` removes the preference key from memory at once and
 * writes it to disk in the background. The stored login info is cleared last, in a coroutine tied
 * to the given view model's scope.
 */
fun logout(viewModel: ViewModel, context: Context) {
    AppConfig.accountInfo.g().b = null
    AppConfig.accountInfo.g().c = null
    ContextHolder.sharedPreferences.value.edit().remove("prams_sp").apply()
    // The coroutine runs on the IO dispatcher and is cancelled if the view model is cleared before
    // it finishes, so the stored login info may then stay in place.
    viewModel.viewModelScope.launch(Dispatchers.IO) {
        ClearLoginInfoSuspend(context)
    }
}
