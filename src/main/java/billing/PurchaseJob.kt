package billing

import android.app.Activity
import channel.ResultCallback
import app.billing.BillingManager

class PurchaseJob(
    private val client: BillingManager,
    private val activity: Activity,
    private val productId: String,
    private val productType: String,
    private val callback: ResultCallback
) {
    suspend fun run() {
        try {
            client.launchBillingFlow(activity, productId, productType)
            callback.onSuccess(null)
        } catch (e: Exception) {
            callback.onError("purchase_error", e.message, null)
        } catch (e: Throwable) {
            callback.onError("purchase_error", "unknown error when purchase", null)
        }
    }
}
