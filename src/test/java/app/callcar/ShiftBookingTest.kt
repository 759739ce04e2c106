package app.callcar

import app.FreshInstall
import app.awaitMain
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.telletec.driver.MainActivity
import com.telletec.driver.data.CreateOrderResult
import com.telletec.driver.data.Shift
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stub.BackendStub
import java.time.LocalDate
import java.time.ZoneId

@RunWith(AndroidJUnit4::class)
class ShiftBookingTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun restore() {
        BackendStub.backend.orders.removeIf { it.has("shift_no") }
    }

    /** The shift query of the schedule screen (submitShiftQuery) for 2 passengers, Beijing to Langfang, on [departTime]'s day. */
    private fun shifts(vm: ConfigViewModel, departTime: Long): List<Shift> = runBlocking {
        vm.api.apiService.getCouponEstimatedFee(mapOf(
            "companyId" to "101", "startLng" to "116.40", "startLat" to "39.90", "endLng" to "116.68", "endLat" to "39.53",
            "start" to "北京站", "end" to "廊坊站", "seatingCount" to "2", "childCount" to "0", "queryShift" to true,
            "isCouponUsed" to false, "entryType" to "1", "userId" to "10001", "isChartered" to "0", "departTime" to departTime.toString()
        )).body()!!.data!!.shifts!!
    }

    @Test
    fun theLinesShiftsOfTheDayAreListedAndBookingOneCreatesTheOrderAndTakesTheSeats() {
        val vm = ViewModelProvider(compose.activity)[ConfigViewModel::class.java]
        val tomorrow = LocalDate.now().plusDays(1)
        val shifts = shifts(vm, tomorrow.atTime(7, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
        assertEquals(listOf("08:00", "13:30", "18:00"), shifts.map { it.shiftTime })
        assertEquals(listOf(tomorrow.toString()), shifts.map { it.shiftDate }.distinct())
        assertEquals(listOf(6, 6, 6), shifts.map { it.availableSeats })
        val shift = shifts[1]
        assertEquals(116.0, shift.showPrice!!, 0.0)

        // The fields SubmitOrderLambda sends for the chosen shift.
        var result: CreateOrderResult? = null
        val order = linkedMapOf<String, Any?>(
            "startName" to "北京站", "endName" to "廊坊站", "seating_count" to 2, "child_count" to 0, "DepartTime" to shift.shiftDatetime,
            "is_chartered" to 0, "user_id" to "10001", "order_type" to shift.order_type, "company_id" to shift.company_id,
            "shift_no" to shift.shiftNo, "line_id" to shift.line_id, "start_city_id" to shift.start_city_id, "end_city_id" to shift.end_city_id,
            "money" to shift.showPrice, "original_amount" to shift.shiftPrice
        )
        vm.viewModelScope.launch { submitOrder(vm, order) { result = it } }
        awaitMain { result != null }
        val created = BackendStub.backend.orders.single { it["id"].asString == result!!.orderId.toString() }
        assertEquals(shift.shiftNo, created["shift_no"].asString)
        assertEquals("10001", created["user_id"].asString)
        assertEquals(listOf(6, 4, 6), shifts(vm, shift.shiftDatetime!!).map { it.availableSeats })
    }
}
