package app.ui.compose

/** The dialog host the version prompt is shown in and hidden from. */
typealias LoadingDialog = DialogState
