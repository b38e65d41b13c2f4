package billing

import app.billing.BillingManager
import playbilling.ProductDetails

class PurchaseDetailsMapper(
    private val client: BillingManager
) {
    suspend fun map(input: Set<String>): List<Map<String, Any?>> {
        return client.querySubscriptionDetails(input)
            .map(ProductDetails::toMap)
    }
}
