/*
 * Checks the first run of MainActivity. At first the back stack holds only Splash and the
 * agreement dialog shows; after consent it holds only Home and the dialog is gone. The in-memory
 * flag is then cleared and AppStartupTask runs again, and it must set the flag back from the app's
 * DataStore.
 */
package com.telletec.driver

import app.consentToHome
import app.FreshInstall
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.AppConfig
import app.core.AppStartupTask
import app.nav.NavigationState
import com.telletec.driver.route.navigation3.Home
import com.telletec.driver.route.navigation3.Splash
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import storage.dataStore

@RunWith(AndroidJUnit4::class)
class StartTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    /**
     * Order 1 puts this rule inside FreshInstall, so the activity is launched only after
     * FreshInstall has done its setup.
     */
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun firstStartAsksForConsentThenOpensHomeAndTheConsentIsKept() {
        assertEquals(listOf<Any>(Splash), NavigationState.backStack.toList())
        compose.onNodeWithText("用户协议与隐私政策").assertExists()
        compose.consentToHome()
        assertEquals(listOf<Any>(Home), NavigationState.backStack.toList())
        compose.onNodeWithText("用户协议与隐私政策").assertDoesNotExist()

        // The next start reads the stored consent, so the dialog is not shown again.
        AppConfig.getInstance().privacyPolicy = false
        runBlocking { AppStartupTask(compose.activity.application as MyApplication).run() }
        assertTrue(AppConfig.getInstance().privacyPolicy)
        // Reads one snapshot of the DataStore: the key privacyPolicy must hold true, since that
        // stored value is what restored the flag above.
        assertEquals(true, runBlocking { compose.activity.dataStore.data.first()[booleanPreferencesKey("privacyPolicy")] })
    }
}
