/*
 * Holds the suspended state of a BillingManager.queryInAppDetails call; on resumption,
 * invokeSuspend stores the result, sets the sign bit of label and calls queryInAppDetails again
 * with a null argument and this object as its continuation.
 */
package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchProductsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BillingManager billingManager;

    public FetchProductsContinuation(BillingManager billingManager, Continuation continuation) {
        super(continuation);
        this.billingManager = billingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.billingManager.queryInAppDetails(null, this);
    }
}
