package app.region;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.Request;
import okhttp3.Response;

public final class ContentLengthFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $url;
    public final ApkDownloadHelper this$0;

    public ContentLengthFetcher(String url, ApkDownloadHelper helper, Continuation completion) {
        super(2, completion);
        this.$url = url;
        this.this$0 = helper;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ContentLengthFetcher(this.$url, this.this$0, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // Builds a fresh instance bound to the given continuation and runs the body immediately.
        return ((ContentLengthFetcher) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str = this.$url;
        kotlin.ResultKt.throwOnFailure(obj);
        // -1 means unknown: any Exception, a missing header, or a value that is not a number.
        long length = -1L;
        try {
            String concat = !str.startsWith("http://") && !str.startsWith("https://") ? "https://".concat(str) : str;
            // head() requests headers only, so no body is downloaded.
            Request request = new Request.Builder().url(concat).head().build();
            // The response is closed after the header is read, also when reading it fails.
            try (Response response = this.this$0.client.newCall(request).execute()) {
                String header = response.header("Content-Length");
                Log.w("ApkDownloadHelper", "response.header(\"Content-Length\")?.toLongOrNull(): " + header);
                String value = response.header("Content-Length");
                // toLongOrNull yields null for text like "abc" or a number beyond Long range,
                // which leaves -1.
                Long parsed = value != null ? kotlin.text.StringsKt.toLongOrNull(value) : null;
                length = parsed != null ? parsed : -1L;
            }
        } catch (Exception e) {
            Log.w("ApkDownloadHelper", "Exception = " + e);
        }
        return Long.valueOf(length);
    }
}
