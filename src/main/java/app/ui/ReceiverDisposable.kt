/*
 * Undoes a composable's broadcast and lifecycle registrations when the effect leaves composition.
 */
package app.ui

import android.content.BroadcastReceiver
import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

/**
 * 广播接收器 / 生命周期观察者清理效果。
 * 在 Composable dispose 时：先 unregisterReceiver，再 removeObserver。
 */
class ReceiverDisposable(
    @JvmField val receiverRef: Ref.ObjectRef<BroadcastReceiver?>,
    @JvmField val owner: LifecycleOwner,
    @JvmField val observer: LifecycleBinder,
    @JvmField val activity: ComponentActivity,
) : DisposableEffectResult {
    override fun dispose() {
        // Reads the ref at dispose time, so a receiver set later is still caught; a null element
        // skips unregistering.
        receiverRef.element?.let { activity.unregisterReceiver(it) }
        owner.lifecycle.removeObserver(observer)
    }
}
