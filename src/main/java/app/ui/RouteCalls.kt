package app.ui

import androidx.compose.runtime.Composer
import app.common.compose
import app.ui.compose.BottomSheetMenuState

// Screens and the sheet menu's back action under the names and compiled forms that app.common.RouteLambda uses.

fun CitySelectScreen(type: Int, homePageOpen: Boolean, cityViewModel: Nothing?, homeViewModel: Nothing?, composer: Composer, changed: Int) =
    composer.compose(changed) { showCitySelector(type, homePageOpen) }

fun PayOrderScreen(orderID: String, viewModel: Nothing?, composer: Composer, changed: Int) =
    composer.compose(changed) { PayOrderUI(orderID) }

/** Back on the bottom sheet menu (kind 8) closes it. */
fun ScreenAction(state: BottomSheetMenuState, kind: Int): () -> Unit = { state.visible.value = false }

fun ImmediatelyCallCarForDispatchModeUI(orderMode: String, changed: Int, composer: Composer, callCarViewModel: Nothing?, homeViewModel: Nothing?, flag: Boolean) =
    composer.compose(changed) { ImmediatelyCallCarForDispatchModeUI(orderMode, flag) }

fun ImmediatelyCallCarForScheduleModeUI(orderMode: String, changed: Int, composer: Composer, configViewModel: Nothing?, homeViewModel: Nothing?, isLineArea: Boolean) =
    composer.compose(changed) { ImmediatelyCallCarForScheduleModeUI(orderMode, isLineArea) }
