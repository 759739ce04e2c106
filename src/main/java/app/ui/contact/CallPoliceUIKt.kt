/*
 * Builds the emergency screen: a top bar, two sections that each pair an icon with a title and
 * description, and a bottom row of two equal-width call buttons. A one-shot effect starts when the
 * screen is first composed. The add-contact row's label and colour follow hasContacts, and a
 * dimmed overlay with a dialog covers everything while isBusy is true. The same view model
 * instance goes to the effect, the click actions and the dialog callback.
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
import app.text.ActionDispatcher
import app.R
import app.call.ContactViewModel
import app.context.LazyProvider
import app.region.ComposeUtils
import app.ui.ContactActionLambda
import app.ui.basic.TopCenterAppBarWithBack
import app.ui.compose.debouncedClickable
import app.ui.dialog.LoginDialog
import app.ui.theme.AppColors

/**
 * The default resolves the view model through the hosting ComponentActivity, so LocalContext must
 * be that activity itself or the cast throws ClassCastException. Scoping to the activity lets the
 * instance outlive this composable leaving composition.
 */
@Composable
internal fun CallPoliceUI(contactViewModel: ContactViewModel = hiltViewModel(
    LocalContext.current as ComponentActivity
    )
)
{
    // Read once during composition so the click actions built below receive the same context.
    val context = LocalContext.current
    // With Unit as the key, the effect starts once when the screen enters composition and is not
    // restarted on recomposition. It is cancelled when the screen leaves composition.
    LaunchedEffect(Unit, ClipboardCopyCoroutine(contactViewModel, null))
    // A Box is used so the bottom button row and the busy overlay can be stacked over the column.
    // Later children draw above earlier ones.
    Box(Modifier.fillMaxSize().background(AppColors.d), Alignment.TopStart)
    {
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start)
        {
            TopCenterAppBarWithBack(barTitleText = "", defaultMainColor = true, lazyProvider = LazyProvider(25))
            ComposeUtils.addHeightSpacer(height = 10F, Modifier)

            //呼叫紧急联系人------------------------------------------------------------------------------------------------------------------------------
            Row(Modifier.fillMaxWidth().padding(horizontal = 18.dp), Arrangement.Start, Alignment.Top)
            {
                Image(painterResource(id = R.drawable.call_contact_icon), null, contentScale = ContentScale.FillBounds, modifier = Modifier.size(28.dp))
                // The weight gives this column whatever width the row has left after the 28dp icon
                // and 10dp padding, so the long description wraps instead of running past the
                // edge.
                val titleModifier = Modifier.padding(start = 10.dp).weight(weight = 1F)
                Column(titleModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start)
                {
                    Text("呼叫紧急联系人", Modifier, style = TextStyle(AppColors.e, 15.sp, FontWeight.W600,  lineHeight = 20.sp))
                    Spacer(Modifier.height(9.dp))
                    Text("当您点击“呼叫紧急联系人”时，我们会将您当前位置信息以短信方式告知紧急联系人，并呼叫紧急联系人电话。", Modifier, style = TextStyle(AppColors.h, 12.sp, FontWeight.W400, lineHeight = 15.sp))
                    ComposeUtils.addHeightSpacer(height = 6F, Modifier)

                    //添加紧急联系人------------------------------------------------------------------------------------------------------------------------------
                    val addContactModifier = ComposeUtils.withBackground(7F, Modifier.fillMaxWidth().height(35.dp), AppColors.m)
                    // The entire 35dp row is the tap target, and debouncedClickable wraps the
                    // action so rapid repeated taps are filtered.
                    Row(debouncedClickable(clickModel = ValidateAction(contactViewModel, 0), modifier = addContactModifier),
                        horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically)
                    {
                        Text("紧急联系人", Modifier.padding(start = 10.dp), style = TextStyle(AppColors.e, 12.sp, FontWeight.W400, lineHeight = 16.sp))
                        // Only an explicit false selects the unset label and colour; any other
                        // value, null included, shows the set label in the other colour.
                        Text(if(contactViewModel.hasContacts.value == false) "未设置 >" else "已设置 >", Modifier.padding(end = 10.dp), style = TextStyle(
                            if(contactViewModel.hasContacts.value == false) AppColors.j else AppColors.h, 12.sp, FontWeight.W400, lineHeight = 16.sp))
                    }
                }
            }

            ComposeUtils.addHeightSpacer(height = 30F, Modifier)
            //110报警------------------------------------------------------------------------------------------------------------------------------
            Row(Modifier.fillMaxWidth().padding(horizontal = 18.dp), Arrangement.Start, Alignment.Top)
            {
                Image(painterResource(id = R.drawable.call_police_icon), null, contentScale = ContentScale.FillBounds, modifier = Modifier.size(28.dp))
                val call110Modifier = Modifier.padding(start = 10.dp).weight(weight = 1F)
                Column(call110Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start)
                {
                    Text("110 报警", Modifier, style = TextStyle(AppColors.e, 15.sp, FontWeight.W600,  lineHeight = 20.sp))
                    Spacer(Modifier.height(9.dp))
                    Text("当您点击“110报警”时，我们会将您当前位置信息以短信方式告知紧急联系人，同时将行程信息根据警方要求提供给警方，并呼叫110报警电话。", Modifier, style = TextStyle(AppColors.h, 12.sp, FontWeight.W400, lineHeight = 15.sp))
                }
            }
        }
        // BottomCenter pins this row 30dp above the bottom edge of the Box, drawn over the column
        // rather than placed after it.
        Row(Modifier.fillMaxWidth().padding(start = 10.dp, end = 10.dp, bottom = 30.dp).align(Alignment.BottomCenter), Arrangement.Start, Alignment.Top)
        {
            // Both buttons carry weight 1F, so they split the width equally. On a 360dp-wide
            // screen, 360 minus 20dp of side padding minus the 10dp spacer leaves 330dp, giving
            // each button 165dp.
            ComposeUtils.withBackground(25F, Modifier.weight(weight = 1F).height(50.dp), AppColors.j).let { callModifier ->
                Box(debouncedClickable(clickModel = ActionDispatcher(9, contactViewModel, context),
                    modifier = callModifier), Alignment.TopStart) { Text("呼叫紧急联系人", Modifier.align(Alignment.Center), style = TextStyle(AppColors.d, 16.sp, FontWeight.W400, lineHeight = 20.sp)) }
            }
            Spacer(Modifier.width(10.dp))
            ComposeUtils.withBackground(25F, Modifier.weight(weight = 1F).height(50.dp), AppColors.k).let { call110Modifier ->
                Box(debouncedClickable(clickModel = ContactActionLambda(context, 2), modifier = call110Modifier), Alignment.TopStart)
                {  Text("立即110报警", Modifier.align(Alignment.Center), style = TextStyle(AppColors.d, 16.sp, FontWeight.W400, lineHeight = 20.sp)) }
            }
        }
        // Reading isBusy.value during composition subscribes this screen to it, so the overlay
        // appears and disappears on recomposition.
        if(contactViewModel.isBusy.value) {
            // Dimmed full-screen layer that takes the touches while the dialog is shown
            Box(debouncedClickable(clickModel = LazyProvider<Unit>(10), modifier = Modifier.fillMaxSize()).background(Color.Black.copy(0.5F)), Alignment.BottomCenter)
            {
                // The parent box's BottomCenter alignment places the dialog at the bottom of the
                // dimmed layer. The clickable full-screen layer behind it takes taps that would
                // otherwise reach the buttons underneath.
                LoginDialog({ ValidateAction(contactViewModel, 1).invoke() })
            }
        }
    }
}
