package app.common

import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.company.HomeViewModel
import app.ui.compose.OverlayState
import app.ui.submitShiftQuery
import kotlinx.coroutines.flow.update

/** The schedule mode's passenger count confirm (kind 1): the seats are adults plus children, then the shifts are asked again. */
@Suppress("UNUSED_PARAMETER")
fun ConfirmAction(overlay: OverlayState, viewModel: ConfigViewModel, startDateTime: String, handler: CallCarViewModel, homeViewModel: HomeViewModel, kind: Int): (Int, Int) -> Unit = { adults, children ->
    overlay.visible = false
    viewModel.lazyCache.update { it.copy(seatingCount = adults + children, childCount = children) }
    submitShiftQuery(viewModel, homeViewModel)
}
