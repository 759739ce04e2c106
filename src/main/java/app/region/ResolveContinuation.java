package app.region;

import com.amap.api.col._3sl.b0_2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {
    public String url;
    public i2.a_2 lock;
    public Object result;
    public int label;
    public final b0_2 owner;

    public ResolveContinuation(b0_2 owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // As in DownloadContinuation, label gets its top bit set and j receives null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.j(null, null, null, this);
    }
}
