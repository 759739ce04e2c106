package app.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import app.ui.contact.LifecycleDisposable

/** DisposableEffect bodies; kind 9 binds a ProfileViewModel to the lifecycle (LifecycleBinder mode 2). */
class ActionLambda(private val kind: Int, private val first: Any, private val second: Any) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        val lifecycle = first as Lifecycle
        val observer = LifecycleBinder(second, 2)
        lifecycle.addObserver(observer)
        return LifecycleDisposable(0, lifecycle, observer)
    }
}
