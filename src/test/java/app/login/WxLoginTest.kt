package app.login

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.FreshInstall
import app.awaitMain
import app.config.AppConfig
import app.nav.NavigationState
import app.region.ChannelHolder
import app.tap
import com.telletec.driver.MainActivity
import com.telletec.driver.wxapi.WXEntryActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.telletec.driver.route.navigation3.Login
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stub.BackendStub
import stub.device.ShadowWeChat

/** WeChat login from the Login route, WeChat on the device (its stand-in): the auth code reaches WXEntryActivity as WeChat delivers it; binding a phone; against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class WxLoginTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aWeChatAccountWithoutPhoneBindsOneAndIsSignedIn() {
        ShadowWeChat.install(compose.activity, "wx-account-1")
        signInWithWeChat()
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
        signInWithWeChat(tick = false) // the login's view model keeps the consent ticked
        awaitMain { AppConfig.accountInfo.current().passengerPhone == "13800000011" }
        assertTrue(compose.onAllNodesWithText("绑定手机号").fetchSemanticsNodes().isEmpty())
    }

    /** The Login route's 微信登录, the consent ticked first if [tick]; WeChat's answer starts WXEntryActivity, launched as Android would. */
    private fun signInWithWeChat(tick: Boolean = true) {
        compose.runOnUiThread { NavigationState.backStack.add(Login) }
        compose.waitForIdle()
        awaitMain { ChannelHolder.flowC.subscriptionCount.value > 0 }
        // The consent box sits just left of its label.
        if (tick) compose.onNodeWithText("阅读并同意示例出行", useUnmergedTree = true).tap { click(Offset(-12.dp.toPx(), centerY)) }
        compose.onNodeWithText("微信登录").tap()
        val app = compose.activity.application
        awaitMain { shadowOf(app).peekNextStartedActivity() != null }
        val answer = shadowOf(app).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, answer.component?.className)
        Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup()
    }
}
