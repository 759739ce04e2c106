/*
 * Renders a promotion carousel whose layout depends on the list size: nothing for an empty list,
 * one static image for a single item, and otherwise an auto-scrolling horizontal pager with
 * optional indicator dots. The pager reports Int.MAX_VALUE pages and maps each page to an item
 * with a modulo, so it can keep moving forward without wrapping back. AutoScrollPager is started
 * once from a LaunchedEffect and drives the pager state. The dots read that same state's current
 * page to highlight the item on screen. Tapping the get button on an item passes that item to
 * imageClick.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.image.ImageCard
import com.telletec.driver.R
import com.telletec.driver.data.CompanySetActiveBeanItem

@Composable
fun ActiveDialogCarousel( //活动弹窗轮播
    imageList: List<CompanySetActiveBeanItem>,
    modifier: Modifier,
    pagerHeight: Int, //页面布局高度
    intervalMillis: Long, //动画间隔时间
    animationMillis: Int, //动画时间
    showDots: Boolean, //是否显示布局指示器
    useAdImageUrl: Boolean, //是否使用adImageUrl对象
    imageClick: (CompanySetActiveBeanItem) -> Unit,
) { // 通过设置一个较大的总数实现无限轮播
    //轮播  初始数字设置为Int.MAX_VALUE的一半(1073741823)
    val imageListLength = imageList.count()
    val context = LocalContext.current
    // Branches on the item count, so the pager, its timer and the dots exist only when there is
    // more than one item to scroll through.
    when (imageListLength) {
        // An empty list draws nothing and starts no auto-scroll.
        0 -> Unit

        1 -> {
            // A single item is shown full size with no pager, no auto-scroll and no dots, and the
            // caller's modifier and pagerHeight are not applied in this branch.
            Box(modifier = Modifier.fillMaxSize(), Alignment.TopStart) {
                ImageCard(
                    if (useAdImageUrl) imageList[0].adImageUrl else imageList[0].indexImageUrl,
                    modifier = Modifier.fillMaxSize(),
                    scale = ContentScale.Crop,
                )
                // The get button appears only when the item's flag is set, and a click reports
                // this one item.
                if (imageList[0].isShowGetButton) {
                    Image(
                        painter = painterResource(id = R.mipmap.ic_active_get),
                        contentDescription = null,
                        modifier = Modifier
                            .size(200.dp, 55.dp)
                            .align(Alignment.BottomCenter)
                            .debouncedClickable(3, false) { imageClick(imageList[0]) }
                    )
                }
            }
        }

        else -> {
            // Because paging starts at Int.MAX_VALUE / 2, the first item shown depends on the
            // count: 1073741823 % 3 is 0, so three items start on the first one, while 1073741823
            // % 2 is 1, so two items start on the second.
            val infinitePagerState = rememberPagerState(
                pageCount = { Int.MAX_VALUE },
                initialPage = Int.MAX_VALUE / 2 // 初始位于中间
            )
            // 启动自动滚动效果
            LaunchedEffect(Unit) {
                // Keyed on Unit, the loop starts once when this branch enters composition and is
                // cancelled when it leaves. Later changes to intervalMillis do not restart it.
                AutoScrollPager(intervalMillis, infinitePagerState)
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The caller's modifier and pagerHeight size only this pager, and its top corners
                // are rounded by 18 dp while the bottom stays square.
                HorizontalPager(
                    state = infinitePagerState,
                    modifier = modifier
                        .height(pagerHeight.dp)
                        .clip(RoundedCornerShape(18.dp, 18.dp, 0.dp, 0.dp)),
                ) { page ->
                    val currentPage = imageList[page % imageListLength]
                    Box(modifier = Modifier.fillMaxSize()) {
                        ImageCard(
                            if (useAdImageUrl) currentPage.adImageUrl else currentPage.indexImageUrl,
                            modifier = Modifier.fillMaxSize(),
                            scale = ContentScale.Crop,
                        )
                        // Each page decides on its own whether to show the button, and the click
                        // hands back that page's item rather than a fixed one.
                        if (currentPage.isShowGetButton) {
                            Image(
                                painter = painterResource(id = R.mipmap.ic_active_get),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(200.dp, 55.dp)
                                    .align(Alignment.BottomCenter)
                                    .debouncedClickable(3, false) { imageClick(currentPage) }
                            )
                        }
                    }
                }

                // 显示轮播图指示器
                if (showDots) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 25.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // The active index uses the same modulo as the pager, and reading
                        // currentPage here makes the dots recompose as the page changes.
                        imageList.forEachIndexed { index, _ ->
                            val color =
                                if (index == infinitePagerState.currentPage % imageList.count()) {
                                    Color(0xffffffff)
                                } else {
                                    Color(0x80ffffff)
                                }
                            // The active item gets a 20 by 6 dp opaque white pill, and the others
                            // get 6 dp circles in half-alpha white.
                            if (index == infinitePagerState.currentPage % imageList.count()) {
                                Box(
                                    modifier = Modifier
                                        .padding(start = 2.dp, end = 2.dp)
                                        .height(6.dp)
                                        .width(20.dp)
                                        .clip(RoundedCornerShape(3.dp))
                                        .background(color)
                                )
                            } else {
                                Box(
                                    modifier = Modifier
                                        .padding(start = 2.dp, end = 2.dp)
                                        .size(6.dp)
                                        .clip(RoundedCornerShape(6.dp))
                                        .background(color)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
