package app.ui.contact

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.AppConfig
import app.nav.NavigationState
import app.network.Hosts
import com.telletec.driver.MainActivity
import com.telletec.driver.route.navigation3.Mine
import com.telletec.driver.route.navigation3.Splash
import com.telletec.driver.route.navigation3.UserInfo
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stub.BackendStub
import java.time.Duration

/** Mine → profile → nickname: the new nickname goes to the backend stand-in and the screen goes back. */
@RunWith(AndroidJUnit4::class)
class NicknameTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            System.setProperty("stub.host", "http://127.0.0.1:${BackendStub.start(0)}/")
        }
    }

    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    private fun post(path: String, vararg form: Pair<String, String>) = OkHttpClient().newCall(Request.Builder()
        .url(Hosts.url("https://gateway.carhailing.example/") + path)
        .post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()).build()).execute()

    private fun awaitMain(condition: () -> Boolean) {
        repeat(50) { if (condition()) return; Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); compose.mainClock.advanceTimeBy(100) }
        assertTrue(condition())
    }

    /** Clicks count only 500 ms apart (debouncedClickable), so the clock moves on first. */
    private fun click(text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    /** The back stack and account are process-wide: leave them as a first start finds them. */
    @After
    fun reset() {
        NavigationState.backStack.apply { clear(); add(Splash) }
        AppConfig.accountInfo.info().clear()
    }

    @Test
    fun aNewNicknameFromTheProfileReachesTheBackend() {
        post("huagedev-application-backstage/api/user/sms_code", "userPhone" to "13900005678").close()
        val userId = post("huagedev-application-backstage/api/user/sms_login_auto", "userPhone" to "13900005678",
            "smsCode" to BackendStub.backend.pendingSmsCode("13900005678")).use { it.header("x-user-id")!! }
        AppConfig.accountInfo.info().userId = userId
        compose.runOnUiThread { NavigationState.backStack.add(Mine) }

        awaitMain { compose.onAllNodes(hasText("乘客5678")).fetchSemanticsNodes().isNotEmpty() }
        click("乘客5678")
        click("修改昵称")
        compose.onNode(hasSetTextAction()).performTextInput("小王")
        click("确定")

        awaitMain { NavigationState.backStack.last() == UserInfo }
        val nickname = post("huagedev-application-backstage/api/user/launch_info", "userId" to userId).use { it.body!!.string() }
        assertTrue(nickname, nickname.contains("\"nickName\":\"小王\""))
        assertEquals(listOf(Mine, UserInfo), NavigationState.backStack.toList().takeLast(2))
    }
}
