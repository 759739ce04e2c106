/*
 * Draws the splash screen and decides whether to show a dialog or move on. While the view model's
 * showDialog value is true, SplashDialog receives three remembered actions. Otherwise the screen
 * draws a logo, a tagline and a bottom-anchored text. It also starts a one-time effect that runs
 * DelayedSlideEffect, which waits one second and then replaces the navigation stack with Home.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.action.ActivityViewModelAction
import app.nav.ActivityAction
import app.splash.UserViewModel
import app.ui.compose.SplashDialog
import app.screen.TransitionFactory
import app.ui.theme.AppColors

@Composable
fun SplashUI(viewModel: UserViewModel = hiltViewModel()) {
    // The cast throws if this composition is hosted by a context that is not a ComponentActivity.
    val activity = LocalContext.current as ComponentActivity
    Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
        // When showDialog turns true, the else branch leaves composition and its running effect is
        // cancelled. The move to Home therefore happens only if the plain splash stays on screen
        // for the full second.
        if (viewModel.showDialog.value) {
            // The TransitionFactory is created once for this call site. ActivityAction is rebuilt
            // only when the activity changes, and ActivityViewModelAction only when the activity
            // or the view model changes.
            SplashDialog(
                remember { TransitionFactory(12) },
                remember(activity) { ActivityAction(activity, 5) },
                remember(activity, viewModel) { ActivityViewModelAction(8, activity, viewModel) }
            )
        } else {
            // Moves on from the splash screen after a short delay.
            LaunchedEffect(Unit, remember { DelayedSlideEffect() })
            Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The logo is loaded from a fixed resource id and drawn at 130 dp.
                    Image(
                        painter = painterResource(2131558404),
                        contentDescription = "logo",
                        modifier = Modifier.size(130.dp)
                    )
                    // The tagline sits 8 dp below the logo, inside the same centred column.
                    Text(
                        text = "示例出行 · 安全便捷",
                        modifier = Modifier.padding(top = 8.dp),
                        style = TextStyle(
                            color = AppColors.textPrimary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W500,
                            lineHeight = 20.sp
                        )
                    )
                }
                // This text is aligned to the bottom centre of the inner box with 20 dp of
                // padding, separate from the centred column.
                Text(
                    text = "\u7248\u672c\uff1a2.0.0",
                    modifier = Modifier.padding(bottom = 20.dp).align(Alignment.BottomCenter),
                    style = TextStyle(
                        color = AppColors.textPrimary,
                        fontSize = 15.sp,
                        lineHeight = 20.sp
                    )
                )
            }
        }
    }
}
