package app.callcar

import app.FreshInstall
import app.awaitMain
import app.pickDropOff
import app.signIn
import app.tap

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.company.HomeViewModel
import app.config.AppConfig
import com.amap.api.maps.model.LatLng
import com.telletec.driver.MainActivity
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The call-car screen's overlays: a sheet at the bottom over a mask, which closes them only as their flags allow. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h900dp") // the rule row lies below a default (470dp) screen
class CallCarOverlaysTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theMaskKeepsThePageFromTapsAndClosesOnlyTheOverlaysThatAllowIt() {
        signIn("13900007708")
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        AppConfig.config().companyId = "101"
        home.uiState.update { it.copy(companyID = "101", upCarAddressName = "天安门", upCarAddressLatLng = LatLng(39.9087, 116.3975)) }
        compose.pickDropOff("北京市", "北京", "北京西站")
        awaitMain { compose.onAllNodesWithText("立即叫车-调度模式").fetchSemanticsNodes().isNotEmpty() }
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
}
