/*
 * Holds the suspended state of a BillingManager.launchBillingFlow call: the manager, the activity,
 * two string arguments and a flag are kept in fields across the suspension. On resumption,
 * invokeSuspend stores the result, sets the sign bit of label and re-enters launchBillingFlow with
 * null arguments and this object as the continuation.
 */
package app.billing;

import android.app.Activity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LaunchFlowContinuation extends ContinuationImpl {
    public BillingManager savedManager;
    public Activity savedActivity;
    public String savedFirstArgument;
    public String savedSecondArgument;
    public boolean savedFlag;
    public Object result;
    public int label;
    public final BillingManager billingManager;

    public LaunchFlowContinuation(BillingManager billingManager, Continuation continuation) {
        super(continuation);
        this.billingManager = billingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.billingManager.launchBillingFlow(null, null, null, this);
    }
}
