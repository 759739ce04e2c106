package app.company

import app.consentToHome
import app.locatedAt
import app.FreshInstall
import app.awaitMain
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.click
import org.robolectric.annotation.Config
import androidx.compose.ui.test.onNodeWithText
import app.common.UpOrDownCarState
import app.nav.NavigationState
import app.tap
import com.telletec.driver.route.navigation3.CallPolice
import com.telletec.driver.route.navigation3.Home

import androidx.compose.runtime.State
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.AppConfig
import app.core.AppStartupTask
import com.telletec.driver.MyApplication
import app.region.ChannelHolder
import app.ui.CollectFlowCoroutine
import app.ui.SearchLaunchCoroutine
import com.google.gson.JsonObject
import com.telletec.driver.MainActivity
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import storage.PreferenceStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stub.BackendStub

/**
 * The home screen from the start: a login from its overlay, a located place with its city, the police and address pages;
 * its state from the stand-in: a located city brings its company and banner, a sign-in the user's trips in progress.
 */
@RunWith(AndroidJUnit4::class)
class HomeTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun restore() {
        BackendStub.backend.orders.removeIf { it["id"].asString == "7101" }
    }

    @Test
    fun aLocatedCityBringsItsCompanyAndBannerAndASignInTheTripsInProgress() {
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        // The screen's effects: an account sync on each login event, the city's loads on each change of the city.
        val state = object : State<MainUiState> { override val value get() = home.versionState.value }
        compose.activity.lifecycleScope.launch { CollectFlowCoroutine(home).invoke(this) }
        compose.activity.lifecycleScope.launch {
            home.versionState.map { it.cityName to it.cityCode }.distinctUntilChanged()
                .collect { SearchLaunchCoroutine(home, state, null).invokeSuspend(Unit) }
        }

        home.locatedAt(39.538047, 116.683752, "131000", "廊坊市")
        awaitMain { home.versionState.value.companyID == "103" && home.versionState.value.bannerList?.isNotEmpty() == true && AppConfig.config().cityCode == "131000" }
        assertEquals(listOf("131000"), home.versionState.value.companyConfigBeanList?.map { it.code })
        assertEquals(listOf("9004"), home.versionState.value.bannerList?.map { it.id })
        assertEquals(true, home.versionState.value.bannerList?.single()?.isShowGetButton)

        // Signed in through the app's own client, which keeps the session for the next requests.
        val phone = "13900004321"
        val userId = runBlocking {
            home.api.sendSmsCode(mapOf("userPhone" to phone))
            home.api.smsLoginAuto(mapOf("userPhone" to phone, "smsCode" to BackendStub.backend.pendingSmsCode(phone))).body()!!.data!!.id
        }
        AppConfig.accountInfo.g().b = userId
        BackendStub.backend.orders.add(JsonObject().apply {
            addProperty("id", "7101"); addProperty("user_id", userId); addProperty("status", 2); addProperty("company_id", "103")
            addProperty("create_time", System.currentTimeMillis() / 1000)
        })
        ChannelHolder.emitLoginSuccess()
        awaitMain { home.versionState.value.userOrderList != null }
        assertEquals(listOf("7101"), home.versionState.value.userOrderList?.map { it.id })
        assertEquals(1, AppConfig.accountInfo.g().pendingCount)
    }

    @Test
    @Config(qualifiers = "h900dp") // the overlay's login button lies below a default (470dp) screen
    fun fromTheStartHomeShowsTheLocatedPlaceAndOpensTheLoginThePoliceAndTheAddressPages() {
        compose.consentToHome()
        assertEquals(listOf<Any>(Home), NavigationState.backStack.toList())
        compose.onNodeWithText("您要去哪儿?").assertExists()

        // Logged out, the destination row raises the login overlay; a phone login there signs in and takes it away.
        compose.onNodeWithText("您要去哪儿?").tap()
        compose.onNodeWithText("手机验证码注册登录").tap()
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("13900002468")
        compose.onNodeWithText("获取验证码").tap()
        awaitMain { BackendStub.backend.pendingSmsCode("13900002468") != null }
        fields[1].performTextInput(BackendStub.backend.pendingSmsCode("13900002468")!!)
        compose.onNodeWithText("阅读并同意示例出行", useUnmergedTree = true).tap { click(Offset(-12.dp.toPx(), centerY)) }
        compose.onNodeWithText("注册登录").tap()
        awaitMain { AppConfig.accountInfo.current().passengerPhone == "13900002468" }
        awaitMain { compose.onAllNodes(hasText("注册登录")).fetchSemanticsNodes().isEmpty() }
        // A new process starts signed in: the application's start task reads the kept login back (kept off the main thread, the name last).
        awaitMain { runBlocking { PreferenceStore.readString(compose.activity, "login_user_name").first() } == "乘客2468" }
        val user = AppConfig.accountInfo.current().userId
        AppConfig.accountInfo.current().clear()
        runBlocking { AppStartupTask(compose.activity.application as MyApplication).run() }
        assertEquals(user to "13900002468", AppConfig.accountInfo.current().userId to AppConfig.accountInfo.current().passengerPhone)
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]

        // A location fix names the city and the pick-up, and brings the city's banner.
        home.locatedAt(39.538047, 116.683752, "131000", "廊坊市")
        awaitMain { compose.onAllNodes(hasText("廊坊市")).fetchSemanticsNodes().isNotEmpty() && home.versionState.value.bannerList?.isNotEmpty() == true && AppConfig.config().cityCode == "131000" }

        compose.onNodeWithText("一键报警").tap()
        assertEquals(listOf(Home, CallPolice), NavigationState.backStack.toList())
        compose.waitForIdle()
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
        compose.onNodeWithText("您要去哪儿?").tap()
        assertEquals(listOf(Home, UpOrDownCarState(2, true)), NavigationState.backStack.toList())
    }

}
