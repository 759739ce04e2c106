package app.coupon

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.FreshInstall
import app.awaitMain
import app.company.HomeViewModel
import app.config.AppConfig
import app.nav.NavigationState
import app.network.Hosts
import com.telletec.driver.MainActivity
import com.telletec.driver.route.navigation3.MyWallet
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stub.BackendStub
import stub.WalletRoutes

/** The wallet screen shows the stand-in's sums of the user's records; the coupon list's two tabs get the user's unused and used coupons, the home coupon dialog the unused ones. */
@RunWith(AndroidJUnit4::class)
class WalletAndCouponsTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun post(path: String, vararg form: Pair<String, String>) = OkHttpClient().newCall(Request.Builder()
        .url(Hosts.url("https://gateway.carhailing.example/") + path)
        .post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()).build()).execute()

    private fun signIn(phone: String): String {
        post("huagedev-application-backstage/api/user/sms_code", "userPhone" to phone).close()
        return post("huagedev-application-backstage/api/user/sms_login_auto", "userPhone" to phone,
            "smsCode" to BackendStub.backend.pendingSmsCode(phone)).use { it.header("x-user-id")!! }
            .also { AppConfig.accountInfo.info().userId = it }
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theWalletAndTheCouponsComeFromTheBackend() {
        val userId = signIn("13900002468")
        WalletRoutes.of(BackendStub.backend).apply {
            record(userId, "30", false)
            record(userId, "5.5", true)
            record(userId, "-10", false)
        }
        compose.runOnUiThread { NavigationState.backStack.add(MyWallet) }
        awaitMain { shown("25.5") && shown("包含待到账奖励5.5元") && shown("35.5") && shown("10") }

        WalletRoutes.of(BackendStub.backend).use(userId, "C1002")
        val coupons = ViewModelProvider(compose.activity)[UserDataViewModel::class.java]
        runBlocking { coupons.refresh() }
        assertEquals(listOf("C1001"), coupons.detailState.value.items.map { it.couponId })
        coupons.modeState.value = 2
        runBlocking { coupons.refresh() }
        assertEquals(listOf("C1002"), coupons.detailState.value.items.map { it.couponId })

        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        home.fetchUserInfo(userId)
        awaitMain { home.versionState.value.couponList?.map { it.couponId } == listOf("C1001") }
    }
}
