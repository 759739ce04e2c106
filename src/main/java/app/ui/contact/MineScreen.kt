/*
 * Draws a profile page: a header image, an avatar with nickname and masked phone, three shortcut
 * tiles, three menu rows and an optional dimmed login overlay. All displayed state comes from a
 * ProfileViewModel: loggedOut picks the header content, nickname and sign fill the text, and
 * getIsOnline() shows or hides the overlay. Reading these values subscribes the screen to them, so
 * changes in the view model redraw it. Every tap builds a small action object from an integer code
 * and invokes it; nothing on this screen writes view-model state directly. The overload that takes
 * a Composer and a changed mask forwards to the composable through composer.compose.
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
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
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
import app.ui.ActionLambda
import app.ui.ContactActionLambda
import app.ui.compose.debouncedClickable
import app.ui.dialog.LoginDialog
import app.ui.theme.AppColors
import app.context.LazyProvider
import app.util.log
import app.util2.ResultUtils
import ui.basic.TopCenterAppBarWithBack
import androidx.compose.runtime.Composer
import app.common.compose

/**
 * The default view model is resolved through hiltViewModel against the activity, so screens in the
 * same activity get one shared ProfileViewModel; the cast throws ClassCastException when
 * LocalContext.current is not a ComponentActivity itself, for example a wrapped context.
 */
