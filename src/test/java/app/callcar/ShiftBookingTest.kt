package app.callcar

import app.consentToHome
import app.locatedAt
import app.FreshInstall
import app.awaitMain
import app.signIn
import app.pickDropOff
import app.tap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.PayOrder
import app.company.HomeViewModel
import app.config.AppConfig
import app.nav.NavigationState
import app.ui.LocationSelectTask
import com.google.gson.JsonObject
import com.telletec.driver.MainActivity
import com.telletec.driver.data.RecordPoint
import com.telletec.driver.data.Shift
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stub.Backend
import stub.BackendStub
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h900dp") // the order sheet's confirm lies below a default (470dp) screen
class ShiftBookingTest {
    /**
     * Order 0 makes the reset finish before the order 1 rule launches the activity, so the app
     * starts with no consent and an empty store.
     */
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun restore() {
        BackendStub.backend.orders.removeIf { it.has("shift_no") }
        // The seats go back to 6 even when the test stopped between setting 1 and restoring it,
        // because JUnit runs @After after a failure too.
        line.addProperty("seats", 6)
    }

    /** Line 1 of the stand-in's data. */
    private val line get() = (Backend::class.java.getDeclaredField("data").apply { isAccessible = true }.get(BackendStub.backend) as JsonObject)
        .getAsJsonArray("lines")[0].asJsonObject

    /** The line's shifts of [day] for one passenger, as the schedule screen's shift query asks the stand-in. */
    private fun shifts(vm: ConfigViewModel, day: LocalDate): List<Shift> = runBlocking {
        // The departure is local midnight of the day in epoch milliseconds. Each !! fails the test
        // when a level of the reply is missing.
        vm.api.apiService.getCouponEstimatedFee(mapOf("companyId" to "101", "startLng" to "116.42715", "startLat" to "39.90278",
            "endLng" to "116.68105", "endLat" to "39.53089", "seatingCount" to "1", "queryShift" to true,
            "departTime" to day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli().toString())).body()!!.data!!.shifts!!
    }

