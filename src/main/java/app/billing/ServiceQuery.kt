/*
 * Suspends until the manager's connected flow emits true, then returns that value.
 */
package app.billing

import kotlinx.coroutines.flow.first

class ServiceQuery(
    private val client: BillingManager
) {
    suspend fun run() = client.connected.first { it }
}
