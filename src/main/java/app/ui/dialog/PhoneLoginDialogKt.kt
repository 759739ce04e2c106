/*
 * Draws a login sheet with a phone field, an SMS code field with a request button, a submit button
 * and an agreement row, and turns taps into calls on an activity-scoped LoginViewModel. Each edit
 * writes the field's saved state and recomputes that field's validity flag at once, so the click
 * handlers only read flags and never re-validate text. The code request button checks the phone
 * flag and then hands the typed number to PhoneSubmitAction. The submit button checks agreement,
 * phone and code in that order, cuts the code to digits, starts LoginSubmitAction and closes the
 * sheet. The request button's label and enabled state are read from view model state, so they can
 * change while the sheet stays open.
 */
package app.ui.dialog

import android.util.Patterns
import android.widget.Toast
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.R
import app.login.LoginViewModel
import app.ui.compose.SearchEditInput
import app.ui.compose.debouncedClickable
import app.ui.contact.NavigationCallback
import app.ui.theme.AppColors
import kotlin.jvm.internal.Ref

/**
 * The default view model is scoped to the activity (LocalContext cast to ComponentActivity), so
 * every dialog opened in that activity shares one LoginViewModel; the cast throws if the context
 * is not a ComponentActivity.
 */
@Composable
fun PhoneLoginDialog(
    dialogDismiss: (() -> Unit),
    viewModel: LoginViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {
    // Held with remember rather than rememberSaveable, so unlike the fields and flags below the
    // agreement tick is lost when the activity is recreated and comes back false, and the user
    // must tick it again before submitting.
    var isChecked = remember { mutableStateOf(false) }
    // Captured once per composition and reused for every toast and handed on to both submit
    // actions.
    val context = LocalContext.current

    // These flags change only inside the change callbacks, never from the restored text. They are
    // saved alongside the fields, so after recreation they still match the text each field holds.
    val phoneValid = rememberSaveable { mutableStateOf(false) }
    val codeValid = rememberSaveable { mutableStateOf(false) }

    // The custom saver stores only the plain text; on restore a fresh TextFieldValue is built from
    // it, so the cursor position and selection are not carried over, unlike the code field below.
    val phoneInput: MutableState<TextFieldValue> =
        rememberSaveable(
            stateSaver = Saver<TextFieldValue, String>(
                save = { it.text },
                restore = { TextFieldValue(it) }
            )
        ) {
            // Starts empty, which leaves phoneValid false until the user types, since the flag is
            // only set in the change callback.
            mutableStateOf(TextFieldValue(""))
        }
    // TextFieldValue.Saver keeps the text together with its selection, so the code field is
    // restored exactly as left.
    val codeInput: MutableState<TextFieldValue> =
        rememberSaveable(stateSaver = TextFieldValue.Saver) {
            mutableStateOf(TextFieldValue(""))
        }
    // Read during composition; each edit writes phoneInput, which recomposes this function, so the
    // handlers built below see the text of the latest composition.
    val phone = phoneInput.value.text
    // This raw text may still hold non-digits; it is filtered only when the login is submitted.
    val smsCode = codeInput.value.text

    //弹窗主内容
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .imePadding()
            .background(
                color = AppColors.dialogBackground(),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        //关闭按钮
        Box(
            modifier = Modifier
                .padding(start = 13.dp, top = 13.dp)
                .size(24.dp)
                .align(Alignment.TopStart)
                .debouncedClickable { dialogDismiss.invoke() },
            contentAlignment = Alignment.TopStart
        ) {
            // The whole 24dp box around this image is the tap target that dismisses the sheet; the
            // image itself has no handler.
            Image(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
                painter = painterResource(id = R.mipmap.icon_close),
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )
        }

        //内容
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //标题
            Text(
                text = "手机验证码注册登录",
                style = TextStyle(
                    color = AppColors.textColor(),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(600),
                    lineHeight = 23.sp
                ),
            )

            //输入手机号
            Box(
                modifier = Modifier
                    .padding(start = 41.dp, top = 24.dp, end = 41.dp)
                    .fillMaxWidth()
                    .height(45.dp)
                    .background(color = Color(0xFFF7F8FA), shape = RoundedCornerShape(20.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .size(24.dp),
                        painter = painterResource(id = R.mipmap.icon_zanshi_phone),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )

                    // The country prefix is display-only text; it is not part of phoneInput, so
                    // the number passed to both submit actions is what the user typed, without it.
                    Text(
                        modifier = Modifier.padding(start = 5.dp),
                        text = "+86",
                        style = TextStyle(
                            color = AppColors.textColor(),
                            fontSize = 15.sp,
                            fontWeight = FontWeight(500),
                            lineHeight = 17.sp
                        ),
                    )

                    // The clickable with null indication and an empty handler gives the field's
                    // area no ripple and no action of its own; clearUI and search are likewise
                    // left empty.
                    SearchEditInput(
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .weight(1f)
                            .height(43.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {},
                        textFieldValue = phoneInput.value,
                        hintText = stringResource(id = R.string.ordercenter_Pleaseenterphone),
                        requestFocus = false,
                        textStyle = TextStyle(
                            color = Color(0xFF232832),
                            fontSize = 15.sp,
                            lineHeight = 22.sp,
                            textAlign = TextAlign.Start
                        ),
                        hintStyle = TextStyle(
                            color = Color(0xFFB9BCC3),
                            fontSize = 14.sp,
                            lineHeight = 17.sp,
                            textAlign = TextAlign.Start
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone
                        ),
                        clearUI = {},
                        search = {},
                        onCodeChanged = {
                            phoneInput.value = it
                            phoneValid.value = Patterns.PHONE.matcher(it.text).matches()
                        }
                    )
                }
            }

            //输入验证码
            Box(
                modifier = Modifier
                    .padding(start = 41.dp, top = 10.dp, end = 41.dp)
                    .fillMaxWidth()
                    .height(45.dp)
                    .background(color = Color(0xFFF7F8FA), shape = RoundedCornerShape(20.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .size(21.dp),
                        painter = painterResource(id = R.mipmap.icon_zanshi_captcha_code),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )

                    // Uses the phone keyboard as well, but the check here is looser than for the
                    // phone: codeValid is true as soon as the text holds any one digit, so "a1"
                    // counts as valid (and is later sent as "1"), while "abc" or an empty field
                    // does not.
                    SearchEditInput(
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .weight(1f)
                            .height(43.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {},
                        textFieldValue = codeInput.value,
                        hintText = stringResource(id = R.string.ordercenter_Pleaseenterauthenticationcode),
                        requestFocus = false,
                        textStyle = TextStyle(
                            color = Color(0xFF232832),
                            fontSize = 15.sp,
                            lineHeight = 22.sp,
                            textAlign = TextAlign.Start
                        ),
                        hintStyle = TextStyle(
                            color = Color(0xFFB9BCC3),
                            fontSize = 14.sp,
                            lineHeight = 17.sp,
                            textAlign = TextAlign.Start
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone
                        ),
                        clearUI = {},
                        search = {},
                        onCodeChanged = {
                            codeValid.value = it.text.any { c -> c in '0'..'9' }
                            codeInput.value = it
                        }
                    )

                    //获取验证码
                    val codeEnabled = viewModel.codeButtonEnabled.value

                    // Taps are accepted only while codeButtonEnabled is true; that same state also
                    // picks the label colour below, so a disabled button is both inert and drawn
                    // in the muted colour.
                    Box(
                        modifier = Modifier
                            .padding(start = 4.dp, end = 4.dp)
                            .size(67.dp, 29.dp)
                            .background(
                                color = Color(0xFFDBEBFF),
                                shape = RoundedCornerShape(20.dp)
                            )
                            .debouncedClickable(enable = codeEnabled) {
                                // The phone check runs before anything else, so an invalid or
                                // empty number never reaches PhoneSubmitAction.
                                if (!phoneValid.value) {
                                    // The same message as the submit button's phone check, so both
                                    // buttons report a bad number identically.
                                    Toast.makeText(context, R.string.ordercenter_hit06, Toast.LENGTH_SHORT).show()
                                    // Returning from the labelled lambda ends only this tap; the
                                    // dialog stays open so the user can correct the number.
                                    return@debouncedClickable
                                }
                                // Receives the phoneValid state object itself, the view model, the
                                // phone text of this composition, the context, the dismiss
                                // callback and the number 1, and is built and run at once on each
                                // accepted tap.
                                PhoneSubmitAction(phoneValid, viewModel, phone, context, dialogDismiss, 1).invoke()
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Read from view model state, so the label recomposes whenever the view
                        // model changes it, independent of anything typed here.
                        val text = viewModel.codeButtonText.value

                        // Centred in the fixed 67 by 29 dp pill, so a longer label than fits is
                        // not given extra room.
                        Text(
                            modifier = Modifier.align(Alignment.Center),
                            text = text,
                            style = TextStyle(
                                color = if (viewModel.codeButtonEnabled.value) {
                                    // Enabled: accent colour, matching the submit button's fill.
                                    AppColors.accentColor()
                                } else {
                                    // Disabled: the same muted colour as the agreement text.
                                    AppColors.mutedColor()
                                },
                                fontSize = 11.sp,
                                fontWeight = FontWeight(400),
                                lineHeight = 14.sp
                            ),
                        )
                    }
                }
            }

            //注册登录按钮
            Box(
                modifier = Modifier
                    .padding(start = 41.dp, top = 18.dp, end = 41.dp)
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(color = AppColors.accentColor(), shape = RoundedCornerShape(24.dp))
                    .debouncedClickable {
                        //判断按钮是否可用
                        if (!isChecked.value) {
                            // The checks run in a fixed order and stop at the first failure, so
                            // only one toast shows per tap; for example, an unticked agreement
                            // with an empty phone field shows only this message.
                            Toast.makeText(context, R.string.ordercenter_prompt01, Toast.LENGTH_SHORT).show()
                            // Returning here also skips dialogDismiss, so a rejected tap leaves
                            // the sheet open with its input intact.
                            return@debouncedClickable
                        } else if (!phoneValid.value) {
                            // Reached only once the agreement is ticked; a bad number is reported
                            // before the code is looked at.
                            Toast.makeText(context, R.string.ordercenter_hit06, Toast.LENGTH_SHORT).show()
                            // Stops before the code check, so a bad phone and a bad code together
                            // show only the phone message.
                            return@debouncedClickable
                        } else if (!codeValid.value) {
                            // Reached only when the agreement and phone checks both pass; no digit
                            // in the code field fails here.
                            Toast.makeText(context, R.string.ordercenter_hit07, Toast.LENGTH_SHORT).show()
                            // Last guard; past this point every flag is true and the login is
                            // started.
                            return@debouncedClickable
                        }

                        // 正则过滤纯数字
                        val cleanCode = smsCode.replace(Regex("[^0-9]"), "")
                        // The code is cut down to digits only; for example "12 34-56" is sent as
                        // "123456". codeValid means the text holds at least one digit, so the
                        // sent code is never empty. The phone number is sent exactly as typed.
                        LoginSubmitAction(Ref.ObjectRef<MutableState<Boolean>>().apply { element = isChecked }, phoneValid, codeValid, viewModel, phone, cleanCode, context) {}.invoke()
                        // The dialog closes as soon as the login starts and never waits for an
                        // outcome; whatever the login reports reaches the user through
                        // LoginViewModel, which outlives this dialog.
                        dialogDismiss.invoke()
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // The label row is centred in the 48dp pill, and the whole pill, not just the
                // text, takes the tap.
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Drawn in the dialog background colour so the label reads against the accent
                    // fill of the button.
                    Text(
                        text = "注册登录",
                        style = TextStyle(
                            color = AppColors.dialogBackground(),
                            fontSize = 18.sp,
                            fontWeight = FontWeight(600),
                            lineHeight = 19.sp
                        )
                    )
                }
            }

            //勾选（协议）
            Row(
                modifier = Modifier
                    .padding(top = 14.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Each tap flips isChecked; the icon below is picked from the same state, so the
                // picture always matches what the submit button will check.
                Image(
                    modifier = Modifier
                        .size(18.dp)
                        .align(Alignment.CenterVertically)
                        .debouncedClickable { isChecked.value = !isChecked.value },
                    painter = painterResource(
                        id = if (isChecked.value) {
                            // Shown while isChecked is true.
                            R.mipmap.icon_login_check
                        } else {
                            // Shown while isChecked is false, which is also the state after every
                            // recreation.
                            R.mipmap.icon_login_uncheck
                        }
                    ),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds
                )

                // Fixed 3dp gap between the tick icon and the agreement text.
                Spacer(
                    modifier = Modifier.width(3.dp),
                )

                // Plain text with no handler; only the icon toggles the agreement, tapping the
                // words does nothing.
                Text(
                    text = "阅读并同意示例出行",
                    style = TextStyle(
                        color = AppColors.mutedColor(),
                        fontSize = 13.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 16.sp
                    ),
                )

                // A new NavigationCallback with 3 is built and invoked on each tap; this works
                // whether or not the agreement is ticked and does not change isChecked.
                Text(
                    modifier = Modifier.debouncedClickable { NavigationCallback(3).invoke() },
                    text = "《用户条款》",
                    style = TextStyle(
                        color = AppColors.accentColor(),
                        fontSize = 13.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 16.sp
                    ),
                )

                // Plain connector text between the two links, with no handler.
                Text(
                    text = "与",
                    style = TextStyle(
                        color = AppColors.mutedColor(),
                        fontSize = 13.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 16.sp
                    ),
                )

                // Same pattern as the link above with 4; again independent of the tick state.
                Text(
                    modifier = Modifier.debouncedClickable { NavigationCallback(4).invoke() },
                    text = "《隐私政策》",
                    style = TextStyle(
                        color = AppColors.accentColor(),
                        fontSize = 13.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 16.sp
                    ),
                )
            }
            // Fixed bottom space inside the column, below the agreement row; the outer box's
            // imePadding adds the keyboard height on top of this.
            Spacer(
                modifier = Modifier.height(30.dp),
            )
        }
    }
}
