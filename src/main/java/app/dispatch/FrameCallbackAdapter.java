package app.dispatch;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import android.view.Choreographer;

/* Kind 1 is not built (see there).
import androidx.compose.ui.text.input.TextInputServiceAndroid_androidKt;
*/

import kotlinx.coroutines.internal.MainDispatcherLoader;

import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * One Choreographer callback serving two uses. Kind decides how the frame time reaches callback.
 */
public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final int kind;
    public final Runnable callback;

    public FrameCallbackAdapter(Runnable callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        Runnable callback = this.callback;
        switch (this.kind) {
            case 0:
                {
                    // Resumes the waiting continuation on the main dispatcher with the frame time
                    DefaultScheduler scheduler = (DefaultScheduler) Dispatchers.getDefault();
                    // For kind 0, callback must be a CancellableContinuationImpl, or the cast
                    // below throws.
                    MainCoroutineDispatcher dispatcher = MainDispatcherLoader.dispatcher;
                    // Boxed so the frame time can serve as the continuation's resume value.
                    Long frameTime = frameTimeNanos;
                    ((CancellableContinuationImpl) callback).resumeUndispatched(dispatcher, frameTime);
                    return;
                }
            default:
/* Nothing in the app builds kind 1: it is compose ui-text's Choreographer executor lambda merged into this class, calling its obfuscated private.
                TextInputServiceAndroid_androidKt.a(callback, frameTimeNanos);
*/
                return;
        }
    }
}
