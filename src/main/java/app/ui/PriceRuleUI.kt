/*
 * Renders a pricing-rules screen: a header image with a back button, overlaid by a scrolling white
 * card that lists the sections held in the view model's UI state. PriceRuleUI collects uiState and
 * launches PriceApplyCoroutine with the bean and view model on first composition, and it redraws
 * the section list whenever that state emits. SectionCard draws each section as a gradient title
 * bar followed by one label and value row per item, or by a gray placeholder when the section has
 * no items.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.context.LazyProvider
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors
import com.telletec.driver.R
import kotlinx.coroutines.CoroutineScope
import com.telletec.driver.data.PriceAllRulesBean
import pricing.ui.ItemKV
import pricing.ui.PriceRuleViewModel
import pricing.ui.Section

/**
 * The view model defaults to the Hilt-scoped instance, so callers normally pass only the index and
 * bean.
 */
@Composable
fun PriceRuleUI(index: Int,bean: PriceAllRulesBean, viewModel: PriceRuleViewModel = hiltViewModel()) {
    // The scroll state is remembered, so the scroll position survives recomposition while the
    // screen stays in composition.
    val scrollState = rememberScrollState()
    // Collecting as state makes every new uiState value trigger recomposition of this function.
    val uiState by viewModel.uiState.collectAsState()
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(Unit, block = PriceApplyCoroutine(bean, viewModel, null) as suspend CoroutineScope.() -> Unit)
    // Children of the Box stack in declaration order, so the back button and the card are drawn
    // over the header image.
    Box(modifier = Modifier
        .fillMaxSize(), contentAlignment = Alignment.TopStart){

        // Aspect ratio is width over height, so a 360dp-wide screen gives a header about 360 /
        // 1.364 ≈ 264dp tall.
        Image(
            painter = painterResource(R.mipmap.home_top_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth() .aspectRatio(1.3642384f),
            contentScale = ContentScale.FillBounds
        )

        // The back button is aligned to the top-start corner and pushed below the status bar
        // before its fixed margins apply.
        Image(
            painter = painterResource(R.mipmap.price_back_ic),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .statusBarsPadding()
                .padding(start = 16.dp, top = 12.dp)
                .size(24.dp)
                .debouncedClickable(backAction = remember { LazyProvider<Unit>(23) })
        )
        // The 177dp top padding lets the card overlap the lower part of the header image. Because
        // background comes after verticalScroll, the white rounded card scrolls along with its
        // content.
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .padding(start = 10.dp, top = 177.dp, end = 10.dp)
                .fillMaxSize()
                .verticalScroll(scrollState)
                .background(Color.White, RoundedCornerShape(16.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The first heading image and its description appear only when at least one section
            // exists; an empty list leaves just the second block below.
            if (uiState.sections.isNotEmpty()) {
                // With a fixed 26dp height and a 10.192307 ratio, this image is about 265dp wide.
                Image(
                    painter = painterResource(R.mipmap.price_distance_ic),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .height(26.dp)
                        .aspectRatio(10.192307f)
                )
                Text(
                    "\u7cfb\u7edf\u6839\u636e\u7528\u6237\u4e0b\u5355\u7684\u51fa\u53d1\u5730\u4e0e\u76ee\u7684\u5730\u8ba1\u7b97\u5206\u6790\u51fa\u7528\u6237\u51fa\u884c\u662f\u5426\u5c5e\u4e8e\u8fdc\u9014\u51fa\u884c\uff0c\u540c\u65f6\u7ed9\u7528\u6237\u5339\u914d\u8fdc\u9014\u4f18\u60e0\u4ef7\u3002",
                    modifier = Modifier.padding(start = 44.dp, top = 10.dp, end = 44.dp),
                    color = AppColors.BodyText, fontSize = 14.sp, textAlign = TextAlign.Center
                )
            }
            // Sections are drawn in list order, each as a full-width card from SectionCard.
            for (section in uiState.sections) {
                SectionCard(section)
            }
            // This spacer and the image below are outside the emptiness check, so they are shown
            // even when uiState has no sections.
            Spacer(modifier = Modifier.height(20.dp))
            Image(
                painter = painterResource(R.mipmap.price_fixed_ic),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .height(26.dp)
                    .aspectRatio(10.192307f)
            )
            Text(
                "\u7279\u60e0\u4e00\u53e3\u4ef7\u7684\u5b9a\u4ef7\u91c7\u7528\u7684\u662f\u4e00\u53e3\u4ef7\u7684\u8ba1\u4ef7\u65b9\u5f0f\u3002\u4e00\u53e3\u4ef7\u4f4e\u4e8e\u91cc\u7a0b\u8ba1\u4ef7\uff0c\u6839\u636e\u7528\u6237\u4e0a\u8f66\u5730\u70b9\u4e0e\u4e0b\u8f66\u5730\u70b9\u7ed3\u5408\u4fc3\u9500\u89c4\u5219\u8ba1\u7b97\u7684\u7279\u60e0\u4e00\u53e3\u4ef7\u3002",
                modifier = Modifier.padding(start = 24.dp, top = 10.dp, end = 24.dp),
                color = AppColors.BodyText, fontSize = 14.sp, textAlign = TextAlign.Center
            )
            // The bottom spacer keeps the last text clear of the card's rounded bottom edge when
            // the card is scrolled to the end.
            Spacer(modifier = Modifier.height(30.dp))
        }
    }


}

@Composable
fun SectionCard(section: Section) {
    // The column fills the parent card's width, so item rows can spread out from edge to edge.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed 36dp pill-shaped title bar with 5dp side insets inside the card.
        Box(
            modifier = Modifier
                .padding(start = 5.dp,  top = 14.dp, end = 5.dp, bottom = 8.dp)
                .fillMaxWidth()
                .height(36.dp)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            AppColors.GradientStart,
                            Color(0xFFF5FCFF)
                        ),
                        start = Offset(0f, 0f),
                        end = Offset(Float.POSITIVE_INFINITY, 0f)
                    ),
                    shape = RoundedCornerShape(24.dp)
                ), contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = section.title,
                modifier = Modifier
                    .padding(start = 20.dp)
                    .align(Alignment.CenterStart),
                color = AppColors.TitleText,
                fontSize = 19.sp,
                fontWeight = FontWeight.W600
            )
        }
        // An empty item list shows a single gray placeholder instead of rows.
        if (section.items.isEmpty()) {
            Box(modifier = Modifier.padding(14.dp),
                contentAlignment = Alignment.TopStart){
                Text("\u6682\u65e0\u6570\u636e", color = Color.Gray)
            }

        } else {
            // SpaceBetween pushes timeLabel to the left edge and value to the right edge of each
            // row.
            section.items.forEach { item: ItemKV ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(text = item.timeLabel, color = AppColors.BodyText, fontSize = 14.sp)
                    Text(text = item.value, color = AppColors.BodyText, fontSize = 14.sp)
                }
            }
        }
    }
}
