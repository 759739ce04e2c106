/*
 * Builds the home screen as one Compose function: a map area with two quick-action buttons and a
 * column of side icons, a bottom panel with a banner, pickup and destination rows and an order
 * carousel, a city selector pinned to the top, and two full-screen overlay dialogs. Content reads
 * HomeViewModel's versionState as a lifecycle-aware State and hands that State holder, not a
 * snapshot, to its helper tasks. Each side job runs in its own LaunchedEffect keyed on the fields
 * it depends on. A DisposableEffect ties a lifecycle observer and the shared receiverRef to the
 * screen's lifetime.
 */
package app.ui

import android.content.BroadcastReceiver
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.company.HomeViewModel
import app.config.AppConfig
import app.util2.ActivityContext
import app.coupon.UserDataViewModel
import app.support.PermissionDescription
import app.support.PermissionInterceptor
import app.ui.compose.BannerCarousel
import app.ui.compose.CustomDialog
import app.ui.compose.InvertedTriangle
import app.ui.compose.LocalSheetMenu
import app.ui.compose.LocalSystemUiController
import app.ui.compose.OrderCarousel
import app.ui.compose.debouncedClickable
import app.ui.dialog.ActiveDialog
import app.ui.dialog.LoginDialog
import app.ui.theme.AppColors
import app.region.ChannelHolder
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.telletec.driver.R
import com.telletec.driver.data.LoginInfoBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.nav.NavigationState
import com.telletec.driver.route.navigation3.CallPolice
import com.telletec.driver.route.navigation3.Mine

