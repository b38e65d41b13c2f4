package app.billing

import kotlinx.coroutines.CompletableDeferred
import x1.j_2
import x1.k_2

class BlockingQuery(
    private val client: BillingManager,
    private val params: k_2
) {
    suspend fun run(): j_2 {
        val billingClient = client.billingClient ?: throw BillingException.NOT_READY
        // Turns the listener-based call into a suspending result.
        val deferred = CompletableDeferred<j_2?>()
        billingClient.d(params) { result -> deferred.complete(result) }
        return deferred.await() ?: throw BillingException.NOT_READY
    }
}
