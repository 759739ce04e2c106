/*
 * Seeds unpaid orders straight into BackendStub.backend's shared order list and opens the order
 * detail, pay and my-trips routes by pushing them onto NavigationState.backStack. It checks both
 * the screens' text and the activity's view models. Cancelling is tested through
 * OrderListViewModel, through the reasons sheet, with company 101's refund rules for a paid order,
 * and for company 103, which has no rules. Status 1 is the seeded open state, 12 the one read
 * after OrderRoutes.take, and 5 the one after a cancel.
 */
package app.order

import app.FreshInstall
import app.awaitMain
import app.tap

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.unit.dp
import com.telletec.driver.route.navigation3.MyOrderList
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.callcar.CouponViewModel
import app.callcar.OrderDetailViewModel
import app.common.OrderDetail
import app.common.PayOrder
import app.common.PayOrderSuccess
import app.coupon.OrderListViewModel
import app.config.AppConfig
import app.nav.NavigationState
import app.order.ui.OrderListIntent
import app.region.ChannelHolder
import com.google.gson.JsonObject
import com.telletec.driver.MainActivity
import com.telletec.driver.data.WxPayConfig
import com.telletec.driver.route.navigation3.Splash
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stub.BackendStub
import stub.OrderRoutes
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class OrderPayAndCancelTest {
    /**
     * With order 0, FreshInstall is the outer rule around the compose rule's activity launch.
     */
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /** The stand-in's orders are shared with the other tests. */
    @After
    fun restore() {
        // Every id a test seeds must be listed here, or its order stays in the list that the next
        // tests read.
        BackendStub.backend.orders.removeIf { it["id"].asString in listOf("7001", "7002", "7003", "7004", "7005", "7006") }
    }


    /** An unpaid prepay (pay_mode 2) order of company 101, open (status 1), made now. */
    private fun unpaidOrder(id: String) = JsonObject().apply {
        // Returns the very object added to the stub. Later addProperty calls therefore change the
        // stored order, and the stub's own changes, such as a cancel's status, show through the
        // test's reference.
        addProperty("id", id); addProperty("user_id", "10001"); addProperty("status", 1); addProperty("pay_status", 0)
        // create_time is in seconds since the epoch, and with prepay_user_timeout at 900 a detail
        // opened at once shows a countdown between 890 and 900.
        addProperty("pay_mode", 2); addProperty("company_id", "101"); addProperty("create_time", System.currentTimeMillis() / 1000)
        addProperty("prepay_user_timeout", 900); addProperty("money", 30.0); addProperty("actual_amount_money", 30.0)
    }.also { BackendStub.backend.orders.add(it) }

    @Test
    fun orderDetailOffersCancelAndTheCancelClosesTheOrderInTheList() {
        val order = unpaidOrder("7001")
        compose.runOnUiThread { NavigationState.backStack.add(OrderDetail("7001")) }
        awaitMain { compose.onAllNodesWithText("取消订单").fetchSemanticsNodes().isNotEmpty() }
        // Takes the activity-scoped OrderDetailViewModel and loads the order again through it.
        val detail = ViewModelProvider(compose.activity)[OrderDetailViewModel::class.java]
        detail.loadOrderDetail("7001")
        awaitMain { detail.orderDetail.value?.id == "7001" }
        assertTrue(detail.showCancel.value)

        var cancelled = false
        val list = ViewModelProvider(compose.activity)[OrderListViewModel::class.java]
        // The callback only sets the flag that the next wait reads.
        list.cancelAwaitTakeOrder("7001", "行程有变") { cancelled = true }
        awaitMain { cancelled }
        // The stub changed the seeded object itself, from status 1 to 5.
        assertEquals(5, order["status"].asInt)
        // The list is loaded for user 10001, the user_id that every seeded order carries.
        AppConfig.instance.getUserInfo().userId = "10001"
        list.process(OrderListIntent.LoadOrderList())
        // singleOrNull requires the list to hold just this one order, now cancelled.
        awaitMain { list.state.value.orderList.singleOrNull()?.status == 5 }
        detail.loadOrderDetail("7001")
        awaitMain { detail.orderDetail.value?.status == 5 }
        assertFalse(detail.showCancel.value)
    }

    /** The detail polls the order as a driver takes it; then its cancel, refused without a reason, cancels it with one: 订单已取消 in the detail and in my trips, nothing to pay or cancel. */
    @Test
    @Config(qualifiers = "h800dp") // the reasons sheet's buttons lie below a default (470dp) screen
    fun orderDetailFollowsTheOrderAndCancelsThroughTheReasonsDialog() {
        val order = unpaidOrder("7003")
        compose.runOnUiThread { NavigationState.backStack.add(OrderDetail("7003")) }
        awaitMain { compose.onAllNodesWithText("取消订单").fetchSemanticsNodes().isNotEmpty() }
        val detail = ViewModelProvider(compose.activity)[OrderDetailViewModel::class.java]
        assertEquals(1, detail.orderDetail.value?.status)
        // The time left to pay, counted down in Home's card's words, goes on across the polls.
        fun count() = compose.onAllNodesWithText("秒后自动关闭订单", substring = true).fetchSemanticsNodes()
            .firstOrNull()?.config?.get(SemanticsProperties.Text)?.first()?.text?.substringBefore(" ")?.toInt()
        // count() reads the number before the first space of the countdown text, or null when none
        // is shown; the order was just made, so the value is near 900.
        val left = count()!!
        assertTrue(left in 890..900)
        // OrderRoutes.take changes the stub's order, and the 5 s advance of the compose clock lets
        // the detail's poll read it as status 12.
        OrderRoutes.take(BackendStub.backend, "7003")
        compose.mainClock.advanceTimeBy(5_000)
        awaitMain { detail.orderDetail.value?.status == 12 }
        // A missing countdown counts as unchanged, so only a smaller number ends the wait.
        awaitMain { (count() ?: left) < left }

        compose.onNodeWithText("取消订单").tap()
        awaitMain { compose.onAllNodesWithText("请选择取消原因").fetchSemanticsNodes().isNotEmpty() }
        // Clearing the toast log makes showedToast see only what this confirm shows.
        ShadowToast.reset()
        compose.onNodeWithText("确定取消").tap()
        assertTrue(ShadowToast.showedToast("请选择或输入取消理由吧!"))
        // The refused confirm left the order at status 12.
        assertEquals(12, order["status"].asInt)
        // The main looper runs on 1.2 s before a reason is picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        compose.onNodeWithText("行程有变，不需要用车了").tap()
        compose.onNodeWithText("确定取消").tap()
        awaitMain { ShadowToast.showedToast("取消成功!") }
        // The stub stored the picked reason as the order's cancel_reason.
        assertEquals("行程有变，不需要用车了", order["cancel_reason"].asString)
        // Both the status and the hidden cancel button come from the detail's reload.
        awaitMain { detail.orderDetail.value?.status == 5 && !detail.showCancel.value }
        compose.onNodeWithText("订单已取消").assertExists()
        awaitMain { count() == null }
        assertTrue(compose.onAllNodesWithText("取消订单").fetchSemanticsNodes().isEmpty())
        assertTrue(compose.onAllNodesWithText("去支付").fetchSemanticsNodes().isEmpty())
        AppConfig.instance.getUserInfo().userId = "10001"
        // Swaps the detail for my trips; cards show 下单时间： once they are loaded.
        compose.runOnUiThread { NavigationState.backStack.removeLastOrNull(); NavigationState.backStack.add(MyOrderList) }
        awaitMain { compose.onAllNodesWithText("下单时间：", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("订单已取消").assertExists()
        assertTrue(compose.onAllNodesWithText("待支付费用").fetchSemanticsNodes().isEmpty())
    }

    /** A paid order 30 min before its latest departure: cancel shows company 101's rules, 20% kept (6.00 of 30), then the reasons with the refund. */
    @Test
    @Config(qualifiers = "h800dp")
    fun aPaidOrdersCancelShowsTheRefundRulesFirst() {
        // Paid, with latestDepartTime in milliseconds 30 min ahead: this falls inside company
        // 101's 60 minute rule, so 20% of 30.00, that is 6.00, is kept and 24.00 refunded.
        unpaidOrder("7004").apply { addProperty("pay_status", 1); addProperty("latestDepartTime", System.currentTimeMillis() + 30 * 60_000) }
        compose.runOnUiThread { NavigationState.backStack.add(OrderDetail("7004")) }
        awaitMain { compose.onAllNodesWithText("取消订单").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("取消订单").tap()
        awaitMain { compose.onAllNodesWithText("取消规则").fetchSemanticsNodes().isNotEmpty() }
        // The rule text is matched whole, spaces included.
        compose.onNodeWithText("2. 前  60  分钟内取消收取实付金额的  20 %").assertExists()
        compose.onNodeWithText("6.00元").assertExists()
        compose.onNodeWithText("24.00元").assertExists()
        compose.onNodeWithText("下一步").tap()
        // 下一步 leads to the reasons with the refund of 24.00.
        awaitMain { compose.onAllNodesWithText("退款金额：24.00元").fetchSemanticsNodes().isNotEmpty() }
    }

    /** A paid order of a company that has no cancel rules (103): its cancel goes straight to the reasons. */
    @Test
    @Config(qualifiers = "h800dp")
    fun aPaidOrderOfACompanyWithoutCancelRulesGoesStraightToTheReasons() {
        // Company 103 has no cancel rules in the stub, so the reasons come first.
        unpaidOrder("7006").apply { addProperty("pay_status", 1); addProperty("company_id", "103") }
        compose.runOnUiThread { NavigationState.backStack.add(OrderDetail("7006")) }
        awaitMain { compose.onAllNodesWithText("取消订单").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("取消订单").tap()
        awaitMain { compose.onAllNodesWithText("请选择取消原因").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun payScreenLoadsThePayParametersAndAPaidResultOpensTheSuccessPageAndThenTheOrder() {
        unpaidOrder("7002")
        compose.runOnUiThread { NavigationState.backStack.add(PayOrder("7002")) }
        compose.waitForIdle()
        // The pay parameters reach CouponViewModel.couponInfo as a WxPayConfig, and for order 7002
        // the stub's prepayId is wx7002.
        val pay = ViewModelProvider(compose.activity)[CouponViewModel::class.java]
        awaitMain { (pay.couponInfo.value as WxPayConfig?)?.prepayId == "wx7002" }
        compose.onNodeWithText("立即支付").performClick()
        // tryEmit returns true only if the value was taken without suspending; emitting true after
        // 立即支付 plays the paid result.
        assertTrue(ChannelHolder.flowB.tryEmit(true))
        // Route keys compare by value, so the success route must carry the same order id.
        awaitMain { NavigationState.backStack.last() == PayOrderSuccess("7002") }
        compose.waitForIdle()
        compose.onNodeWithText("查看订单").tap()
        // 查看订单 opens the detail of the same order.
        assertEquals(OrderDetail("7002"), NavigationState.backStack.last())
    }

    /** My trips lists the user's orders with their state and money; pulling the list down loads it again; a card opens its order. */
    @Test
    fun theOrderListShowsTheUsersOrders() {
        // The list asks for user 10001's orders.
        AppConfig.instance.getUserInfo().userId = "10001"
        unpaidOrder("7001").addProperty("origin", "天安门")
        unpaidOrder("7002").addProperty("origin", "北京南站")
        compose.runOnUiThread { NavigationState.backStack.add(MyOrderList) }
        awaitMain { compose.onAllNodesWithText("北京南站", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // Both seeded orders are unpaid, so each card shows 待支付费用.
        assertEquals(2, compose.onAllNodesWithText("待支付费用", substring = true).fetchSemanticsNodes().size)
        compose.onNodeWithText("天安门", substring = true).assertExists()
        // Seeded after the first load and 60 s newer than the others, so only a reload shows it.
        unpaidOrder("7005").apply { addProperty("origin", "北京西站"); addProperty("create_time", System.currentTimeMillis() / 1000 + 60) }
        // A 300 dp swipe down from a card's top pulls the list to reload.
        compose.onNodeWithText("北京南站", substring = true).performTouchInput { swipeDown(startY = top, endY = top + 300.dp.toPx()) }
        awaitMain { compose.onAllNodesWithText("北京西站", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("北京西站", substring = true).tap()
        // Tapping a card pushes OrderDetail with that card's id.
        assertEquals(OrderDetail("7005"), NavigationState.backStack.last())
    }
}
