/*
 * Draws the settings screen as a column: a back bar, two navigation rows and a centred log-out
 * button, each a 53 dp card with rounded top corners. Back and the profile row go through
 * NavigationCallback with the codes 2 and 11. The security row instead pushes Safety straight onto
 * NavigationState.backStack. The log-out button only opens a dialog; the log-out itself happens
 * later, when that dialog is confirmed, using the view model and context captured here.
 */
package app.ui.contact

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.call.ProfileViewModel
import app.ui.compose.LocalSystemUiController
import app.ui.compose.debouncedClickable
import app.nav.NavigationState
import com.telletec.driver.route.navigation3.Safety
import ui.basic.TopCenterAppBarWithBack
import app.ui.theme.AppColors
import androidx.compose.runtime.Composer
import app.common.compose

/**
 * The default view model is scoped to the hosting activity, so this screen shares one
 * ProfileViewModel instance with other activity-scoped callers. The cast throws ClassCastException
 * if the local context is not a ComponentActivity, so the screen must be hosted in one.
 */
@Composable
fun SettingContent(
    viewModel: ProfileViewModel = hiltViewModel(LocalContext.current  as ComponentActivity),
) {
    // The value from LocalSystemUiController serves as the dialog host: it opens the confirm
    // dialog here and is handed to ConfirmDialogContent, which closes it.
    val mineDialog = LocalSystemUiController.current
    // The context is read here, during composition, because the click lambda that builds the
    // dialog cannot read LocalContext itself.
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        TopCenterAppBarWithBack (
            title = "设置中心",
            showBack = true,
            color = Color.Transparent,
            onBack = {
                NavigationCallback(2).invoke()
            }
        )

        // Modifier order matters here. Padding comes first, so the 10 dp gap on start, top and end
        // (none at the bottom) stays outside the card. The 53 dp height, the background and the
        // click area then cover only the card itself.
        Row (
            modifier = Modifier
                .padding(10.dp, 10.dp, 10.dp)
                .fillMaxWidth()
                .height(53.dp)
                .background(AppColors.cardBackground, RoundedCornerShape(topStart = 7.dp, topEnd = 7.dp))
                .debouncedClickable(
                    onClick = {
                        NavigationCallback(11).invoke()
                    }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Fixed 13 dp and 7 dp insets keep the label and the 21 dp arrow off the card's edges.
            Spacer(
                modifier = Modifier.width(13.dp)
            )
            Text(
                text = "个人资料",
                style = TextStyle(
                    color = AppColors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W500
                )
            )

            // Weight 1 takes all the width left after the fixed-size children, which pushes the
            // arrow to the trailing edge.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            Image(
                painter = painterResource(
                    id = R.drawable.forward_icon,
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(21.dp),
                contentScale = ContentScale.FillBounds
            )
            Spacer(
                modifier = Modifier.width(7.dp)
            )
        }

        // This row uses the same card layout as the profile row, but its click adds Safety to the
        // back stack directly instead of using a NavigationCallback code.
        Row (
            modifier = Modifier
                .padding(10.dp, 10.dp, 10.dp)
                .fillMaxWidth()
                .height(53.dp)
                .background(AppColors.cardBackground, RoundedCornerShape(topStart = 7.dp, topEnd = 7.dp))
                .debouncedClickable(
                    onClick = {
                        NavigationState.backStack.add(Safety)
                    }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier.width(13.dp)
            )
            Text(
                text = "账户安全",
                style = TextStyle(
                    color = AppColors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W500
                )
            )

            Spacer(
                modifier = Modifier.weight(1f)
            )
            Image(
                painter = painterResource(
                    id = R.drawable.forward_icon,
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(21.dp),
                contentScale = ContentScale.FillBounds
            )
            Spacer(
                modifier = Modifier.width(7.dp)
            )
        }

        // A Box is used instead of a Row because the single label is centred and has no arrow.
        // Clicking shows ConfirmDialogContent with type 0, the log-out variant, so nothing is
        // logged out until the dialog is confirmed.
        Box (
            modifier = Modifier
                .padding(10.dp, 10.dp, 10.dp)
                .fillMaxWidth()
                .height(53.dp)
                .background(AppColors.cardBackground, RoundedCornerShape(topStart = 7.dp, topEnd = 7.dp))
                .debouncedClickable(
                    onClick = {
                        mineDialog.show(content = ConfirmDialogContent(mineDialog, viewModel, context, 0))
                    }
                )
        ){
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = "退出登录",
                style = TextStyle(
                    color = AppColors.textAccent,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W500
                )
            )
        }
    }
}

/** The compiled form its restart lambda (ScreenRenderer) calls. */
fun SettingContent(viewModel: ProfileViewModel, composer: Composer, changed: Int) = composer.compose(changed) { SettingContent(viewModel) }
