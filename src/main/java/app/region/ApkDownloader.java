/*
 * Coroutine body that downloads a URL into a file in the app cache directory and returns that
 * File, or null on each handled failure. create copies the captured url, helper, file name and
 * progress callback into a new instance, and invoke runs it at once. invokeSuspend does the
 * blocking work: it prefixes a scheme, executes the request on the helper's client, streams the
 * body to disk while reporting percentages, then checks the size.
 */
package app.region;

import android.content.Context;
import android.util.Log;

import app.util2.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ApkDownloader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $url;
    public final ApkDownloadHelper this$0;
    public final String $fileName;
    public final Function1 $onProgress;

    public ApkDownloader(String url, ApkDownloadHelper helper, String fileName, Function1 onProgress, Continuation completion) {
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
        kotlin.ResultKt.throwOnFailure(obj);
        String str = this.$url;
        // A blank url shows a message and makes no request.
        if (kotlin.text.StringsKt.isBlank(str)) {
            ToastHelper.show(this.this$0.context, "\u4e0b\u8f7d\u94fe\u63a5\u65e0\u6548");
            return null;
        }
        String concat = !str.startsWith("http://") && !str.startsWith("https://") ? "https://".concat(str) : str;
        Request request = new Request.Builder().url(concat).build();
        File file = new File(this.this$0.context.getCacheDir(), this.$fileName);
        // try-with-resources closes the response on every return path; an IOException from the
        // call or from reading lands in the catch at the end.
        try (Response response = this.this$0.client.newCall(request).execute()) {
            Context context = this.this$0.context;
            // An unsuccessful response is logged and returns null before the file is opened.
            if (!response.isSuccessful()) {
                Log.e("ApkDownloadHelper", "\u4e0b\u8f7d\u5931\u8d25: " + response.message());
                ToastHelper.show(context, "\u4e0b\u8f7d\u5931\u8d25");
                return null;
            }
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return null;
            }
            // contentLength is -1 when the length is unknown, which turns off both the percentage
            // and the size check below.
            long total = responseBody.contentLength();
            InputStream input = responseBody.byteStream();
            Log.d("ApkDownloadHelper", "\u603b\u5927\u5c0f = " + total);
            // On failure the stream is closed before the error is rethrown
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long downloaded = 0L;
                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                    downloaded += read;
                    // Multiplying before dividing keeps whole percents: with total 2,000,000 and
                    // downloaded 500,000, 100*500,000/2,000,000 = 25. Long arithmetic avoids
                    // overflow on large files, and an unknown total reports 0.
                    int percent = total > 0L ? (int) ((100 * downloaded) / total) : 0;
                    // Called after every chunk, so the same percent can be reported several times.
                    this.$onProgress.invoke(Integer.valueOf(percent));
                }
                fileOutputStream.flush();
            }
            // Runs after the output stream has closed, so file.length() counts everything written;
            // a size differing from a known total deletes the file.
            if (file.length() != total && total > 0L) {
                Log.e("ApkUpdateManager",
                        "APK \u6587\u4ef6\u5927\u5c0f\u4e0d\u5339\u914d\uff0c\u5220\u9664\u6587\u4ef6: actual="
                        + file.length() + ", expected=" + total);
                file.delete();
                ToastHelper.show(context, "APK \u4e0b\u8f7d\u4e0d\u5b8c\u6574\uff0c\u8bf7\u91cd\u8bd5");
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
