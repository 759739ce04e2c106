package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.coroutines.ThreadContextElement

// Shared two-argument lambda; [id] selects which body runs.
class PullRefreshLambda(private val id: Int) : (Any?, Any?) -> Any? {
    /**
     * The id picks the body. Each branch casts its arguments, so an argument of the wrong type
     * throws ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (id) {
            0 -> {
                val composer = first as Composer
                val changed = second as Int
                // Branches 0 to 4 and the default are composable bodies: first is the Composer and
                // second the changed bitmask. When the low two bits equal 2 the body is skipped
                // and the group is jumped over.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        // Trace start and end are each guarded, so no tracing work happens when
                        // tracing is off.
                        traceEventStart(
                            488292045, changed, -1,
                            "com.telletec.driver.ui.custom_compose.ComposableSingletons\$PullRefreshLayoutKt.lambda\$488292045.<anonymous> (PullRefreshLayout.kt:753)"
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1196528674, changed, -1,
                            "com.telletec.driver.ui.custom_compose.ComposableSingletons\$PullRefreshLayoutKt.lambda\$-1196528674.<anonymous> (PullRefreshLayout.kt:883)"
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            35014673, changed, -1,
                            "com.telletec.driver.ui.custom_compose.ComposableSingletons\$PullRefreshLayoutKt.lambda\$35014673.<anonymous> (PullRefreshLayout.kt:884)"
                        )
                    }
                    // Only branches 2 and 4 emit content, the indicator. Branches 0, 1, 3 and the
                    // default emit nothing.
                    PullRefreshContent.indicator(composer, 0, null)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            721011816, changed, -1,
                            "com.telletec.driver.ui.custom_compose.ComposableSingletons\$PullRefreshLayoutKt.lambda\$721011816.<anonymous> (PullRefreshLayout.kt:1017)"
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1166110763, changed, -1,
                            "com.telletec.driver.ui.custom_compose.ComposableSingletons\$PullRefreshLayoutKt.lambda\$-1166110763.<anonymous> (PullRefreshLayout.kt:1018)"
                        )
                    }
                    PullRefreshContent.indicator(composer, 0, null)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                // Branches 5 to 8 reduce a TextFieldValue to its text and selection bounds,
                // ignoring first. "abc" with the cursor at 2 gives ("abc", 2, 2).
                val value = second as TextFieldValue
                Triple(value.text, value.selection.start, value.selection.end)
            }
            6 -> {
                val value = second as TextFieldValue
                Triple(value.text, value.selection.start, value.selection.end)
            }
            7 -> {
                val value = second as TextFieldValue
                Triple(value.text, value.selection.start, value.selection.end)
            }
            8 -> {
                val value = second as TextFieldValue
                Triple(value.text, value.selection.start, value.selection.end)
            }
            // Branch 9 compares with ==, so values that are equal by value match. Branch 10 adds
            // one to an Int.
            9 -> first == second
            10 -> (first as Int) + 1
            // This counts ThreadContextElements across a fold. An accumulator of 0 becomes the
            // element itself, and a non-Int accumulator counts as 1. Starting from 0, the sequence
            // is element, then 2, then 3. Other elements pass the accumulator through unchanged.
            11 -> {
                val element = second as CoroutineContext.Element
                var result = first
                if (element is ThreadContextElement<*>) {
                    val count = (first as? Int) ?: 1
                    result = if (count == 0) element else count + 1
                }
                result
            }
            12 -> {
                // The first ThreadContextElement found is kept. Later elements never replace it.
                var found = first as ThreadContextElement<*>?
                val element = second as CoroutineContext.Element
                if (found == null) {
                    found = element as? ThreadContextElement<*>
                }
                found
            }
            // Kinds 13-15 are kotlinx.coroutines / kotlinx.serialization lambdas the shrinker merged here; the app builds none of them.
/*
            13 -> {
                // For each ThreadContextElement, the result of updateThreadContext goes into b and
                // the element into c, both at index d, and then d advances. Both arrays need room
                // for every such element.
                val state = first as e2.w
                val element = second as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    val value = element.updateThreadContext(state.a)
                    val index = state.d
                    state.b[index] = value
                    state.d = index + 1
                    state.c[index] = element
                }
                state
            }
            14 -> {
                val clazz = first as KClass<*>
                @Suppress("UNCHECKED_CAST")
                val types = second as List<KType>
                // The !! throws if D returns null. The lambda reads types[0], so types must not be
                // empty when the lambda runs.
                val serializers = a.a_2.D(o2.g_2.a, types, true)!!
                a.a_2.w(clazz, serializers) { types[0].classifier }
            }
            15 -> {
                val clazz = first as KClass<*>
                @Suppress("UNCHECKED_CAST")
                val types = second as List<KType>
                val serializers = a.a_2.D(o2.g_2.a, types, true)!!
                val serializer = a.a_2.w(clazz, serializers) { types[0].classifier }
                // A null result from w stays null and is never passed to q.
                if (serializer != null) a.a_2.q(serializer) else null
            }
*/
            else -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2087131016, changed, -1,
                            "com.szjzz.mihua.ui.basic.ComposableSingletons\$AppTopBarKt.lambda\$2087131016.<anonymous> (AppTopBar.kt:69)"
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
