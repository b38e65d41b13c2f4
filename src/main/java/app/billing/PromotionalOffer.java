/*
 * Immutable value for one promotional offer; PlatformStoreProduct reads all five fields in toMap.
 * equals compares every field, and hashCode mixes all of them without null checks, so offerId,
 * formattedPrice and period must be non-null before an instance is hashed or put into a hashed
 * collection.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

public final class PromotionalOffer {
    public final String offerId;
    /**
     * A primitive long, so unlike PlatformStoreProduct.rawPrice it is always present; toMap
     * divides it by one million, so 990000 becomes 0.99.
     */
    public final long rawPrice;
    public final String formattedPrice;
    public final String period;
    public final int periodCount;

    public PromotionalOffer(String offerId, long rawPrice, String formattedPrice, String period, int periodCount) {
        this.offerId = offerId;
        this.rawPrice = rawPrice;
        this.formattedPrice = formattedPrice;
        this.period = period;
        this.periodCount = periodCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PromotionalOffer)) {
            return false;
        }
        PromotionalOffer promotionalOffer = (PromotionalOffer) obj;
        return Intrinsics.areEqual(this.offerId, promotionalOffer.offerId) && this.rawPrice == promotionalOffer.rawPrice && Intrinsics.areEqual(this.formattedPrice, promotionalOffer.formattedPrice) && Intrinsics.areEqual(this.period, promotionalOffer.period) && this.periodCount == promotionalOffer.periodCount;
    }

    @Override
    public final int hashCode() {
        // The long is folded as high word XOR low word, the same result Long.hashCode gives; for
        // example, a rawPrice of 990000 fits in 32 bits and contributes 990000 unchanged.
        return (((((((this.offerId.hashCode() * 31) + (int) (this.rawPrice ^ (this.rawPrice >>> 32))) * 31) + this.formattedPrice.hashCode()) * 31) + this.period.hashCode()) * 31) + this.periodCount;
    }

    @Override
    public final String toString() {
        return "PromotionalOffer(offerId=" + this.offerId + ", rawPrice=" + this.rawPrice + ", formattedPrice=" + this.formattedPrice + ", period=" + this.period + ", periodCount=" + this.periodCount + ')';
    }
}
