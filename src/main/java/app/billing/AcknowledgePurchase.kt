/*
 * Emits the stored product parameters into the billing manager's purchase event stream.
 */
package app.billing

class AcknowledgePurchase(
    private val client: BillingManager,
    private val params: ProductParams
) {
    suspend fun run() {
        client.purchaseEvents.emit(params)
    }
}
