package app.company

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.FreshInstall
import app.awaitMain
import app.ui.StateActionLambda
import app.ui.VersionUpdateCheck
import app.util2.ActivityContext
import android.content.Intent
import androidx.compose.runtime.State
import java.io.File
import kotlin.jvm.internal.Ref
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertArrayEquals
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

/** The stand-in's version reaches the home view model: the app's own (200) offers nothing, a newer one is offered (forced as set) and taken up: downloaded to its end and handed to the installer. */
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

        // Taken up: the home screen's effect downloads the package with progress and hands it to the installer.
        val progress = ViewModelProvider(compose.activity)[ActivityContext::class.java]
        val state = object : State<MainUiState> { override val value get() = viewModel.versionState.value }
        runBlocking { VersionUpdateCheck(Ref.ObjectRef(), compose.activity, viewModel, state, progress).invoke(this) }
        awaitMain { progress.progress.value == 100 && shadowOf(compose.activity.application).peekNextStartedActivity() != null }
        val file = File(compose.activity.cacheDir, "new_version_201.apk")
        assertArrayEquals(File("stubs/data/passenger.apk").readBytes(), file.readBytes())
        val install = shadowOf(compose.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", install.action to install.type)
        assertEquals("com.telletec.driver.fileprovider" to file.name, install.data!!.authority to install.data!!.lastPathSegment)
        assertFalse(viewModel.versionState.value.isUpgrade)

        System.setProperty("stub.version.code", "202")
        System.setProperty("stub.version.force", "0")
        runBlocking { versionCheck(viewModel) }
        awaitMain { viewModel.versionState.value.versionData?.versioncode == "202" }
        assertEquals("0", viewModel.versionState.value.versionData!!.forceUpdate)
    }
}
