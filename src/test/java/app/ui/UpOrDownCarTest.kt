package app.ui

import app.FreshInstall
import app.awaitMain
import app.tap

import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.UpOrDownCarState
import app.company.HomeViewModel
import app.nav.NavigationState
import com.telletec.driver.MainActivity
import com.telletec.driver.data.HotCityBean
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The drop-off picker: a typed place brings the map API's input tips from the stand-in, and the tip picked becomes the drop-off. */
@RunWith(AndroidJUnit4::class)
class UpOrDownCarTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aTypedPlaceBringsTipsAndThePickedTipIsTheDropOff() {
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        home.setDownCarCity(HotCityBean(code = "110000", id = "1", lat = "39.904211", lng = "116.407394", name = "北京市", letter = "B", companyId = "101"))
        compose.runOnUiThread { NavigationState.backStack.add(UpOrDownCarState(2, false)) }
        compose.waitForIdle()
        compose.onNode(hasClickAction() and hasAnyChild(hasText("北京市"))).tap()
        compose.onNode(hasSetTextAction()).performTextInput("北京")
        awaitMain { compose.onAllNodesWithText("北京西站").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("北京南站").assertExists()
        compose.onNodeWithText("天津站").assertDoesNotExist()
        compose.onNodeWithText("北京西站").tap()
        awaitMain { home.uiState.value.downCarAddressName == "北京西站" }
        assertEquals(39.894920, home.uiState.value.downCarAddressLatLng!!.latitude, 1e-6)
        assertEquals(116.321592, home.uiState.value.downCarAddressLatLng!!.longitude, 1e-6)
        compose.onNode(hasSetTextAction()).assertDoesNotExist()
    }
}
