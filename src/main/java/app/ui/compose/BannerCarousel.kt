/*
 * Shows banner items as images: nothing for an empty list, one full-width clickable image for a
 * single item, and otherwise a horizontal pager with an effectively unbounded page count. Virtual
 * pages map back to list positions by modulo, and auto-scrolling runs in a coroutine tied to the
 * composable's lifetime.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.core.ActionRunner
import app.image.ImageCard
import com.telletec.driver.data.CompanySetActiveBeanItem

@Composable
fun BannerCarousel(
        list:List<CompanySetActiveBeanItem>,
        modifier: Modifier,
       ratio: Int=350,
    intervalMillis: Long = 3000L,
    animationDuration: Int = 900,
    autoScroll: Boolean = true,
        imageClick: (Any?) -> Any?,
) {
  val context= LocalContext.current
    val size=list.size
    when (size) {
        0-> return
        1 ->{
            ImageCard(list[0].adImageUrl, Modifier
                .fillMaxWidth()
                .aspectRatio(2.9014084507042253f/1f)
                .debouncedClickable{
                    // A tap hands the whole list, the callback and the context to ActionRunner,
                    // then invokes what it returns.
                    ActionRunner(list, imageClick, context, 13)()

                }
                ,ContentScale.FillBounds)
            return
        }
        else ->{
            // Starting at Int.MAX_VALUE / 2 = 1073741823 leaves about a billion pages in each
            // direction, so swiping practically never reaches an end.
            val pagerState = rememberPagerState(
                // 无限模式起始页：逻辑中心页
                initialPage = Int.MAX_VALUE/ 2,
                pageCount = { Int.MAX_VALUE }
            )

            // Keyed on Unit, the effect starts once and ignores later changes to intervalMillis or
            // autoScroll; leaving composition cancels it, which ends the endless loop.
            LaunchedEffect(Unit) {

                if (autoScroll) {
                    AutoScroll(
                        intervalMillis,
                        pagerState,
                    )
                }
            }




            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                HorizontalPager(
                    state = pagerState,
                    modifier =modifier
                        .height(350.dp)
                        .clip( RoundedCornerShape(18.dp, 18.dp, 0.dp, 0.dp))
                      ,

                    ) { page ->
                    val index = page % size
                  // With three items, the start page gives 1073741823 % 3 = 0, so the carousel
                  // opens on the first item.
                  CarouselSlotLambda(size, list, context, imageClick, 2)(this, page)

                    }

            }
        }
    }

}
