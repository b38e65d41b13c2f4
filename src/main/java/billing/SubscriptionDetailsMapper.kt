/*
 * Queries subscription details for the ids and turns each store product into a map through toMap,
 * keeping the query's order.
 */
package billing

import app.billing.BillingManager
import app.billing.PlatformStoreProduct

class SubscriptionDetailsMapper(
    private val client: BillingManager
) {
    suspend fun map(input: Set<String>): List<Map<String, Any?>> {
        return client.querySubscriptionDetails(input)
            .map(PlatformStoreProduct::toMap)
    }
}
