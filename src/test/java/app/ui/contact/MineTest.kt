/*
 * Walks the Mine screens of MainActivity against the backend stub. It covers validating, adding
 * and deleting emergency contacts, checked by refetching through ContactViewModel, and a nickname
 * change that survives an activity recreate. It also covers the agreement rows opening WebLink
 * routes, the dial intents for 110, an emergency contact and the company's service phone, and
 * logging out from the settings. Each test signs in through signIn with its own phone, and
 * navigation is checked on NavigationState.backStack.
 */
package app.ui.contact

import app.consentToHome
import com.telletec.driver.route.navigation3.Home
import app.post
import app.signIn

import app.FreshInstall
import app.awaitMain
import app.tap
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import app.common.WebLink
import com.telletec.driver.route.navigation3.CallPolice
import com.telletec.driver.route.navigation3.ContactService
import com.telletec.driver.route.navigation3.Protocol
import com.telletec.driver.route.navigation3.Setting
import kotlinx.coroutines.flow.first
import org.robolectric.Shadows.shadowOf
import storage.PreferenceStore
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.lifecycle.ViewModelProvider
import app.call.ContactViewModel
import app.call.addUser
import app.config.AppConfig
import app.nav.NavigationState
import com.telletec.driver.MainActivity
import com.telletec.driver.route.navigation3.EmergencyContact
import com.telletec.driver.route.navigation3.Mine
import com.telletec.driver.route.navigation3.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.runBlocking

/**
 * Mine → profile → nickname reaches the backend stand-in and goes back; an emergency contact added is listed;
 * the agreements open their pages; 110 and the company's service phone are dialled; logging out clears the login.
 */
