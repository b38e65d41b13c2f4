package billing

import handlers.ServiceBinder

class ConnectJob(
    private val owner: BillingServiceOwner
) {
    suspend fun run() {
        val manager = owner.billingManager ?: return
        val connection = manager.purchaseEvents ?: return
        connection.collect(ServiceBinder(13, owner))
    }
}
