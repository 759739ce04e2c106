package app.company

import app.consentToHome
import app.locatedAt
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.FreshInstall
import app.awaitMain
import app.config.AppConfig
import app.region.ChannelHolder
import com.amap.api.maps.model.LatLng
import com.google.gson.JsonObject
import com.telletec.driver.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import stub.BackendStub

/**
 * Home's map from the start: the stand-in places this machine's address in 天津市 (v3/ip); a location fix moves the
 * map there once and the map's reverse geocoding (v3/geocode/regeo) names the pick-up; a sign-in shows the trip in progress.
 */
@RunWith(AndroidJUnit4::class)
class HomeMapTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val ipCity = object : ExternalResource() {
        override fun before() { System.setProperty("stub.ip.city", "120000") }
        override fun after() { System.clearProperty("stub.ip.city"); BackendStub.backend.orders.removeIf { it["id"].asString == "7201" } }
    }
    @get:Rule(order = 2) val compose = createAndroidComposeRule<MainActivity>()

    private fun home(): HomeViewModel {
        compose.consentToHome()
        return ViewModelProvider(compose.activity)[HomeViewModel::class.java]
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun fix(home: HomeViewModel, at: LatLng, adCode: String) = home.locatedAt(at.latitude, at.longitude, adCode)

    @Test
    fun aFixMovesTheMapThereOnceAndItsReverseGeocodingNamesThePickUp() {
        val home = home()
        val station = LatLng(39.865246, 116.378517)
        fix(home, station, "110106")
        // The map's stand-in ends the camera move there, which asks its reverse geocoding.
        awaitMain { shown("北京南站") && home.versionState.value.upCarAddressCityName == "北京市" }
        // Later fixes leave the pick-up where it was picked.
        fix(home, LatLng(39.136014, 117.210813), "120102")
        awaitMain { home.versionState.value.sdkLocationCityCode == "120000" }
        assertEquals(station, home.versionState.value.upCarAddressLatLng)
    }

    /** A fix with no region code (a satellite fix without address data) still moves the map there and names the pick-up. */
    @Test
    fun aFixWithoutARegionCodeStillNamesThePickUp() {
        val home = home()
        fix(home, LatLng(39.865246, 116.378517), "")
        awaitMain { shown("北京南站") }
        assertEquals("", home.versionState.value.sdkLocationCityCode)
    }

    @Test
    fun withoutAFixTheCityOfThePublicAddressIsUsedAndASignInShowsTheTripInProgress() {
        val home = home()
        awaitMain { shown("天津市") && home.versionState.value.ipCityCenterPoint == LatLng(39.084158, 117.200983) }
        compose.onNodeWithText("定位中...").assertExists()

        val phone = "13900005678"
        val userId = runBlocking {
            home.api.sendSmsCode(mapOf("userPhone" to phone))
            home.api.smsLoginAuto(mapOf("userPhone" to phone, "smsCode" to BackendStub.backend.pendingSmsCode(phone))).body()!!.data!!.id
        }
        AppConfig.accountInfo.g().b = userId
        BackendStub.backend.orders.add(JsonObject().apply {
            addProperty("id", "7201"); addProperty("user_id", userId); addProperty("status", 2); addProperty("company_id", "102")
            addProperty("create_time", System.currentTimeMillis() / 1000); addProperty("start_city_name", "天津市"); addProperty("end_city_name", "北京市")
        })
        ChannelHolder.emitLoginSuccess()
        awaitMain { shown("天津市-北京市") }
    }
}
