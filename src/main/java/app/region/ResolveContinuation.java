/*
 * State object for the suspend method j of ApkDownloadHelper: it keeps url, lock and result across
 * suspension, and invokeSuspend records the result, sets label's top bit and calls j again with
 * itself.
 */
package app.region;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {
    public String url;
    public kotlinx.coroutines.sync.Mutex lock;
    public Object result;
    public int label;
    public final ApkDownloadHelper owner;

    public ResolveContinuation(ApkDownloadHelper owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.j(null, null, null, this);
    }
}
