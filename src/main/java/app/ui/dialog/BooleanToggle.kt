/*
 * A zero-argument function object that flips the Boolean in whichever MutableState stateRef
 * currently holds; every variant value performs the same flip.
 */
package app.ui.dialog

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class BooleanToggle(
    val stateRef: Ref.ObjectRef<MutableState<Boolean>>,
    val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> {
                val state: MutableState<Boolean> = stateRef.element
                state.value = !state.value
            }
            else -> {
                val state: MutableState<Boolean> = stateRef.element
                state.value = !state.value
            }
        }
    }
}
