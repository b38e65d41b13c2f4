/*
 * Defines the billing error type: each instance pairs a stable machine-readable code with a
 * human-readable message, and six shared constants cover the common store failures. It extends
 * Throwable directly rather than Exception, so it is a checked throwable that can also be carried
 * as a plain value, for example inside ErrorResult.
 */
package app.billing;

public final class BillingException extends Throwable {
    public final String code;
    /**
     * Holds the same text that was passed to the Throwable constructor, so it can be read as a
     * field without calling getMessage().
     */
    public final String message;
    public static final BillingException unknown = new BillingException("unknown", "An unknown error occurred.");
    public static final BillingException disconnected = new BillingException("disconnected", "The connection with the store is lost or has not established.");
    public static final BillingException purchaseCancelled = new BillingException("purchase_cancelled", "Purchase was cancelled by the user.");
    public static final BillingException purchaseFailed = new BillingException("purchase_failed", "Purchase could not be completed.");
    public static final BillingException queryProductsFailed = new BillingException("query_products_failed", "Failed to query products.");
    public static final BillingException productNotFound = new BillingException("product_not_found", "Product not found.");

    public BillingException(String code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
