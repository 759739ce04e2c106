package app.ui.contact

import app.call.ContactViewModel
import app.config.AppConfig

/** Reloads the contacts of the current account; finishes without suspending. */
suspend fun ClipboardCopyCoroutine(viewModel: ContactViewModel) {
    viewModel.fetchContacts(AppConfig.accountInfo.g().b ?: "")
}
