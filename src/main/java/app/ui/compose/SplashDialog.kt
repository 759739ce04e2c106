package app.ui.compose

import androidx.compose.runtime.Composable
import app.ui.config.PrivacyPolicyLinks

/** The privacy policy dialog of the splash screen; a tapped title opens its page. */
@Composable
fun SplashDialog(openWeb: (Any?) -> Any?, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    privacyPolicyDialog({ openWeb(PrivacyPolicyLinks.links[it]) }, onDismiss, onConfirm)
}
