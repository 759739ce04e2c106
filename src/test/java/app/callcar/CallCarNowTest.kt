package app.callcar

import app.common.PriceRule
import app.FreshInstall
import app.awaitAnswers
import app.awaitMain
import app.signIn
import app.pickDropOff
import app.tap

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.company.HomeViewModel
import app.config.AppConfig
import app.nav.NavigationState
import com.amap.api.maps.model.LatLng
import com.telletec.driver.MainActivity
import app.common.ImmediateDispatchMode
import app.common.PayOrder
import app.common.OrderDetail
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.update
import java.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stub.BackendStub
import stub.WalletRoutes
import kotlinx.coroutines.runBlocking
import app.login.LoginViewModel
import org.robolectric.shadows.ShadowToast

/** Calling a car now in dispatch mode: from the drop-off pick through the fare, the options and the submit to payment. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h900dp") // the rule rows and the call button lie below a default (470dp) screen
class CallCarNowTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /** The stand-in's orders are shared with the other tests. */
    @After
    fun restore() {
        BackendStub.backend.orders.removeIf { it.has("rid") }
    }

    @Test
    fun thePickedTripIsPricedAndCallingTheCarCreatesTheOpenOrderAndOpensPayment() {
        val userId = signIn("13900007707")
        toDispatchScreen()

        // The earliest and latest departure, the car type, the passengers, a remark and a rider's phone.
        openDeparturePicker()
        compose.onNodeWithText("确定最早出发时间").tap()
        compose.onNodeWithText("确定最晚出发时间").tap()
        awaitMain { compose.onAllNodesWithText("预估", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The car type asks the fare again; the screen is used once the new fare has come.
        val callCar = ViewModelProvider(compose.activity)[CallCarViewModel::class.java]
        val fares = callCar.stateHolder.value.dataList
        compose.onNodeWithText("舒适拼车", substring = true).tap()
        awaitMain { callCar.stateHolder.value.dataList !== fares }
        compose.onNodeWithText("1人乘车", substring = true).tap()
        // The adults' plus sits 18 dp right of their count.
        compose.onNodeWithText("1人").tap { click(Offset(width + 32.dp.toPx(), centerY)) }
        compose.onNodeWithText("确认乘车人数").tap()
        compose.onNodeWithText("(2成人/0儿童)", substring = true).assertExists()
        compose.onNodeWithText("备注留言").tap()
        compose.onNodeWithText("确定").tap()
        compose.onNodeWithText("帮人叫车").tap()
        compose.onNode(hasSetTextAction()).performTextInput("13700001234")
        compose.onNodeWithText("确定").tap()
        compose.onNodeWithText("13700001234").assertExists()
        // 6.7 km by the company's price rule: 30 start fare + 1.8 × (6.7 − 5) km, or 35 + 2.0 × 1.7 at a peak hour.
        val fare = compose.onNodeWithText("预估", substring = true).fetchSemanticsNode().config[SemanticsProperties.Text]
            .first { it.startsWith("预估") }.text.removePrefix("预估").removeSuffix("元").toDouble()
        assertEquals(true, fare == 33.06 || fare == 38.4)

        // Both rule pages: the company's refund rules in a sheet, its price rules on their own page.
        compose.onNodeWithText("退改规则").tap()
        awaitMain { compose.onAllNodesWithText("取消收取实付金额的  50", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The sheet's close icon sits level with its title.
        val title = compose.onNodeWithText("取消规则").fetchSemanticsNode().boundsInRoot
        val close = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.top < title.bottom && it.boundsInRoot.bottom > title.top }
        compose.onAllNodes(hasClickAction())[close].tap()
        compose.onNodeWithText("取消规则").assertDoesNotExist()
        compose.onNodeWithText("计价规则").tap()
        awaitMain { NavigationState.backStack.lastOrNull() is PriceRule }
        compose.waitForIdle()
        // The company's start fare in its usual hours and at the morning peak.
        compose.onNodeWithText("起步价").assertExists()
        assertEquals(2, compose.onAllNodesWithText("35 元").fetchSemanticsNodes().size)
        compose.onNodeWithText("30 元").assertExists()
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()

        compose.onNodeWithText("立即叫车").tap()
        awaitMain { NavigationState.backStack.lastOrNull() is PayOrder }
        val orderId = (NavigationState.backStack.last() as PayOrder).orderID
        val order = BackendStub.backend.orders.single { it["id"].asString == orderId }
        assertEquals(1, order["status"].asInt)
        assertEquals(userId, order["user_id"].asString)
        assertEquals(fare, order["money"].asDouble, 0.001)
        assertEquals(2, order["seating_count"].asInt)
        assertEquals("需要开发票", order["PassengerNote"].asString)
        awaitMain { BackendStub.backend.orderLogs.any { it["rid"].asString == order["rid"].asString && it["order_log_type"].asInt == 3 } }
        // No coupon for this fare (company 101's is 满50); the order, paid first, waits for its payment and can be cancelled.
        awaitMain { compose.onAllNodesWithText("已优惠0.0元").fetchSemanticsNodes().isNotEmpty() }
        compose.runOnUiThread { NavigationState.backStack.add(OrderDetail(orderId)) }
        awaitMain { compose.onAllNodesWithText("取消订单").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("待支付费用").assertExists()
        compose.onNodeWithText("去支付").assertExists()
    }

    /**
     * Opens the departure picker off a five-minute mark: the picker's first time is the next mark, and on a mark it is
     * the minute already begun, which the call then refuses as past (出发时间不能早于当前时间).
     */
    private fun openDeparturePicker() {
        while (LocalTime.now().let { it.minute % 5 == 0 || it.minute % 5 == 4 && it.second >= 40 }) Thread.sleep(1000)
        compose.onNodeWithText("出发", substring = true).tap()
    }

    /**
     * Home located in 北京 (company 101) with the pick-up at 天安门, as the location fix and the city's loads leave it;
     * then Home's drop-off row: the picker, whose city chip sets the drop-off city and whose confirm asks the trip's mode
     * (isLineArea) and opens the call-car screen.
     */
    private fun toDispatchScreen() {
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        AppConfig.config().companyId = "101"
        home.uiState.update { it.copy(companyID = "101", upCarAddressName = "天安门", upCarAddressLatLng = LatLng(39.9087, 116.3975)) }
        compose.pickDropOff("北京市", "北京", "北京西站")
        awaitMain { compose.onAllNodesWithText("立即叫车-调度模式").fetchSemanticsNodes().isNotEmpty() }
    }

    /** The screen's overlays: a sheet at the bottom over a mask, which closes them only as their flags allow. */
    @Test
    fun theMaskKeepsThePageFromTapsAndClosesOnlyTheOverlaysThatAllowIt() {
        signIn("13900007708")
        toDispatchScreen()
        val departure = compose.onNodeWithText("出发").fetchSemanticsNode().boundsInRoot.center
        val screen = compose.onRoot().fetchSemanticsNode().boundsInRoot

        // The passengers picker, in a sheet at the bottom: a tap on the mask, over the departure row, neither closes it
        // nor reaches the row's time picker.
        compose.onNodeWithText("1人乘车").tap()
        assertTrue(compose.onNodeWithText("确认乘车人数").fetchSemanticsNode().boundsInRoot.bottom > screen.height * 0.9f)
        compose.onRoot().tap { click(departure) }
        compose.onNodeWithText("确认乘车人数").assertExists()
        compose.onNodeWithText("确定最早出发时间").assertDoesNotExist()
        compose.onNodeWithText("确认乘车人数").tap()
        compose.onNodeWithText("确认乘车人数").assertDoesNotExist()

        // The refund rules close on a tap on the mask, and on back.
        compose.onNodeWithText("退改规则").tap()
        awaitMain { compose.onAllNodesWithText("取消规则").fetchSemanticsNodes().isNotEmpty() }
        compose.onRoot().tap { click(Offset(departure.x, 1f)) }
        compose.onNodeWithText("取消规则").assertDoesNotExist()
        compose.onNodeWithText("退改规则").tap()
        awaitMain { compose.onAllNodesWithText("取消规则").fetchSemanticsNodes().isNotEmpty() }
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
        compose.onNodeWithText("取消规则").assertDoesNotExist()
        compose.onNodeWithText("立即叫车-调度模式").assertExists()
    }

    /** The shown fare, 预估…元. */
    private fun fare() = compose.onNodeWithText("预估", substring = true).fetchSemanticsNode().config[SemanticsProperties.Text]
        .first { it.startsWith("预估") }.text.removePrefix("预估").removeSuffix("元").toDouble()

    private fun give(userId: String, amount: Int) = WalletRoutes.of(BackendStub.backend).give(userId, JsonObject().apply {
        addProperty("couponId", "C$amount"); addProperty("couponName", "立减${amount}元券"); addProperty("couponAmount", amount.toDouble())
        addProperty("threshold", "0"); addProperty("companyId", 101); addProperty("type", 3); addProperty("validDays", 30)
    })

    /** The estimate takes the user's coupon off; the banner's coupon pick (CouponItem, MultiActionLambda 7) estimates again with the one picked, which createOrder gets. */
    @Test
    @Config(qualifiers = "h800dp") // the banner pushes the call button below a default (470dp) screen
    fun aCouponPickedFromTheBannerLowersTheFareAndGoesWithTheOrder() {
        val userId = signIn("13900007708")
        give(userId, 5)
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        AppConfig.config().companyId = "101"
        home.uiState.update { it.copy(companyID = "101", upCarAddressName = "天安门", upCarAddressLatLng = LatLng(39.9087, 116.3975),
            downCarAddressName = "北京西站", downCarAddressLatLng = LatLng(39.8949, 116.3220)) }
        home.fetchUserInfo(userId)
        awaitMain { home.versionState.value.couponList?.any { it.couponId == "C5" } == true }
        compose.runOnUiThread { NavigationState.backStack.add(ImmediateDispatchMode("1", false)) }
        compose.waitForIdle()
        openDeparturePicker()
        compose.onNodeWithText("确定最早出发时间").tap()
        compose.onNodeWithText("确定最晚出发时间").tap()
        // Each departure confirm asks an estimate: all are priced before the stand-in has the 8元 coupon.
        awaitAnswers()
        awaitMain { compose.onAllNodesWithText("-5.0元").fetchSemanticsNodes().isNotEmpty() }
        val withFive = fare()

        give(userId, 8)
        home.fetchUserInfo(userId)
        awaitMain { home.versionState.value.couponList?.any { it.couponId == "C8" } == true }
        compose.onNodeWithText("-5.0元").tap()
        compose.onNodeWithText("立减8元券").tap()
        awaitMain { compose.onAllNodesWithText("-8.0元").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(withFive - 3, fare(), 0.001)

        compose.onNodeWithText("立即叫车").tap()
        awaitMain { NavigationState.backStack.lastOrNull() is PayOrder }
        val order = BackendStub.backend.orders.single { it["id"].asString == (NavigationState.backStack.last() as PayOrder).orderID }
        assertEquals("$userId-C8", order["discounts_details"].asString)
        assertEquals(8.0, order["discounts_money"].asDouble, 0.001)
        assertEquals(withFive - 3, order["money"].asDouble, 0.001)
    }

    /** The submit's first check: an order of the user in progress refuses a new one. */
    @Test
    fun theSubmitIsRefusedWhileAnOrderIsInProgress() {
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        // Signed in through the app's own client, which keeps the session for the trips' request.
        val userId = runBlocking {
            home.api.sendSmsCode(mapOf("userPhone" to "13900007709"))
            home.api.smsLoginAuto(mapOf("userPhone" to "13900007709", "smsCode" to BackendStub.backend.pendingSmsCode("13900007709"))).body()!!.data!!.id
        }
        AppConfig.accountInfo.g().b = userId
        AppConfig.config().companyId = "101"
        home.uiState.update { it.copy(companyID = "101", upCarAddressName = "天安门", upCarAddressLatLng = LatLng(39.9087, 116.3975),
            downCarAddressName = "北京西站", downCarAddressLatLng = LatLng(39.8949, 116.3220)) }
        compose.runOnUiThread { NavigationState.backStack.add(ImmediateDispatchMode("1", false)) }
        awaitMain { compose.onAllNodesWithText("预估", substring = true).fetchSemanticsNodes().isNotEmpty() }
        val orders = BackendStub.backend.orders.size
        // The user's trips in progress, as a login's uploads and Home's account sync read them.
        BackendStub.backend.orders.add(JsonObject().apply {
            addProperty("id", "7301"); addProperty("user_id", userId); addProperty("status", 2); addProperty("company_id", "101"); addProperty("rid", "r7301")
            addProperty("create_time", System.currentTimeMillis() / 1000)
        })
        home.listSync(userId)
        ViewModelProvider(compose.activity)[LoginViewModel::class.java].startLogin(userId, "101")
        awaitMain { AppConfig.accountInfo.g().pendingCount == 1 && AppConfig.accountInfo.g().enabled == false }
        compose.onNodeWithText("出发", substring = true).tap()
        compose.onNodeWithText("确定最早出发时间").tap()
        compose.onNodeWithText("确定最晚出发时间").tap()
        compose.onNodeWithText("立即叫车").tap()
        assertEquals("您还有1个进行中的订单", ShadowToast.getTextOfLatestToast())
        assertEquals(orders + 1, BackendStub.backend.orders.size)
    }
}
