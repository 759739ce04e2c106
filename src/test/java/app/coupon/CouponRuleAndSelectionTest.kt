/*
 * Checks the coupon rule panel and coupon picking against the backend stub, each test first
 * signing in its own number through signIn. The rule test drives UserDataViewModel directly:
 * refresh loads the list, toggleRule flips an item's isOpenRule and fills ruleMap with the rule
 * text. The picking tests load the user's two coupons into HomeViewModel with fetchUserInfo, then
 * call checkAndUpdateSelectedCoupons or tap CouponAndActiveDialog. The last test opens My coupons
 * by pushing its route onto the back stack.
 */
package app.coupon

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.FreshInstall
import app.awaitMain
import app.company.HomeViewModel
import app.signIn
import app.tap
import app.nav.NavigationState
import com.telletec.driver.route.navigation3.MyCouponList
import app.ui.dialog.CouponAndActiveDialog
import stub.BackendStub
import stub.WalletRoutes
import app.ui.dialog.canApply
import app.ui.dialog.checkAndUpdateSelectedCoupons
import com.google.gson.Gson
import com.telletec.driver.MainActivity
import com.telletec.driver.data.Shift
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** A coupon's rule panel opens with its market's rule text from the stand-in; the coupon dialog keeps one applicable pick. */
@RunWith(AndroidJUnit4::class)
class CouponRuleAndSelectionTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theRuleOpensWithTheMarketsText() {
        signIn("13900001357")
        val coupons = ViewModelProvider(compose.activity)[UserDataViewModel::class.java]
        // refresh must finish before the toggle, or items.first() has nothing to take and throws.
        runBlocking { coupons.refresh() }
        // The toggle runs on the UI thread and its effect lands later, hence the wait on
        // isOpenRule.
        compose.runOnUiThread { coupons.toggleRule(coupons.detailState.value.items.first()) }
        awaitMain { coupons.detailState.value.items.first().isOpenRule }
        // The rule text is kept in ruleMap under the key "9001".
        assertEquals("注册即送，满 50 元可用", coupons.ruleMap["9001"])
        // A second toggle of the same item closes the panel again.
        compose.runOnUiThread { coupons.toggleRule(coupons.detailState.value.items.first()) }
        awaitMain { !coupons.detailState.value.items.first().isOpenRule }
    }

    @Test
    fun oneCouponStaysPickedAndOnlyAnApplicableOne() {
        val userId = signIn("13900001358")
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        home.fetchUserInfo(userId)
        // fetchUserInfo loads in the background, so both coupons must be in before the list is
        // split into two.
        awaitMain { home.versionState.value.couponList?.size == 2 }
        val (first, second) = home.versionState.value.couponList!!
        // Worked case: both applicable and picked, [true, true]; the check keeps the first and
        // clears the second, giving [true, false].
        listOf(first, second).forEach { it.canApply = true; it.isSelected = true }
        checkAndUpdateSelectedCoupons(home, listOf(first, second))
        assertEquals(listOf(true, false), listOf(first.isSelected, second.isSelected))
        // Once the kept coupon is no longer applicable, the same check clears it as well.
        first.canApply = false
        checkAndUpdateSelectedCoupons(home, listOf(first, second))
        assertFalse(first.isSelected)
    }

    @Test
    fun theDialogPicksAnApplicableCouponAndClosesOnAnother() {
        val userId = signIn("13900001359")
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        home.fetchUserInfo(userId)
        awaitMain { home.versionState.value.couponList?.size == 2 }
        // The dialog's shift: 50 yuan with no discount yet, company 102, starting in 天津.
        val shift = Gson().fromJson("""{"start_city_name":"天津","company_id":102,"shiftPrice":50.0,"discountPrice":0.0}""", Shift::class.java)
        var dismissed: Int? = null
        compose.runOnUiThread {
            // setContent replaces the screen with the dialog alone; dialogDismiss records the code
            // the dialog closes with.
            compose.activity.setContent { CouponAndActiveDialog(1, false, shift, home, dialogDismiss = { dismissed = it }) }
        }
        compose.onNode(hasText("城际八折券", substring = true)).tap()
        compose.waitForIdle()
        // In couponList order 城际八折券 is the second entry, so the tap above selected it.
        val (other, picked) = home.versionState.value.couponList!!
        assertTrue(picked.isSelected)
        compose.onNode(hasText("新人立减券", substring = true)).tap()
        // Tapping the other coupon closes the dialog with -1 rather than picking it.
        awaitMain { dismissed == -1 }
        assertFalse(other.isSelected)
    }

    @Test
    fun myCouponsListsTheTabsAndOpensARule() {
        val userId = signIn("13900001360")
        // With C1002 marked used, 城际八折券 leaves the unused tab and shows only under 已使用.
        WalletRoutes.of(BackendStub.backend).use(userId, "C1002")
        compose.runOnUiThread { NavigationState.backStack.add(MyCouponList) }
        fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
        awaitMain { shown("新人立减券") }
        assertFalse(shown("城际八折券"))
        // The rule toggle shows the same market rule text as the first test.
        compose.onNode(hasText("规则说明")).tap()
        awaitMain { shown("注册即送，满 50 元可用") }
        compose.onNode(hasText("已使用")).tap()
        awaitMain { shown("城际八折券") && !shown("新人立减券") }
    }
}
