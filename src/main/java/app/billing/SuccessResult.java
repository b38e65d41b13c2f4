/*
 * The successful BillingResult variant: a PurchaseState together with an optional
 * PlatformStoreTransaction. equals compares the status by reference, which is enough because enum
 * constants are singletons, and compares the transaction null-safely. hashCode needs a non-null
 * status but accepts a null transaction, which contributes 0.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessResult extends BillingResult {
    public final PurchaseState status;
    public final PlatformStoreTransaction transaction;

    public SuccessResult(PurchaseState purchaseState, PlatformStoreTransaction platformStoreTransaction) {
        this.status = purchaseState;
        this.transaction = platformStoreTransaction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessResult)) {
            return false;
        }
        SuccessResult successResult = (SuccessResult) obj;
        return this.status == successResult.status && Intrinsics.areEqual(this.transaction, successResult.transaction);
    }

    @Override
    public final int hashCode() {
        return (this.status.hashCode() * 31) + (this.transaction == null ? 0 : this.transaction.hashCode());
    }

    @Override
    public final String toString() {
        return "Success(status=" + this.status + ", transaction=" + this.transaction + ')';
    }
}
