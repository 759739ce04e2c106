/*
 * Renders a dialog for choosing a pick-up or drop-off address by searching text near a location
 * held by HomeViewModel. The location and city come from HomeViewModel's versionState, chosen by
 * popType. They are handed to SettingsViewModel once through setLocation and again with every
 * query through searchAddress. Results read back from SettingsViewModel fill a capped, scrolling
 * list whose rows addressListItems builds from the same popType, view model and dismiss callback.
 * The search bar is a separate box layered over the top of the result card, and a close button
 * under the card dismisses with code 7.
 */
package app.ui.dialog

import address.search.SettingsViewModel
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.R
import app.company.HomeViewModel
import app.ui.compose.debouncedClickable
import app.ui.compose.SearchEditInput
import app.ui.config.DimensionConstants
import app.viewmodel.AppColors

/**
 * By default HomeViewModel comes from the hosting activity's scope, so other screens of that
 * activity share it. SettingsViewModel defaults to the nearest ViewModelStoreOwner, and
 * composition fails with an error when none is provided.
 */
@Composable
fun UpCarOrDownCarDialog(
    popType: Int,
    dialogDismiss: (Int) -> Unit,
    myRunnableActivity: HomeViewModel = hiltViewModel(
        LocalContext.current as ComponentActivity
    ),
    mainViewModel: SettingsViewModel = hiltViewModel(
        LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    )
) {
    // Because uiState.value is read below, the dialog recomposes whenever versionState emits while
    // the lifecycle is at least started.
    val uiState = myRunnableActivity.versionState.collectAsStateWithLifecycle()
    // TextFieldValue.Saver keeps the typed query and its selection across configuration changes
    // and saved-state restoration.
    var editText by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(""))
    }
    // popType 1 is the pick-up location, anything else the drop-off location
    val latLng = if (popType == 1){
        uiState.value.tempUpCarAddressLatLng
    }else{
        uiState.value.downCarAddressLatLng
    }
    val cityName = if (popType == 1){
        uiState.value.tempUpCarAddressCityName
    }else{
        uiState.value.downCarAddressCityName
    }
    // Runs once while the dialog stays in composition, so setLocation sees the location as it was
    // on first composition and later changes to latLng or cityName do not re-run it.
    LaunchedEffect(Unit) {
        mainViewModel.setLocation(latLng, cityName)
    }
    // An empty query shows the list in loadingState, and any typed text shows the list in
    // errorMessageState. Both are read again on every recomposition.
    val searchResults = if (editText.text.isEmpty()) {
        mainViewModel.loadingState.value
    } else {
        mainViewModel.errorMessageState.value
    }

    // The card column and the search bar box are both children of this Box. The bar is declared
    // last, so it is drawn on top of the card's upper part.
    Box(
        modifier = Modifier
            .padding(start = 9.dp, top = DimensionConstants.tileHeight, end = 9.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,

    ) {
        Column(
            modifier = Modifier
                .padding(top = 9.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,

        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = AppColors.dialogBackground, shape = RoundedCornerShape(16.dp))
            ) {

                // The bar sits 9dp down and is 53dp tall, so it ends at 62dp, while this column
                // starts at 9dp. The 60dp spacer therefore puts the list at 69dp, about 7dp under
                // the bar.
                Spacer(modifier = Modifier.height(60.dp))
                // With no results the card holds only the two spacers, 60dp plus 30dp, so it is
                // 90dp tall.
                if (searchResults.isNotEmpty()) {
                    // The list grows with its content up to 270dp and scrolls beyond that.
                    LazyColumn(
                        modifier = Modifier
                            .padding(start = 9.dp, end = 9.dp)
                            .fillMaxWidth()
                            .heightIn(min = 0.dp, max = 270.dp)
                    ) {
                        addressListItems(
                            searchResults,
                            popType,
                            myRunnableActivity,
                            dialogDismiss
                        )
                    }
                }
                Spacer(modifier = Modifier.height(30.dp))
            }

            // The negative offset pulls the 47dp button up so that its top 24dp overlaps the
            // card's 30dp bottom spacer. A tap reports 7 through dialogDismiss, and
            // debouncedClickable filters repeated taps.
            Image(
                painter = painterResource(R.drawable.icon_feedback_back_default),
                contentDescription = null,
                modifier = Modifier
                    .offset(y = (-24).dp)
                    .size(47.dp)
                    .debouncedClickable(
                        debounceTime = 3,
                        onClick = { dialogDismiss.invoke(7) }),
                contentScale = ContentScale.FillBounds
            )
        }
        Box(
            modifier = Modifier
                .padding(start = 0.dp, top = 9.dp)
                .fillMaxWidth()
                .height(53.dp)
                .align(Alignment.TopCenter)
                .background(color = AppColors.dialogBackground, shape = RoundedCornerShape(16.dp))
                .border(
                    width = 1.dp,
                    color = Color(0xFFF0F1F6),
                    shape = RoundedCornerShape(16.dp)
                )
        ) {
            Row(modifier = Modifier.fillMaxWidth().align(Alignment.Center), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Spacer(modifier = Modifier.width(15.dp))
                // The 8dp corner radius is more than half of the 9dp size, so Compose clamps it
                // and the marker is drawn as a circle.
                Box(
                    modifier = with(Modifier) {
                        size(9.dp)
                            .background(color = Color(0xFF0AA88B), shape = RoundedCornerShape(8.dp))
                    }
                )


                Spacer(modifier = Modifier.width(5.dp))
                // When the chosen city name is null, an empty string is shown instead, so the row
                // keeps its layout.
                Text(
                    text = if (popType == 1){
                        uiState.value.tempUpCarAddressCityName ?: ""
                    }else{
                        uiState.value.downCarAddressCityName ?: ""
                    } ,
                    modifier = Modifier.debouncedClickable(
                        debounceTime = 3,
                        onClick = {}
                    ),
                    style = TextStyle(
                        color = AppColors.textPrimary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.W600,
                        lineHeight = 22.sp
                    ),
                )
                Image(
                    painter = painterResource(id = R.drawable.icon_city_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 1.dp)
                        .size(24.dp),
                    contentScale = ContentScale.FillBounds
                )
                Spacer(modifier = Modifier.width(13.dp))

                // The hint text follows popType, in step with the pick-up or drop-off choice made
                // above.
                val titlehint = if (popType == 1) {
                    "请输入上车位置"
                } else {
                    "请输入下车位置"
                }
                // The interaction source is remembered so the same one survives recompositions.
                // With indication set to null, taps on the input area show no ripple.
                val searchInteraction = remember { MutableInteractionSource() }

                // The arguments are passed by position: modifier, current value, hint, two flags,
                // text style, hint style, keyboard options, two empty callbacks, 500, and then the
                // change callback as the trailing lambda.
                SearchEditInput(
                    Modifier
                        .padding(start = 13.dp)
                        .fillMaxWidth()
                        .height(53.dp)
                        .clickable(
                            interactionSource = searchInteraction,
                            indication = null,
                            onClick = {}
                        ),
                    editText,
                    titlehint,
                    false,
                    true,
                    TextStyle(
                        fontSize = 15.sp,
                        lineHeight = 20.sp,
                        color = AppColors.textPrimary,
                        textAlign = TextAlign.Start,
                    ),
                    TextStyle(
                        fontSize = 15.sp,
                        lineHeight = 20.sp,
                        color = AppColors.textHint,
                        textAlign = TextAlign.Start
                    ),
                    KeyboardOptions(keyboardType = KeyboardType.Text),
                    {},
                    {},
                    500
                ) {
                    // The state is updated first so the field shows the new text. The search then
                    // runs with the query and the latLng and cityName computed in this
                    // composition, so a location change in versionState is used from the next
                    // query on.
                    editText = it
                    mainViewModel.searchAddress(it.text, latLng, cityName)
                }
            }
            // The search icon sits at the bar's right end only while the query is empty and goes
            // away once text is typed.
            if (editText.text.isEmpty()) {
                Image(
                    painter = painterResource(id = R.drawable.icon_search_empty),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 13.dp)
                        .size(24.dp)
                        .align(Alignment.CenterEnd),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}
