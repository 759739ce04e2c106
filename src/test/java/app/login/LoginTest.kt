/*
 * Drives the passenger login in MainActivity under Robolectric. It covers the phone and SMS-code
 * form on the Login route, a malformed phone refused before any code is requested, and Home's
 * login overlay given a wrong code and then the right one. Codes are read back from
 * BackendStub.backend's pending codes. Success is checked through AppConfig.accountInfo, the
 * login_user_phone preference and the toasts shown.
 */
package app.login

import app.FreshInstall
import app.consentToHome
import app.awaitMain
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.tap
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.AppConfig
import app.nav.NavigationState
import com.telletec.driver.MainActivity
import com.telletec.driver.route.navigation3.Login
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import storage.PreferenceStore
import stub.BackendStub

/** Phone and SMS-code login from the Login route's dialogs, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class LoginTest {
    /**
     * Order 0 makes FreshInstall the outer rule, so it wraps the compose rule's activity launch.
     */
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /** The Login route's phone-code form; its phone and code fields. */
    private fun openPhoneLogin(): SemanticsNodeInteractionCollection {
        // The back stack is changed on the UI thread, and waitForIdle lets the Login screen
        // compose before its text is looked up.
        compose.runOnUiThread { NavigationState.backStack.add(Login) }
        compose.waitForIdle()
        compose.onNodeWithText("手机验证码注册登录").tap()
        // In on-screen order, index 0 is the phone field and index 1 the code field.
        return compose.onAllNodes(hasSetTextAction())
    }

    @Test
    fun smsCodeLoginSignsInAndKeepsTheLogin() {
        val fields = openPhoneLogin()
        fields[0].performTextInput("13800000002")
        compose.onNodeWithText("获取验证码").tap()
        awaitMain { BackendStub.backend.pendingSmsCode("13800000002") != null }
        // The code typed is the one the stub issued for this phone.
        fields[1].performTextInput(BackendStub.backend.pendingSmsCode("13800000002")!!)
        // The consent box sits just left of its label.
        compose.onNodeWithText("阅读并同意示例出行").tap { click(Offset(-12.dp.toPx(), centerY)) }
        compose.onNodeWithText("注册登录").tap()

        // The login counts as done once the account holds the phone; the user id it set is checked
        // next.
        awaitMain { AppConfig.accountInfo.current().passengerPhone == "13800000002" }
        assertNotNull(AppConfig.accountInfo.current().userId)
        // Reads the first value of the preference flow until it holds the phone the login saved.
        awaitMain { runBlocking { PreferenceStore.readString(compose.activity, "login_user_phone").first() } == "13800000002" }
        // Once the login has used the code, the stub no longer holds one for this phone.
        assertEquals(null, BackendStub.backend.pendingSmsCode("13800000002"))
    }

    @Test
    fun aMalformedPhoneIsRefused() {
        val fields = openPhoneLogin()
        fields[0].performTextInput("12ab")
        compose.onNodeWithText("获取验证码").tap()
        // The toast is checked right after the tap, and the stub got no code request for the bad
        // phone.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        assertEquals(null, BackendStub.backend.pendingSmsCode("12ab"))
    }

    /** Home's login overlay: a wrong code closes it with the stand-in's message and leaves the phone form; the right one signs in with no error. */
    @Test
    @Config(qualifiers = "h900dp") // the overlay's login button lies below a default (470dp) screen
    fun onHomeAWrongCodeLeavesThePhoneFormAndTheRightOneSignsIn() {
        compose.consentToHome()
        compose.onNodeWithText("您要去哪儿?").tap()
        compose.onNodeWithText("手机验证码注册登录").tap()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("13800000003")
        compose.onNodeWithText("获取验证码").tap()
        awaitMain { BackendStub.backend.pendingSmsCode("13800000003") != null }
        val code = BackendStub.backend.pendingSmsCode("13800000003")!!
        // The fields are looked up again on each submit, and the phone is cleared before it is
        // typed so that no earlier text stays in front of it.
        fun submit(smsCode: String) {
            val fields = compose.onAllNodes(hasSetTextAction())
            fields[0].performTextClearance()
            fields[0].performTextInput("13800000003")
            fields[1].performTextInput(smsCode)
            // Here the label is found in the unmerged tree.
            compose.onNodeWithText("阅读并同意示例出行", useUnmergedTree = true).tap { click(Offset(-12.dp.toPx(), centerY)) }
            compose.onNodeWithText("注册登录").tap()
        }
        // Picks a code that differs from the issued one: for an issued 000000 it sends 111111, and
        // for anything else 000000.
        submit(if (code == "000000") "111111" else "000000")
        awaitMain { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals(null, AppConfig.accountInfo.current().userId)

        compose.onNodeWithText("您要去哪儿?").tap()
        // Reopening the overlay shows the phone form, not the bind-phone one.
        compose.onNodeWithText("绑定手机号").assertDoesNotExist()
        submit(code)
        awaitMain { AppConfig.accountInfo.current().passengerPhone == "13800000003" }
        // The overlay counts as closed once no node shows 注册登录.
        awaitMain { compose.onAllNodes(hasText("注册登录")).fetchSemanticsNodes().isEmpty() }
        // What the login refreshes (the user's coupons) asks with the signed-in user: no error follows.
        compose.onNodeWithText("您要去哪儿?").tap()
        // The latest toast is still the login's, so no error toast came after it.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
    }
}
