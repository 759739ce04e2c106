package app.ui

import app.callcar.ConfigViewModel
import app.company.HomeViewModel
import kotlinx.coroutines.flow.update

/** Kind 0 picks pooling and any other kind chartering; the keyword is cleared and the shifts queried again. */
class ResetAction(val state: ConfigViewModel, val viewModel: HomeViewModel, val kind: Int) : () -> Unit {
    override fun invoke() {
        state.lazyCache.update { it.copy(isChartered = if (kind == 0) 0 else 1) }
        state.keyword.value = ""
        submitShiftQuery(state, viewModel)
    }
}
