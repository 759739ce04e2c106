package app.ui

import app.callcar.CallCarUiState
import app.callcar.ConfigViewModel
import app.company.HomeViewModel
import app.ui.compose.DialogState

/** The chosen schedule (t) and the charter flag the coupon dialog takes as its price level (f). */
val CallCarUiState.t get() = selectedShiftData
val CallCarUiState.f get() = isChartered

typealias VersionDismissAction = StateActionLambda

/** Closes the coupon dialog, whichever code it closes with. */
class DismissScopeUpdate(
    val configViewModel: ConfigViewModel,
    val homeViewModel: HomeViewModel,
    val dialogState: DialogState
) : (Int) -> Unit {
    override fun invoke(code: Int) = dialogState.setVisible(false)
}
