package app.company

import android.content.Intent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.FreshInstall
import app.awaitMain
import app.config.AppConfig
import app.tap
import com.telletec.driver.MainActivity
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stub.Backend
import stub.BackendStub

/** Each start of Home asks the stand-in for its version: the app's own (200) offers nothing, a newer one the upgrade dialog, which downloads it and hands it to the installer. */
@RunWith(AndroidJUnit4::class)
class VersionCheckTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    private val path = "huagedev-application-backstage/api/user/app_version"
    private val route by lazy { BackendStub.backend.routes[path]!! }

    @After
    fun clear() {
        BackendStub.backend.routes[path] = route
        listOf("code", "name", "force", "text").forEach { System.clearProperty("stub.version.$it") }
    }

    @Test
    fun homeOffersANewerVersionForcedOrNotAndInstallsItButNotTheAppsOwn() {
        // The stand-in's answers are counted, so the first start's is known to be in.
        val checks = AtomicInteger()
        val own = route
        BackendStub.backend.routes[path] = Backend.Handler { checks.incrementAndGet(); own.handle(it) }
        val dialog = hasText("发现新版本", substring = true)
        val close = hasClickAction() and hasAnyAncestor(dialog) and hasText("", substring = true).not()
        fun awaitDialog(shown: Boolean) = awaitMain { compose.mainClock.advanceTimeBy(100); compose.onAllNodes(dialog).fetchSemanticsNodes().isNotEmpty() == shown }

        // The first start: consent, then Home, whose check finds the app's own version and shows nothing.
        compose.onNodeWithText("同意").tap()
        awaitMain { AppConfig.getInstance().privacyPolicy }
        compose.mainClock.advanceTimeBy(1500)
        awaitMain { checks.get() == 1 }
        var ticks = 0
        awaitMain { compose.mainClock.advanceTimeBy(100); ++ticks > 10 } // a second for its answer and the dialog's 0.5 s
        compose.onNode(dialog).assertDoesNotExist()

        // The next start (a new activity, so a new Home view model) finds 2.0.2 on offer, not forced: the dialog shows its text and closes.
        System.setProperty("stub.version.code", "202")
        System.setProperty("stub.version.name", "2.0.2")
        System.setProperty("stub.version.text", "新的行程页")
        ActivityScenario.launch(MainActivity::class.java)
        awaitDialog(true)
        compose.onNodeWithText("2.0.2").assertExists()
        compose.onNodeWithText("新的行程页").assertExists()
        compose.onNode(close).tap()
        awaitDialog(false)

        // A forced 2.0.1: no way to close, and 立即更新 downloads it with progress to its end and hands it to the installer.
        System.setProperty("stub.version.code", "201")
        System.setProperty("stub.version.name", "2.0.1")
        System.setProperty("stub.version.force", "1")
        ActivityScenario.launch(MainActivity::class.java).onActivity { shadowOf(it.application).clearNextStartedActivities() }
        awaitDialog(true)
        compose.onNode(close).assertDoesNotExist()
        compose.onNodeWithText("立即更新").tap()
        awaitMain { compose.onAllNodes(hasText("100%")).fetchSemanticsNodes().isNotEmpty() }
        val file = File(compose.activity.cacheDir, "new_version_201.apk")
        assertArrayEquals(File("stubs/data/passenger.apk").readBytes(), file.readBytes())
        // The installer is started once the file is written, which may come just after the 100%.
        awaitMain { shadowOf(compose.activity.application).peekNextStartedActivity() != null }
        val install = shadowOf(compose.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", install.action to install.type)
        assertEquals("com.telletec.driver.fileprovider" to file.name, install.data!!.authority to install.data!!.lastPathSegment)
        compose.mainClock.advanceTimeBy(1500)
        compose.onNode(dialog).assertExists()
    }
}