@RunWith(AndroidJUnit4::class)
class MineTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Waits for idle after each tap so the next lookup sees the updated screen.
     */
    private fun click(text: String) {
        compose.onNodeWithText(text).tap()
        compose.waitForIdle()
    }

    @Test
    fun emergencyContactsAreCheckedAddedAndDeleted() {
        // The returned user id is the one fetchContacts lists contacts for.
        val userId = signIn("13900001234")
        compose.runOnUiThread { NavigationState.backStack.add(EmergencyContact) }
        val viewModel = ViewModelProvider(compose.activity)[ContactViewModel::class.java]
        click("新增紧急联系人")
        // Index 0 is the name field and index 1 the phone field.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[1].performTextInput("12")
        click("确定")
        // The name is checked first, so with no name the phone 12 is never reached.
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast())
        fields[0].performTextInput("张三")
        click("确定")
        // With a name in place, the short phone 12 is refused next.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        fields[1].performTextClearance()
        fields[1].performTextInput("13800001111")
        click("确定")
        // fetchContacts is called again on each check, so the count follows the stub's list.
        awaitMain { viewModel.fetchContacts(userId); viewModel.contacts.value.size == 1 }
        click("新增紧急联系人")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("李四")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("13800002222")
        click("确定")
        awaitMain { viewModel.fetchContacts(userId); viewModel.contacts.value.size == 2 }
        // With two contacts this text is not shown.
        compose.onNodeWithText("添加紧急联系人").assertDoesNotExist()

        // Deletes the first contact, 张三, and confirms, leaving 李四.
        compose.onAllNodesWithText("删除")[0].tap()
        click("确定")
        awaitMain { viewModel.fetchContacts(userId); viewModel.contacts.value.map { it.name to it.phone } == listOf("李四" to "13800002222") }
        // A contact row shows the name and phone joined by a space.
        compose.onNodeWithText("李四 13800002222").assertExists()
    }

    @Test
    fun aNewNicknameShowsOnTheProfileAndAfterARestart() {
        signIn("13900005678")
        compose.runOnUiThread { NavigationState.backStack.add(Mine) }

        // The default name is 乘客 followed by the phone's last four digits, here 5678.
        awaitMain { compose.onAllNodes(hasText("乘客5678")).fetchSemanticsNodes().isNotEmpty() }
        click("乘客5678")
        click("修改昵称")
        compose.onNode(hasSetTextAction()).performTextInput("小王")
        click("确定")

        // The edit screen closes back onto the profile, leaving Mine and then UserInfo on top.
        awaitMain { NavigationState.backStack.last() == UserInfo }
        assertEquals(listOf(Mine, UserInfo), NavigationState.backStack.toList().takeLast(2))
        // The profile shows the nickname the stand-in now keeps.
        awaitMain { compose.onAllNodes(hasText("小王")).fetchSemanticsNodes().isNotEmpty() }

        // A restart: a new activity with new view models, opening Mine again, reads the kept nickname.
        compose.activityRule.scenario.recreate()
        // clear() before add leaves Mine as the only route.
        compose.runOnUiThread { NavigationState.backStack.apply { clear(); add(Mine) } }
        awaitMain { compose.onAllNodes(hasText("小王")).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * nextStartedActivity takes the intent off Robolectric's queue, so each call returns the next
     * one started; only the action and data are compared.
     */
    private fun dialled() = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        .let { it.action to it.dataString }

    private fun openMine() {
        // Saves the signed-in user's id under login_user_id before Mine opens.
        runBlocking { PreferenceStore.save(compose.activity, "login_user_id", signIn("13900004321")) }
        compose.runOnUiThread { NavigationState.backStack.add(Mine) }
        awaitMain { compose.onAllNodes(hasText("乘客4321")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theAgreementsOpenTheirPagesAndBackReturns() {
        openMine()
        click("服务协议")
        assertEquals(Protocol, NavigationState.backStack.last())
        // The second node with this text is tapped.
        compose.onAllNodes(hasText("服务协议"))[1].tap()
        compose.waitForIdle()
        assertEquals(WebLink("https://service.example/app/ride_hailing_user_service_agreement.html"), NavigationState.backStack.last())
        // Back goes through the activity's dispatcher on the UI thread and pops the web page.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
        click("隐私政策")
        // After back, 隐私政策 on Protocol opens its own WebLink above Mine and Protocol.
        assertEquals(listOf(Mine, Protocol, WebLink("https://service.example/app/user_privacy_policy.html")),
            NavigationState.backStack.toList().takeLast(3))
    }

    @Test
    fun thePoliceTheEmergencyContactAndTheCompanysServicePhoneAreDialled() {
        openMine()
        // The contact is added straight to the stub for the signed-in user before the police
        // screen opens.
        post("user/Login/AddUrgencyContact", "user_id" to AppConfig.accountInfo.current().userId!!, "name" to "王五", "phone" to "13800003333").close()
        compose.runOnUiThread { NavigationState.backStack.add(CallPolice) }
        click("立即110报警")
        assertEquals(Intent.ACTION_DIAL to "tel:110", dialled())
        // With an emergency contact set, the other button dials it.
        awaitMain { compose.onAllNodes(hasText("已设置 >")).fetchSemanticsNodes().isNotEmpty() }
        // The second node with this text is the button that dials.
        compose.onAllNodes(hasText("呼叫紧急联系人"))[1].tap()
        assertEquals(Intent.ACTION_DIAL to "tel:13800003333", dialled())
        // The service screen dials whatever contactPhone holds.
        AppConfig.getInstance().contactPhone = "010-55550101"
        compose.runOnUiThread { NavigationState.backStack.add(ContactService) }
        // The row is scrolled into view before the tap.
        compose.onNodeWithText("电话客服").performScrollTo().tap()
        assertEquals(Intent.ACTION_DIAL to "tel:010-55550101", dialled())
    }

    @Test
    fun loggingOutInTheSettingsClearsTheLogin() {
        compose.consentToHome()
        // After consent, the back stack holds only Home.
        assertEquals(listOf<Any>(Home), NavigationState.backStack.toList())
        openMine()
        click("设置")
        assertEquals(Setting, NavigationState.backStack.last())
        click("退出登录")
        click("确定")
        awaitMain { runBlocking { PreferenceStore.readString(compose.activity, "login_user_id").first() } == "" }
        // The account no longer has a user id, and the route stays on Mine showing 登录/注册.
        assertEquals(null, AppConfig.accountInfo.info().userId)
        assertEquals(Mine, NavigationState.backStack.last())
        compose.onNodeWithText("登录/注册").assertExists()
        // Back on Home, logged out: its rows raise the login again.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
        assertEquals(Home, NavigationState.backStack.last())
        click("您要去哪儿?")
        // Tapping the destination while logged out shows the phone-code login.
        compose.onNodeWithText("手机验证码注册登录").assertExists()
    }
}
