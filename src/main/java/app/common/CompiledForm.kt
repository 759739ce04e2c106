package app.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs [body] on the composer that code left in Compose's compiled form holds and passes by hand:
 * a composable lambda is, once compiled, a function of (Composer, changed), and the runtime calls
 * one the same way. The overloads named `CompiledFormCalls` are such callers' forms of a composable.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Composer.compose(changed: Int, body: @Composable () -> T): T =
    (body as (Composer, Int) -> T).invoke(this, changed)
