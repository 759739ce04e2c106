/*
 * Renders a bottom-style dialog where the user picks a day, hour and minute from three scrolling
 * wheels, then hands the choice back through a callback. Day, hour and minute lists are built from
 * a base time (the preset time or now), and each later list is rebuilt when an earlier selection
 * changes. Selections are held as indexes into those lists, and launched effects reset or restore
 * them as lists change. Each TimeWheel reports its first visible item as the selection and snaps
 * to it after scrolling stops. Small helpers turn a day offset and time into a LocalDateTime and
 * epoch milliseconds, and an object exposes these under the names callers use.
 */
package app.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose
import app.ui.theme.AppColors
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * dateType 3 hides the day wheel and adds 30 minutes of lead time, and types 2 and 3 change the
 * titles; minTime is extra lead in minutes; onConfirm receives the day index, its label, and the
 * chosen hour and minute values.
 */
@Composable
fun TimePickerDialog(
    dateType: Int = 1,
    minTime: Int = 0,
    preTime: LocalDateTime? = null,
    onConfirm: (Int, String, Int, Int) -> Any?
) {
    // Remembered so the time limits stay fixed across recompositions instead of moving with the
    // clock.
    val now = remember { LocalDateTime.now() }

    // These three hold indexes into dayLabels, hours and minutes, not the day, hour or minute
    // values themselves.
    var selectedDay by remember { mutableStateOf(0) }
    var selectedHour by remember { mutableStateOf(0) }
    var selectedMinute by remember { mutableStateOf(0) }

    // Up to five consecutive days from the base date are kept, as long as none is later than today
    // plus four; for example, a preset time two days ahead gives three labels.
    val dayLabels = remember {
        val base = preTime ?: now
        val today = LocalDate.now()
        val startDate = base.toLocalDate()
        val lastDate = today.plusDays(4)
        (0..4).map { startDate.plusDays(it.toLong()) }
            .filter { it <= lastDate }
            .map { date ->
                when (date) {
                    today -> "今天"
                    today.plusDays(1) -> "明天"
                    else -> "${date.monthValue}月${date.dayOfMonth}日"
                }
            }
    }

    val hours = remember(selectedDay) {
        val base = preTime ?: now
        val lateExtra = if (dateType == 3) 30 else 0
        if (selectedDay != 0 && dateType != 3) {
            (0..23).toList()
        } else {
            // 当前小时剩余时间不足5分钟时不再显示
            (base.hour..23).filter {
                // The base hour is dropped when fewer than five minutes remain after the lead
                // time; for example, 14:58 with no lead gives 60-58=2, so the list starts at 15,
                // while 14:20 with dateType 3 gives 60-20-30=10 and keeps 14.
                !(it == base.hour && 60 - base.minute - minTime - lateExtra < 5)
            }
        }
    }

    val minutes = remember(selectedDay, selectedHour) {
        val base = preTime ?: now
        val lateExtra = if (dateType == 3) 30 else 0
        // selectedHour is an index, so 0 means the first listed hour. Only the first day and first
        // hour are limited by the current time.
        if (selectedDay != 0 || selectedHour != 0) {
            (0..55 step 5).toList()
        } else {
            // The modulo wraps past the hour; for example, 14:50 with minTime 15 gives 65%60=5.
            var startMinute = (base.minute + minTime + lateExtra) % 60

            // 找到第一个能被5整除的值
            if (startMinute % 5 != 0) {
                // Rounds up to the next multiple of five; for example, 14:23 with minTime 10 gives
                // 33, then 35, so the list is 35..55.
                startMinute = (startMinute / 5 + 1) * 5
            }

            // A value of 60 appears only when rounding up from 56–59, such as 14:58 with no lead.
            if (startMinute > 55) {
                (5..55 step 5).toList()
            } else {
                (startMinute..55 step 5).toList()
            }
        }
    }

    // Resets both lower wheels to their first entry whenever the day changes, because the hour and
    // minute lists may have been rebuilt.
    LaunchedEffect(selectedDay) {
        selectedHour = 0
        selectedMinute = 0
    }

    LaunchedEffect(selectedHour) {
        selectedMinute = 0
    }

    // Moves the hour wheel to the base hour. If that hour is not listed, indexOf returns -1, which
    // the code raises to 0.
    LaunchedEffect(preTime) {
        val base = preTime ?: now
        selectedDay = 0
        selectedHour = hours.indexOf(base.hour).coerceAtLeast(0)
    }

    // Keyed on selectedHour and selectedDay so that, after the resets above set the minute to 0,
    // the preset minute is applied again whenever it appears in the current minutes list.
    LaunchedEffect(preTime, selectedHour, selectedDay) {
        if (preTime != null) {
            val index = minutes.indexOf(preTime.minute)
            if (index >= 0) {
                selectedMinute = index
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(vertical = 12.dp)
    ) {
        val title = when (dateType) {
            2 -> "最早出发时间"
            3 -> "最晚出发时间"
            else -> "请选择出发时间"
        }
        val confirmText = when (dateType) {
            2 -> "确定最早出发时间"
            3 -> "确定最晚出发时间"
            else -> "确定出发时间"
        }

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
            ) {
                Text(
                    text = title,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.Black,
                    fontSize = 18.sp
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            Row(modifier = Modifier.height(200.dp)) {
                // With dateType 3 there is no day wheel, so selectedDay stays 0 unless a preset
                // changes it.
                if (dateType != 3) {
                    TimeWheel(
                        list = dayLabels,
                        selectedIndex = selectedDay,
                        onSelected = { selectedDay = it },
                        modifier = Modifier.weight(1f),
                        initialIndex = selectedDay
                    )
                }

                TimeWheel(
                    list = hours.map { "%02d点".format(it) },
                    selectedIndex = selectedHour,
                    onSelected = { selectedHour = it },
                    modifier = Modifier.weight(1f),
                    initialIndex = selectedHour
                )

                TimeWheel(
                    list = minutes.map { "%02d分".format(it) },
                    selectedIndex = selectedMinute,
                    onSelected = { selectedMinute = it },
                    modifier = Modifier.weight(1f),
                    initialIndex = selectedMinute
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
            ) {
                // getOrNull covers empty lists; for example, at 23:57 the hours list is empty, so
                // the callback gets hour 0.
                Button(
                    onClick = {
                        val dayLabel = dayLabels.getOrNull(selectedDay).orEmpty()
                        val hour = hours.getOrNull(selectedHour) ?: 0
                        val minute = minutes.getOrNull(selectedMinute) ?: 0
                        onConfirm(selectedDay, dayLabel, hour, minute)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 22.dp)
                        .align(Alignment.Center),
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.accent,
                        contentColor = AppColors.onAccent
                    )
                ) {
                    Text(text = confirmText)
                }
            }
        }

        // 选中项上下的分隔线
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = (-24).dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(Color.Gray.copy(alpha = 0.4f))
        )
        // This line and the one above mark a 48dp band at the dialog's centre, which the wheels
        // treat as the selected row.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = 24.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(Color.Gray.copy(alpha = 0.4f))
        )
    }
}

