/*
 * Acknowledges a purchase through the billing client and suspends until its listener reports a
 * result, throwing the disconnected billing error when the manager holds no client.
 */
package app.billing

import kotlinx.coroutines.CompletableDeferred
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult

class BlockingQuery(
    private val client: BillingManager,
    private val params: AcknowledgePurchaseParams
) {
    suspend fun run(): BillingResult {
        val billingClient = client.billingClient ?: throw BillingException.disconnected
        // Turns the listener-based call into a suspending result.
        val deferred = CompletableDeferred<BillingResult?>()
        billingClient.acknowledgePurchase(params) { result -> deferred.complete(result) }
        // A null result is treated the same as a lost connection.
        return deferred.await() ?: throw BillingException.disconnected
    }
}
