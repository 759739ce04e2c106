package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.pm.PackageManager
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.telletec.driver.MainActivity
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stub.BackendStub
import stub.device.DeviceLocation
import stub.device.ShadowWeChat
import app.company.HomeViewModel
import androidx.lifecycle.ViewModelProvider
import java.io.File
import java.time.Duration

/**
 * The start, not a test (the build's test run leaves it out): launches MainActivity under Robolectric against
 * the backend stand-in, runs the steps of the file -Dsteps (one a line: `click TEXT`, `type TEXT` into the
 * focused, else the first empty, text field, `sms PHONE` typing there the code the stand-in sent to PHONE, `tap X Y` at a place of the printed tree, `back`,
 * `wait MS`; each new toast is printed, and each request WeChat received), granting the permissions the app asks for,
 * launching the app's own activity that is started and printing what the app hands another app, then writes the
 * screen to -Dshot (PNG) and prints the Compose semantics tree of what shows. The device's location and the IP
 * city are the stand-ins' settings -Dstub.location=lat,lng,adcode,city and -Dstub.ip.city=CITYCODE;
 * -Dstub.wechat=ACCOUNT puts WeChat on the device, signed in as that account.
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

    @Test
    fun run() {
        // The screen is written and printed after a step that fails too, to show where the walk stopped.
        try { compose.walk(System.getProperty("steps")?.let { File(it) }) } finally { show() }
    }

    private fun show() {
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

/** Lets the app settle; a permission the app asks for is granted, as a person would at the system's prompt. */
private fun AndroidComposeTestRule<*, MainActivity>.settle() {
    // idleFor moves the device's clock too, which the app's click debounce reads
    repeat(10) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); mainClock.advanceTimeBy(100) }
    val asked = shadowOf(activity).lastRequestedPermission
    if (asked != null && asked.requestedPermissions.any { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }) {
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        runOnUiThread { activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }) }
        // Home starts its location then, and the device's stand-in hands it the fix of -Dstub.location.
        DeviceLocation.setting()?.let { DeviceLocation.locate(ViewModelProvider(activity)[HomeViewModel::class.java], it) }
        return settle()
    }
    // What the app starts: its own activity is launched, as Android would (WeChat's answer reaching WXEntryActivity, ...);
    // what it hands another app (the dialer's tel: number, ...) is printed, which is all a person would see of it here.
    val started = shadowOf(activity.application).nextStartedActivity
    if (started != null) {
        val own = started.component?.takeIf { it.packageName == activity.packageName }
        if (own != null) Robolectric.buildActivity(Class.forName(own.className).asSubclass(Activity::class.java), started).setup()
        // The system's permission prompt is answered above.
        else if (started.action != PackageManager.ACTION_REQUEST_PERMISSIONS)
            println("to another app: ${started.action} ${started.dataString}")
        return settle()
    }
    waitForIdle()
}

/** The start's walk: the app settles, then each step of [steps] runs and the app settles again. */
fun AndroidComposeTestRule<*, MainActivity>.walk(steps: File?) {
    System.getProperty("stub.wechat")?.let { ShadowWeChat.install(activity, it) }
    settle()
    var toast = ShadowToast.getLatestToast()
    var heard = ShadowWeChat.RECEIVED.size
    for (line in steps?.readLines().orEmpty().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
        val command = line.substringBefore(' ')
        val argument = line.substringAfter(' ', "")
        println("step: $line")
        when (command) {
            "click" -> onAllNodesWithText(argument, useUnmergedTree = true)[0].performClick()
            "type", "sms" -> {
                val fields = onAllNodes(hasSetTextAction()).fetchSemanticsNodes()
                val field = fields.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true }
                    ?: fields.firstOrNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text.isNullOrEmpty() } ?: fields[0]
                // sms PHONE: the code the SMS that the stand-in sent to PHONE carries, as the person reads it on the phone.
                val text = if (command == "sms") BackendStub.backend.pendingSmsCode(argument) ?: error("no SMS sent to $argument") else argument
                onAllNodes(hasSetTextAction())[fields.indexOf(field)].performTextInput(text)
            }
            // A place without a text, as the printed tree gives it (px of the screen): tap X Y.
            "tap" -> onRoot().performTouchInput { argument.split(' ').map { it.toFloat() }.let { click(Offset(it[0], it[1])) } }
            "back" -> runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
            "wait" -> mainClock.advanceTimeBy(argument.toLong())
            else -> error("unknown step: $line")
        }
        settle()
        ShadowWeChat.RECEIVED.drop(heard).forEach { println("wechat: $it"); heard++ }
        ShadowToast.getLatestToast()?.let { if (it !== toast) println("toast: ${ShadowToast.getTextOfLatestToast()}"); toast = it }
    }
}
