package app.coupon

import app.consentToHome
import app.locatedAt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.FreshInstall
import app.awaitMain
import app.common.ActiveDetail
import app.company.HomeViewModel
import app.config.AppConfig
import app.nav.NavigationState
import app.tap
import com.telletec.driver.MainActivity
import com.telletec.driver.route.navigation3.Home
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stub.BackendStub

/**
 * From the start: Home's banner opens its activity; its button asks for a login, then claims the coupon once; sharing
 * fetches the poster; the coupon is in My coupons with its rule. A tall screen, so My coupons shows the claimed coupon
 * below the two the user starts with.
 */
@Config(qualifiers = "h900dp")
@RunWith(AndroidJUnit4::class)
class ActivityClaimTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    private fun until(condition: () -> Boolean) = awaitMain { compose.waitForIdle(); condition() }

    /** The topmost clickable image [widthDp] wide (the banner spans the screen; the claim button is 200 dp wide, Mine's 50 dp). */
    private fun tapImage(widthDp: Float?) {
        val width = widthDp?.let { with(compose.density) { it.dp.toPx() } } ?: compose.onRoot().fetchSemanticsNode().size.width.toFloat()
        val node = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.size.width.toFloat() == width && it.config.none { e -> e.key.name == "Text" } }.minBy { it.boundsInRoot.top }
        compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).tap()
        compose.waitForIdle()
    }

    @Test
    fun theBannersActivityIsClaimedOnceAndItsCouponListed() {
        compose.consentToHome()
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        home.locatedAt(39.538047, 116.683752, "131000", "廊坊市")
        until { home.versionState.value.bannerList?.isNotEmpty() == true }

        tapImage(null)
        assertEquals(ActiveDetail("9004"), NavigationState.backStack.last())
        until { shown("新用户领券，无门槛") }
        tapImage(200f)
        until { shown("手机验证码注册登录") }
        compose.onNodeWithText("手机验证码注册登录").tap()
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("13900009753")
        compose.onNodeWithText("获取验证码").tap()
        awaitMain { BackendStub.backend.pendingSmsCode("13900009753") != null }
        fields[1].performTextInput(BackendStub.backend.pendingSmsCode("13900009753")!!)
        // The consent box sits just left of its label (a text of the overlay's merged node).
        compose.onNodeWithText("阅读并同意示例出行", useUnmergedTree = true).tap { click(Offset(-12.dp.toPx(), centerY)) }
        compose.onNodeWithText("注册登录").tap()
        until { AppConfig.accountInfo.current().passengerPhone == "13900009753" }
        until { !shown("注册登录") }

        tapImage(200f)
        until { ShadowToast.getTextOfLatestToast() == "领取成功" }
        tapImage(200f)
        until { ShadowToast.getTextOfLatestToast() == "您已领取过该优惠券" }
        // The poster is fetched and handed to WeChat, which is not installed here: only a fault on the way shows.
        compose.onNodeWithText("分享给好友").tap()

        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        until { NavigationState.backStack.last() == Home }
        tapImage(50f)
        compose.onNodeWithText("我的卡券").tap()
        until { shown("廊坊新客领 8 元券") }
        // The claimed coupon's own rule toggle: the first below its name.
        val name = compose.onNodeWithText("廊坊新客领 8 元券", substring = true, useUnmergedTree = true).fetchSemanticsNode().boundsInRoot.top
        val rule = compose.onAllNodesWithText("规则说明").fetchSemanticsNodes().filter { it.boundsInRoot.top > name }.minBy { it.boundsInRoot.top }
        compose.onNode(SemanticsMatcher("rule") { it.id == rule.id }).tap()
        until { shown("新用户领券，无门槛") }
    }
}
