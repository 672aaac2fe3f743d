/*
 * Holds the state of a suspended CacheManager.downloadMissing call. Its fields keep values across
 * suspensions, and label marks where to resume.
 */
package app.catalog;

import android.content.Context;

/** Continuação usada por {@link CacheManager#downloadMissing}. */
public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public CacheManager owner;
    public Context context;
    public Object target;
    public int firstInt;
    public int secondInt;
    public int thirdInt;
    public int fourthInt;
    public long savedLong;
    public Object result;
    public int label;

    public SuspendContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resume; downloadMissing is then re-entered with this
        // object and a null first argument.
        this.label |= Integer.MIN_VALUE;
        return CacheManager.downloadMissing(null, this);
    }
}
