package app.region;

import W0.U;

import android.util.Log;

import com.amap.api.col._3sl.b0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import p2.C_2;

/**
 * Sends a HEAD request and returns Content-Length as a Long, or -1 when unknown or on error.
 */
public final class ContentLengthFetcher extends SuspendLambda implements Function2 {
    public final String $url;
    public final b0_2 this$0;

    public ContentLengthFetcher(String url, b0_2 helper, Continuation completion) {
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
        return ((ContentLengthFetcher) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str = this.$url;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        A2.h.O(obj);
        // -1 means unknown: any Exception, a missing header, or a null from W1.v.Z.
        long length = -1L;
        try {
            // Same https default as the download path.
            String concat = !W1.v.W(str, "http://", false) && !W1.v.W(str, "https://", false) ? "https://".concat(str) : str;
            C2.a_2 requestBuilder = new C2.a_2(1);
            requestBuilder.h(concat);
            // HEAD asks only for headers, so no body is transferred.
            requestBuilder.e("HEAD", null);
            p2.x request = new p2.x(requestBuilder);
            C_2 response = ((p2.v) this.this$0.b).a(request).d();
            p2.o headers = response.f;
            long contentLength;
            try {
                String header = headers.a("Content-Length");
                Log.w("ApkDownloadHelper", "response.header(\"Content-Length\")?.toLongOrNull(): " + header);
                String value = headers.a("Content-Length");
                Long parsed = value != null ? W1.v.Z(value) : null;
                contentLength = parsed != null ? parsed : -1L;
            } catch (Throwable th) {
                // The response is closed before a header-reading error is rethrown; the outer
                // catch then logs it.
                U.j(response, th);
                throw th;
            }
            response.close();
            length = contentLength;
        } catch (Exception e) {
            Log.w("ApkDownloadHelper", "Exception = " + e);
        }
        return new Long(length);
    }
}
