/*
 * Renders a full-screen nickname editor in Compose. The top of the page has a transparent bar with
 * back navigation, then a title, then a hint about the allowed nickname form, then a rounded input
 * box. Typed text flows from SearchEditInput's final callback into the saveable nickName state. A
 * confirm label sits on top of the page in the top-right corner. Tapping it passes the current
 * Context, that state and the injected SettingsViewModel to runSetNickName.
 */
package app.ui.contact

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.R
import app.call.SettingsViewModel
import app.ui.compose.SearchEditInput
import app.ui.compose.debouncedClickable
import app.ui.compose.localUiState
import app.ui.theme.AppColors
import ui.basic.TopCenterAppBarWithBack

/**
 * The view model defaults to hiltViewModel(), so a Hilt-enabled host can call this with no
 * arguments, while previews or tests may pass their own instance.
 */
@Composable
fun SetNickNameUI(
    settingsViewModel: SettingsViewModel = hiltViewModel()
) {
    // The Context serves two purposes: it is cast for back navigation and it is forwarded to
    // runSetNickName on confirm.
    val context = LocalContext.current
    val scrollState = rememberLazyListState()
    val dialogState = localUiState.current
    
    // UI State
    var nickName by rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }
    // Layout
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.pageBackground)
    ) {
        // The Column stacks the page from the top and the start edge. The confirm label lives
        // outside it, in the root Box, so it overlays the app bar instead of taking its own row.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Back is sent through the activity's OnBackPressedDispatcher, so registered back
            // callbacks run as they would for a system back gesture. The cast requires the hosting
            // Context to be a ComponentActivity and throws ClassCastException otherwise.
            TopCenterAppBarWithBack(title = "", showBack = true, backgroundColor = Color.Transparent, onBack = { (context as ComponentActivity).onBackPressedDispatcher.onBackPressed() })

            // Spacers of 10, 13 and 18 dp set the gaps between the app bar, the title, the hint
            // and the input box.
            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text = "修改昵称",
                style = TextStyle(
                    fontSize = 21.sp,
                    fontWeight = FontWeight.W600,
                    color = AppColors.textPrimary,
                    lineHeight = 21.sp
                ),
                modifier = Modifier.padding(horizontal = 21.dp)
            )
            
            Spacer(modifier = Modifier.height(13.dp))
            
            // The 2 to 7 character rule appears here only as displayed text. The input callback
            // stores whatever SearchEditInput reports, with no length or character check.
            Text(
                text = "昵称为2~7位字符，支持中文、英文、数字",
                style = TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400,
                    color = AppColors.textHint,
                    lineHeight = 15.sp
                ),
                modifier = Modifier.padding(horizontal = 21.dp)
            )

            Spacer(modifier = Modifier.height(18.dp))

            // Input Box
            Box(
                modifier = Modifier
                    .padding(start = 9.dp, end = 9.dp)
                    .fillMaxWidth()
                    .height(53.dp)
                    .background(AppColors.inputBackground, RoundedCornerShape(7.dp))
            ) {
                // The placeholder comes from a string resource and is read during composition, so
                // it follows the current locale.
                val hintText = stringResource(id = R.string.request_permission_des3)
                // The interaction source is remembered so the same instance survives
                // recomposition. Combined with indication = null and an empty handler, taps on the
                // field area show no ripple and trigger no extra action.
                val interactionSource = remember { MutableInteractionSource() }

                // Text Field
                SearchEditInput(
                    Modifier
                        .padding(start = 13.dp)
                        .fillMaxWidth()
                        .height(53.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) { },
                    nickName,
                    hintText,
                    false,
                    false,
                    TextStyle(
                        color = Color(0xFF232832),
                        fontSize = 14.sp,
                        lineHeight = 22.sp,
                        textAlign = TextAlign.Start
                    ),
                    TextStyle(
                        color = Color(0xFFB9BCC3),
                        fontSize = 13.sp,
                        lineHeight = 17.sp,
                        textAlign = TextAlign.Start
                    ),
                    KeyboardOptions(keyboardType = KeyboardType.Text),
                    { },
                    { },
                    500,
                    { nickName = it }
                )
            }
        }

        // Confirm Button - Top Right overlaid
        Text(
            text = "确定",
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.W500,
                color = AppColors.textPrimary,
                lineHeight = 19.sp
            ),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(top = 20.dp, end = 20.dp)
                .debouncedClickable {
                    // The lambda reads nickName through its state delegate when the tap happens.
                    // It therefore passes the latest TextFieldValue, including the selection,
                    // rather than the value at composition time.
                    runSetNickName(context, nickName, settingsViewModel)
                }
        )
    } // End Box root
}
