/*
 * Stores today's date, formatted as yyyy-MM-dd in the default locale, under the dialog_show_time
 * key of PreferenceStore.
 */
package app.company

import storage.PreferenceStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun saveDialogShowTime(viewModel: HomeViewModel) {
    val dateFormat = SimpleDateFormat(
        "yyyy-MM-dd",
        Locale.getDefault()
    )
    val currentDate = dateFormat.format(Date())
    PreferenceStore.save(viewModel.context, "dialog_show_time", currentDate)
}
