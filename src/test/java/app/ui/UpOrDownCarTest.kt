/*
 * Opens the pick-up or drop-off picker route UpOrDownCarState over MainActivity and checks its
 * effect on the activity's HomeViewModel. A city chip sets the drop-off city code, typed text
 * brings input tips from the stub, and a picked tip sets the drop-off name and location. A
 * signed-in user's past trip places are listed, and a pick-up confirmed without a drop-off is
 * refused with the stub's message while the route stays.
 */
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
import app.config.AppConfig
import com.amap.api.maps.model.LatLng
import kotlinx.coroutines.flow.update
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import app.signIn
import com.google.gson.JsonObject
import stub.BackendStub
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The pickers: a city chip and a typed place bring the map API's input tips from the stand-in, the tip picked becomes the drop-off; a confirm the stand-in refuses says why. */
@RunWith(AndroidJUnit4::class)
class UpOrDownCarTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aTypedPlaceBringsTipsAndThePickedTipIsTheDropOff() {
        // Taken before the route opens; it is the activity-scoped instance that the asserts read.
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        compose.runOnUiThread { NavigationState.backStack.add(UpOrDownCarState(2, false)) }
        // The city chips (the stand-in's frequent cities) set the drop-off city; its row opens the search.
        awaitMain { compose.onAllNodesWithText("天津市").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("北京市")[0].tap()
        awaitMain { home.uiState.value.downCarAddressCityCode == "110000" }
        // The clickable row holding 北京市 as a child opens the search, unlike the chip tapped
        // before.
        compose.onNode(hasClickAction() and hasAnyChild(hasText("北京市"))).tap()
        compose.onNode(hasSetTextAction()).performTextInput("北京")
        // Typing 北京 brings tips, and 天津站 must not be among them.
        awaitMain { compose.onAllNodesWithText("北京西站").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("北京南站").assertExists()
        compose.onNodeWithText("天津站").assertDoesNotExist()
        compose.onNodeWithText("北京西站").tap()
        awaitMain { home.uiState.value.downCarAddressName == "北京西站" }
        assertEquals(39.894920, home.uiState.value.downCarAddressLatLng!!.latitude, 1e-6)
        assertEquals(116.321592, home.uiState.value.downCarAddressLatLng!!.longitude, 1e-6)
        // With the text field gone, the picker has closed after the pick.
        compose.onNode(hasSetTextAction()).assertDoesNotExist()
    }

    /** A signed-in user's past trips: the picker lists their places, asked for with the user's phone. */
    @Test
    fun thePickerListsThePlacesOfTheUsersPastTrips() {
        // signIn returns the user id the trip is stored under; the phone is set as well because
        // the places are asked for with it.
        val userId = signIn("13900007777")
        AppConfig.accountInfo.info().passengerPhone = "13900007777"
        val trip = JsonObject().apply {
            // Status 10 and a fixed create_time in seconds; the start and end names are what the
            // picker must list.
            addProperty("id", "7301"); addProperty("user_id", userId); addProperty("status", 10); addProperty("create_time", 1_700_000_000)
            addProperty("startName", "天坛公园"); addProperty("start_city_name", "北京市"); addProperty("startLat", 39.8822); addProperty("startLng", 116.4066)
            addProperty("endName", "颐和园"); addProperty("end_city_name", "北京市"); addProperty("endLat", 39.9999); addProperty("endLng", 116.2755)
        }
        BackendStub.backend.orders.add(trip)
        // The finally removes the trip even when an assert fails, because the stub's order list is
        // shared.
        try {
            compose.runOnUiThread { NavigationState.backStack.add(UpOrDownCarState(2, false)) }
            awaitMain { compose.onAllNodesWithText("颐和园").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("天坛公园").assertExists()
        } finally {
            BackendStub.backend.orders.remove(trip)
        }
    }

    /** A pick-up confirmed before any drop-off: the line-area check's refusal (the stand-in's message) is shown and the picker stays. */
    @Test
    fun aPickUpConfirmedWithoutADropOffShowsWhyNot() {
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        AppConfig.config().companyId = "101"
        // The company and a pick-up are set directly on the view model's state, with no drop-off.
        home.uiState.update { it.copy(companyID = "101", upCarAddressName = "天安门", upCarAddressLatLng = LatLng(39.9087, 116.3975)) }
        compose.runOnUiThread { NavigationState.backStack.add(UpOrDownCarState(1, true)) }
        compose.waitForIdle()
        compose.onNodeWithText("确认上车位置").tap()
        // The refusal text is the stub's message for the missing end latitude.
        awaitMain { ShadowToast.getTextOfLatestToast() == "endLat 不能为空" }
        // The picker route stays on top after the refusal.
        assertEquals(UpOrDownCarState(1, true), NavigationState.backStack.last())
    }
}
