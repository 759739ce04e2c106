/*
 * Draws the app-update prompt as a Compose layout: an optional close icon, then a fixed-ratio card
 * with a background image, and over it a title, summary text, a scrollable changelog, and either
 * an action button or a download progress bar. The caller supplies the texts, two callbacks, and
 * an ActivityContext whose progress value chooses between button and bar. The close icon appears
 * only when forceUpdate is false. Whether a cached APK for this version already exists decides the
 * button label, but both labels run the same upgrade callback.
 */
package app.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.util2.Util
import app.util2.ActivityContext
import java.io.File

/**
 * The function keeps only a scroll state and an interaction source of its own. Everything else is
 * read from its arguments on each composition, so the button-or-bar choice follows whatever
 * progress value that composition sees.
 */
@Composable
fun UpgradeDialog(
    forceUpdate: Boolean,
    content: String?,
    changelog: String?,
    version: String?,
    close: () -> Unit,
    upgrade: () -> Unit,
    progress: ActivityContext
) {
    val context = LocalContext.current
    // The file name includes version through a string template, so a null version looks for
    // "new_version_null.apk". The result only changes the button label, from update to install.
    val exists = File(context.cacheDir, "new_version_$version.apk").exists()
    val screenWidthPx = context.resources.displayMetrics.widthPixels
    // The card width is 282/360 of the screen's pixel width before Util.pxToDp converts it. For
    // example, a 1080 px wide screen gives 1080 * 282 / 360 = 846 px.
    val widthDp = Util.pxToDp(screenWidthPx * 282 / 360f)

    Column(
        modifier = Modifier
            .width(widthDp)
            // Consumes taps on the dialog body
            .clickable {  },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With forceUpdate true, the close icon is not composed, so close is never called from
        // this layout.
        if (!forceUpdate) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // The weighted spacer takes all free width in the row and pushes the close icon to
                // the right edge.
                Spacer(modifier = Modifier.weight(1f))
                // Passing indication = null, together with a remembered interaction source, makes
                // the icon react to taps without a ripple.
                Image(
                    painter = painterResource(id = R.drawable.ic_nav_bar_close),
                    contentDescription = null,
                    modifier = Modifier
                        .size(23.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { close() },
                    contentScale = ContentScale.Crop
                )
            }
        }

        // The aspect ratio fixes the card height from its width. A 300 dp wide card is 300 /
        // 0.7768595 ≈ 386 dp tall, and this bounded height is what the weighted changelog area
        // below divides up.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.7768595f),
            contentAlignment = Alignment.TopStart
        ) {
            // The background image is the first child of the Box, so the Column that follows is
            // drawn on top of it.
            Image(
                painter = painterResource(id = R.drawable.upgrade_pop_bg),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentScale = ContentScale.Crop
            )

            Column(
                modifier = Modifier
                    .padding(horizontal = 23.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This top gap scales with screen height rather than using a fixed dp value. On a
                // 2340 px tall screen it is 2340 * 33 / 780 = 99 px before conversion.
                Spacer(modifier = Modifier.height(Util.pxToDp(context.resources.displayMetrics.heightPixels * 33 / 780f)))

                Text(
                    text = stringResource(id = R.string.update_info),
                    color = Color(0xFFFFFFFF),
                    style = TextStyle(
                        fontSize = 21.sp,
                        fontWeight = FontWeight.W600,
                        lineHeight = 29.sp
                    )
                )

                // A null content shows as an empty line of text, not as the word null.
                Text(
                    text = content ?: "",
                    color = Color(0xFFFFFFFF),
                    style = TextStyle(
                        fontSize = 13.sp,
                        lineHeight = 19.sp
                    )
                )

                // This gap uses the same height scaling as the top gap. On a 2340 px tall screen
                // it gives 2340 * 84 / 780 = 252 px.
                Spacer(modifier = Modifier.height(Util.pxToDp(context.resources.displayMetrics.heightPixels * 84 / 780f)))

                Text(
                    text = stringResource(id = R.string.update_info_changelog),
                    color = Color(0xFF060606),
                    style = TextStyle(
                        fontSize = 17.sp,
                        fontWeight = FontWeight.W600,
                        lineHeight = 24.sp
                    )
                )

                Spacer(modifier = Modifier.height(12.dp))

                // weight(1f) gives this box the height left in the column after the fixed items.
                // verticalScroll lets a longer changelog scroll inside that space, so it does not
                // push the button or bar out of the card.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                    contentAlignment = Alignment.TopStart
                ) {
                    // When changelog is null, a fixed built-in message is shown instead.
                    Text(
                        text = changelog ?: "修复了一些已知问题",
                        color = Color(0xFF060606),
                        style = TextStyle(
                            fontSize = 13.sp,
                            lineHeight = 28.sp
                        )
                    )
                }

                // Any value above 0 replaces the button with the bar. A value of 0 or below keeps
                // the button.
                if (progress.progress.value > 0) {
                    // The value is treated as a percentage. For example, 45 becomes a fraction of
                    // 0.45.
                    val progressValue = progress.progress.value / 100f
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 10.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Three boxes are stacked here: a white rounded outer box, a grey track
                        // filling it, and inside the track a coloured fill sized by the fraction.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(24.dp)
                                .clip(RoundedCornerShape(12f.dp))
                                .background(Color(0xFFFFFFFF)),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(24.dp)
                                    .clip(RoundedCornerShape(12f.dp))
                                    .background(Color(0xFFEEEEEE)),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // coerceIn keeps the fill within the track. A value of 120 gives
                                // 1.2, which is clamped to 1.0 (full width), while the label still
                                // reads 120%.
                                Box(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .fillMaxWidth(progressValue.coerceIn(0f, 1f))
                                        .clip(RoundedCornerShape(12f.dp))
                                        .background(Color(0xFF727FFE))
                                )
                            }

                            // This comes after the track in the same Box, so the percentage label
                            // is drawn over the fill and centred across the full bar width.
                            BoxWithConstraints(
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Text(
                                    text = "${progress.progress.value}%",
                                    modifier = Modifier.align(Alignment.Center)
                                )
                            }
                        }
                    }
                } else {
                    // This branch is shown only while progress is 0 or below.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp, horizontal = 0.dp),
                        shape = RoundedCornerShape(19.dp),
                        color = Color(0xFF727FFE)
                    ) {
                        // The click handler sits on the Text, before its padding, so the tappable
                        // area is the padded text. It is not the full width of the Surface.
                        Text(
                            text = stringResource(
                                id = if (!exists) R.string.btn_update else R.string.btn_install
                            ),
                            modifier = Modifier
                                .clickable { upgrade() }
                                .padding(horizontal = 22.dp, vertical = 5.dp),
                            textAlign = TextAlign.Center,
                            fontSize = 18.sp,
                            color = Color(0xFFFFFFFF),
                            fontWeight = FontWeight.W500
                        )
                    }
                }
            }
        }
    }
}
