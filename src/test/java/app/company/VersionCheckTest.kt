package app.company

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.FreshInstall
import app.awaitMain
import app.ui.StateActionLambda
import com.telletec.driver.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The stand-in's version reaches the home view model: the app's own (200) offers nothing, a newer one is offered (forced as set) and taken up. */
@RunWith(AndroidJUnit4::class)
class VersionCheckTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun clear() {
        listOf("code", "name", "force").forEach { System.clearProperty("stub.version.$it") }
    }

    @Test
    fun aNewerVersionIsOfferedTheAppsOwnIsNot() {
        val viewModel = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        runBlocking { versionCheck(viewModel) }
        awaitMain { true }
        assertNull(viewModel.versionState.value.versionData)

        System.setProperty("stub.version.code", "201")
        System.setProperty("stub.version.name", "2.0.1")
        System.setProperty("stub.version.force", "1")
        runBlocking { versionCheck(viewModel) }
        awaitMain { viewModel.versionState.value.versionData != null }
        val offer = viewModel.versionState.value.versionData!!
        assertEquals(listOf("201", "2.0.1", "1"), listOf(offer.versioncode, offer.versionname, offer.forceUpdate))
        assertTrue(offer.link!!.endsWith("/download/passenger.apk"))
        assertFalse(viewModel.versionState.value.isUpgrade)

        StateActionLambda(viewModel, 6).invoke()
        awaitMain { viewModel.versionState.value.isUpgrade }

        System.setProperty("stub.version.code", "202")
        System.setProperty("stub.version.force", "0")
        runBlocking { versionCheck(viewModel) }
        awaitMain { viewModel.versionState.value.versionData?.versioncode == "202" }
        assertEquals("0", viewModel.versionState.value.versionData!!.forceUpdate)
    }
}
