package billing

import app.billing.BillingManager
import playbilling.ProductDetails

class ProductDetailsMapper(
    private val client: BillingManager
) {
    suspend fun map(input: Set<String>): List<Map<String, Any?>> {
        return client.queryInAppDetails(input)
            .map(ProductDetails::toMap)
    }
}
