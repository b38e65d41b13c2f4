/*
 * Collects a flow on behalf of the owner. With kind 13, it casts owner to BillingServiceOwner,
 * converts each value with toMap and sends it over that owner's channel as onPurchaseUpdate. With
 * any other kind, values are dropped.
 */
package handlers

import app.billing.ErrorResult
import app.billing.SuccessResult
import billing.BillingServiceOwner
import kotlinx.coroutines.flow.FlowCollector

/** Binds an owner to a kind of work; kind 13 forwards the billing owner's purchase events to the Dart side. */
class ServiceBinder(@JvmField val kind: Int, @JvmField val owner: Any?) : FlowCollector<Any?> {
    @JvmField
    var payload: Any? = null

    override suspend fun emit(value: Any?) {
        if (kind == 13) {
            (owner as BillingServiceOwner).channel.invokeMethod("onPurchaseUpdate", toMap(value), null)
        }
    }

    /**
     * A success gives the status name plus a transaction map, or null when there is no
     * transaction; an error gives its code and message; any other value gives an empty map.
     */
    private fun toMap(event: Any?): Map<String, Any?> = when (event) {
        is SuccessResult -> mapOf(
            "status" to event.status.name,
            "transaction" to event.transaction?.let {
                mapOf("transaction_id" to it.transactionId, "purchase_token" to it.purchaseToken, "product_ids" to it.productIds)
            },
        )
        is ErrorResult -> mapOf("error" to event.error.code, "message" to event.error.message)
        else -> emptyMap()
    }
}
