/*
 * Handles a picked date and hour by hiding the picker, converting the choice to epoch
 * milliseconds, storing a start and end window in the config state, and then submitting a shift
 * query.
 */
package app.ui

import app.callcar.ConfigViewModel
import app.company.HomeViewModel
import app.ui.compose.DialogState
import app.ui.compose.OverlayState
import app.ui.dialog.DateTimePickerDialog
import kotlinx.coroutines.flow.update

/**
 * 日期时间选择 回调
 */
class DateTimeSelectAction(
    val dialog: OverlayState,
    val state: ConfigViewModel,
    val viewModel: HomeViewModel
) : (Int, String, Int, Int) -> Unit {
    override fun invoke(
        hour: Int,
        dateStr: String,
        year: Int,
        month: Int
    ) {
        // 关闭日期选择器
        dialog.setVisible(false)

        val date = DateTimePickerDialog.dateTimeOf(
            hour, year, month
        )
        val startMillis = DateTimePickerDialog.toEpochMillis(date)
        // The stored start is 59000 ms (59 s) after the picked instant, so a pick at T gives
        // startTime T+59000 and endTime T+1800000.
        val rangeStartMillis = startMillis + 59000
        val defaultEndMillis = startMillis + 1800000  // 默认时间段持续30分钟（1800秒）

        state.uiState.update { old ->
            old.copy(
                startTime = rangeStartMillis,
                endTime = defaultEndMillis
            )
        }

        submitShiftQuery(state, viewModel)
    }
}
