package app

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.TouchInjectionScope
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import app.common.UpOrDownCarState
import app.company.HomeViewModel
import stub.device.DeviceLocation
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.core.SingletonComponent
import dagger.hilt.internal.GeneratedComponentManager
import app.nav.NavigationState
import com.telletec.driver.route.navigation3.Splash
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import app.network.Hosts
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import storage.dataStore
import stub.BackendStub
import java.time.Duration

/**
 * Puts the app's process-wide state back to a fresh install (with the privacy consent given when [consent])
 * before the activity starts: Robolectric keeps statics and the DataStore between the tests of one JVM. The
 * backend stand-in runs (once per JVM) and the app is pointed at it.
 */
class FreshInstall(private val consent: Boolean = false) : ExternalResource() {
    override fun before() {
        System.setProperty("stub.host", "http://127.0.0.1:${BackendStub.start(0)}/")
        val app = ApplicationProvider.getApplicationContext<Context>()
        runBlocking { app.dataStore.edit { it.clear(); if (consent) it[booleanPreferencesKey("privacyPolicy")] = true } }
        AppConfig.getInstance().apply { privacyPolicy = consent; cityCode = null; cityId = null; companyId = null; payMode = 1; id = null; servicePhone = null }
        AppConfig.accountInfo.current().clear()
        NavigationState.backStack.clear()
        NavigationState.backStack.add(Splash)
        // Clicks are debounced app-wide against the last click's uptime, and each test starts the clock again.
        Class.forName("app.ui.compose.DebouncedClickableKt").getDeclaredField("lastClickAt").apply { isAccessible = true }.setLong(null, 0L)
    }
}

/**
 * A click the app's debounce lets through: it comes more than half a second after the one before, and once the
 * backend stand-in has answered every request and the replies have landed, so that no reply redraws the screen
 * under the click.
 */
fun SemanticsNodeInteraction.tap(at: (TouchInjectionScope.() -> Unit)? = null): SemanticsNodeInteraction {
    val looper = shadowOf(Looper.getMainLooper())
    looper.idleFor(Duration.ofMillis(600))
    var quiet = 0
    repeat(200) { if (quiet < 3) { Thread.sleep(30); looper.idle(); quiet = if (BackendStub.busy.get() == 0) quiet + 1 else 0 } }
    return if (at == null) performClick() else performTouchInput(at)
}

/** Accepts the privacy consent on the splash dialog, after which the splash hands over to Home. */
fun AndroidComposeTestRule<*, *>.consentToHome() {
    onNodeWithText("同意").tap()
    awaitMain { AppConfig.getInstance().privacyPolicy }
    mainClock.advanceTimeBy(1500)
    waitForIdle()
}

/** Home's location started (as once the permission is granted) and a fix there from the device's stand-in. */
fun HomeViewModel.locatedAt(latitude: Double, longitude: Double, adCode: String, city: String? = null) {
    startLocation(ApplicationProvider.getApplicationContext())
    DeviceLocation.locate(this, DeviceLocation.fix(latitude, longitude, adCode, city))
}

/** Lets work on other threads finish and its results land on the main looper, until [condition] holds. */
fun awaitMain(condition: () -> Boolean) {
    repeat(60) { if (condition()) return; Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    assertTrue(condition())
}

/** Lets the main looper run until every request of the app's own client has been answered. */
fun awaitAnswers() {
    val app = ApplicationProvider.getApplicationContext<Context>() as GeneratedComponentManager<*>
    val calls = ((app.generatedComponent() as SingletonComponent).cacheProvider.get() as OkHttpClient).dispatcher
    awaitMain { shadowOf(Looper.getMainLooper()).idle(); calls.runningCallsCount() + calls.queuedCallsCount() == 0 }
}

/** A form POST to the backend stand-in on the gateway's path, as the app's hosts map it. */
fun post(path: String, vararg form: Pair<String, String>): Response = OkHttpClient().newCall(Request.Builder()
    .url(Hosts.url("https://gateway.carhailing.example/") + path)
    .post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()).build()).execute()

/** Signs [phone] in at the stand-in with the code it hands out and puts the user id where the app keeps it. */
fun signIn(phone: String): String {
    post("huagedev-application-backstage/api/user/sms_code", "userPhone" to phone).close()
    return post("huagedev-application-backstage/api/user/sms_login_auto", "userPhone" to phone,
        "smsCode" to BackendStub.backend.pendingSmsCode(phone)!!).use { it.header("x-user-id")!! }
        .also { AppConfig.accountInfo.info().userId = it }
}

/** The drop-off picker as a person uses it: [city]'s chip, that city's search row, [typed], the [place] found, confirmed. */
fun AndroidComposeTestRule<*, *>.pickDropOff(city: String, typed: String, place: String) {
    runOnUiThread { NavigationState.backStack.add(UpOrDownCarState(2, true)) }
    awaitMain { onAllNodesWithText("保定市").fetchSemanticsNodes().isNotEmpty() } // the chips (frequentCities) have come
    onAllNodesWithText(city)[0].tap()
    onNode(hasClickAction() and hasAnyChild(hasText(city))).tap()
    onNode(hasSetTextAction()).performTextInput(typed)
    awaitMain { onAllNodesWithText(place).fetchSemanticsNodes().isNotEmpty() }
    onNodeWithText(place).tap()
    onNodeWithText("确认下车位置").tap()
}
