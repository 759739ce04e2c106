/*
 * Holds the state that the three order loaders fill, and the repository whose service they call.
 */
package app.callcar

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.data.ApiHolder
import java.math.BigDecimal

class CouponViewModel(   val repository:ApiHolder ,context:Context): ViewModel(){
    val orderData = mutableStateOf<Any?>(null)
    val couponInfo = mutableStateOf<Any?>(null)
    val hasContent = mutableStateOf(false)
    val content = mutableStateOf("")
    /**
     * These amounts are plain vars, not Compose state, so changing them does not trigger
     * recomposition.
     */
    var discountAmount:BigDecimal? = null
    var totalAmount:BigDecimal? = null

}
