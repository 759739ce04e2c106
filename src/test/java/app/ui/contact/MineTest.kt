package app.ui.contact

import app.FreshInstall
import app.awaitMain
import app.tap
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.lifecycle.ViewModelProvider
import app.call.ContactViewModel
import app.call.addUser
import app.config.AppConfig
import app.nav.NavigationState
import app.network.Hosts
import com.telletec.driver.MainActivity
import com.telletec.driver.route.navigation3.EmergencyContact
import com.telletec.driver.route.navigation3.Mine
import com.telletec.driver.route.navigation3.UserInfo
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stub.BackendStub
import kotlinx.coroutines.runBlocking

/** Mine → profile → nickname reaches the backend stand-in and goes back; an emergency contact added is listed. */
@RunWith(AndroidJUnit4::class)
class MineTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun post(path: String, vararg form: Pair<String, String>) = OkHttpClient().newCall(Request.Builder()
        .url(Hosts.url("https://gateway.carhailing.example/") + path)
        .post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()).build()).execute()

    private fun click(text: String) {
        compose.onNodeWithText(text).tap()
        compose.waitForIdle()
    }

    private fun signIn(phone: String): String {
        post("huagedev-application-backstage/api/user/sms_code", "userPhone" to phone).close()
        return post("huagedev-application-backstage/api/user/sms_login_auto", "userPhone" to phone,
            "smsCode" to BackendStub.backend.pendingSmsCode(phone)).use { it.header("x-user-id")!! }
            .also { AppConfig.accountInfo.info().userId = it }
    }

    @Test
    fun anEmergencyContactAddedInTheDialogIsListed() {
        val userId = signIn("13900001234")
        compose.runOnUiThread { NavigationState.backStack.add(EmergencyContact) }
        click("新增紧急联系人")
        compose.onNodeWithText("添加紧急联系人").assertExists()
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("张三")
        fields[1].performTextInput("13800001111")
        click("确定")
        val viewModel = ViewModelProvider(compose.activity)[ContactViewModel::class.java]
        viewModel.fetchContacts(userId)
        awaitMain { viewModel.contacts.value.map { it.name to it.phone } == listOf("张三" to "13800001111") }
        compose.onNodeWithText("添加紧急联系人").assertDoesNotExist()
    }

    @Test
    fun aNewNicknameFromTheProfileReachesTheBackend() {
        val userId = signIn("13900005678")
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
