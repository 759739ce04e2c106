/*
 * Draws a rounded white card where the user types a passenger phone number, then confirms or
 * closes it. The typed value lives in phoneNumberFieldState, which rememberSaveable keeps across
 * configuration changes. Each edit from SearchEditInput replaces that state, which recomposes this
 * function and refreshes phoneNumber and phoneNumberValue. The top-right close area calls
 * dialogDismiss, and the confirm button hands the current text to dialogAdd. The composable keeps
 * no visibility state of its own, so removing it after either callback is up to the caller.
 */
package app.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.ui.compose.SearchEditInput
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors

@Composable
fun HelpOtherPeopleCallCarDialog(
    dialogDismiss: () -> Unit,
    dialogAdd: (phoneNum: String) -> Unit
) {
    val context = LocalContext.current
    val canAddPhone = remember {
        mutableStateOf<Boolean>(true)
    }
    // Only the text goes into saved state, and restore builds a fresh TextFieldValue from it. The
    // digits survive recreation, but selection and composition reset, so the cursor returns to
    // position 0.
    val phoneNumberFieldState = rememberSaveable(
        saver = Saver(
            save = { state ->
                state.value.text
            },
            restore = { text ->
                mutableStateOf(TextFieldValue(text))
            }
        )
    ) {
        // Used when nothing was saved: an empty field, so phoneNumber starts as an empty string.
        mutableStateOf(TextFieldValue(""))
    }
    // Both are read from state during composition, so every edit that replaces the state
    // recomposes and updates them.
    val phoneNumber = phoneNumberFieldState.value.text
    val phoneNumberValue = phoneNumberFieldState.value
    val placeHolder = stringResource(R.string.passenger_phone_hint)

    // imePadding adds the soft keyboard's inset, so the card moves up instead of being covered.
    // The 40 dp side padding narrows the card within its container.
    Box(
        Modifier
            .padding(horizontal = 40.dp)
            .fillMaxWidth()
            .imePadding()
            .background(AppColors.white, RoundedCornerShape(16.dp))
    ) {
        // A 24 dp tap area around the 14 dp icon makes an easier target. It is pinned to the
        // top-right corner because Box stacks its children at their own alignments.
        Box(Modifier.padding(top = 13.dp, end = 13.dp).size(24.dp).align(Alignment.TopEnd).debouncedClickable {
            dialogDismiss()
        }) {
            Image(
                painter = painterResource(R.drawable.close),
                contentDescription = null,
                modifier = Modifier
                    .size(14.dp)
                    .align(Alignment.Center),
                contentScale = ContentScale.FillBounds
            )
        }
        Column(
            Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "乘车人手机号",
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600,
                    color = AppColors.textPrimary,
                    lineHeight = 23.sp
                )
            )
            // A 40 dp tall field background with 20 dp corners, exactly half its height, so both
            // ends are fully round.
            Box(
                Modifier
                    .padding(start = 41.dp, top = 24.dp, end = 41.dp)
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(Color(0xfff7f8fa), RoundedCornerShape(20.dp))
            ) {
                Row(
                    Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Remembered so the same source survives recomposition; it serves only to
                    // suppress the ripple on the input below.
                    val interactionSource = remember { MutableInteractionSource() }

                    // weight(1f) gives the input all the row width left after its 14 dp start
                    // padding. The empty clickable takes taps on the input area without any visual
                    // indication. The final lambda is the change callback, which stores each new
                    // TextFieldValue so text and cursor stay in step with the field.
                    SearchEditInput(
                        Modifier
                            .padding(start = 14.dp)
                            .weight(1f)
                            .height(43.dp)
                            .clickable(interactionSource = interactionSource, indication = null) {},
                        phoneNumberValue,
                        placeHolder,
                        false,
                        false,
                        TextStyle(
                            fontSize = 14.sp,
                            color = Color(0xff232832),
                            lineHeight = 22.sp,
                            textAlign = TextAlign.Start
                        ),
                        TextStyle(
                            fontSize = 13.sp,
                            color = Color(0xffb9bcc3),
                            lineHeight = 17.sp,
                            textAlign = TextAlign.Start
                        ),
                        KeyboardOptions(keyboardType = KeyboardType.Phone),
                        {},
                        {},
                        0,
                        { value ->
                            phoneNumberFieldState.value = value
                            canAddPhone.value = true
                        }
                    )
                }
            }
            // 43 dp high with 21 dp corners, just under half the height, so the button is nearly a
            // full pill.
            Box(
                Modifier
                    .padding(start = 41.dp, top = 18.dp, end = 41.dp)
                    .fillMaxWidth()
                    .height(43.dp)
                    .background(AppColors.primary, RoundedCornerShape(21.dp))
                    .debouncedClickable {
                        // The text is passed exactly as entered, even when it is empty or
                        // incomplete, and the dialog does not close itself here.
                        dialogAdd(phoneNumber)
                        canAddPhone.value = true
                    }
            ) {
                Row(
                    Modifier
                        .align(Alignment.Center),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "确定",
                        style = TextStyle(
                            color = AppColors.white,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W600,
                            lineHeight = 19.sp
                        )
                    )
                }
            }
            // Leaves a 30 dp gap between the button and the card's bottom edge.
            Spacer(Modifier.height(30.dp))
        }
    }
}
