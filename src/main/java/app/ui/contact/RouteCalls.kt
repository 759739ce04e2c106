/*
 * Top-level entry points that take null-only view model slots, a Composer and a changed mask. Each
 * one composes its screen through that screen's no-argument form.
 */
package app.ui.contact

import androidx.compose.runtime.Composer
import app.common.compose

// These screens under the names and compiled forms that app.common.RouteLambda uses.

fun EmergencyContactScreen(viewModel: Nothing?, composer: Composer, changed: Int) = composer.compose(changed) { EmergencyContactUI() }

/**
 * viewModel is typed Nothing?, so null is the only value it can take, and it is never used.
 */
fun UserInfoScreen(viewModel: Nothing?, composer: Composer, changed: Int) = composer.compose(changed) { UserInfoScreen() }

/**
 * Both view model slots can only be null, and neither is passed to SafetyScreen.
 */
fun SafetyScreen(viewModel: Nothing?, profileViewModel: Nothing?, composer: Composer, changed: Int) = composer.compose(changed) { SafetyScreen() }

fun CallPoliceUI(viewModel: Nothing?, composer: Composer, changed: Int) = composer.compose(changed) { CallPoliceUI() }

/**
 * Renders the Content member of ContactServiceScreen, not a top-level function.
 */
fun ContactServiceScreen(viewModel: Nothing?, composer: Composer, changed: Int) = composer.compose(changed) { ContactServiceScreen.Content() }

/**
 * The route named SettingScreen renders SettingContent.
 */
fun SettingScreen(viewModel: Nothing?, composer: Composer, changed: Int) = composer.compose(changed) { SettingContent() }

fun SetNickNameUI(viewModel: Nothing?, composer: Composer, changed: Int) = composer.compose(changed) { SetNickNameUI() }

/**
 * This is the only entry here without a view model slot.
 */
fun ProtocolScreen(composer: Composer, changed: Int) = composer.compose(changed) { showProtocol() }

fun MineScreen(viewModel: Nothing?, composer: Composer, changed: Int) = composer.compose(changed) { MineScreen() }
