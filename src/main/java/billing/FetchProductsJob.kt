/*
 * Runs the product source for the given ids and passes the resulting list to the callback's
 * success method. A billing failure keeps its own code and message, while any other throwable is
 * reported as a generic fetch error.
 */
package billing

import calls.CallResult
import app.billing.BillingException

class FetchProductsJob(
    private val source: suspend (Set<String>) -> List<Map<String, Any?>>,
    private val ids: Set<String>,
    private val callback: CallResult
) {
    suspend fun run() {
        try {
            callback.success(source(ids))
        } catch (e: BillingException) {
            callback.error(e.code, e.message, null)
        } catch (e: Throwable) {
            callback.error("fetch_products_error", "unknown error when fetching products", null)
        }
    }
}
