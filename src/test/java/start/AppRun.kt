package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.telletec.driver.MainActivity
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stub.BackendStub
import java.io.File
import java.time.Duration

/**
 * The start, not a test (the build's test run leaves it out): launches MainActivity under Robolectric against
 * the backend stand-in, runs the steps of the file -Dsteps (one a line: `click TEXT`, `type TEXT` into the
 * focused or first text field, `back`, `wait MS`), then writes the screen to -Dshot (PNG) and prints the
 * Compose semantics tree of what shows.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized screen, on which every control of the jobs can be reached
class AppRun {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            if (System.getProperty("stub.host") == null) System.setProperty("stub.host", "http://127.0.0.1:${BackendStub.start(0)}/")
        }
    }

    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    private fun settle() {
        // idleFor moves the device's clock too, which the app's click debounce reads
        repeat(10) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); compose.mainClock.advanceTimeBy(100) }
        compose.waitForIdle()
    }

    @Test
    fun run() {
        settle()
        val steps = System.getProperty("steps")?.let { File(it).readLines() }.orEmpty()
        for (line in steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            val command = line.substringBefore(' ')
            val argument = line.substringAfter(' ', "")
            println("step: $line")
            when (command) {
                "click" -> compose.onAllNodesWithText(argument, useUnmergedTree = true)[0].performClick()
                "type" -> {
                    val fields = compose.onAllNodes(hasSetTextAction())
                    val focused = compose.onAllNodes(hasSetTextAction() and isFocused()).fetchSemanticsNodes()
                    (if (focused.isNotEmpty()) compose.onAllNodes(hasSetTextAction() and isFocused())[0] else fields[0]).performTextInput(argument)
                }
                "back" -> compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
                "wait" -> compose.mainClock.advanceTimeBy(argument.toLong())
                else -> error("unknown step: $line")
            }
            settle()
        }
        val shot = File(System.getProperty("shot") ?: "target/screen.png")
        shot.absoluteFile.parentFile.mkdirs()
        compose.runOnUiThread {
            val view = compose.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("screen: ${shot.absolutePath}")
        println(compose.onRoot(useUnmergedTree = true).printToString(Int.MAX_VALUE))
    }
}
