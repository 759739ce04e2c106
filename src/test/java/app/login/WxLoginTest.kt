package app.login

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.FreshInstall
import app.awaitMain
import app.config.AppConfig
import app.nav.NavigationState
import app.region.ChannelHolder
import app.tap
import android.os.Bundle
import com.telletec.driver.MainActivity
import com.telletec.driver.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.telletec.driver.route.navigation3.Login
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stub.BackendStub
import stub.WxRoutes

/** WeChat login from the Login route: the auth code reaches WXEntryActivity as the WeChat SDK delivers it; binding a phone; against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class WxLoginTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aWeChatAccountWithoutPhoneBindsOneAndIsSignedIn() {
        compose.runOnUiThread { NavigationState.backStack.add(Login) }
        compose.waitForIdle()
        awaitMain { ChannelHolder.flowC.subscriptionCount.value > 0 }
        signInWithWeChat(WxRoutes.authCode("wx-account-1"))
        awaitMain { compose.onAllNodesWithText("绑定手机号").fetchSemanticsNodes().isNotEmpty() }

        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("13800000011")
        compose.onNodeWithText("获取验证码").tap()
        awaitMain { BackendStub.backend.pendingSmsCode("13800000011") != null }
        fields[1].performTextInput(BackendStub.backend.pendingSmsCode("13800000011")!!)
        compose.onNodeWithText("确认绑定").tap()

        awaitMain { AppConfig.accountInfo.current().passengerPhone == "13800000011" }
        // The user status and whether the user may order are read 1.2 s after the login.
        awaitMain { AppConfig.getInstance().syncFlagValue == true && AppConfig.getInstance().syncTextValue == "0" }
        awaitMain { NavigationState.backStack.last() != Login }

        // Signed out, the same WeChat account signs in again with a new code and no binding.
        AppConfig.accountInfo.current().clear()
        compose.runOnUiThread { NavigationState.backStack.add(Login) }
        compose.waitForIdle()
        awaitMain { ChannelHolder.flowC.subscriptionCount.value > 0 }
        signInWithWeChat(WxRoutes.authCode("wx-account-1"))
        awaitMain { AppConfig.accountInfo.current().passengerPhone == "13800000011" }
        assertTrue(compose.onAllNodesWithText("绑定手机号").fetchSemanticsNodes().isEmpty())
    }

    /** WeChat's answer to the app's SendAuth request, sent the way the SDK's channel sends it, and WXEntryActivity started with it. */
    private fun signInWithWeChat(code: String) {
        val app = compose.activity.application
        val resp = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; this.code = code }
        val extras = Bundle().apply { resp.toBundle(this); putString("wx_token_key", "com.tencent.mm.openapi.token") }
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; bundle = extras; content = "weixin://sendresp" })
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }
}
