/*
 * Builds the user profile screen: a top bar with a back button, then two rounded card rows, one
 * that opens nickname editing and shows the current nickname, and one that starts account
 * cancellation. Both rows and the back button hand their work to ActionHandler rather than acting
 * here. The activity-scoped ProfileViewModel supplies the nickname and is also passed to the
 * cancellation action. A DisposableEffect tied to the screen's lifecycle is set up before any
 * layout is emitted.
 */
package app.ui.contact

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.DisposableEffect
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
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.R
import app.call.ProfileViewModel
import app.ui.compose.LocalSystemUiController
import app.ui.compose.TopCenterAppBarWithBack
import app.ui.compose.debouncedClickable
import app.ui.theme.CardBackgroundColor
import app.ui.theme.TextPrimaryColor
import app.ui.theme.TextSecondaryColor
import app.region.ActionHandler
import app.ui.ActionLambda

/**
 * The default view model is scoped to the hosting activity, so screens in the same activity that
 * ask for it the same way share one instance; the cast throws ClassCastException if the
 * composition context is not a ComponentActivity.
 */
@Composable
internal fun UserInfoScreen(
    viewModel: ProfileViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {
    // Read during composition because CompositionLocal values cannot be read inside the plain
    // click lambda below; this holder is only used by the cancellation action.
    val dialogState = LocalSystemUiController.current
    // Captured here for the same reason, so the cancellation click handler can receive it.
    val context = LocalContext.current
    // As on Mine: each showing reads the nickname again (a new one shows when its screen goes back here).
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle object, so the effect is disposed and set up again only if a
    // different lifecycle is supplied, not on every recomposition.
    DisposableEffect(lifecycle, ActionLambda(9, lifecycle, viewModel))

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        TopCenterAppBarWithBack(
            title = "个人资料",
            showBackButton = true,
            backgroundColor = Color.Transparent,
            onBackClick = { ActionHandler.navigateBack() }
        )

        // Each card is 53dp tall and inset 10dp at the start, top and end, so the second card sits
        // 10dp below the first.
        Row(
            modifier = Modifier
                .padding(
                    start = 10.dp,
                    top = 10.dp,
                    end = 10.dp
                )
                .fillMaxWidth()
                .height(53.dp)
                .background(color = CardBackgroundColor, shape = RoundedCornerShape(7.dp))
                .debouncedClickable {
                    ActionHandler.changeNickname()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Together with the 10dp outer padding, this places the label 23dp from the screen
            // edge.
            Spacer(modifier = Modifier.width(13.dp))

            Text(
                text = "修改昵称",
                style = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W500,
                    color = TextPrimaryColor,
                ),

                )

            // Takes all remaining width, pushing the nickname and arrow to the end of the row.
            Spacer(modifier = Modifier.weight(1f))

            // A null nickname is shown as an empty string, leaving only the arrow on the right.
            val nickname = viewModel.nickname.value
            Text(
                text = nickname ?: "",
                style = TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400,
                    color = TextSecondaryColor,
                ),

                )

            Image(
                painter = painterResource(id = R.mipmap.arrow_right),
                contentDescription = null,
                modifier = Modifier.size(21.dp),
                contentScale = ContentScale.FillBounds
            )

            // Leaves 7dp between the 21dp arrow and the card's end edge.
            Spacer(modifier = Modifier.width(7.dp))
        }

        // Same card layout as the nickname row, but with no value text before the arrow.
        Row(
            modifier = Modifier
                .padding(
                    start = 10.dp,
                    top = 10.dp,
                    end = 10.dp
                )
                .fillMaxWidth()
                .height(53.dp)
                .background(color = CardBackgroundColor, shape = RoundedCornerShape(7.dp))
                .debouncedClickable {
                    // Receives the dialog holder, the shared view model and the context captured
                    // during composition.
                    ActionHandler.cancelAccount(dialogState, viewModel, context)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Spacer(modifier = Modifier.width(13.dp))

            Text(
                text = "注销账号",
                style = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W500,
                    color = TextPrimaryColor,
                ),

                )

            // Pushes the arrow to the end; this row has no text between the label and the arrow.
            Spacer(modifier = Modifier.weight(1f))


            Image(
                painter = painterResource(id = R.mipmap.arrow_right),
                contentDescription = null,
                modifier = Modifier.size(21.dp),
                contentScale = ContentScale.FillBounds
            )

            Spacer(modifier = Modifier.width(7.dp))
        }

    }
}