@Composable
internal fun Content(
    viewModel: HomeViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
) {
    // The State holder is kept separately from the delegated value below, because the tasks take
    // the holder and read whatever value is current when they run.
    val uiStateState = viewModel.versionState.collectAsStateWithLifecycle()
    val uiState by uiStateState
    val activity = LocalContext.current as ComponentActivity
    // Unlike HomeViewModel, this one is scoped to the nearest ViewModelStoreOwner, which may be a
    // navigation entry rather than the activity; checkNotNull throws with the given message when
    // no owner is provided.
    val activityContext = hiltViewModel<ActivityContext>(
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    )
    // The install receiver registered by VersionUpdateCheck, unregistered when Content leaves.
    val receiverRef = remember { Ref.ObjectRef<BroadcastReceiver?>() }

    val lifecycleOwner = LocalLifecycleOwner.current
    val systemUiController = LocalSystemUiController.current
    val sheetMenuState = LocalSheetMenu.current
    // Scoped the same way as ActivityContext, so loginResultTask refreshes the instance tied to
    // this owner.
    val userDataViewModel = hiltViewModel<UserDataViewModel>(
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    )

    // Keyed on lifecycleOwner, so a new owner gets a fresh observer; on dispose the receiver is
    // unregistered and the observer removed.
    DisposableEffect(lifecycleOwner) {
        // A new observer is built on every run of this effect, which is once per distinct
        // lifecycleOwner.
        val observer = LifecycleBinder(viewModel, 1)
        lifecycleOwner.lifecycle.addObserver(observer)
        // The returned DisposableEffectResult receives the same observer and receiverRef it must
        // clean up, so they are not lost when the effect is disposed.
        ReceiverDisposable(receiverRef, lifecycleOwner, observer, activity)
    }

    // Reading isUpgrade during composition makes a change to it restart the effect below,
    // cancelling any VersionUpdateCheck still running; a change from true to false also restarts
    // it.
    val isDialog = uiState.isUpgrade
    LaunchedEffect(isDialog) {
        // The LaunchedEffect's own CoroutineScope is passed in, so anything VersionUpdateCheck
        // launches on it is cancelled with the effect.
        VersionUpdateCheck(receiverRef, activity, viewModel, uiStateState, activityContext).invoke(this)
    }

    // Reading progress.value here subscribes Content to it, so each new value recomposes the
    // screen and restarts ProgressResetTask.
    val isProgress = activityContext.progress.value
    LaunchedEffect(isProgress) {
        ProgressResetTask(activityContext, systemUiController, viewModel).run()
    }

    // Keys are compared with equals, so setting versionData to an equal value does not rerun
    // VersionCheckTask.
    val versionData = uiState.versionData
    LaunchedEffect(versionData) {
        VersionCheckTask(uiStateState, activityContext, viewModel, systemUiController).run()
    }

    // Each Unit-keyed effect starts once when Content enters composition and runs independently of
    // the others, so nothing here orders StartupTask against the collectors below.
    LaunchedEffect(Unit) {
        StartupTask(activity, viewModel).run()
    }

    LaunchedEffect(Unit) {
        CollectOnActivityCoroutine(activity, viewModel).invoke(this)
    }

    LaunchedEffect(Unit) {
        CollectFlowCoroutine(viewModel).invoke(this)
    }

    LaunchedEffect(Unit) {
        FlowCollectTask(activity, viewModel).run()
    }

    // Reruns whenever either cityName or cityCode changes, so switching only the code with the
    // same name still restarts the search.
    LaunchedEffect(uiState.cityName, uiState.cityCode) {
        SearchLaunchCoroutine(viewModel, uiStateState, null).invokeSuspend(Unit)
    }

    // refreshTrigger is a key so a refresh can rerun the check even when pageBeanList is
    // unchanged.
    LaunchedEffect(uiState.pageBeanList, viewModel.refreshTrigger.value) {
        DailyDialogCheck(viewModel, activity, uiStateState).invoke(this)
    }

    // UI 结构

    Box(modifier = Modifier.fillMaxSize(),contentAlignment = Alignment.TopStart){
        // The column splits the screen vertically; the bottom panel is measured at its natural
        // height and the map area gets the rest through weight.
        Column(modifier=Modifier.fillMaxSize()) {
            // With weight(1f) this box takes all height the bottom Box does not use, so a taller
            // bottom panel shrinks the map.
            Box(  modifier = Modifier.fillMaxWidth().weight(1f), ) {

                // The map is placed first in the Box, so the buttons and icons declared after it
                // draw on top of it.
                AMapComposeView(modifier = Modifier.fillMaxWidth(),viewModel, temp = false, 1) {
                    viewModel.onActionClick()
                }

                // The 32dp row is anchored to the bottom-left of the map area, 20dp above the
                // bottom panel.
                Row(
                    modifier = Modifier
                        .padding(start = 12.dp, bottom = 20.dp)
                        .height(32.dp)
                        .align(Alignment.BottomStart),
                ) {
                    // Tapping the 一键报警 chip pushes the CallPolice destination onto the shared
                    // NavigationState back stack.
                    Box(
                        modifier = Modifier
                            .height(32.dp)
                            .background(AppColors.background(), RoundedCornerShape(7.dp))
                            .debouncedClickable { NavigationState.backStack.add(CallPolice) }
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 7.dp, vertical = 4.dp)
                                .align(Alignment.Center),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(id = R.mipmap.renwei) ,
                                contentDescription =null,
                                modifier = Modifier
                                    .size(19.dp)
                            )
                            Spacer(Modifier.width(4.dp))
                            Text(
                                text = "一键报警",
                                style =  androidx.compose.ui.text.TextStyle(
                                    color = AppColors.text(),
                                    fontSize =13.sp,
                                    lineHeight = 16.sp,
                                )
                            )
                        }
                    }

                    // The 乘车须知 chip sits 12dp right of the first one and hands the system UI
                    // controller to rideNoticeTask.
                    Box(
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .height(32.dp)
                            .background(AppColors.background(), RoundedCornerShape(7.dp))
                            .debouncedClickable { rideNoticeTask(systemUiController) }
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 7.dp)
                                .align(Alignment.Center),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "乘车须知",
                                style = androidx.compose.ui.text.TextStyle(
                                    color = AppColors.primary(),
                                    fontSize = 13.sp,
                                    lineHeight = 16.sp,
                                ),
                            )
                        }
                    }
                }

                // A 50dp-wide column anchored bottom-right, with its items pushed to the bottom so
                // the two icons stay at a fixed distance above the panel.
                Column(
                    modifier = Modifier
                        .padding(end = 7.dp, bottom = 53.dp)
                        .width(50.dp)
                        .align(Alignment.BottomEnd),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val dialogBeanList = uiState.dialogBeanList
                    // CustomDialog appears only when both lists are present: a null or empty
                    // dialogBeanList hides it, and so does a null or empty token, even if dialogs
                    // are waiting.
                    if (!dialogBeanList.isNullOrEmpty() && !AppConfig.instance.userInfo().token.isNullOrEmpty()) {
                        CustomDialog(
                            Modifier, systemUiController, Color(0x80000000), Color(0x80000000)
                        )
                    }

                    Image(
                        painter = painterResource(id = R.mipmap.index_about_us),
                        contentDescription = null,
                        modifier = Modifier
                            .padding( bottom = 10.dp)
                            .size(50.dp)
                            .debouncedClickable {
                                // Navigation here is a plain push onto the back stack; no check
                                // against an existing Mine entry is made.
                                NavigationState.backStack.add(Mine)
                            }
                    )

                    // This icon gets 20dp bottom padding against 10dp on the one above, leaving
                    // the larger gap toward the panel.
                    Image(
                        painter = painterResource(id = R.mipmap.index_jiebanxiaoxi),
                        contentDescription = null,
                        modifier = Modifier
                            .padding( bottom = 20.dp)
                            .size(50.dp)
                            .debouncedClickable { messageTask(activity, uiState) }
                    )
                }
            }

            Box(modifier = Modifier.fillMaxWidth()) {
                // A non-empty list shows the carousel; null or empty falls back to the static
                // ic_banner image at the same 142dp height, so the card below does not move. The
                // let gives a non-null value for the call.
                if (!uiState.bannerList.isNullOrEmpty()) {
                    uiState.bannerList?.let { bannerList ->
                        BannerCarousel(
                            bannerList,
                            Modifier
                                .fillMaxWidth()
                                .height(142.dp),
                            0,
                            0L,
                            0,
                            false,
                            app.screen.TransitionFactory(10),
                        )
                    }
                } else {
                    Image(
                        contentScale = ContentScale.FillBounds,
                        painter = painterResource(id = R.mipmap.ic_banner) ,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(142.dp)
                    )
                }

                // The card starts 64dp down, so it overlaps the lower 78dp of the 142dp banner
                // (142 − 64 = 78); declared after the banner in the same Box, it draws over it.
                Box(
                    modifier = Modifier
                        .padding(top = 64.dp)
                        .fillMaxWidth()
                        .background(
                            color = AppColors.background(),
                            shape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp)
                        )
                        ,
                    ) {
                    Column {
                        // The whole pickup row is one click target, not just the edit icon at its
                        // end.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 35.dp, top = 26.dp)
                                .debouncedClickable { viewModel.onPickupClick() },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(9.dp)
                                    .background(Color(0xFF0AA88B), RoundedCornerShape(9.dp))
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            Text(
                                text = "从",
                                style = TextStyle(
                                    color = AppColors.text(),
                                    fontSize = 16.sp,
                                    lineHeight = 20.sp,
                                ),
                            )

                            // A null pickup name becomes an empty string, so the row still reads 从
                            // followed directly by 上车.
                            val pickAddress = uiState.upCarAddressName ?: ""
                            Text(
                                text = pickAddress,
                                style = TextStyle(
                                    color = AppColors.primary(),
                                    fontSize = 16.sp,
                                    lineHeight = 20.sp,
                                ),
                            )

                            Text(
                                text = "上车",
                                style = TextStyle(
                                    color = AppColors.text(),
                                    fontSize = 16.sp,
                                    lineHeight = 20.sp,
                                ),
                            )

                            Image(
                                contentScale = ContentScale.FillBounds,
                                painter = painterResource(id = R.mipmap.bianji) ,
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 1.dp)
                                    .size(16.dp)
                            )
                        }

                        // A fixed 72dp box with 21dp side margins holds the destination prompt;
                        // the click target is the row inside it.
                        Box(
                            modifier = Modifier
                                .padding(start = 21.dp, top = 14.dp, end = 21.dp)
                                .fillMaxWidth()
                                .height(72.dp)
                                .background(AppColors.background(), RoundedCornerShape(16.dp))
                                .border(1.dp, Color(0xFFF0F1F6), RoundedCornerShape(16.dp))
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 14.dp)
                                    .align(Alignment.Center)
                                    .debouncedClickable { viewModel.onDestinationClick() },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Box(
                                    modifier = Modifier
                                        .size(9.dp)
                                        .background(Color(0xFFFF7700), RoundedCornerShape(9.dp))
                                )
                                Spacer(modifier = Modifier.width(5.dp))
                                Text(
                                    text = "您要去哪儿?",
                                    style = TextStyle(
                                        color = AppColors.text(),
                                        fontSize = 24.sp,
                                        fontWeight = FontWeight.W700,
                                        lineHeight = 28.sp,
                                    )
                                )

                                Text(
                                    text = "（输入目的地立即约车）",
                                    style = TextStyle(
                                        color = AppColors.hint(),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.W500,
                                        lineHeight = 18.sp,
                                    )
                                )
                            }
                        }

                        // True only for a non-null list with at least one entry; null counts as
                        // size 0 and gives false.
                        val mdata = (
                                uiState.userOrderList?.size ?: 0
                                ) > 0
                        if (mdata){
                            // The 24dp gap is added only with the carousel, so without orders the
                            // destination box is followed just by the 30dp spacer.
                            Spacer(Modifier.height(24.dp))
                            val orderList = uiState.userOrderList
                            OrderCarousel(
                                list = orderList ?: emptyList(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(78.dp),
                                0,
                                0L,
                                0,
                                false,
                                viewModel,
                            ) { }
                        }
                        // Always present, so the panel keeps 30dp of bottom space whether or not
                        // orders are shown.
                        Spacer(Modifier.height(30.dp))
                    }
                }
            }
        }
        // Declared after the Column in the outer Box, so it draws over the map; statusBarsPadding
        // then 12dp keeps the city label below the status bar.
        Row(
            Modifier
                .align(Alignment.TopCenter)
                .statusBarsPadding()
                .padding(top = 12.dp)
                .debouncedClickable { viewModel.onCityClick() },
            verticalAlignment = Alignment.CenterVertically
        ){
            // A null city name shows an empty label, leaving only the triangle as the tap target.
            Text(text = uiState.cityName ?: "",
                style = TextStyle(
                    color = AppColors.text(),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 20.sp,
                ))
            Spacer(Modifier.width(2.dp))
            InvertedTriangle()
        }

        // When showLoading is true, a full-screen layer dimmed to half-opacity black is drawn over
        // everything above it and hosts LoginDialog.
        val isBreathing =viewModel.showLoading.value
        if (isBreathing){
            // The dim layer's click action is empty, so tapping outside the dialog does not
            // dismiss it; only the dialog's own callbacks do.
            Box(modifier = Modifier
                .fillMaxSize()
                .debouncedClickable { }
                .background(Color.Black.copy(0.5F)), contentAlignment = Alignment.Center){
                // The first callback only closes the overlay; the second receives the
                // LoginInfoBean and goes through loginResultTask.
                LoginDialog(
                    { viewModel.dismissLoginDialog() },
                    { loginResultTask(it, viewModel, userDataViewModel) },
                )
            }
        }

        // This isDialog is a new local shadowing the one above: it follows showDialog, not
        // uiState.isUpgrade.
        val  isDialog = viewModel.showDialog.value
        // Declared after the login overlay, so if both flags are true this one draws on top.
        if (isDialog){
            Box(modifier = Modifier
                .fillMaxSize()
                .debouncedClickable { }
                .background(Color.Black.copy(0.5F)), contentAlignment = Alignment.BottomCenter){
                // The dialog is aligned to the bottom centre of the dim layer; its couponRecord
                // callback does nothing here.
                ActiveDialog(onDismiss = { viewModel.dismissActiveDialog() }, couponRecord = { })
            }
        }

    }

}

