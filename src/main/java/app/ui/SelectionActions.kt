package app.ui

import app.company.HomeViewModel

/** A past address picked with the call-car page open confirms it at once, as the confirm button does. */
object SelectionActions {
    @JvmStatic fun onRecordSelected(viewModel: HomeViewModel, callCarPageOpen: Boolean) = startCollecting(viewModel, callCarPageOpen)
}
