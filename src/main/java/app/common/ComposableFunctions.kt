package app.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

// Bases for the classes that stand for composable lambdas. The Compose compiler gives a class that implements a
// @Composable function type no erased invoke bridge, so a call through FunctionN fails at run time with
// AbstractMethodError; each base adds that bridge and runs the class's own invoke through a composable lambda
// (called as ComposableLambda: a cast to a Kotlin function type checks the arity, which ComposableLambda doesn't report).

@Suppress("UNCHECKED_CAST")
abstract class ComposableFunction0 : @Composable () -> Unit {
    @Composable abstract override fun invoke()
    private val body: @Composable () -> Unit = { invoke() }
    fun invoke(composer: Any?, changed: Any?): Any? = (body as ComposableLambda).invoke(composer as Composer, changed as Int)
}

@Suppress("UNCHECKED_CAST")
abstract class ComposableFunction1<A> : @Composable (A) -> Unit {
    @Composable abstract override fun invoke(p1: A)
    private val body: @Composable (A) -> Unit = { invoke(it) }
    fun invoke(a: Any?, composer: Any?, changed: Any?): Any? = (body as ComposableLambda).invoke(a, composer as Composer, changed as Int)
}

@Suppress("UNCHECKED_CAST")
abstract class ComposableFunction2<A, B> : @Composable (A, B) -> Unit {
    @Composable abstract override fun invoke(p1: A, p2: B)
    private val body: @Composable (A, B) -> Unit = { a, b -> invoke(a, b) }
    fun invoke(a: Any?, b: Any?, composer: Any?, changed: Any?): Any? =
        (body as ComposableLambda).invoke(a, b, composer as Composer, changed as Int)
}
