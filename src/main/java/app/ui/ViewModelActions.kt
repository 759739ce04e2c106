/*
 * Builds a full-screen Compose screen for picking and confirming either the boarding location
 * (type 1) or the alighting location (any other type). It uses one activity-scoped HomeViewModel
 * and one CityListViewModel, observes the HomeViewModel's versionState, and starts a
 * NavigationCoroutine once when the screen enters composition. The showPermission flag on
 * HomeViewModel switches the screen's mode. Tapping the address row sets it true, which hides the
 * app bar's close button and the list and draws a dialog over everything; dismissing the dialog
 * sets it false again. The confirm button calls startCollecting, which runs a RouteSaveTask on the
 * view model's scope.
 */
package app.ui

import address.search.CityListViewModel
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.company.HomeViewModel
import app.company.RouteSaveTask
import app.util2.CoroutineLauncher
import app.ui.compose.LocalTopMenuState
import app.ui.dialog.UpCarOrDownCarDialog
import app.ui.compose.debouncedClickable
import app.ui.compose.TopCenterAppBar
import app.region.AppColors

/**
 * Both view models default to Hilt instances keyed to the hosting activity rather than to this
 * composable, so other screens in the same activity share their state; the cast requires the
 * composition's context to be a ComponentActivity. type selects the wording and which address
 * fields are shown, and mIsEnglish is passed on to the list and to the confirm action.
 */
