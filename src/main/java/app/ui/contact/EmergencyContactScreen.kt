/*
 * Draws the emergency-contact screen as one full-screen column: a top bar that only goes back, a
 * title, an explanatory note, the contact list and an add button. The view model comes from Hilt
 * scoped to the hosting activity, not to this composable. Both the list rows and the add button's
 * click handler are built from that view model and the system UI controller, so they act on the
 * same state.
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.R
import app.call.ContactViewModel
import app.theme.AppColors
import app.ui.ActionLambda
import ui.basic.TopCenterAppBarWithBack
import app.ui.compose.LocalSystemUiController
import app.ui.compose.debouncedClickable

/**
 * The default argument casts LocalContext to ComponentActivity, so the screen must run directly in
 * an activity context. Any other context makes the cast throw ClassCastException.
 */
@Composable
fun EmergencyContactUI(viewModel: ContactViewModel = hiltViewModel(LocalContext.current as ComponentActivity)) {
    // Captured here for the back handler below, which makes the same ComponentActivity cast.
    val context = LocalContext.current
    // Remembered, so the list keeps its scroll position across recompositions.
    val listState = rememberLazyListState()
    val systemUiController = LocalSystemUiController.current
    
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is empty. Back goes through the activity's OnBackPressedDispatcher, so any
        // registered back callbacks run before the activity's default handling.
        TopCenterAppBarWithBack("", true, onBack = {
            (context as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        })
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = "紧急联系人",
            modifier = Modifier.padding(horizontal = 21.dp),
            style = TextStyle(
                color = AppColors.primaryText,
                fontSize = 21.sp,
                fontWeight = FontWeight.W600,
                lineHeight = 21.sp
            )
        )
        Spacer(modifier = Modifier.height(13.dp))
        // The note says emergency contacts may call customer service to confirm trip details, and
        // that only mainland China mobile numbers are supported.
        Text(
            text = "添加紧急联系人后，紧急情况下，紧急联系人可致电客服确定您的行程信息（目前仅支持号码归属地为中国大陆地区的手机号码）",
            modifier = Modifier.padding(horizontal = 21.dp),
            style = TextStyle(
                color = AppColors.secondaryText,
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 15.sp
            )
        )
        Spacer(modifier = Modifier.height(18.dp))
        // The rows come from ActionLambda with the argument 8, which receives the same view model
        // and controller as the add button's handler.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            content = ActionLambda(8,viewModel,systemUiController)
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Padding is applied before the background, so the card is inset 10 dp on each side. On a
        // 360 dp wide screen the card is 340 dp wide and 53 dp tall.
        Row(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .fillMaxWidth()
                .height(53.dp)
                .background(AppColors.cardBackground, RoundedCornerShape(7.dp))
                .debouncedClickable(showAddEmergencyContact(systemUiController, viewModel)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative, so its contentDescription is null and accessibility services
            // skip it. FillBounds stretches the image to exactly 25 dp square.
            Image(
                painter = painterResource(R.drawable.icon_add_black),
                contentDescription = null,
                modifier = Modifier.size(25.dp),
                contentScale = ContentScale.FillBounds
            )
            Spacer(modifier = Modifier.width(7.dp))
            Text(
                text = "新增紧急联系人",
                style = TextStyle(
                    color = AppColors.primaryText,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W500,
                    lineHeight = 21.sp
                )
            )
        }
    }
}
