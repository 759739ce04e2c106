/*
 * Builds a contact-support screen in Jetpack Compose: a fixed top bar with a back action sits
 * above a scrolling column. That column holds a greeting row and two cards of the same shape, each
 * with an icon, a hint line and a colored button. The only state kept is remembered objects: the
 * back handler, the scroll position and one click action per button. Each button's action is built
 * through ContactActionLambda with the current context and a different number, 3 or 4, and is
 * wrapped by debouncedClickable. The layout itself reads no changing data.
 */
package app.ui.contact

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.context.LazyProvider
import app.ui.compose.debouncedClickable
import app.ui.ContactActionLambda
import ui.basic.TopCenterAppBarWithBack
import app.ui.theme.AppColors

/**
 * The screen is an object with a single composable, so callers invoke
 * ContactServiceScreen.Content() with no arguments, and nothing is held between calls beyond what
 * Compose remembers.
 */
object ContactServiceScreen {
    @Composable
    fun Content() {
        // The context is read during composition and used as the key for both remembered click
        // actions. A new context yields new actions, while recompositions with the same context
        // reuse the old ones.
        val context = LocalContext.current
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back handler is wrapped in remember with no keys, so the same LazyProvider(26)
            // instance is passed on every recomposition instead of a fresh object each time.
            TopCenterAppBarWithBack(
                "联系客服", true,
                color = Color.Transparent,
                onBack = remember { LazyProvider(26) }
            )

            // Only this inner column scrolls. The app bar is its sibling in the outer column, so
            // the bar stays in place while the greeting and cards move. The scroll state starts at
            // offset 0 and survives recomposition.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState(0)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // End padding of 40dp against start padding of 20dp leaves extra room on the
                // right, so the greeting next to the 97dp image wraps earlier than it would with
                // even padding.
                Row(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 40.dp, top = 20.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.mine_about_top),
                        contentDescription = null,
                        modifier = Modifier.size(97.dp)
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    // The text is built from several appended pieces in one annotated string.
                    // Every piece uses the base 21sp style given below, except the styled span.
                    Text(
                        text = buildAnnotatedString {
                            append("您")
                            append("的")
                            // The span overrides size, color and weight for its own piece only, so
                            // that phrase renders at 28sp while the rest stays at 21sp. The 35sp
                            // line height leaves room for the larger span.
                            withStyle(
                                SpanStyle(
                                    fontSize = 28.sp,
                                    color = AppColors.j,
                                    fontWeight = FontWeight.W600
                                )
                            ) { append("问题") }
                            append("就是我们最关心的事。")
                        },
                        style = TextStyle(
                            fontSize = 21.sp,
                            fontWeight = FontWeight.W600,
                            color = AppColors.e,
                            lineHeight = 35.sp
                        )
                    )
                }
                // Padding comes before background in the chain, so the rounded AppColors.d fill is
                // drawn inside the 20dp margins. Reversing the two would paint the margins as
                // well.
                Column(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                        .fillMaxWidth()
                        .background(AppColors.d, RoundedCornerShape(16.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(14.dp))
                    Image(
                        painter = painterResource(R.drawable.mine_about_wx),
                        contentDescription = null,
                        modifier = Modifier.size(97.dp)
                    )
                    Spacer(modifier = Modifier.height(14.dp))
                    Text(
                        text = "点击“在线客服”可以通过微信直接联系我们",
                        style = TextStyle(
                            fontSize = 13.sp,
                            fontWeight = FontWeight.W400,
                            color = AppColors.h,
                            lineHeight = 18.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(18.dp))

                    // The sized, rounded background modifier is passed into debouncedClickable
                    // along with the remembered action and the arguments 3 and false. The modifier
                    // it returns becomes the Box modifier.
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = debouncedClickable(
                            3, clickAction = remember(context) { ContactActionLambda(context, 3) },
                            modifier = Modifier
                                .width(160.dp)
                                .height(43.dp)
                                .background(Color(0xFF18CC48), RoundedCornerShape(10.dp)),
                            false
                        )
                    ) {
                        // The Box aligns children to the top start, but this Text overrides that
                        // with its own center alignment, so the label sits centered in the 160 by
                        // 43 dp button.
                        Text(
                            text = "在线客服",
                            modifier = Modifier.align(Alignment.Center),
                            style = TextStyle(
                                fontSize = 16.sp, fontWeight = FontWeight.W400,
                                color = AppColors.d,
                                lineHeight = 23.sp
                            )
                        )
                    }

                    // From the top, the card stacks a 14dp spacer, the 97dp image, a 14dp spacer,
                    // the hint line, an 18dp spacer, the 43dp button and this 27dp spacer.
                    Spacer(modifier = Modifier.height(27.dp))
                }
                // This 18dp spacer adds to the next card's 20dp top padding, giving a 38dp gap
                // between the two cards.
                Spacer(modifier = Modifier.height(18.dp))
                // This card repeats the first card's structure. Only the image, hint text, button
                // color and the number passed to ContactActionLambda differ, so layout changes
                // usually have to be made in both cards.
                Column(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                        .fillMaxWidth()
                        .background(AppColors.d, RoundedCornerShape(16.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(14.dp))
                    Image(
                        painter = painterResource(R.drawable.mine_about_phone),
                        contentDescription = null,
                        modifier = Modifier.size(97.dp)
                    )
                    Spacer(modifier = Modifier.height(14.dp))
                    Text(
                        text = "点击“电话客服”可以拨打我们客服电话",
                        style = TextStyle(
                            fontSize = 13.sp,
                            fontWeight = FontWeight.W400,
                            color = AppColors.h,
                            lineHeight = 18.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(18.dp))
                    // The action is keyed on context like the first button's but is built with 4
                    // instead of 3. The debouncedClickable arguments 3 and false match the first
                    // card.
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = debouncedClickable(
                            3, clickAction =
                            remember(context) { ContactActionLambda(context, 4) },
                            modifier = Modifier
                                .width(160.dp)
                                .height(43.dp)
                                .background(Color(0xFF2587FF), RoundedCornerShape(10.dp)),
                            false
                        )
                    ) {
                        Text(
                            text = "电话客服",
                            modifier = Modifier.align(Alignment.Center),
                            style = TextStyle(
                                fontSize = 16.sp, fontWeight = FontWeight.W400,
                                color = AppColors.d,
                                lineHeight = 23.sp
                            )
                        )
                    }

                    // The bottom spacing mirrors the first card. The scrolling column adds nothing
                    // after this card, so the card's edge ends the scroll content.
                    Spacer(modifier = Modifier.height(27.dp))
                }
            }
        }
    }
}
