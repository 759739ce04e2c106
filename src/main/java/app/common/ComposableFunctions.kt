package app.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

// Bases for the classes that stand for composable lambdas. A class that implements a @Composable function
// type directly gets no erased invoke bridge from the Compose compiler, so a call through FunctionN fails at
// run time; these implement FunctionN with the Composer arguments and run Content through a composable lambda.

@Suppress("UNCHECKED_CAST")
abstract class ComposableFunction0 : Function2<Composer, Int, Unit> {
    @Composable abstract fun Content()
    private val body: @Composable () -> Unit = { Content() }
    override fun invoke(composer: Composer, changed: Int) = (body as (Composer, Int) -> Unit)(composer, changed)
}

@Suppress("UNCHECKED_CAST")
abstract class ComposableFunction1<A> : Function3<A, Composer, Int, Unit> {
    @Composable abstract fun Content(a: A)
    private val body: @Composable (A) -> Unit = { Content(it) }
    override fun invoke(a: A, composer: Composer, changed: Int) = (body as (A, Composer, Int) -> Unit)(a, composer, changed)
}

@Suppress("UNCHECKED_CAST")
abstract class ComposableFunction2<A, B> : Function4<A, B, Composer, Int, Unit> {
    @Composable abstract fun Content(a: A, b: B)
    private val body: @Composable (A, B) -> Unit = { a, b -> Content(a, b) }
    override fun invoke(a: A, b: B, composer: Composer, changed: Int) = (body as (A, B, Composer, Int) -> Unit)(a, b, composer, changed)
}
