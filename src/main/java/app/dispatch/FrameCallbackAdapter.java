package app.dispatch;

import concurrent.CancellableContinuationImpl;
import concurrent.Dispatchers;

import android.view.Choreographer;

import androidx.compose.ui.text.input.TextInputServiceAndroid_androidKt;

import internals.MainDispatcherLoader;

import scheduling.DefaultScheduler;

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
                    DefaultScheduler scheduler = Dispatchers.Default;
                    // For kind 0, callback must be a CancellableContinuationImpl, or the cast
                    // below throws.
                    HandlerDispatcher dispatcher = MainDispatcherLoader.dispatcher;
                    // Boxed so the frame time can serve as the continuation's resume value.
                    Long frameTime = frameTimeNanos;
                    ((CancellableContinuationImpl) callback).resumeUndispatched(dispatcher, frameTime);
                    return;
                }
            default:
                TextInputServiceAndroid_androidKt.a(callback, frameTimeNanos);
                return;
        }
    }
}
