package app.result;

/** A coroutine's resumed result: throwOnFailure rethrows a failure's exception. */
public final class ResultUtils {
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