@Composable
internal fun UpCarOrDownCarUI(
    type: Int,
    mIsEnglish: Boolean,
    viewModel: HomeViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
    mCityVm: CityListViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {
    // Lifecycle-aware collection stops following versionState while the lifecycle is below
    // STARTED. The resulting State object, not a snapshot value, goes to the children and the
    // startup task, so each of them reads the latest value when it runs.
    val state = viewModel.versionState.collectAsStateWithLifecycle()
    val menuState = LocalTopMenuState.current
    // One label feeds both the app bar and the confirm button: type 1 gives "选择上车位置" and "确认上车位置",
    // while type 2 or any other value gives the 下车 variants.
    val title = if (type == 1) "上车" else "下车"
    val bgColor = AppColors.d
    // Keyed on Unit, this effect runs once each time the screen enters composition and is
    // cancelled when the screen leaves, not on every recomposition.
    LaunchedEffect(Unit) {
        val task = NavigationCoroutine(mCityVm, type, state)
        task.run()
    }
    // Children of this Box are drawn in order, so the overlay at the bottom sits on top of the
    // main column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The close button is hidden for as long as the dialog overlay is showing.
            TopCenterAppBar(title = "选择${title}位置", showClose = !viewModel.showPermission.value, onClose = {})
            // With weight 1f, the picker fills whatever height the bottom panel below leaves over.
            LocationPicker(Modifier.weight(1f), viewModel, true, type) { }
            // 中间内容区
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(bgColor, RoundedCornerShape(18.dp, 18.dp, 0.dp, 0.dp))
            ) {
                Column {
                    BoxWithConstraints(Modifier.fillMaxWidth()) {
                        CarListContent2(mCityVm,type, viewModel, state)
                    }
                    // Reading cities.value during composition makes the divider appear or
                    // disappear on recomposition as the city list becomes non-empty or empty.
                    if (mCityVm.cities.value.isNotEmpty()) {
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(0.5.dp)
                                .background(AppColors.n)
                        )
                    }
                    Box(
                        modifier = Modifier
                            .padding(start = 9.dp, top = 14.dp, end = 9.dp)
                            .fillMaxWidth()
                            .height(53.dp)
                            .background(bgColor, RoundedCornerShape(16.dp))
                            .border(
                                1.dp,
                                Color(0xFFF0F1F6),
                                RoundedCornerShape(16.dp)
                            )
                    ) {
                        // A tap anywhere in this row sets showPermission, which opens the dialog
                        // overlay and removes the list below in the same recomposition.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 14.dp)
                                .align(Alignment.Center)
                                .debouncedClickable { viewModel.showPermission.value = true },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Box(Modifier
                                .size(9.dp)
                                .background(Color(0xFF0AA88B), RoundedCornerShape(8.dp)))
                            Spacer(Modifier.width(5.dp))
                            // Type 1 shows the temporary boarding field, and other types show the
                            // alighting field; a null name renders as an empty string.
                            val cityName =
                                if (type == 1) state.value.tempUpCarAddressCityName ?: ""
                                else state.value.downCarAddressCityName ?: ""

                            Text(
                                text = cityName,
                                modifier = Modifier.debouncedClickable { },
                                style = TextStyle(
                                    color = AppColors.e,
                                    fontSize = 17.sp,
                                    fontWeight = FontWeight.W600,
                                    lineHeight = 22.sp
                                )
                            )
                            Image(
                                painter = painterResource(R.drawable.rightjiao),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 1.dp)
                                    .size(24.dp),
                                contentScale = ContentScale.FillBounds
                            )
                            Spacer(Modifier.width(13.dp))
                            // The address name uses the same type split as the city name above,
                            // with the same null-to-empty fallback.
                            val handName =
                                if (type == 1) state.value.tempUpCarAddressName ?: ""
                                else state.value.downCarAddressName ?: ""
                            Text(
                                text = handName,
                                style = TextStyle(
                                    color = AppColors.e,
                                    fontSize = 15.sp,
                                    lineHeight = 20.sp
                                )
                            )
                        }
                        // This icon is aligned to the end of the enclosing Box, so it sits over
                        // the row's right edge instead of following the address text.
                        Image(
                            painter = painterResource(R.drawable.basic_),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 13.dp)
                                .size(24.dp)
                                .align(Alignment.CenterEnd),
                            contentScale = ContentScale.FillBounds
                        )
                    }

                    // While the dialog is up, the list is left out of composition entirely, so its
                    // items are composed again when the dialog closes. Its height is capped at
                    // 172dp, and it scrolls beyond that.
                    if (!viewModel.showPermission.value)
                        LazyColumn(
                            modifier = Modifier
                                .padding(start = 18.dp, end = 18.dp)
                                .fillMaxWidth()
                                .heightIn(min = 0.dp, max = 172.dp),
                        ) {
                            UpCarOrDownCarList(mCityVm, type, viewModel,mIsEnglish)
                        }
                    Spacer(Modifier.height(15.dp))
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 22.dp)
                            .height(48.dp)
                            .fillMaxWidth()
                            .background(AppColors.j, RoundedCornerShape(21.dp))
                            .debouncedClickable {
                                // Confirmation checks nothing and waits for nothing here; it only
                                // starts the save task with the current language flag.
                                startCollecting(viewModel, mIsEnglish)
                            }
                    ) {
                        Text(
                            text = "确认${title}位置",
                            modifier = Modifier.align(Alignment.Center),
                            style = TextStyle(
                                color = bgColor,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.W600,
                                lineHeight = 22.sp
                            )
                        )
                    }
                    Spacer(Modifier.height(40.dp))
                }
            }
        }

        if (viewModel.showPermission.value) {
            // Full-screen layer that swallows clicks while the dialog is shown
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .debouncedClickable {

                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The callback is the dialog's only way back. It clears showPermission, which
                // removes this overlay and restores the list and the close button on the next
                // recomposition.
                UpCarOrDownCarDialog(type, { viewModel.showPermission.value = false })
            }
        }
    }
}

/**
 * Builds a RouteSaveTask from the view model and a LineModeAction for the chosen language, then
 * hands it to CoroutineLauncher. The work is tied to the activity-scoped view model rather than to
 * this screen's composition, so leaving the screen does not cancel it.
 */
internal fun startCollecting(viewModel: HomeViewModel, isEnglish: Boolean) {
    val task = RouteSaveTask(viewModel, LineModeAction(isEnglish))
    // The scope passed is viewModelScope, whose coroutines are cancelled when the view model is
    // cleared.
    CoroutineLauncher.launch(viewModel = viewModel.viewModelScope, task = task)
}
