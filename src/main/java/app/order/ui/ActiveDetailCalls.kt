package app.order.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.coupon.UserDataViewModel

// The activity page's calls, in the forms ActiveDetailUI makes them.

/** Loads the activity [marketId] into the view model's dataState. */
fun DialogStateHandler(marketId: String, viewModel: UserDataViewModel) = MarketCouponLoader(viewModel, marketId).load()

@Composable
fun TopCenterAppBarWithBack(title: String, showBack: Boolean, backColor: Color, navController: () -> Any?) =
    ui.basic.TopCenterAppBarWithBack(title, showBack, color = backColor, onBack = { navController() })

@Composable
fun LoginDialog(onDismiss: () -> Unit) = app.ui.dialog.LoginDialog(onDismiss)

/** The login overlay's close: the page's loading flag raised it (a claim without a login). */
fun LoginDismiss(viewModel: UserDataViewModel) {
    viewModel.loading.value = false
}
