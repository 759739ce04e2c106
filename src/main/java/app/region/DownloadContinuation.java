package app.region;

import com.amap.api.col._3sl.b0_2;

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
    public final b0_2 owner;

    public DownloadContinuation(b0_2 owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set before h is re-entered with this continuation and null
        // arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.h(null, null, null, this);
    }
}
