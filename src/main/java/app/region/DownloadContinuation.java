/*
 * State object for the suspend method h of ApkDownloadHelper: its fields keep url, file name,
 * callback, file and result across suspension, and invokeSuspend stores the result, sets the top
 * bit of label, then calls h again with itself.
 */
package app.region;

import java.io.File;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class DownloadContinuation extends ContinuationImpl {
    public String url;
    public String fileName;
    public Function1 onProgress;
    public File file;
    public Object result;
    public int label;
    public final ApkDownloadHelper owner;

    public DownloadContinuation(ApkDownloadHelper owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.h(null, null, null, this);
    }
}
