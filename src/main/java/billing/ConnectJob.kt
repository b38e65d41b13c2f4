/*
 * Returns at once when the owner has no billing manager; otherwise collects purchase events into a
 * ServiceBinder.
 */
package billing

import handlers.ServiceBinder

class ConnectJob(
    private val owner: BillingServiceOwner
) {
    suspend fun run() {
        val manager = owner.billingManager ?: return
        manager.purchaseEvents.collect(ServiceBinder(13, owner))
    }
}
