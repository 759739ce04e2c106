package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.nav.NavigationState
import app.ui.dialog.LoginDialog

/** The Login route: the login dialog's content at the bottom; closing it goes back. */
@Composable
fun LoginUI() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        LoginDialog({ NavigationState.backStack.removeLastOrNull() })
    }
}