@Composable
fun MineScreen(
    viewModel: ProfileViewModel = hiltViewModel(
        LocalContext.current as ComponentActivity
    )
) {
    // Kept as a key so that the effect below is disposed and started again if the lifecycle owner
    // changes, rather than staying bound to an old lifecycle.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect starts when the screen enters composition and its dispose result runs when the
    // screen leaves or the lifecycle key changes; ActionLambda receives code 9 together with the
    // lifecycle and the view model.
    DisposableEffect(lifecycle, ActionLambda(9, lifecycle, viewModel))
    // Keyed on Unit, so the coroutine starts once each time the screen enters composition and is
    // cancelled when it leaves; recompositions do not restart it.
    LaunchedEffect(Unit, ContactCollectTask(viewModel, null))
    // Captured here because LocalContext can only be read during composition, not inside the click
    // lambdas; the reward tile's action uses it.
    val context = LocalContext.current


    // Children stack in declaration order: the header image first, the content column over it, and
    // the login overlay last so that it covers both.
    Box(
        modifier = Modifier
            .fillMaxSize()
        ,
        contentAlignment = Alignment.TopStart

    ) {
        // 背景图，设置fillWidth宽度占满，高度自适应
        Image(
            painter = painterResource(R.mipmap.my_bg),
            modifier = Modifier.fillMaxWidth(),
            contentDescription = null,
            contentScale = ContentScale.FillWidth
        )

        // 中间内容
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //顶部
            TopCenterAppBarWithBack(
                "", showBack = true, backgroundColor = Color.Transparent
            ) {
                // The back arrow is shown although the title is empty; pressing it invokes
                // LazyProvider with code 29.
                LazyProvider<Unit>(29).invoke()
            }

            //个人信息部分
            Row(
                modifier = Modifier
                    .padding(start = 20.dp, top = 20.dp)
                    .fillMaxWidth()
                    .height(80.dp)
                    .debouncedClickable(clickAction = CityCheckAction(viewModel,2)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The avatar and the text block below both switch on loggedOut, so they always
                // change together.
                Image(
                    painter =  if (viewModel.loggedOut.value) {
                        painterResource(R.drawable.boy)
                    } else {
                        painterResource(R.drawable.default_head)
                    },
                    contentDescription = null,
                    modifier = Modifier
                        .size(80.dp),

                    )
                // The 10dp gap sits after the avatar in both states, so the nickname column and
                // the login text start at the same x offset.
                Spacer(modifier = Modifier.width(10.dp))
                // Reading .value here ties this branch to the loggedOut state, so flipping it
                // swaps the nickname column and the login text on the next recomposition.
                if (!viewModel.loggedOut.value) {

                    // This column has its own click target inside the row's click target, so the
                    // nickname area and the rest of the row lead to different actions.
                    Column(
                        modifier = Modifier
                            .debouncedClickable {
                                // The callback object is created at click time, not during
                                // composition, so each tap builds a fresh NavigationCallback with
                                // code 0.
                                NavigationCallback(0).invoke()
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Both values are read on every recomposition of this column, so the log
                        // line below also runs on each recomposition, not once per login.
                        val mNickname = viewModel.nickname.value
                        val mPhoneNumber = viewModel.sign.value
                        // The log records the value from sign before masking; only the Text below
                        // shows the masked form.
                        log("用户名：$mNickname 手机号: $mPhoneNumber")
                        // A null nickname shows an empty line, keeping the layout height instead
                        // of collapsing the row.
                        Text(
                            text = mNickname ?: "",
                            style = TextStyle(
                                color = AppColors.primaryText(),
                                fontSize = 24.sp,
                                fontWeight = FontWeight.W600
                            ),

                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        // The phone line shows sign, not a separate phone field, run through
                        // ResultUtils.maskPhone; null becomes an empty string before masking.
                        Text(
                            text = ResultUtils.maskPhone(
                                mPhoneNumber ?: ""
                            ),
                            style = TextStyle(
                                color = AppColors.secondaryText(),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.W400
                            ),

                        )
                    }
                }else Text(
                    text = "登录/注册",
                    style = TextStyle(
                        color = AppColors.primaryText(),
                        fontSize = 21.sp,
                        fontWeight = FontWeight.W600
                    ),

                )
            }

            //我的行程 我的卡券 我的奖励
            Row(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // 第一列：我的行程
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .debouncedClickable { CityCheckAction(viewModel,3).invoke() },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each of the three tile columns has weight 1f, so the row splits into equal
                    // thirds; a 360dp wide row gives each tile 120dp, and this 40dp icon is
                    // centered in its third, stretched to a square by FillBounds.
                    Image(
                        painter = painterResource(R.mipmap.my_trip),
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp),
                        contentScale = ContentScale.FillBounds
                    )
                    // The 9dp gap between icon and label is the same in all three tiles, so the
                    // labels line up.
                    Spacer(modifier = Modifier.height(9.dp))
                    Text(
                        text = "我的行程",
                        style = TextStyle(
                            color = AppColors.primaryText(),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.W500
                        )
                    )
                }

                // 第二列：我的卡券
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .debouncedClickable { CityCheckAction(viewModel,4).invoke() },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This tile invokes CityCheckAction with code 4; the trip tile to its left
                    // uses code 3 with the same view model.
                    Image(
                        painter = painterResource(R.mipmap.my_coupon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp),
                        contentScale = ContentScale.FillBounds
                    )
                    Spacer(modifier = Modifier.height(9.dp))
                    Text(
                        text = "我的卡券",
                        style = TextStyle(
                            color = AppColors.primaryText(),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.W500
                        )
                    )
                }

                // 第三列：我的奖励
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .debouncedClickable { ContactActionLambda(context,5).invoke() },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Unlike the other two tiles, the reward tile's action is a
                    // ContactActionLambda built from the context captured at the top of the screen
                    // with code 5, not from the view model.
                    Image(
                        painter = painterResource(R.mipmap.my_reward),
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp),
                        contentScale = ContentScale.FillBounds
                    )
                    Spacer(modifier = Modifier.height(9.dp))
                    Text(
                        text = "我的奖励",
                        style = TextStyle(
                            color = AppColors.primaryText(),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.W500
                        )
                    )
                }
            }


            //联系客服、服务协议、设置
            Row(
                modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp, top = 27.dp)
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(
                        AppColors.cardBackground(),
                        shape = RoundedCornerShape(topStart = 7.dp, topEnd = 7.dp)
                    )
                    .debouncedClickable { NavigationCallback(1).invoke() },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Each menu row has the same horizontal layout: 13dp lead, a 24dp icon, a 12dp
                // gap, the label, a flexible spacer, a 21dp arrow and 7dp trailing space.
                Spacer(modifier = Modifier.width(13.dp))
                Image(
                    painter = painterResource(R.mipmap.pt_contact_sevice),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    contentScale = ContentScale.FillBounds

                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = "联系客服",
                    style = TextStyle(
                        color = AppColors.menuText(),
                        fontSize = 19.sp,
                        fontWeight = FontWeight.W500
                    )
                )

                // The weighted spacer takes all leftover width, so the arrow stays at the right
                // edge whatever the label's length.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(R.drawable.arrow_2),
                    contentDescription = null,
                    modifier = Modifier
                        .size(21.dp),
                    contentScale = ContentScale.FillBounds

                )
                Spacer(modifier = Modifier.width(7.dp))
            }
            // The divider is inset 22dp on each side, further in than the rows' 10dp padding, so
            // it does not reach the card's edges.
            TabRowDefaults.Divider(
                thickness = .5.dp,
                color = AppColors.dividerColor(),
                modifier = Modifier.padding(horizontal = 22.dp)
            )

            // The middle row has a background with no shape, so its corners are square; with the
            // first row rounded only on top and the last only at the bottom, the three rows read
            // as one card.
            Row(
                modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp)
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(
                        AppColors.cardBackground()
                    )
                    .debouncedClickable { LazyProvider<Unit>(28).invoke() },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Tapping this row invokes LazyProvider with code 28, built at click time.
                Spacer(modifier = Modifier.width(13.dp))
                Image(
                    painter = painterResource(R.mipmap.pt_service_agreement),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    contentScale = ContentScale.FillBounds

                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = "服务协议",
                    style = TextStyle(
                        color = AppColors.menuText(),
                        fontSize = 19.sp,
                        fontWeight = FontWeight.W500
                    )
                )

                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(R.drawable.arrow_2),
                    contentDescription = null,
                    modifier = Modifier
                        .size(21.dp),
                    contentScale = ContentScale.FillBounds

                )
                Spacer(modifier = Modifier.width(7.dp))
            }
            // The same 0.5dp, 22dp-inset divider separates the agreement row from the settings
            // row.
            TabRowDefaults.Divider(
                thickness = .5.dp,
                color = AppColors.dividerColor(),
                modifier = Modifier.padding(horizontal = 22.dp)
            )

            // RoundedCornerShape takes topStart, topEnd, bottomEnd, bottomStart in that order, so
            // 0, 0, 7, 7 rounds only the bottom corners and closes the card begun by the first
            // row.
            Row(
                modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp)
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(
                        AppColors.cardBackground(),
                        shape = RoundedCornerShape(0.dp, 0.dp, 7.dp, 7.dp)
                    )
                    .debouncedClickable { CityCheckAction(viewModel,0).invoke() },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Spacer(modifier = Modifier.width(13.dp))
                Image(
                    painter = painterResource(R.mipmap.setting),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    contentScale = ContentScale.FillBounds

                )
                Spacer(modifier = Modifier.width(12.dp))
                // The settings label is 18sp, while the two rows above use 19sp.
                Text(
                    text = "设置",
                    style = TextStyle(
                        color = AppColors.menuText(),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W500
                    )
                )

                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(R.drawable.arrow_2),
                    contentDescription = null,
                    modifier = Modifier
                        .size(21.dp),
                    contentScale = ContentScale.FillBounds

                )
                Spacer(modifier = Modifier.width(7.dp))
            }
        }

        // 半透明遮罩上的登录弹窗
        if (viewModel.getIsOnline().value) {
            // The overlay is shown only while getIsOnline().value is true; it fills the whole Box
            // and is drawn after the content, so the 50% black dims everything behind it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .debouncedClickable {
                        // The click modifier comes before background in the chain, so the whole
                        // dimmed area is the click target; a tap there invokes LazyProvider with
                        // code 11.
                        LazyProvider<Unit>(11).invoke()

                    }
                    .background(Color.Black.copy(alpha = 0.5f)),
                contentAlignment = Alignment.BottomCenter
            ) {
                // BottomCenter alignment puts the dialog at the bottom edge of the overlay; its
                // dismiss callback invokes CityCheckAction with code 1 on the same view model.
                LoginDialog(
                    onDismiss = { CityCheckAction(viewModel,1).invoke() },

                    )
            }
        }
    }
}

/** The compiled form its restart lambda (ScreenRenderer) calls. */
fun MineScreen(viewModel: ProfileViewModel, composer: Composer, changed: Int) = composer.compose(changed) { MineScreen(viewModel) }
