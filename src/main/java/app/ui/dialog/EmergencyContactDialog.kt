/*
 * Shows a rounded dialog card that collects a contact name and a phone number and passes them on
 * through two callbacks. Both text fields keep their content in saveable state, and each edit
 * writes back into that state. Each write recomposes the function, which reads both texts again
 * into plain strings. The confirm button hands those strings, the name state and the add callback
 * to ActionHandler, while phone edits go to DialogStateHandler instead of a direct assignment.
 * Within this function, only the close icon at the top end calls the dismiss callback.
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

/**
 * dialogAdd is never invoked here directly; it is only passed to ActionHandler, so when it fires
 * and with which two strings depends on that handler. dialogDismiss takes no arguments and is
 * wired only to the close icon.
 */
@Composable
fun AddEmergencyContactDialog(dialogAdd: (String, String) -> Unit, dialogDismiss: () -> Unit) {
    val context = LocalContext.current
    // This flag uses plain remember rather than rememberSaveable, so it starts again at true
    // whenever this composable re-enters composition or its activity is recreated. This function
    // itself only passes the flag to the two handlers.
    val isShowing = remember { mutableStateOf(value = true) }
    // The custom Saver stores only the text. After a restore, the phone field gets its text back
    // inside a fresh TextFieldValue, whose selection defaults to index 0. For example, a restored
    // "5551234" comes back with the cursor before the first digit, not after the last.
    val mobile = rememberSaveable(
        stateSaver = Saver<TextFieldValue, String>(
            save = { it.text },
            restore = { TextFieldValue(it) }
        )
    ) { mutableStateOf(TextFieldValue("")) }
    // TextFieldValue.Saver stores both the text and the selection, so unlike the phone field, the
    // name field also keeps its cursor position across a restore.
    val name = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }

    // Reading .value.text here subscribes this composable to both states. Each keystroke therefore
    // recomposes it, and these strings always hold the input as of the current composition.
    val nameStr = name.value.text
    val mobileStr = mobile.value.text
    // The card gets 40dp side margins. imePadding comes before background in the chain, so the
    // keyboard inset stays outside the painted rounded area instead of being filled with the
    // primary colour.
    Box(
        modifier = Modifier
            .padding(horizontal = 40.dp)
            .fillMaxWidth()
            .imePadding()
            .background(AppColors.primary, RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // Close button: a 24dp touch area set 13dp in from the top and end edges. Its taps go
        // through debouncedClickable with the same arguments as the confirm button, apart from the
        // handler and modifier.
        Box(
            modifier = debouncedClickable(3, {
                dialogDismiss()
            }, Modifier
                .padding(top = 13.dp, end = 13.dp)
                .size(24.dp)
                .align(Alignment.TopEnd), false),
            contentAlignment = Alignment.TopStart
        ) {
            // FillBounds stretches the drawable into a 14dp square centred in the 24dp touch box,
            // so a non-square drawable would lose its aspect ratio.
            Image(
                painter =
                    painterResource(R.drawable.img_clear),
                contentDescription = null,
                modifier = Modifier
                    .size(14.dp)
                    .align(Alignment.Center),
                contentScale = ContentScale.FillBounds
            )
        }
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {

            // The title text is written inline, whereas the two field hints below are read from
            // string resources.
            Text(
                text = "添加紧急联系人",
                style = TextStyle(
                    color = AppColors.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600,
                    lineHeight = 23.sp
                ),
            )
            // Name row: a 40dp-high pill inset 41dp on each side. Its fixed height caps the Row
            // inside it, so the input's height(43.dp) request is clamped to 40dp by the incoming
            // constraints.
            Box(
                modifier = Modifier
                    .padding(start = 41.dp, top = 24.dp, end = 41.dp)
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(Color(0xFFF7F8FA), RoundedCornerShape(20.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = "姓   名",
                        style = TextStyle(
                            color = AppColors.title,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.W500,
                            lineHeight = 17.sp
                        ),
                        modifier = Modifier.padding(start = 10.dp)
                    )
                    val namePlaceholder: String = stringResource(R.string.emergency_contact_name_hint)
                    // weight(1f) gives the input all the row width left after the label. The
                    // clickable has an empty lambda and no indication, so taps on the field area
                    // show no ripple and trigger no action of their own. The unnamed 0 fills the
                    // parameter that follows trailing in SearchEditInput's signature. singleLine =
                    // false lets the text wrap, but the clamped row height still bounds what is
                    // visible.
                    SearchEditInput(
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .weight(1f)
                            .height(43.dp)
                            .clickable(
                                indication = null, interactionSource = remember {
                                    MutableInteractionSource()
                                }
                            ) {

                            },
                        value = name.value,
                        placeholder = namePlaceholder,
                        singleLine = false,
                        readOnly = false,
                        textStyle = TextStyle(
                            color = Color(0xFF232832),
                            fontSize = 14.sp,
                            lineHeight = 22.sp,
                            textAlign = TextAlign.Start,
                        ),
                        placeholderStyle = TextStyle(
                            color = Color(0xFFB9BCC3),
                            fontSize = 13.sp,
                            lineHeight = 17.sp,
                            textAlign = TextAlign.Start,
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text
                        ),
                        placeholderContent = {},
                        trailing = { },
                        0,
                        onValueChange = { p ->
                            name.value = p
                        }
                    )

                }

            }
            // The phone row repeats the name row's layout. Only the label, the hint resource, the
            // keyboard type and the change handler differ.
            Box(
                modifier = Modifier
                    .padding(start = 41.dp, top = 24.dp, end = 41.dp)
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(Color(0xFFF7F8FA), RoundedCornerShape(20.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = "手机号",
                        style = TextStyle(color = AppColors.title, fontSize = 13.sp, fontWeight = FontWeight.W500, lineHeight = 17.sp), modifier = Modifier.padding(start = 10.dp)
                    )
                    val phonePlaceholder: String = stringResource(R.string.emergency_contact_phone_hint)
                    // KeyboardType.Phone only chooses the soft keyboard layout and does not filter
                    // pasted or hardware input. Unlike the name field, edits are not assigned
                    // here: each new value goes to DialogStateHandler, which holds the context,
                    // the mobile state and the show flag, so whether and how the text is stored
                    // depends on that handler.
                    SearchEditInput(
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .weight(1f)
                            .height(43.dp)
                            .clickable(
                                indication = null, interactionSource = remember {
                                    MutableInteractionSource()
                                }
                            ) {

                            },
                        value = mobile.value,
                        placeholder = phonePlaceholder,
                        singleLine = false,
                        readOnly = false,
                        textStyle = TextStyle(
                            color = Color(0xFF232832),
                            fontSize = 14.sp,
                            lineHeight = 22.sp,
                            textAlign = TextAlign.Start,
                        ),
                        placeholderStyle = TextStyle(
                            color = Color(0xFFB9BCC3),
                            fontSize = 13.sp,
                            lineHeight = 17.sp,
                            textAlign = TextAlign.Start,
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone
                        ),
                        placeholderContent = {},
                        trailing = { },
                        0,
                        onValueChange = DialogStateHandler(context, mobile, isShowing)
                    )
                }
            }
            // Confirm button. A new ActionHandler is built on each recomposition with that
            // composition's nameStr and mobileStr. For example, after typing "Li" and "123", the
            // handler carries exactly those two strings. It also receives the name state itself,
            // but not the mobile state.
            Box(
                modifier = debouncedClickable(
                    3, ActionHandler(
                        name = name,
                        context = context,
                        isShowing = isShowing,
                        dialogAdd = dialogAdd,
                        nameStr = nameStr,
                        mobileStr = mobileStr
                    ),
                    Modifier
                        .padding(start = 41.dp, top = 18.dp, end = 41.dp)
                        .fillMaxWidth()
                        .height(43.dp)
                        .background(AppColors.surface, RoundedCornerShape(21.dp)),
                    false
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // The label row is centred within the 43dp pill, so the text sits in the middle of
                // the button both horizontally and vertically.
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "确定",
                        style = TextStyle(
                            color = AppColors.primary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W600,
                            lineHeight = 19.sp
                        ),
                    )
                }
            }
            // The Column has only top padding, so this spacer is what leaves 30dp of card below
            // the confirm button.
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}
