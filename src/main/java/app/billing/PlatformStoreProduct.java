/*
 * Immutable value for one store product, which may be narrowed to a base plan and a promotional
 * offer. toMap flattens it into a string-keyed map: it derives a dotted target_id and turns the
 * long prices into decimal amounts by dividing them by one million. equals and toString cover all
 * eight fields. hashCode tolerates null basePlanId, rawPrice, formattedPrice, subscriptionPeriod
 * and promotionalOffer, but it needs productId, title and description to be non-null.
 */
package app.billing;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class PlatformStoreProduct {
    public final String productId;
    public final String basePlanId;
    public final String title;
    public final String description;
    /**
     * Nullable; toMap reports raw_price as null when this is absent.
     */
    public final Long rawPrice;
    public final String formattedPrice;
    public final String subscriptionPeriod;
    public final PromotionalOffer promotionalOffer;

    public PlatformStoreProduct(String productId, String basePlanId, String title, String description, Long rawPrice, String formattedPrice, String subscriptionPeriod, PromotionalOffer promotionalOffer) {
        this.productId = productId;
        this.basePlanId = basePlanId;
        this.title = title;
        this.description = description;
        this.rawPrice = rawPrice;
        this.formattedPrice = formattedPrice;
        this.subscriptionPeriod = subscriptionPeriod;
        this.promotionalOffer = promotionalOffer;
    }

    /**
     * Every key is always present, even when its value is null, so consumers can rely on the key
     * set. mapOf with several pairs keeps insertion order.
     */
    public final Map<String, Object> toMap() {
        String targetId;
        Double rawPriceValue;
        PromotionalOffer promotionalOffer = this.promotionalOffer;
        String basePlan = this.basePlanId;
        // target_id examples: productId "pro", base plan "monthly" and offer id "intro" give
        // "pro.monthly.intro"; with no offer id they give "pro.monthly"; with no base plan the
        // result is just "pro", even if an offer is present.
        if (basePlan != null) {
            // An offer whose offerId is null is treated the same as no offer.
            if ((promotionalOffer != null ? promotionalOffer.offerId : null) == null) {
                targetId = this.productId + "." + basePlan;
            } else {
                targetId = this.productId + "." + basePlan + "." + promotionalOffer.offerId;
            }
        } else {
            targetId = this.productId;
        }
        Pair targetIdPair = new Pair("target_id", targetId);
        Long price = this.rawPrice;
        if (price != null) {
            // Example: a rawPrice of 4990000 becomes 4.99; the division is done in double, so
            // fractions are kept.
            rawPriceValue = Double.valueOf(price.longValue() / 1000000.0d);
        } else {
            rawPriceValue = null;
        }
        // The nested promotional_offer map scales the offer price in the same way and boxes
        // periodCount; the whole entry is null when there is no offer.
        return MapsKt.mapOf(new Pair("product_id", this.productId), new Pair("base_plan_id", this.basePlanId), targetIdPair, new Pair("title", this.title), new Pair("description", this.description), new Pair("raw_price", rawPriceValue), new Pair("formatted_price", this.formattedPrice), new Pair("subscription_period", this.subscriptionPeriod), new Pair("promotional_offer", promotionalOffer != null ? MapsKt.mapOf(new Pair("offer_id", promotionalOffer.offerId), new Pair("raw_price", Double.valueOf(promotionalOffer.rawPrice / 1000000.0d)), new Pair("formatted_price", promotionalOffer.formattedPrice), new Pair("period", promotionalOffer.period), new Pair("period_count", Integer.valueOf(promotionalOffer.periodCount))) : null));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlatformStoreProduct)) {
            return false;
        }
        PlatformStoreProduct platformStoreProduct = (PlatformStoreProduct) obj;
        // Intrinsics.areEqual is null-safe, so two null fields count as equal.
        return Intrinsics.areEqual(this.productId, platformStoreProduct.productId) && Intrinsics.areEqual(this.basePlanId, platformStoreProduct.basePlanId) && Intrinsics.areEqual(this.title, platformStoreProduct.title) && Intrinsics.areEqual(this.description, platformStoreProduct.description) && Intrinsics.areEqual(this.rawPrice, platformStoreProduct.rawPrice) && Intrinsics.areEqual(this.formattedPrice, platformStoreProduct.formattedPrice) && Intrinsics.areEqual(this.subscriptionPeriod, platformStoreProduct.subscriptionPeriod) && Intrinsics.areEqual(this.promotionalOffer, platformStoreProduct.promotionalOffer);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier hash; each nullable field adds 0 when it is null.
        int productHash = (this.productId.hashCode() * 31) + (this.basePlanId == null ? 0 : this.basePlanId.hashCode());
        int titleHash = (productHash * 31) + this.title.hashCode();
        int descriptionHash = (titleHash * 31) + this.description.hashCode();
        Long price = this.rawPrice;
        return (((((((descriptionHash * 31) + (price == null ? 0 : price.hashCode())) * 31) + (this.formattedPrice == null ? 0 : this.formattedPrice.hashCode())) * 31) + (this.subscriptionPeriod == null ? 0 : this.subscriptionPeriod.hashCode())) * 31) + (this.promotionalOffer != null ? this.promotionalOffer.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "PlatformStoreProduct(productId=" + this.productId + ", basePlanId=" + this.basePlanId + ", title=" + this.title + ", description=" + this.description + ", rawPrice=" + this.rawPrice + ", formattedPrice=" + this.formattedPrice + ", subscriptionPeriod=" + this.subscriptionPeriod + ", promotionalOffer=" + this.promotionalOffer + ')';
    }
}