/**
 * The wheel does not own its selection: it reports the first visible index through onSelected and
 * uses selectedIndex only to colour the items.
 */
@Composable
fun TimeWheel(
    list: List<String>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
    modifier: Modifier,
    initialIndex: Int?
) {
    // An empty list draws nothing, so the wheel takes up no space in the row.
    if (list.isEmpty()) return

    val itemHeight = 40.dp
    val wheelHeight = 200.dp
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    // Keyed on the list, which compares by content, so it scrolls only when the entries actually
    // change.
    LaunchedEffect(list) {
        val index = initialIndex ?: 0
        if (index in list.indices) {
            listState.scrollToItem(index)
        }
    }

    LaunchedEffect(listState) {
        // Each change of the first visible index is pushed to the caller, which updates
        // selectedIndex and recolours the items.
        snapshotFlow { listState.firstVisibleItemIndex }.collect { onSelected(it) }
    }

    // 停止滚动后吸附到最近一项
    LaunchedEffect(listState.isScrollInProgress) {
        if (!listState.isScrollInProgress) {
            // This aligns firstVisibleItemIndex, which can be the item partly scrolled out of view
            // rather than the closest one.
            val index = listState.firstVisibleItemIndex
            // The snap animation itself starts and stops scrolling. This check stops it from
            // snapping again once the item is aligned.
            if (listState.firstVisibleItemScrollOffset != 0) {
                scope.launch { listState.animateScrollToItem(index) }
            }
        }
    }

    LazyColumn(
        modifier = modifier.height(wheelHeight),
        state = listState,
        contentPadding = PaddingValues(vertical = (wheelHeight - itemHeight) / 2),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        items(list.size) { index ->
            Box(
                modifier = Modifier.height(itemHeight),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = list[index],
                    color = if (index == selectedIndex) Color.Black else Color.Gray
                )
            }
        }
    }
}

