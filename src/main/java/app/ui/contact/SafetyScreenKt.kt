/*
 * Renders an account-security screen as a single column: a title bar, a tappable emergency-contact
 * row, a section label, and a two-row card for bound accounts. On first composition it asks
 * ContactViewModel to fetch contacts for the current user, and the emergency-contact row then
 * reads hasContacts to choose its status text and colour. The phone row reads the user record from
 * AppConfig directly rather than through a view model. The profile view model is resolved against
 * the hosting ComponentActivity, so the cast in its default argument needs the screen to sit
 * inside one.
 */
package app.ui.contact

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import app.call.ContactViewModel
import app.call.ProfileViewModel
import app.config.AppConfig
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors
import ui.basic.TopCenterAppBarWithBack

@Composable
fun SafetyScreen(
    viewModel: ContactViewModel = hiltViewModel(),
    profileViewModel: ProfileViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
) {
    val context = LocalContext.current
    // The user record is read once per composition and serves both the contact fetch key and the
    // phone number shown below.
    val prefs = AppConfig.instance.currentUser()


    // Keyed on Unit, the fetch runs once when the screen enters composition, not on every
    // recomposition. Leaving and re-entering the screen starts it again.
    LaunchedEffect(Unit) {
        // A null userId still triggers a fetch, passing an empty string instead of skipping the
        // call.
        viewModel.fetchContacts(prefs.userId ?: "")
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        TopCenterAppBarWithBack(
            title = "账户安全",
            showBack = true,
            color = Color.Transparent,
            onBack = { })

        Row(
            modifier =
                Modifier
                    .padding(10.dp, 10.dp, 10.dp, 0.dp)
                    .fillMaxWidth()
                    .height(53.dp)
                    .background(AppColors.cardBackground, RoundedCornerShape(7.dp))
                    .debouncedClickable { NavigationCallback(6).invoke() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(Modifier.width(13.dp))
            Text(
                "紧急联系人",
                style = TextStyle(
                    color = AppColors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W500
                )
            )
            // The weighted spacer takes all leftover width, pushing the status text and icon to
            // the row's trailing edge.
            Spacer(Modifier.weight(1f))
            // The label and its colour both test hasContacts.value, so they always agree. When
            // contacts exist, it shows "已设置" in secondary colour; otherwise it shows "未设置" in the
            // warning colour.
            Text(
                if (viewModel.hasContacts.value) "已设置" else "未设置",
                style = TextStyle(
                    color = if (viewModel.hasContacts.value) AppColors.textSecondary else AppColors.textWarning,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400
                )
            )

            Image(
                painter = painterResource(id = R.drawable.ggg),
                contentDescription = null,
                modifier = Modifier.size(21.dp),
                contentScale = ContentScale.FillBounds,
            )
            Spacer(Modifier.width(7.dp))

        }



        Text(
            "账号绑定", modifier = Modifier.padding(22.dp, 27.dp, 20.dp, 0.dp),
            style = TextStyle(
                color = AppColors.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.W400
            )
        )
        // This row and the one after it form one card. This row rounds only its top corners, and
        // the lower row rounds only its bottom corners. The divider between them stays inside the
        // card's outline.
        Row(
            modifier =
                Modifier
                    .padding(10.dp, 10.dp, 10.dp, 0.dp)
                    .fillMaxWidth()
                    .height(53.dp)
                    .background(
                        AppColors.cardBackground,
                        RoundedCornerShape(
                            topStart = 7.dp,
                            topEnd = 7.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .debouncedClickable { },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(Modifier.width(13.dp))
            Text(
                "手机号",
                style = TextStyle(
                    color = AppColors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W500
                )
            )
            Spacer(Modifier.weight(1f))
            // The "+86-" prefix is fixed text placed before whatever phone value the user record
            // holds.
            Text(
                "+86-${prefs.phone}",
                style = TextStyle(
                    color = AppColors.textSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400
                )
            )

            Spacer(Modifier.width(7.dp))

        }

        // The divider uses a 22dp horizontal inset, while the rows use 10dp, so it stops short of
        // the card's rounded edges. Its left end sits near the 23dp where the row labels start.
        TabRowDefaults.Divider(
            modifier = Modifier.padding(22.dp, 0.dp, 22.dp, 0.dp),
            thickness = 0.5.dp, color = AppColors.divider
        )
        Row(
            modifier =
                Modifier
                    .padding(10.dp, 0.dp, 10.dp, 0.dp)
                    .fillMaxWidth()
                    .height(53.dp)
                    .background(
                        AppColors.cardBackground,
                        RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = 7.dp,
                            bottomStart = 7.dp
                        )
                    )
                    .debouncedClickable { },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(Modifier.width(13.dp))
            Text(
                "微信账号",
                style = TextStyle(
                    color = AppColors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W500
                )
            )
            Spacer(Modifier.weight(1f))
            // This status is a fixed string and is not tied to any view-model state, unlike the
            // emergency-contact status above.
            Text(
                "已设置",
                style = TextStyle(
                    color = AppColors.textSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400
                )
            )

            Spacer(Modifier.width(7.dp))

        }
    }

}
