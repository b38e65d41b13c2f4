/*
 * Immutable record of one store transaction: an optional transaction id, the purchase token, and
 * the product ids it covers. equals compares all three fields null-safely. hashCode mixes them
 * with the usual 31 multiplier and treats only transactionId as nullable, so purchaseToken and
 * productIds must be non-null for hashing.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PlatformStoreTransaction {
    public final String transactionId;
    public final String purchaseToken;
    /**
     * Holds the exact list passed to the constructor, not a copy, so later changes made through
     * the caller's reference show up here and change equals and hashCode.
     */
    public final List productIds;

    public PlatformStoreTransaction(String transactionId, String purchaseToken, ArrayList productIds) {
        this.transactionId = transactionId;
        this.purchaseToken = purchaseToken;
        this.productIds = productIds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlatformStoreTransaction)) {
            return false;
        }
        PlatformStoreTransaction platformStoreTransaction = (PlatformStoreTransaction) obj;
        return Intrinsics.areEqual(this.transactionId, platformStoreTransaction.transactionId) && Intrinsics.areEqual(this.purchaseToken, platformStoreTransaction.purchaseToken) && Intrinsics.areEqual(this.productIds, platformStoreTransaction.productIds);
    }

    @Override
    public final int hashCode() {
        return this.productIds.hashCode() + ((this.purchaseToken.hashCode() + ((this.transactionId == null ? 0 : this.transactionId.hashCode()) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "PlatformStoreTransaction(transactionId=" + this.transactionId + ", purchaseToken=" + this.purchaseToken + ", productIds=" + this.productIds + ')';
    }
}
