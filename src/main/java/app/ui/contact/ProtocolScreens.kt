/*
 * Draws a screen with a top bar titled "service agreement", which has a back action, and two
 * tappable rows below it. One row is for the service agreement and one is for the privacy policy.
 * The back action and each row build a NavigationCallback from a different integer (2, 3 or 4) and
 * invoke it at once, so that code alone tells the three actions apart. The two rows are styled as
 * the upper and lower halves of a single rounded card.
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import app.call.ProfileViewModel
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors
import ui.basic.TopCenterAppBarWithBack

@Composable
fun showProtocol(
	viewModel: ProfileViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {

	Column(
		modifier = Modifier.fillMaxSize(1f),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// The bar is drawn with a transparent color, and its trailing lambda is the back action,
		// which sends code 2.
		TopCenterAppBarWithBack("服务协议", true, color = Color.Transparent) {
			NavigationCallback(2).invoke()
		}
		// The 10dp top padding separates the card from the bar. Only the top corners are rounded
		// (7dp), so this row and the next one, which rounds only its bottom corners, read as one
		// card.
		Row(
			modifier = Modifier
				.padding(top = 10.dp,start = 10.dp,end = 10.dp)
				.fillMaxWidth(1f)
				.height(53.dp)
				.background(
					AppColors.itemBackground,
					RoundedCornerShape(
						topEnd = 7.dp,
						topStart = 7.dp
					)
				)
				.debouncedClickable() {
					// Tapping the service agreement row sends code 3.
					NavigationCallback(3).invoke()
				},
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically) {
			Spacer(modifier = Modifier.width(13.dp))
			Text("服务协议", style = TextStyle(color = AppColors.itemText, fontSize = 15.sp, fontWeight = FontWeight.W500))
			// The weighted spacer takes all leftover width, which pushes the arrow to the row's
			// end, with a 7dp margin after it.
			Spacer(modifier = Modifier.weight(1f))
			Image(
				modifier = Modifier.size(21.dp),
				painter = painterResource(id = R.drawable.ic_vector_arrow_right),
				contentDescription = null,
				contentScale = ContentScale.FillBounds
			)
			Spacer(modifier = Modifier.width(7.dp))
		}

		// This row has no top padding, so it sits flush under the first row, and its bottom-only
		// rounded corners close the card.
		Row(
			modifier = Modifier
				.padding(start = 10.dp,end = 10.dp)
				.fillMaxWidth(1f)
				.height(53.dp)
				.background(
					AppColors.itemBackground,
					RoundedCornerShape(
						bottomStart = 7.dp,
						bottomEnd = 7.dp
					)
				)
				.debouncedClickable() {
					// Tapping the privacy policy row sends code 4.
					NavigationCallback(4).invoke()
				},
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically) {
			Spacer(modifier = Modifier.width(13.dp))
			Text("隐私政策", style = TextStyle(color = AppColors.itemText, fontSize = 15.sp, fontWeight = FontWeight.W500))
			Spacer(modifier = Modifier.weight(1f))
			Image(
				modifier = Modifier.size(21.dp),
				painter = painterResource(id = R.drawable.ic_vector_arrow_right),
				contentDescription = null,
				contentScale = ContentScale.FillBounds
			)
			Spacer(modifier = Modifier.width(7.dp))
		}

	}
}
