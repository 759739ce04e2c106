package app.home

import androidx.compose.runtime.Composable
import app.ui.Content

/** The Home route: the map and the booking sheet of MainScreen. */
@Composable
fun HomeScreen() {
    Content()
}
