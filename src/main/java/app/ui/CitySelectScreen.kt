/*
 * Draws a city picker with three parts: a search field, a card of hot cities in a four-column
 * grid, and a letter-grouped list of the other cities with a tappable letter index on the right.
 * On first composition, a launched effect passes the city view model, the mode and the current
 * version to ViewModelInitEffect. The list then reads the view model's selectedCity value, narrows
 * it by the search text and groups it by initial. Both view models come from Hilt scoped to the
 * hosting activity, so the context must be a ComponentActivity and the instances are shared with
 * that activity's other screens. mode, enabled, the home view model and version are passed through
 * to the hot-city grid and the list rows.
 */
package app.ui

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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import androidx.compose.ui.layout.ContentScale
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import address.search.CityListViewModel
import app.company.HomeViewModel
import com.telletec.driver.R
import theme.AppColors
import ui.basic.TopCenterAppBar
import app.ui.compose.debouncedClickable
import app.ui.compose.SearchEditInput

/**
 * 城市选择界面
 */
@Composable
fun showCitySelector(mode: Int, enabled: Boolean, cityViewModel: CityListViewModel =  hiltViewModel(LocalContext.current as ComponentActivity),homeViewModel: HomeViewModel =  hiltViewModel(LocalContext.current as ComponentActivity)) {



    // The query is kept with TextFieldValue.Saver, so the typed text and cursor survive
    // configuration changes and process recreation. Only its text drives filtering.
    var searchQuery by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue())
    }

    // Collected with the lifecycle, so updates pause while the screen is below STARTED.
    // Recomposition passes the newest version to the hot-city grid and the list rows.
    val version by homeViewModel.versionState.collectAsStateWithLifecycle()

    // 初始化数据
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once when the screen enters composition, using the version
        // read at that moment. A later change to version does not run it again.
        ViewModelInitEffect(cityViewModel, mode, version)
    }

    // 容器布局
    Column(modifier = Modifier
        .fillMaxSize()
        .background(Color(0xFFF7F8FA))) {
    // 顶部导航栏
    TopCenterAppBar(title = "城市选择", true) {}

    // 搜索框 - 全宽度设计
    var selectCount = stringResource(R.string.searchCityHs)
    Box(
        modifier = Modifier
            .padding(start = 10.dp, end = 10.dp, top = 10.dp)
            .fillMaxWidth()
            .height(53.dp)
            .background(AppColors.d, RoundedCornerShape(16.dp)) // 圆角
    ) {
        // The 40dp end padding leaves room for the search icon drawn over the field's end, which
        // takes 21dp plus 16dp of end padding, 37dp in all. The empty clickable with no indication
        // takes taps without showing a ripple.
        SearchEditInput(
            modifier = Modifier
                .padding(start = 15.dp, end = 40.dp)
                .fillMaxWidth()
                .height(53.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {},
            value = searchQuery,
            hint = selectCount,
            isCenterHorizontally = false,
            false,
            textStyle = TextStyle(
                color = AppColors.e,
                fontSize = 14.sp,
                lineHeight = 22.sp,
                textAlign = TextAlign.Start
            ),
            hintStyle = TextStyle(
                color = AppColors.h,
                fontSize = 13.sp,
                lineHeight = 17.sp,
                textAlign = TextAlign.Start
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            {},
            {},
            0,
            onTextChange = { searchQuery = it }
        )
        Image(
            painter = painterResource(id = R.drawable.ic_search),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp)
                .size(21.dp),
            contentScale = ContentScale.FillBounds
        )
    }



    // 热门城市标题
    Box(
        modifier = Modifier
            .padding(start = 10.dp, end = 10.dp, top = 10.dp)
            .fillMaxWidth()
            .background(AppColors.d, RoundedCornerShape(16.dp))
    ) {
        Column(modifier = Modifier
            .padding(start = 13.dp, end = 13.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Row(
                modifier = Modifier
                    .padding(top = 13.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "热门城市",
                    color = AppColors.e,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W600
                )

            // The debounced click handler is empty, so tapping this label does nothing.
            Text(
                text = "查看更多>",
                color = AppColors.h,
                fontSize = 11.sp,
                fontWeight = FontWeight.W400,
                modifier = Modifier.debouncedClickable {},
            )
        }

    // 热门城市网格
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth(),
        ) {
            // OnHotCity is called inside the grid's item scope and supplies all of the grid's
            // cells.
            OnHotCity(
                cityViewModel,
                mode, enabled, homeViewModel, version
            )
        }
        // Gives the card 13dp of bottom space, matching the 13dp top padding of the title row.
        Spacer(modifier = Modifier.height(13.dp))
    }
    }

    // 城市列表标题
    Text(
        text = "其他城市",
        color = AppColors.e,
        fontSize = 15.sp,
        fontWeight = FontWeight.W600,
        modifier = Modifier
            .padding(start = 23.dp, top = 18.dp)
    )

    // 城市分类和索引
        val cities = cityViewModel.selectedCity.value
        // 过滤城市列表
        val filteredCities = remember(searchQuery.text, cities) {
            // A blank or whitespace-only query shows every city unfiltered.
            if (searchQuery.text.isBlank()) {
                cities
            } else {
                // Matching is a case-sensitive substring test on the name, so "Bei" matches
                // "Beijing" but "bei" does not.
                cities.filter { city ->
                    city.name.contains(searchQuery.text)
                }
            }
        }

        // 城市分组 - 按首字母
        val groupedCities = remember(filteredCities) {
            // Sorting first means each group holds its cities in letter order, and groupBy keeps
            // the order in which keys first appear. The key is the upper-cased first character, so
            // letters "beijing" and "Baoding" both fall under B. Every letter must be non-empty,
            // because first() throws on an empty string.
            filteredCities
                .sortedBy { it.letter }
                .groupBy { it.letter.first().uppercaseChar() }
        }

        // 排序后的字母索引
        val sortedLetters = remember(groupedCities) {
            // These keys are sorted separately for the index column. The list follows
            // groupedCities order, and so does letterPositions, so a tap maps to the group's
            // actual place even if the two orders differ.
            groupedCities.keys.sorted()
        }

        // 存储所有字母位置
        val letterPositions = remember(groupedCities) {
            // Each group is one item of the list (its header and its cities), so its offset is its
            // place among the groups. For example, A with 3 cities and B with 2 give A→0 and B→1.
            val positions = mutableMapOf<Char, Int>()
            var currentPosition = 0
            // This walks the groups in the same order the LazyColumn emits its items, so each
            // stored index matches the item's real position.
            groupedCities.forEach { (letter, _) ->
                positions[letter] = currentPosition
                currentPosition += 1 // 标题项
            }
            positions
        }

        // 滚动状态
        val listState = rememberLazyListState()
        // The scope lets an index tap launch the list scroll outside composition.
        val coroutineScope = rememberCoroutineScope()

        // 城市列表
        Box(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth()
                .weight(1f)
        ) {
            // When nothing matches, a centred message replaces both the list and the letter index.
            if (filteredCities.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "没有找到城市",
                        color = AppColors.e,
                        fontSize = 16.sp
                    )
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState
                ) {
                    // Each letter group becomes a single item, which is the unit letterPositions
                    // counts.
                    groupedCities
                        .forEach { (letter, cities) ->
                            item {
                               // The header composable draws the letter together with all of its
                               // cities, so scrolling to the item brings the whole group into
                               // view.
                               OnLazyViewListHeaderB(
                                    title = letter.toString(),
                                    cities = cities,
                                    mode, enabled,
                                    homeViewModel
                                )
                            }
                        }
                }

                // 字母索引
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 8.dp)
                        .width(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The index column is drawn after the list in the same Box, so it sits on top
                    // of the list's right edge.
                    sortedLetters.forEach { letter ->
                        Text(
                            text = letter.toString(),
                            color = AppColors.h,
                            fontSize = 12.sp,
                            modifier = Modifier
                                .padding(vertical = 2.dp)
                                .debouncedClickable {
                                    // LetterScrollAction receives the map from letter to item
                                    // index, the tapped letter, the scope and the list state. It
                                    // builds an action that is invoked right away on each
                                    // debounced tap.
                                    LetterScrollAction(letterPositions, letter, coroutineScope, listState).invoke()
                                }
                        )
                    }
                }
            }
        }
    }
}
