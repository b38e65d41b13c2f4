/*
 * Launches the billing flow for a product and purchase token, then reports success with a null
 * value to the callback. Any exception is reported under the purchase_error code with its own
 * message.
 */
package billing

import android.app.Activity
import calls.CallResult
import app.billing.BillingManager

class PurchaseJob(
    private val client: BillingManager,
    private val activity: Activity,
    private val productId: String,
    private val purchaseToken: String,
    private val callback: CallResult
) {
    suspend fun run() {
        try {
            client.launchBillingFlow(activity, productId, purchaseToken)
            callback.success(null)
        } catch (e: Exception) {
            callback.error("purchase_error", e.message, null)
        } catch (e: Throwable) {
            // Reached only for throwables that are not Exceptions, such as Errors, which get a
            // fixed message instead.
            callback.error("purchase_error", "unknown error when purchase", null)
        }
    }
}
