/*
 * Holds the suspended state of a BillingManager.querySubscriptionDetails call, keeping the manager
 * and a set across the suspension; on resumption, invokeSuspend stores the result, sets the sign
 * bit of label and calls querySubscriptionDetails again with this object as the continuation.
 */
package app.billing;

import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PurchaseContinuation extends ContinuationImpl {
    public BillingManager savedManager;
    public Set savedSet;
    public Object result;
    public int label;
    public final BillingManager billingManager;

    public PurchaseContinuation(BillingManager billingManager, Continuation continuation) {
        super(continuation);
        this.billingManager = billingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.billingManager.querySubscriptionDetails(null, this);
    }
}
