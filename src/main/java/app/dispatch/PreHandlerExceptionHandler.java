/*
 * Coroutine exception handler for Android releases below API 28. It passes each exception, on the
 * current thread, to the pre-handler returned by a reflective call to
 * Thread.getUncaughtExceptionPreHandler. On API 28 and above it does nothing. The Method is looked
 * up once and kept in _preHandler.
 */
package app.dispatch;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Holds this as a marker meaning the lookup has not run yet. After the first lookup it holds
     * the Method or null, so a failed lookup is never retried.
     */
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        if (Build.VERSION.SDK_INT >= 28) {
            return;
        }
        Method method;
        Object cached = _preHandler;
        if (cached != this) {
            method = (Method) cached;
        } else {
            try {
                method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", (Class<?>[]) null);
                // The visibility of the method
                if (!Modifier.isPublic(method.getModifiers())
                        || !Modifier.isStatic(method.getModifiers())) {
                    // invoke(null) below can only succeed on a public static method.
                    method = null;
                }
            } catch (Throwable ignored) {
                method = null;
            }
            _preHandler = method;
        }

        try {
            Object invoke = null;
            if (method != null) {
                invoke = method.invoke(null);
            }

            final Thread.UncaughtExceptionHandler preHandler;
            if (invoke instanceof Thread.UncaughtExceptionHandler) {
                preHandler = (Thread.UncaughtExceptionHandler) invoke;
            } else {
                preHandler = null;
            }

            if (preHandler != null) {
                preHandler.uncaughtException(Thread.currentThread(), exception);
            }
        } catch (Throwable e) {
            // Anything thrown here is rethrown as is. This includes the InvocationTargetException
            // that wraps a failure inside getUncaughtExceptionPreHandler.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the original throwable unchanged, without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so no throws clause is needed. The RuntimeException
        // return type only lets callers write throw, and the method never returns.
        throw (T) thrown;
    }
}
