package app.ui

import androidx.compose.runtime.MutableState
import com.telletec.driver.data.OrderDetailInfo

/** TextInputStateSetter over the order detail's info (kind 2 reads the order type from it). */
@Suppress("UNCHECKED_CAST")
fun TextInputStateSetter(state: MutableState<OrderDetailInfo?>, kind: Int) = TextInputStateSetter(state as MutableState<Any?>, kind)
