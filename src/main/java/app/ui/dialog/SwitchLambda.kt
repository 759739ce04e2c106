package app.ui.dialog

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import app.common.ValueCallback
import com.telletec.driver.data.CompanySetActiveBeanItem
import com.telletec.driver.data.Shift
import kotlin.jvm.internal.Ref

// One callback class shared by several lambdas; selector picks which one runs.
class SwitchLambda(
    val selector: Int,
    val primary: Any?,
    val secondary: Any?,
) : ValueCallback {

    /**
     * Each branch casts primary, secondary and value to the types its caller passes for that
     * selector; a mismatched selector fails with a ClassCastException.
     */
    override fun invoke(value: Any?): Any? = when (selector) {
        0 -> {
            val shifts = primary as State<List<*>>
            val itemContent = CouponItemContent(secondary as Shift, shifts as State<List<CompanySetActiveBeanItem>>)
            (value as LazyListScope).items(shifts.value.size) { index -> itemContent.invoke(this, index) }
            Unit
        }
        1 -> {
            val width = (value as IntSize).width
            val widthState = (secondary as Ref.ObjectRef<MutableState<Dp>>).element
            // Converts the measured pixel width to Dp using the supplied Density.
            widthState.value = with(primary as Density) { width.toDp() }
            Unit
        }
        // kind 2: library listener release, not used by the app
        // kind 3: compose-saveable serialization internal, not used by the app
        else -> Unit
    }

}
