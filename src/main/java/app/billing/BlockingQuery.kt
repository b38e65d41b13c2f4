package app.billing

import kotlinx.coroutines.CompletableDeferred
import com.android.billingclient.api.BillingResult as j_2
import com.android.billingclient.api.AcknowledgePurchaseParams as k_2

class BlockingQuery(
    private val client: BillingManager,
    private val params: k_2
) {
    suspend fun run(): j_2 {
        val billingClient = client.billingClient ?: throw BillingException.disconnected
        // Turns the listener-based call into a suspending result.
        val deferred = CompletableDeferred<j_2?>()
        billingClient.acknowledgePurchase(params) { result -> deferred.complete(result) }
        return deferred.await() ?: throw BillingException.disconnected
    }
}
