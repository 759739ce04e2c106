/*
 * Draws a full-screen rewards page for a UserViewModel and fills its figures from
 * viewModel.data.value. MyWalletUI first starts a one-time LaunchedEffect built from
 * LaunchViewModelScope and the view model. It then lays a column over a header image: a title bar,
 * a rounded card with the balance, the pending amount and two equal stat tiles, a pill-shaped
 * withdrawal button and a hint line. Each figure falls back to 0.0 when data or the field is null.
 * MyWalletUiKt exposes a static entry that runs the composable through composer.compose with the
 * caller's changed flags.
 */
package app.viewmodel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.common.compose
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.ui.compose.debouncedClickable
import app.ui.contact.NavigationCallback
import app.ui.theme.AppColors
import app.user.UserViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The view model comes from hiltViewModel() unless a caller passes one, and the figures are read
 * from viewModel.data.value while this function composes.
 */
@Composable
fun MyWalletUI(viewModel: UserViewModel = hiltViewModel()) {
    // Keyed on Unit, the effect starts once when MyWalletUI enters composition, is not restarted
    // by recomposition, and is cancelled when the screen leaves composition; the object from
    // LaunchViewModelScope is cast to a suspend CoroutineScope lambda so it can serve as the
    // effect block.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(Unit, block = LaunchViewModelScope(viewModel, null) as suspend CoroutineScope.() -> Unit)

    // Children of this Box stack in order, so the header image is drawn first and the content
    // column is painted on top of it, both anchored at the top-left corner.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.pageBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // With aspectRatio the image fills the width and takes height = width / 0.9809524, so a
        // 360dp wide screen gives an image about 367dp tall, and FillBounds stretches the picture
        // to that box without cropping.
        Image(
            painter = painterResource(id = R.mipmap.icon_user_top_img),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.9809524f),
            contentScale = ContentScale.FillBounds
        )


        // statusBarsPadding starts the content below the status bar while the image behind it
        // still runs up under the bar; the 6dp top padding adds to that inset.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(top = 6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 标题栏
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(start = 15.dp, end = 9.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The inner Row wraps only the back icon, whose clicks go through
                // debouncedClickable with debounceTime 3 and NavigationCallback(24) as the
                // handler.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // 返回图标
                    Image(
                        painter = painterResource(id = R.mipmap.icon_back),
                        contentDescription = null,
                        modifier = Modifier
                            .size(21.dp)
                            .debouncedClickable(debounceTime = 3, onClick = NavigationCallback(24))
                    )
                }
                // In a Row, a child without weight is measured against the width still left, so
                // this Box fills only the space after the 21dp icon and the title centers within
                // that remainder rather than across the whole bar.
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // 标题
                    Text(
                        text = "我的奖励",
                        modifier = Modifier.align(Alignment.Center),
                        style = androidx.compose.ui.text.TextStyle(
                            color = AppColors.pageBackground,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.W600
                        )
                    )
                }

            }

            // The card is inset 10dp on each side, drawn on an 18dp rounded background, and
            // centers its children horizontally, so the label, balance and pending line sit in the
            // middle.
            Column(
                modifier = Modifier
                    .padding(top = 10.dp, start = 10.dp, end = 10.dp)
                    .fillMaxWidth()
                    .background(
                        color = AppColors.cardBackground,
                        shape = RoundedCornerShape(18.dp)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(30.dp))
                // Label reading "reward money (yuan)" above the balance figure.
                Text(
                    text = "奖励金(元)",
                    style = androidx.compose.ui.text.TextStyle(
                        color = AppColors.primaryText,
                        fontSize = 17.sp,
                    )
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The balance is shown through toString, so a Double keeps its decimal part: 12.5
                // shows "12.5", 100 shows "100.0", and a null data or balance shows "0.0".
                Text(
                    text = (viewModel.data.value?.balance ?: 0.0).toString(),
                    style = androidx.compose.ui.text.TextStyle(
                        color = AppColors.primaryText,
                        fontSize = 60.sp,
                        fontWeight = FontWeight.W600
                    )
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The pending amount is placed inside the sentence "includes … yuan of rewards
                // still to arrive", so a null value prints "0.0" in the middle of the text.
                Text(
                    text = "包含待到账奖励${viewModel.data.value?.lockingAmount ?: 0.0}元",
                    style = androidx.compose.ui.text.TextStyle(
                        color = AppColors.secondaryText,
                        fontSize = 15.sp,
                    )
                )
                Spacer(modifier = Modifier.height(40.dp))
                Row(
                    modifier = Modifier
                        .padding(start = 17.dp, end = 17.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Both tiles use weight(1f) around a 10dp spacer, so they split the leftover
                    // width equally: a 300dp row gives (300 - 10) / 2 = 145dp per tile, each 94dp
                    // tall.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .height(94.dp)
                            .background(
                                color = AppColors.pageBackground,
                                shape = RoundedCornerShape(18.dp)
                            ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // SpaceBetween pushes the figure to the left edge and the help icon to the
                        // right edge within the 20dp start and 10dp end padding.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, end = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // Cumulative income, formatted like the balance and shown as "0.0"
                            // when absent.
                            Text(
                                text = (viewModel.data.value?.totalIncome ?: 0.0).toString(),
                                style = androidx.compose.ui.text.TextStyle(
                                    color = AppColors.primaryText,
                                    fontSize = 24.sp,
                                )
                            )
                            Image(
                                painter = painterResource(id = R.mipmap.icon_help),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                            )

                        }
                        Spacer(modifier = Modifier.height(4.dp))
                        // The caption lines up under the figure because both start 20dp in from
                        // the tile edge.
                        Text(
                            modifier = Modifier.padding(start = 20.dp),
                            text = "累计奖励(元)",
                            style = androidx.compose.ui.text.TextStyle(
                                color = AppColors.secondaryText,
                                fontSize = 14.sp,
                            )
                        )
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    // The second tile has the same size and layout as the first; only its value
                    // and caption differ.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .height(94.dp)
                            .background(
                                color = AppColors.pageBackground,
                                shape = RoundedCornerShape(18.dp)
                            ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, end = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // Cumulative withdrawals, with the same 0.0 fallback as the other
                            // figures.
                            Text(
                                text = (viewModel.data.value?.totalWithdrawals ?: 0.0).toString(),
                                style = androidx.compose.ui.text.TextStyle(
                                    color = AppColors.primaryText,
                                    fontSize = 24.sp,
                                )
                            )
                            Image(
                                painter = painterResource(id = R.mipmap.icon_help),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                            )

                        }
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            modifier = Modifier.padding(start = 20.dp),
                            text = "累计提现(元)",
                            style = androidx.compose.ui.text.TextStyle(
                                color = AppColors.secondaryText,
                                fontSize = 14.sp,
                            )
                        )
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
            }
            // A 24dp corner radius on a 48dp height is half the height, so both ends of the button
            // are full semicircles; the 25dp side padding makes it narrower than the card above.
            Box(
                modifier = Modifier
                    .padding(start = 25.dp, end = 25.dp, top = 48.dp)
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(
                        color = AppColors.accent,
                        shape = RoundedCornerShape(24.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The label "apply for withdrawal" is centered in the button.
                Text(
                    text = "申请提现",
                    modifier = Modifier.align(Alignment.Center),
                    style = androidx.compose.ui.text.TextStyle(
                        color = AppColors.pageBackground,
                        fontSize = 17.sp,
                    )
                )
            }
            Box(
                modifier = Modifier
                    .padding(start = 25.dp, end = 25.dp, top = 20.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {

                // Hint saying that income earned today can only be withdrawn the next day.
                Text(
                    text = "今天的收入需要明天才可提现",
                    modifier = Modifier.align(Alignment.Center),
                    style = androidx.compose.ui.text.TextStyle(
                        color = AppColors.hint,
                        fontSize = 14.sp,
                    )
                )

            }
        }
    }
}

/** MyWalletUI as ComposableWrapper2, its restart lambda, calls it. */
object MyWalletUiKt {
    @JvmStatic fun MyWalletUI(viewModel: app.coupon.UserDataViewModel, composer: Composer, changed: Int) = composer.compose(changed) { app.viewmodel.MyWalletUI() }
}