/**
 * Requests coarse and fine location together in a single XXPermissions request tied to this
 * activity. The result goes to eventFlow, where FlowCollectTask starts location on a grant.
 */
fun requestLocationPermissions(
    activity: ComponentActivity,
    withInterceptor: Boolean,
) {
    // Both location permissions are added to the same builder, so the user sees one request and
    // the callback fires once for the pair.
    val builder = XXPermissions.with(activity)
        .permission(PermissionLists.getAccessCoarseLocationPermission())
        .permission(PermissionLists.getAccessFineLocationPermission())
    // The interceptor is attached only on request; without it the request proceeds with just the
    // description.
    if (withInterceptor) {
        builder.interceptor(PermissionInterceptor())
    }
    // allGranted is true only when every requested permission was granted, so granting coarse but
    // not fine location emits false; the callback's first argument is ignored.
    builder
        .description(PermissionDescription())
        .request { _, allGranted -> ChannelHolder.events.tryEmit(allGranted) }
}

/** A login from the home overlay closes the overlay and reloads the user's coupons. */
private fun loginResultTask(info: LoginInfoBean, viewModel: HomeViewModel, userDataViewModel: UserDataViewModel) {
    // The overlay is closed first, so it goes away without waiting for the refresh.
    viewModel.dismissLoginDialog()
    // The refresh runs in the UserDataViewModel's own scope, so leaving this screen does not
    // cancel it while that view model lives.
    userDataViewModel.viewModelScope.launch { userDataViewModel.refresh() }
}
