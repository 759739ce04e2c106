/*
 * Compose-only navigation host whose back stack is a snapshot list that starts with StartKey. The
 * system back key is intercepted only while the stack holds more than one entry. It is routed to
 * onBack, which by default removes the last entry. Drawing is delegated to AppHostContent, which
 * receives the stack, callbacks, entry provider and enter/exit transitions. This happens inside a
 * provider that supplies GlobalUiBus.current as LocalUiState. resolveTransition maps a
 * TransitionType to one of the shared transition values.
 */
package app.common

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import app.screen.TransitionFactory

/**
 * Built once when the file's top-level properties initialise and reused by every resolveTransition
 * call.
 */
val slideInFromRight: ValueCallback = TransitionFactory(5)
val slideInFromLeft: ValueCallback = TransitionFactory(6)
val slideOutToLeft: ValueCallback = TransitionFactory(7)
val fadeIn: ValueCallback = TransitionFactory(1)
val fadeOut: ValueCallback = TransitionFactory(2)


/**
 * 纯 Compose 导航栈实现（支持切换动画 + 全局 UI 层）
 *
 * 特点：
 * - 只用 BackHandler 拦截系统返回
 */
@Composable
fun AppNav3Host(
    modifier: Modifier = Modifier,
    /**
     * 页面构建
     */
    entryProvider: ValueCallback,
    /**
     * 页面导航栈
     */
    backStack: SnapshotStateList<Any> = remember { mutableStateListOf<Any>(StartKey) },
    /**
     * 返回方法
     */
    onBack: ValueCallback = remember(backStack) {
        {
            // With a single entry the pop is skipped, so this default never empties the stack.
            if (backStack.size > 1) {
                backStack.removeAt(backStack.lastIndex)
            }
        }
    },
    /**
     * 进入动画
     */
    transitionIn: ValueCallback = remember { TransitionFactory(3) },
    /**
     * 离开动画
     */
    transitionOut: ValueCallback = remember { TransitionFactory(4) }
) {

    DisposableEffect(backStack) { onDispose {} }

    // 拦截系统返回键（仅用于返回，不参与导航绘制）
    val canGoBack = backStack.size > 1
    // canGoBack reads the snapshot list during composition, so a push or pop recomposes and
    // toggles the handler. When it is disabled, back presses pass to other handlers.
    BackHandler(enabled = canGoBack) { onBack(1) }

    // Screens drawn below read GlobalUiBus.current through LocalUiState instead of the default
    // GlobalUiBus.instance.
    CompositionLocalProvider(LocalUiState provides GlobalUiBus.current) {
        (AppHostContent(modifier, backStack, onBack, transitionIn, transitionOut, entryProvider) as @Composable () -> Unit)()
    }

}

// isPush 只影响滑入的方向
fun resolveTransition(type: TransitionType, isPush: Boolean): ValueCallback {
    // Only SLIDE_IN depends on isPush: true slides in from the right, false from the left. The
    // other types ignore it.
    return when (type) {
        TransitionType.SLIDE_IN -> if (isPush) slideInFromRight else slideInFromLeft
        TransitionType.SLIDE_OUT -> slideOutToLeft
        TransitionType.FADE_IN -> fadeIn
        TransitionType.FADE_OUT -> fadeOut
        // NONE builds a new value on each call instead of reusing a shared one.
        TransitionType.NONE -> TransitionFactory(2)
    }
}
