/*
 * Shows a panel with rounded top corners where the user enters a mobile number (shown after a
 * fixed +86 prefix) and an SMS verification code, then asks LoginViewModel to send a code or to
 * bind the number. The two text fields and two flags derived from them are kept in saveable local
 * state, and every edit recomputes its flag. The view model supplies the send button's label and
 * enabled state and does the actual work in sendSmsCode and bindPhone, each of which receives
 * dialogDismiss. Sending needs a number accepted by isValidPhone, and confirming also needs a
 * non-empty code.
 */
package app.ui.dialog

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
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
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.R
import app.login.LoginViewModel
import app.ui.compose.SearchEditInput
import app.ui.compose.noRippleClickable
import app.ui.theme.AppColors
import java.util.regex.Pattern

/**
 * The default view model is obtained with the activity as owner, so composables in the same
 * activity get the same instance. The cast requires LocalContext to be a ComponentActivity and
 * throws otherwise.
 */
@Composable
fun BindPhoneDialog(dialogDismiss: () -> Unit, viewModel: LoginViewModel = hiltViewModel(LocalContext.current as ComponentActivity),) {
    val context = LocalContext.current
    // Only the phone field's change callback sets this flag. It is saved with rememberSaveable so
    // that it stays consistent with the restored phone text after a configuration change.
    var isSendSmsCodeEnable by rememberSaveable { mutableStateOf(false) }
    // Becomes true once the code field holds any text and false again when the field is emptied.
    // No length or format check is applied.
    var isCaptchaSend by rememberSaveable { mutableStateOf(false) }
    // This saver keeps only the text, so a restored value gets the default TextFieldValue
    // selection at offset zero. The code field below uses TextFieldValue.Saver and keeps its
    // selection.
    var phone by rememberSaveable(
        stateSaver = Saver<TextFieldValue, String>(
            save = { it.text },
            restore = { TextFieldValue(it) },
        )
    ) { mutableStateOf(TextFieldValue("")) }
    var code by rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }
    // Plain snapshots of the field text read during composition. Each edit triggers recomposition,
    // so the click lambdas below capture the latest values.
    val phoneText = phone.text
    val codeText = code.text
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .imePadding()
            .background(
                color = AppColors.surface,
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            ), contentAlignment = Alignment.TopStart) {
        // The top-left arrow closes the dialog through dialogDismiss only and does not call the
        // view model.
        Box(modifier = Modifier.padding(start = 13.dp, top = 13.dp).size(24.dp).align(Alignment.TopStart).noRippleClickable { dialogDismiss.invoke() }) {
            Image(painter = painterResource(id = R.drawable.down_arrow_icon), contentDescription = null, modifier = Modifier
                .size(24.dp)
                .align(Alignment.Center), contentScale = ContentScale.FillBounds)
        }
        Column(modifier = Modifier.padding(top = 16.dp).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
            Text(text = "绑定手机号", style = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.W600, color = AppColors.textPrimary, lineHeight = 23.sp,))
            Box(modifier = Modifier.padding(start = 41.dp, end = 41.dp, top = 24.dp).fillMaxWidth().height(45.dp).background(Color(0xFFF7F8FA), RoundedCornerShape(20.dp)), contentAlignment = Alignment.TopStart) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    Image(painter = painterResource(id = R.drawable.bind_phone_icon), contentDescription = null, modifier = Modifier.padding(start = 10.dp).size(24.dp))
                    Text(text = "+86", modifier = Modifier.padding(start = 5.dp,), style = TextStyle(color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.W500, lineHeight = 17.sp,),)
                    val placeholder = stringResource(R.string.edittext_phone_hint)
                    // The validity flag is recomputed on each edit. For example, "13812345678"
                    // enables sending, while "12812345678" does not because the second digit must
                    // be 3–9.
                    SearchEditInput(
                        textFieldValue = phone,
                        modifier = Modifier.padding(start = 4.dp).weight(1f).height(43.dp).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {}),
                        hintText = placeholder,
                        requestFocus = false,
                        textStyle = TextStyle(textAlign = TextAlign.Start, color = Color(0xFF232832), fontSize = 15.sp, lineHeight = 22.sp,),
                        hintStyle = TextStyle(textAlign = TextAlign.Start, color = Color(0xFFB9BCC3), fontSize = 14.sp, lineHeight = 17.sp,),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        clearUI = {},
                        search = {},
                        onCodeChanged = {
                            phone = it
                            isSendSmsCodeEnable = isValidPhone(it.text)
                        },
                    )
                }
            }
            Box(modifier = Modifier.padding(start = 41.dp, end = 41.dp, top = 10.dp).fillMaxWidth().height(45.dp).background(Color(0xFFF7F8FA), RoundedCornerShape(20.dp)), contentAlignment = Alignment.TopStart) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    Image(painter = painterResource(id = R.drawable.bind_code_icon), contentDescription = null, modifier = Modifier.padding(start = 10.dp).size(21.dp))
                    val codePlaceholder = stringResource(R.string.input_verify_code_hint)
                    // The code field also uses the phone keyboard, and any non-empty text counts
                    // as entered.
                    SearchEditInput(
                        textFieldValue = code,
                        modifier = Modifier.padding(start = 4.dp).weight(1f).height(43.dp).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {}),
                        hintText = codePlaceholder,
                        requestFocus = false,
                        textStyle = TextStyle(textAlign = TextAlign.Start, color = Color(0xFF232832), fontSize = 15.sp, lineHeight = 22.sp,),
                        hintStyle = TextStyle(textAlign = TextAlign.Start, color = Color(0xFFB9BCC3), fontSize = 14.sp, lineHeight = 17.sp,),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        clearUI = {},
                        search = {},
                        onCodeChanged = {
                            code = it
                            isCaptchaSend = it.text.isNotEmpty()
                        },
                    )
                    // Send-verification-code button; its text and enabled state come from the view model
                    Box(modifier = Modifier.padding(start = 4.dp, end = 4.dp).size(67.dp, 29.dp).background(Color(0xFFDBEBFF), RoundedCornerShape(20.dp)).noRippleClickable(enabled = viewModel.sendCodeEnabled.value) {
                        // A send click passes two gates. The view model's sendCodeEnabled decides
                        // whether the click is delivered at all, and the local flag requires a
                        // valid number. With an invalid number the click does nothing and shows no
                        // message.
                        if (isSendSmsCodeEnable) {
                            viewModel.sendSmsCode(context, phoneText, dialogDismiss)
                        }
                    }) {
                        // The label and its color both follow view-model state, so the button's
                        // text and the enabled color change as the view model updates them.
                        Text(
                            text = viewModel.sendCodeText.value,
                            modifier = Modifier.align(Alignment.Center),
                            style = TextStyle(
                                color = if (viewModel.sendCodeEnabled.value) AppColors.primary else AppColors.textDisabled,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.W400,
                                lineHeight = 14.sp,
                            ),
                        )
                    }
                }
            }
            // Confirm acts only when the number is valid and the code is non-empty. Otherwise the
            // tap is ignored with no feedback. The snapshotted phoneText and codeText are what get
            // submitted.
            Box(modifier = Modifier.padding(start = 41.dp, end = 41.dp, top = 18.dp).fillMaxWidth().height(48.dp).background(AppColors.primary, RoundedCornerShape(24.dp)).noRippleClickable {
                if (isSendSmsCodeEnable && isCaptchaSend) {
                    viewModel.bindPhone(context, phoneText, codeText, dialogDismiss)
                }
            }) {
                Row(modifier = Modifier.align(Alignment.Center), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    Text(text = "确认绑定", style = TextStyle(color = AppColors.surface, fontSize = 18.sp, fontWeight = FontWeight.W600, lineHeight = 19.sp,))
                }
            }
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}

/**
 * Accepts exactly eleven ASCII digits where the first is 1 and the second is 3–9. For example,
 * "13912345678" passes, while "1391234567" (ten digits), "+8613912345678" and any text with spaces
 * fail. Matcher.matches() already requires the whole string to match, so the anchors add nothing.
 * The pattern is compiled again on every call, which happens on each keystroke in the phone field.
 */
fun isValidPhone(phone: String): Boolean {
    val regex = "^1[3-9]\\d{9}$"
    val p = Pattern.compile(regex)
    val m = p.matcher(phone)
    return m.matches()
}
