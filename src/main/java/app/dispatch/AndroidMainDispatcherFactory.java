package app.dispatch;

import android.os.Looper;

import androidx.core.os.HandlerCompat;

import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Makes the main dispatcher on the main looper's asynchronous handler, at half the highest load
 * priority, with no hint on error.
 */
public final class AndroidMainDispatcherFactory implements MainDispatcherFactory {
    @Override
    public MainCoroutineDispatcher createDispatcher(List<? extends MainDispatcherFactory> allFactories) {
        return HandlerDispatcherKt.from(HandlerCompat.createAsync(Looper.getMainLooper()), null);
    }

    @Override
    public int getLoadPriority() {
        return Integer.MAX_VALUE / 2;
    }

    @Override
    public String hintOnError() {
        return null;
    }
}
