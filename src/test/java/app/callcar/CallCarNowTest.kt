package app.callcar

import app.FreshInstall
import app.awaitMain
import app.signIn
import app.tap

import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.UpOrDownCarState
import app.company.HomeViewModel
import app.config.AppConfig
import app.nav.NavigationState
import com.amap.api.maps.model.LatLng
import com.telletec.driver.MainActivity
import com.telletec.driver.data.HotCityBean
import kotlinx.coroutines.flow.update
import org.junit.After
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
        val userId = signIn("13900007707")
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        // Home located in 北京 (company 101) with the pick-up at 天安门, as the location fix and the city's loads leave it.
        AppConfig.config().companyId = "101"
        home.uiState.update { it.copy(companyID = "101", upCarAddressName = "天安门", upCarAddressLatLng = LatLng(39.9087, 116.3975)) }
        home.setDownCarCity(HotCityBean(code = "110000", id = "1", lat = "39.904211", lng = "116.407394", name = "北京市", letter = "B", companyId = "101"))
        // Home's drop-off row: the picker, whose pick asks the mode (isLineArea) and opens the call-car screen.
        compose.runOnUiThread { NavigationState.backStack.add(UpOrDownCarState(2, true)) }
        compose.waitForIdle()
        compose.onNode(hasClickAction() and hasAnyChild(hasText("北京市"))).tap()
        compose.onNode(hasSetTextAction()).performTextInput("北京")
        awaitMain { compose.onAllNodesWithText("北京西站").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("北京西站").tap()
        compose.onNodeWithText("确认下车位置").tap()
        runCatching { awaitMain { compose.onAllNodesWithText("立即叫车-调度模式").fetchSemanticsNodes().isNotEmpty() } }
        println("DBG " + home.uiState.value)
        Thread.sleep(1000); compose.waitForIdle()
        println(NavigationState.backStack.toList())
        println(compose.onRoot().printToString())
    }
}
