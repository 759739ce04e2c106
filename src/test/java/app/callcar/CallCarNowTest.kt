package app.callcar

import app.FreshInstall
import app.awaitMain

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.AppConfig
import app.coupon.OrderListViewModel
import app.order.ui.OrderListIntent
import com.telletec.driver.MainActivity
import com.telletec.driver.data.CreateOrderResult
import com.telletec.driver.data.PriceAllRulesBean
import com.telletec.driver.data.ScheduleBean
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stub.BackendStub

@RunWith(AndroidJUnit4::class)
class CallCarNowTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /** The stand-in's orders are shared with the other tests. */
    @After
    fun restore() {
        BackendStub.backend.orders.removeIf { it.has("rid") }
    }

    @Test
    fun theEstimateFollowsTheCompanysPriceRulesAndCallingACarNowCreatesAnOpenOrder() {
        val vm = ViewModelProvider(compose.activity)[CallCarViewModel::class.java]
        // Tomorrow noon (no peak), 0.1° of latitude north in 北京 (11.1 km, 17 min), company 101, as submitCallCarRequest sends it.
        val depart = LocalDate.now().plusDays(1).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        vm.stateHolder.update { it.copy(departTime = depart, lastDepartTime = depart + 1_800_000) }
        val query = linkedMapOf<String, Any?>("companyId" to "101", "startLng" to "116.4", "startLat" to "39.9", "endLng" to "116.4",
            "endLat" to "40.0", "start" to "天安门", "end" to "奥林匹克公园", "seatingCount" to "1", "childCount" to "0", "queryShift" to false,
            "isCouponUsed" to false, "entryType" to "1", "userId" to "10001", "isChartered" to "0", "departTime" to depart.toString())
        var bean: ScheduleBean? = null
        vm.viewModelScope.launch { vm.requestSchedule(query) { bean = it } }
        awaitMain { bean != null }
        // UsuallyValuation: 30 start fare + 1.8 × (11.1 − 5) km + 0.3 × (17 − 10) min.
        val option = vm.stateHolder.value.dataList!!.single()
        assertEquals(43.08, option.finalPrice!!.toDouble(), 0.001)
        assertEquals(0, vm.stateHolder.value.selectedIndex)
        var rules: PriceAllRulesBean? = null
        vm.viewModelScope.launch { CallCarScheduleRequest(bean!!.order_type!!, bean!!.line_id!!, true, vm) { rules = it as PriceAllRulesBean? }.execute() }
        awaitMain { rules != null }
        assertEquals(101, rules!!.company_id)

        // The fields ActionRunner kind 3 sends for the selected option.
        val state = vm.stateHolder.value
        val params = linkedMapOf<String, Any?>("startLng" to 116.4, "startLat" to 39.9, "endLng" to 116.4, "endLat" to 40.0,
            "startName" to "天安门", "endName" to "奥林匹克公园", "seating_count" to state.seatingCount, "child_count" to state.childCount,
            "DepartTime" to state.departTime, "LatestDepartTime" to state.lastDepartTime, "user_id" to "10001",
            "order_type" to bean!!.order_type, "company_id" to bean!!.company_id, "line_id" to bean!!.line_id,
            "end_city_id" to bean!!.end_city_id, "start_city_id" to bean!!.start_city_id, "city_id" to bean!!.start_city_id,
            "start_city_name" to bean!!.start_city_name, "end_city_name" to bean!!.end_city_name, "rid" to bean!!.rid,
            "PassengerNote" to "", "business_id" to 14, "business_type_id" to 0, "source" to 3,
            "is_chartered" to state.dataList!![state.selectedIndex].is_chartered, "duration" to bean!!.duration,
            "estimatedMileage" to bean!!.mileage, "estimatePrice" to option.finalPrice, "money" to option.finalPrice,
            "original_amount" to option.initPrice)
        var created: CreateOrderResult? = null
        vm.viewModelScope.launch { vm.callCarNow(params) { created = it as CreateOrderResult? } }
        awaitMain { created != null }
        val order = BackendStub.backend.orders.single { it["id"].asString == created!!.orderId.toString() }
        assertEquals(1, order["status"].asInt)
        assertEquals(43.08, order["money"].asDouble, 0.001)
        assertEquals(1, created!!.needBeforePayment)

        AppConfig.instance.getUserInfo().userId = "10001"
        val list = ViewModelProvider(compose.activity)[OrderListViewModel::class.java]
        list.process(OrderListIntent.LoadOrderList())
        awaitMain { list.state.value.orderList.any { it.id == created!!.orderId.toString() && it.status == 1 && it.origin == "天安门" } }
    }
}
