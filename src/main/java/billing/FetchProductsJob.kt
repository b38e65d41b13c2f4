package billing

import channel.ResultCallback
import app.billing.BillingException

class FetchProductsJob(
    private val source: suspend (Set<String>) -> List<Map<String, Any?>>,
    private val ids: Set<String>,
    private val callback: ResultCallback
) {
    suspend fun run() {
        try {
            callback.onSuccess(source(ids))
        } catch (e: BillingException) {
            callback.onError(e.code, e.message, null)
        } catch (e: Throwable) {
            callback.onError("fetch_products_error", "unknown error when fetching products", null)
        }
    }
}
