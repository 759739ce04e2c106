/*
 * Blanks the stored login user id, phone and name, leaving empty strings rather than removing the
 * keys.
 */
package app.ui.dialog

import android.content.Context
import storage.PreferenceStore

suspend fun ClearLoginInfoSuspend(context: Context) {
    PreferenceStore.save(context, "login_user_id", "")
    PreferenceStore.save(context, "login_user_phone", "")
    PreferenceStore.save(context, "login_user_name", "")
}
