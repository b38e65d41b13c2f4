/*
 * Queries in-app product details for the ids and turns each store product into a map through
 * toMap, keeping the query's order.
 */
package billing

import app.billing.BillingManager
import app.billing.PlatformStoreProduct

class ProductDetailsMapper(
    private val client: BillingManager
) {
    suspend fun map(input: Set<String>): List<Map<String, Any?>> {
        return client.queryInAppDetails(input)
            .map(PlatformStoreProduct::toMap)
    }
}
