/*
 * Draws one page of a repeating pager of company items: the page number is folded onto the item
 * list, that item's image fills the page, and items that ask for it get a button image at the
 * bottom centre whose taps report the item through onItemClick.
 */
package app.ui.compose

import app.common.ComposableFunction2
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.image.ImageCard

import com.telletec.driver.R
import com.telletec.driver.data.CompanySetActiveBeanItem

/**
 * pageCount must be above zero and no larger than items.size, since each page reads items[page %
 * pageCount].
 */
class CarouselPage(
    private val pageCount: Int,
    private val useAdImageUrl: Boolean,
    private val items: List<CompanySetActiveBeanItem>,
    private val onItemClick: (CompanySetActiveBeanItem) -> Unit
) : ComposableFunction2<PagerScope, Int>() {

    @Composable
    override fun invoke(scope: PagerScope, page: Int) {
        // The pager is virtually endless; map the page onto the real item index
        val currentPage = page % pageCount
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            run {
                // With pageCount 3, page 7 reads items[1]; useAdImageUrl picks its adImageUrl,
                // otherwise its indexImageUrl.
                val imageUrl = if (useAdImageUrl) items[currentPage].adImageUrl else items[currentPage].indexImageUrl
                ImageCard(imageUrl, Modifier.fillMaxSize(), ContentScale.Crop)
            }

            if (items[currentPage].isShowGetButton) {
                val modifier = Modifier
                    .size(200.dp, 55.dp)
                    .align(Alignment.BottomCenter)

                // Keyed on callback, list and index, so one click lambda is kept across
                // recompositions and replaced only when one of them changes.
                val multi = remember(onItemClick, items, currentPage) {
                    { onItemClick(items[currentPage]) }
                }
                // Taps go through debouncedClickable rather than a plain clickable.
                val clickModifier = modifier.debouncedClickable(clickAction = multi)

                Image(
                    painter = painterResource(id = R.drawable.get_nav_meta),
                    contentDescription = null,
                    modifier = clickModifier
                )
            }
        }
    }


}