// 按相对今天的天数生成日期时间
fun dateTimeOf(dateType: Int, hour: Int, minute: Int): LocalDateTime {
    // dateType is a day offset from today: 0 and 1 are handled directly, and any other value, such
    // as 2, adds that many days. Seconds are always zero.
    val now = LocalDateTime.now()
    val date = when (dateType) {
        0 -> now.toLocalDate()
        1 -> now.toLocalDate().plusDays(1)
        else -> now.toLocalDate().plusDays(dateType.toLong())
    }
    return LocalDateTime.of(date.year, date.month, date.dayOfMonth, hour, minute)
}

fun LocalDateTime.toEpochMillis(): Long {
    // Interprets the time in the device's default zone, so the same LocalDateTime gives different
    // millis in different zones.
    return atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
}

/** The picker and its helpers as the callers name them: TimePickerDialog.showTimePicker(...), DateTimePickerDialog.dateTimeOf(...). */
object TimePickerDialog {
    /**
     * JvmName gives this overload its own JVM name, so it cannot clash with the overload below
     * that takes Composer and flag arguments.
     */
    @Composable
    @JvmName("showTimePickerContent")
    fun showTimePicker(dateType: Int = 1, minTime: Int = 0, preTime: LocalDateTime? = null, onTimeSelected: (Int, String, Int, Int) -> Any?) =
        TimePickerDialog(dateType, minTime, preTime, onTimeSelected)

    /** The compiled form (the defaults mask picks the defaults), as its restart lambda and the Java callers call it. */
    @JvmStatic
    fun showTimePicker(dateType: Int, minTime: Int, preTime: LocalDateTime?, onTimeSelected: (Int, String, Int, Int) -> Any?, composer: Composer, changed: Int, defaults: Int) =
        composer.compose(changed) {
            // Each set bit in defaults replaces one argument with its default: 1 sets dateType to
            // 1, 2 sets minTime to 0, and 4 sets preTime to null. For example, defaults=5 keeps
            // only minTime.
            showTimePicker(if (defaults and 1 != 0) 1 else dateType, if (defaults and 2 != 0) 0 else minTime, if (defaults and 4 != 0) null else preTime, onTimeSelected)
        }

    /** A wheel in the compiled form its restart lambda (ItemListContent) calls. */
    @JvmStatic
    fun TimeWheel(list: List<String>, selectedIndex: Int, onSelected: (Int) -> Unit, modifier: Modifier, initialIndex: Int?, composer: Composer, changed: Int) =
        composer.compose(changed) { app.ui.dialog.TimeWheel(list, selectedIndex, onSelected, modifier, initialIndex) }

    /**
     * Here day is the day offset from today that dateTimeOf expects.
     */
    fun dateTimeOf(day: Int, hour: Int, minute: Int) = app.ui.dialog.dateTimeOf(day, hour, minute)

    fun toEpochMillis(time: LocalDateTime) = time.toEpochMillis()
}

/**
 * The alias lets DateTimePickerDialog.dateTimeOf and the other members resolve to this same
 * object.
 */
typealias DateTimePickerDialog = TimePickerDialog
