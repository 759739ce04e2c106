/*
 * Follows one signed-in user from the wallet through the coupon list to Home's coupons, with the
 * backend stub holding the records and coupon states the screens read. Screens are opened by
 * pushing their routes onto NavigationState's back stack, and view models are taken from the
 * activity, so the test reads the same state the screens show.
 */
package app.coupon

import app.post
import app.signIn

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.FreshInstall
import app.awaitMain
import app.company.HomeViewModel
import app.nav.NavigationState
import com.telletec.driver.MainActivity
import com.telletec.driver.route.navigation3.MyCouponList
import com.telletec.driver.route.navigation3.MyWallet
import kotlinx.coroutines.runBlocking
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

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theWalletAndTheCouponsComeFromTheBackend() {
        val userId = signIn("13900002468")
        WalletRoutes.of(BackendStub.backend).apply {
            // Records 30 and -10 plus a 5.5 flagged true: the balance is 30 + 5.5 - 10 = 25.5, the
            // flagged 5.5 is named as pending, the positive records add to 35.5 and the negative
            // one shows as 10.
            record(userId, "30", false)
            record(userId, "5.5", true)
            record(userId, "-10", false)
        }
        compose.runOnUiThread { NavigationState.backStack.add(MyWallet) }
        awaitMain { shown("25.5") && shown("包含待到账奖励5.5元") && shown("35.5") && shown("10") }

        // The coupons as the app reads their types: 2 an amount off with a threshold, 1 a discount.
        compose.runOnUiThread { NavigationState.backStack.add(MyCouponList) }
        awaitMain { shown("￥10.0") && shown("满50可用") && shown("8折") }

        // From here C1002 counts as used for this user, so the two tabs and Home each get only
        // their share.
        WalletRoutes.of(BackendStub.backend).use(userId, "C1002")
        val coupons = ViewModelProvider(compose.activity)[UserDataViewModel::class.java]
        runBlocking { coupons.refresh() }
        assertEquals(listOf("C1001"), coupons.detailState.value.items.map { it.couponId })
        // Mode 2 selects the used coupons; refresh must run again to reload the list.
        coupons.modeState.value = 2
        runBlocking { coupons.refresh() }
        assertEquals(listOf("C1002"), coupons.detailState.value.items.map { it.couponId })

        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        // Home's coupon list takes the unused ones only: C1001, without the used C1002.
        home.fetchUserInfo(userId)
        awaitMain { home.versionState.value.couponList?.map { it.couponId } == listOf("C1001") }
    }
}
