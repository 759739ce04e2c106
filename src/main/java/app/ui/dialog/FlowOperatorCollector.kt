package app.ui.dialog

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.login.LoginResponseHandler
import app.login.LoginViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Emit behaviour depends on kind, and target, next and action are cast differently for each kind.
 * A kind that does not match its arguments fails with ClassCastException inside emit.
 */
class FlowOperatorCollector(
    val target: Any?,
    val next: Any?,
    val action: Any?,
    val kind: Int
) : FlowCollector<Any?> {

    // These constructors and kinds 1 and up are kotlinx.coroutines flow operators (distinctUntilChanged, dropWhile, take, flowOn) that the shrinker merged here; the app builds none of them.
/*
    constructor(target: Ref.BooleanRef, next: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) : this(target, next, predicate, 2)
    constructor(next: FlowCollector<Any?>, context: CoroutineContext) : this(context, e2.a_2.k(context), d2.B_2(next, null), 4)
*/

    override suspend fun emit(value: Any?) {
        val any = value
        when (kind) {
            0 -> {
                val code = any as String
                Log.d("FlowOperatorCollector", "weChatLoginEvent code received")
                val viewModel = target as LoginViewModel
                viewModel.phone.value = code
                val handler = LoginResultHandler(viewModel, next as Context, action as () -> Unit, 2)
                val params = mapOf<String, Any?>("code" to code)
                viewModel.viewModelScope.launch(block = LoginResponseHandler(viewModel, params, handler, null))
            }
/*
            1 -> {
                val cb = target as c2.g_2
                val key = cb.b.invoke(any)
                val ref = next as Ref.ObjectRef<Any?>
                val prev = ref.element
                // Emits and records the key when the previous element is d2.c.b or when cb.c_2
                // returns false for (previous, key). Consecutive values whose keys cb.c_2 accepts
                // are dropped.
                val skip = prev === d2.c.b || !(cb.c_2.invoke(prev, key) as Boolean)
                if (skip) {
                    ref.element = key
                    (action as FlowCollector<Any?>).emit(any)
                }
            }
            2 -> {
                val flag = target as Ref.BooleanRef
                // The first value that fails the predicate sets the flag and is emitted. After
                // that every value passes without calling the predicate. Earlier values that
                // passed it are dropped.
                if (flag.element) {
                    (next as FlowCollector<Any?>).emit(any)
                } else {
                    val predicate = action as suspend (Any?) -> Boolean
                    if (!predicate(any)) {
                        flag.element = true
                        (next as FlowCollector<Any?>).emit(any)
                    }
                }
            }
            3 -> {
                val ref = target as Ref.IntRef
                // Pre-increment, so the current value is counted before the comparison.
                if (++ref.element >= 1) {
                    c2.r.c(next as FlowCollector<Any?>, any, action)
                } else {
                    (next as FlowCollector<Any?>).emit(any)
                }
            }
            else -> {
                d2.c.b(target as CoroutineContext, any, next, action as d2.B_2)
            }
*/
        }
    }
}
