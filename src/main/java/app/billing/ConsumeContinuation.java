/*
 * Holds the suspended state of a BillingManager.fetchProductDetails call: the manager, a set and a
 * string are kept in fields across the suspension. On resumption, invokeSuspend stores the
 * incoming result, sets the sign bit of label and re-enters fetchProductDetails with null
 * arguments and this object as the continuation.
 */
package app.billing;

import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConsumeContinuation extends ContinuationImpl {
    public BillingManager savedManager;
    public Set savedSet;
    public String savedString;
    public Object result;
    public int label;
    public final BillingManager billingManager;

    public ConsumeContinuation(BillingManager billingManager, Continuation continuation) {
        super(continuation);
        this.billingManager = billingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.billingManager.fetchProductDetails(null, null, this);
    }
}