    @Test
    fun theLinesShiftsOfTheChosenDayAreListedAndBookingTwoSeatsCreatesTheOrderAndTakesThem() {
        // The activity is at Home after this, so the view model taken next is the one on screen.
        compose.consentToHome()
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        // The Beijing fix with ad code 110000 is what makes Home settle on company 101, which the
        // next line waits for.
        home.locatedAt(39.904211, 116.407394, "110000", "北京市")
        // waitForIdle runs inside the condition so composition and posted work advance between
        // checks.
        awaitMain { compose.waitForIdle(); home.versionState.value.companyID == "101" }
        // signIn stores the user id in AppConfig, where the booking reads it.
        val userId = signIn("13900008808")
        // The pick-up as the address picker sets it; the drop-off through the picker (the 廊坊 chip, a place searched there), whose
        // confirm asks isLineArea: line 1 runs by shift.
        compose.runOnUiThread { LocationSelectTask(1, home, false, RecordPoint("北京站", "北京市", "39.90278", "116.42715")).invoke() }
        compose.pickDropOff("廊坊市", "廊坊", "廊坊站")
        awaitMain { compose.waitForIdle(); compose.onAllNodesWithText("立即叫车-班次模式").fetchSemanticsNodes().isNotEmpty() }

        // Tomorrow on the time picker's day wheel: the line's three shifts of that day, all seats free.
        compose.onAllNodesWithText("出发", substring = true).onFirst().tap()
        // The second scrollable node is taken as the day wheel, and its item 1 gives the 明天 labels
        // checked below.
        compose.onAllNodes(hasScrollToIndexAction())[1].performScrollToIndex(1)
        compose.onNodeWithText("确定出发时间").tap()
        awaitMain { compose.waitForIdle(); compose.onAllNodesWithText("明天 08:00").fetchSemanticsNodes().isNotEmpty() }
        listOf("明天 13:30", "明天 18:00").forEach { compose.onNodeWithText(it).assertExists() }
        // Three matches means all three shifts show six seats left and none are booked yet.
        assertEquals(3, compose.onAllNodesWithText("7座车/剩余6座").fetchSemanticsNodes().size)
        assertEquals(3, compose.onAllNodesWithText("58.0元 一口价").fetchSemanticsNodes().size)

        // Two seats on the passenger sheet, first on shifts of one seat: the app refuses more seats than the shift has.
        line.addProperty("seats", 1)
        compose.onNodeWithText("1人乘车").tap()
        // The click lands 32 dp past the label's left edge plus its width, that is, beyond its
        // right edge where the plus is.
        compose.onNodeWithText("1人").tap { click(Offset(width + 32.dp.toPx(), centerY)) }
        compose.onNodeWithText("确认乘车人数").tap()
        // A changed seat count queries the shifts again, and the three refreshed cards show the
        // one seat now set on the line.
        awaitMain { compose.waitForIdle(); compose.onAllNodesWithText("2座车/剩余1座").fetchSemanticsNodes().size == 3 }
        compose.onNodeWithText("明天 13:30").tap()
        compose.onNodeWithText("立即叫车").tap()
        compose.onNodeWithText("去支付").tap()
        // The latest toast is this refusal, so the app's own seat check stopped the 2-seat booking
        // on a 1-seat shift.
        assertEquals("选中的座位数不能超过车次的座位数", ShadowToast.getTextOfLatestToast())
        line.addProperty("seats", 6)
        // The sheet still holds two passengers, so confirming again queries the shifts afresh with
        // the line back at six seats.
        compose.onNodeWithText("2人乘车").tap()
        compose.onNodeWithText("确认乘车人数").tap()
        awaitMain { compose.waitForIdle(); compose.onAllNodesWithText("7座车/剩余6座").fetchSemanticsNodes().size == 3 }
        // The price is 116.0 = 58.0 × 2, because the fixed price scales with the seat count.
        assertEquals(3, compose.onAllNodesWithText("116.0元 一口价").fetchSemanticsNodes().size)

        compose.onNodeWithText("明天 13:30").tap()
        compose.onNodeWithText("立即叫车").tap()
        // The order sheet repeats the chosen shift and the total before payment.
        compose.onNodeWithText("出发时间：明天 13:30").assertExists()
        compose.onNodeWithText("应付金额：116.0元").assertExists()
        compose.onNodeWithText("去支付").tap()

        awaitMain { NavigationState.backStack.lastOrNull() is PayOrder }
        val tomorrow = LocalDate.now().plusDays(1)
        val shiftNo = "1-" + tomorrow.format(DateTimeFormatter.BASIC_ISO_DATE) + "-1330"
        val created = BackendStub.backend.orders.single { it["id"].asString == (NavigationState.backStack.last() as PayOrder).orderID }
        assertEquals(shiftNo, created["shift_no"].asString)
        assertEquals(userId, created["user_id"].asString)
        assertEquals(2, created["seating_count"].asInt)
        // A delta of 0.0 means the fixed price must match exactly.
        assertEquals(116.0, created["money"].asDouble, 0.0)
        // The order log can land after the order, so it is awaited rather than asserted at once.
        awaitMain { BackendStub.backend.orderLogs.any { it["shift_no"]?.asString == shiftNo } }
        // These are the seats left on the three shifts in list order. Only 13:30, the second,
        // drops from 6 to 4.
        assertEquals(listOf(6, 4, 6), shifts(ViewModelProvider(compose.activity)[ConfigViewModel::class.java], tomorrow).map { it.availableSeats })
    }

    /** The schedule screen's coupon pick (UiLambda kind 2): the picked coupon is the shift query's userCouponId and the sheet closes. */
    @Test
    fun aCouponPickedOnTheScheduleScreenGoesWithTheShiftQuery() {
        val userId = signIn("13900008809")
        stub.WalletRoutes.of(BackendStub.backend).give(userId, com.google.gson.JsonObject().apply {
            addProperty("couponId", "C6"); addProperty("couponName", "立减6元券"); addProperty("couponAmount", 6.0)
            addProperty("threshold", "0"); addProperty("companyId", 101); addProperty("type", 3); addProperty("validDays", 30)
        })
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        AppConfig.config().companyId = "101"
        // The schedule screen's coupon list comes from Home's state, so the fetch is awaited until
        // C6 is in it.
        home.fetchUserInfo(userId)
        awaitMain { home.versionState.value.couponList?.any { it.couponId == "C6" } == true }
        compose.runOnUiThread { NavigationState.backStack.add(app.common.ImmediatelyCallCarForScheduleMode("1", true)) }
        compose.waitForIdle()
        // Tapping 优惠券 opens the coupon sheet, where each row shows the coupon's name.
        compose.onNodeWithText("优惠券").tap()
        compose.onNodeWithText("立减6元券").tap()
        val config = ViewModelProvider(compose.activity)[ConfigViewModel::class.java]
        // ConfigViewModel's keyword holds the coupon's id field, not its couponId "C6".
        assertEquals(home.versionState.value.couponList!!.single { it.couponId == "C6" }.id, config.keyword.value)
        // No node with the coupon's name remains, so the sheet has closed.
        assertEquals(0, compose.onAllNodesWithText("立减6元券").fetchSemanticsNodes().size)
    }
}
