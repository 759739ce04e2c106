/*
 * Opens the city picker route CitySelectedEvent(2, false) over MainActivity and checks it against
 * the stub's cities. A pick writes the city's name, code and location into HomeViewModel's
 * drop-off fields and closes the route. The list is grouped under index letters with the hot
 * cities above, the search box narrows it, and a tapped index letter scrolls its group to the top.
 */
package app.ui

import app.FreshInstall
import app.awaitMain

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.CitySelectedEvent
import app.company.HomeViewModel
import app.nav.NavigationState
import com.telletec.driver.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class CitySelectTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()


    @Test
    fun theCitiesComeFromTheBackendAndAPickedDropOffCityIsWrittenAndTheScreenCloses() {
        compose.runOnUiThread { NavigationState.backStack.add(CitySelectedEvent(2, false)) }
        awaitMain { compose.onAllNodesWithText("北京市").fetchSemanticsNodes().isNotEmpty() }
        // The main looper's clock runs on 1 s before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // 北京市 shows more than once, among the hot cities and in its group, and the first node is
        // tapped.
        compose.onAllNodesWithText("北京市")[0].performClick()
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        awaitMain { home.uiState.value.downCarAddressCityName == "北京市" }
        assertEquals("110000", home.uiState.value.downCarAddressCityCode)
        assertEquals(39.904211, home.uiState.value.downCarAddressLatLng!!.latitude, 1e-6)
        // The picker route is no longer anywhere on the back stack.
        assertTrue(NavigationState.backStack.none { it is CitySelectedEvent })
    }

    /** The other cities come under their index letters (the hot cities above them stay); a typed name narrows them and an emptied box brings them all back. */
    @Test
    fun theCityListIsIndexedByLetterAndTheSearchNarrowsIt() {
        // Counts the nodes whose text is exactly the given name.
        val shown = { name: String -> compose.onAllNodesWithText(name).fetchSemanticsNodes().size }
        compose.runOnUiThread { NavigationState.backStack.add(CitySelectedEvent(2, false)) }
        // A count of 2 means 保定市 shows both among the hot cities and under its letter.
        awaitMain { shown("保定市") == 2 }
        listOf("B", "L", "T").forEach { assertTrue(compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty()) }
        compose.onNode(hasSetTextAction()).performTextInput("廊坊")
        compose.waitForIdle()
        // Searching 廊坊 drops 保定市 from the list but not from the hot cities, leaving 1, while 廊坊市
        // still shows twice.
        assertEquals(1, shown("保定市"))
        assertEquals(2, shown("廊坊市"))
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.waitForIdle()
        assertEquals(2, shown("保定市"))
    }

    /** A letter of the side index brings its group, one item of the list, to the list's top; on this short screen the list scrolls. */
    @Test
    @Config(qualifiers = "h420dp")
    fun aLetterOfTheIndexBringsItsGroupToTheTopOfTheList() {
        compose.runOnUiThread { NavigationState.backStack.add(CitySelectedEvent(2, false)) }
        awaitMain { compose.onAllNodesWithText("保定市").fetchSemanticsNodes().size == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The clickable L is the side index entry; the L without a click action is the group
        // header.
        compose.onNode(hasText("L") and hasClickAction()).performClick()
        compose.waitForIdle()
        compose.onNode(hasText("L") and !hasClickAction()).assertIsDisplayed()
        // Once L's group is at the top, no B header is among the semantics nodes.
        assertTrue(compose.onAllNodes(hasText("B") and !hasClickAction()).fetchSemanticsNodes(atLeastOneRootRequired = false).isEmpty())
    }
}
