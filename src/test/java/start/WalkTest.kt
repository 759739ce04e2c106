package start

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.FreshInstall
import app.common.ImmediateDispatchMode
import app.company.HomeViewModel
import app.nav.NavigationState
import com.telletec.driver.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The start as a person runs it: a steps file walked by AppRun's own code, the device located in 北京 by its stand-in's setting. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class WalkTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val located = object : ExternalResource() {
        override fun before() { System.setProperty("stub.location", "39.865246,116.378517,110106,北京市") }
        override fun after() { System.clearProperty("stub.location") }
    }
    @get:Rule(order = 2) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun eachClickOfAStepsFileActsAndTheLocatedHomeNamesThePickUpAndItsCity() {
        val steps = File.createTempFile("steps", ".txt").apply { deleteOnExit() }
        steps.writeText("click 同意\nwait 1500\nclick 您要去哪儿?\nclick 确认下车位置\n")
        compose.walk(steps)

        assertTrue(NavigationState.backStack.last() is ImmediateDispatchMode)
        // Logged out, the picker's saved addresses of nobody are none, not a refusal.
        assertFalse(ShadowToast.showedToast("userPhone 不能为空"))
        // The drop-off was confirmed where the picker opened, at the pick-up.
        compose.onAllNodesWithText("北京市 北京南站").assertCountEquals(2)
        // Home, located: the pick-up named by the map's reverse geocoding, the city with its company, services and banner
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java].versionState.value
        assertEquals(listOf("北京南站", "北京市", "101"), listOf(home.upCarAddressName, home.cityName, home.companyID))
        assertEquals(listOf("110000"), home.companyConfigBeanList?.map { it.code })
        assertEquals(listOf("9005"), home.bannerList?.map { it.id })
    }
}
