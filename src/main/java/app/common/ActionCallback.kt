package app.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/** A lazy list's item content (scope, index) that a class stands for, with the erased bridge of [ComposableFunction2]. */
@Suppress("UNCHECKED_CAST")
interface ActionCallback : @Composable (LazyItemScope, Int) -> Unit {
    fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? =
        (@Composable { s: LazyItemScope, i: Int -> invoke(s, i) } as @Composable (LazyItemScope, Int) -> Unit as ComposableLambda)
            .invoke(scope, index, composer as Composer, changed as Int)
}
