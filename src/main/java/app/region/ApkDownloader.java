package app.region;

import W0.U;

import android.content.Context;
import android.util.Log;

import com.amap.api.col._3sl.b0_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import p2.C_2;
import p2.F_2;

/**
 * Downloads $url into the app cache directory as $fileName, returning the File on success and null
 * on each handled failure.
 */
public final class ApkDownloader extends SuspendLambda implements Function2 {
    public final String $url;
    public final b0_2 this$0;
    public final String $fileName;
    public final Function1 $onProgress;

    public ApkDownloader(String url, b0_2 helper, String fileName, Function1 onProgress, Continuation completion) {
        super(2, completion);
        this.$url = url;
        this.this$0 = helper;
        this.$fileName = fileName;
        this.$onProgress = onProgress;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ApkDownloader(this.$url, this.this$0, this.$fileName, this.$onProgress, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((ApkDownloader) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        A2.h.O(obj);
        String str = this.$url;
        // When W1.o.l0 holds for the url, a message is shown and no request is made.
        if (W1.o.l0(str)) {
            P1.a_2.I((Context) this.this$0.a, "\u4e0b\u8f7d\u94fe\u63a5\u65e0\u6548");
            return null;
        }
        String concat = !W1.v.W(str, "http://", false) && !W1.v.W(str, "https://", false) ? "https://".concat(str) : str;
        C2.a_2 requestBuilder = new C2.a_2(1);
        requestBuilder.h(concat);
        p2.x request = new p2.x(requestBuilder);
        // FileOutputStream truncates any earlier file of this name in the cache directory.
        File file = new File(((Context) this.this$0.a).getCacheDir(), this.$fileName);
        try {
            C_2 response = ((p2.v) this.this$0.b).a(request).d();
            Context context = (Context) this.this$0.a;
            // A response with p_2 false is logged with c and returns null before the file is
            // opened.
            if (!response.p_2) {
                Log.e("ApkDownloadHelper", "\u4e0b\u8f7d\u5931\u8d25: " + response.c);
                P1.a_2.I(context, "\u4e0b\u8f7d\u5931\u8d25");
                return null;
            }
            F_2 responseBody = response.g;
            if (responseBody == null) {
                return null;
            }
            // total may be zero or negative; progress then stays at 0 and the size check below is
            // skipped.
            long total = responseBody.h();
            InputStream input = responseBody.j().x();
            Log.d("ApkDownloadHelper", "\u603b\u5927\u5c0f = " + total);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // On failure the stream is closed before the error is rethrown
            try {
                byte[] buffer = new byte[8192];
                long downloaded = 0L;
                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                    downloaded += read;
                    // Multiplying first avoids truncation: 4096 of 16384 bytes gives 25.
                    int percent = total > 0L ? (int) ((100 * downloaded) / total) : 0;
                    this.$onProgress.invoke(new Integer(percent));
                }
                fileOutputStream.flush();
            } catch (Throwable th) {
                U.j(fileOutputStream, th);
                throw th;
            }
            fileOutputStream.close();
            // A length mismatch deletes the file, so an incomplete download is never returned.
            if (file.length() != total && total > 0L) {
                Log.e("ApkUpdateManager",
                        "APK \u6587\u4ef6\u5927\u5c0f\u4e0d\u5339\u914d\uff0c\u5220\u9664\u6587\u4ef6: actual="
                        + file.length() + ", expected=" + total);
                file.delete();
                P1.a_2.I(context, "APK \u4e0b\u8f7d\u4e0d\u5b8c\u6574\uff0c\u8bf7\u91cd\u8bd5");
                return null;
            }
            Log.d("ApkDownloadHelper", "\u4e0b\u8f7d\u5b8c\u6210: " + file.getAbsolutePath());
            return file;
        } catch (IOException e) {
            Log.e("ApkDownloadHelper", "\u4e0b\u8f7d\u5931\u8d25: " + e.getMessage());
            file.delete();
            return null;
        }
    }
}
