package app.util2

import android.content.Context
import app.ui.dialog.ClearLoginInfoSuspend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** The stored half of logging out (LoginDialogKt.logout), after ToastHelper.prepareLogout. */
fun LogoutCoroutine(context: Context, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { withContext(Dispatchers.IO) { ClearLoginInfoSuspend(context) } }
