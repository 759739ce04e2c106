package app.ui

import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.ui.compose.DialogState
import app.ui.compose.OverlayState

/** ActionLambda kinds 2 and 3, the dispatch-mode dialogs' confirms: the phone picked, the remark picked. */
fun ActionLambda(kind: Int, state: Any, viewModel: CallCarViewModel): (Any?) -> Any? =
    if (kind == 2) CallCarPhoneSelected(state as DialogState, viewModel) else CallCarOptionSelected(state as OverlayState, viewModel)

/** Kinds 4 and 5: the same for the schedule mode. */
fun ActionLambda(kind: Int, state: Any, viewModel: ConfigViewModel): (Any?) -> Any? =
    if (kind == 4) SchedulePhoneSelected(state as DialogState, viewModel) else ScheduleOptionSelected(state as OverlayState, viewModel)
