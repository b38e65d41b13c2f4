/*
 * Drives BillingServiceOwner through a Host against a fake Store whose products, owned purchases,
 * next purchase and response code are static and reset before each test. Calls go out on the
 * native_kit/billing channel; purchase updates come back as onPurchaseUpdate calls to the Dart
 * side, read by event or, for the first status of a purchase, by started. Each test first waits in
 * start until the billing manager reports a connection.
 */
package billing

import app.Host
import app.billing.AcknowledgePurchase
import app.billing.BillingException
import app.billing.ServiceQuery
import app.billing.SuccessResult
import app.billing.PurchaseState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType.INAPP
import com.android.billingclient.api.BillingClient.ProductType.SUBS
import com.android.billingclient.api.BillingClient.Store
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails.PricingPhases
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.android.billingclient.api.Purchase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingServiceOwnerTest {
    private val owner = BillingServiceOwner()
    private lateinit var host: Host

    /**
     * Store state is static and outlives each test, so it is cleared and refilled here with one
     * in-app product and one subscription whose monthly plan has a base offer and an intro offer.
     */
    @Before
    fun store() {
        Store.products.clear()
        Store.ownedPurchases.clear()
        Store.nextPurchase = null
        Store.responseCode = BillingClient.BillingResponseCode.OK
        // Prices are in micros, so 1_990_000 comes back as a raw_price of 1.99.
        Store.products += ProductDetails("coins", INAPP, "Coins", "100 coins", ProductDetails.OneTimePurchaseOfferDetails(1_990_000, "$1.99"), null)
        val base = PricingPhase(4_990_000, "$4.99", "P1M", 0, 1)
        val intro = PricingPhase(990_000, "$0.99", "P1M", 3, 2)
        // The offer with a null id is sent as target pro.monthly and the intro offer as
        // pro.monthly.intro.
        Store.products += ProductDetails("pro", SUBS, "Pro", "All features", null, listOf(
            SubscriptionOfferDetails("monthly", null, "base-token", PricingPhases(listOf(base))),
            SubscriptionOfferDetails("monthly", "intro", "intro-token", PricingPhases(listOf(intro, base))),
        ))
    }

    private fun start() = Host(owner).also { host = it }.await({ owner.billingManager!!.connected.value }, 15000)

    private fun call(method: String, arguments: Any?) = host.call("native_kit/billing", method, arguments)

    /**
     * A Dart call is read as a list whose second item is the method name and third the argument
     * map.
     */
    private fun event() = host.nextDartCall()!!.let { assertEquals("onPurchaseUpdate", it[1]); it[2] as Map<*, *> }

    @Test
    fun productsComeBackAsMaps() {
        start()
        val coins = (call("fetchProducts", listOf("coins")).value as List<*>).single() as Map<*, *>
        assertEquals(listOf("coins", 1.99, "$1.99", null), listOf(coins["target_id"], coins["raw_price"], coins["formatted_price"], coins["promotional_offer"]))
        val subs = call("fetchSubscriptions", listOf("pro.monthly.intro", "pro.monthly")).value as List<*>
        val byTarget = subs.associateBy { (it as Map<*, *>)["target_id"] } as Map<*, Map<*, *>>
        assertEquals(4.99, byTarget["pro.monthly"]!!["raw_price"])
        assertEquals("P1M", byTarget["pro.monthly"]!!["subscription_period"])
        assertNull(byTarget["pro.monthly"]!!["promotional_offer"])
        // The intro target's promotional offer is built from its first pricing phase: 990_000
        // micros giving 0.99, and the period count 3 given to that phase.
        assertEquals(mapOf("offer_id" to "intro", "raw_price" to 0.99, "formatted_price" to "$0.99", "period" to "P1M", "period_count" to 3),
            byTarget["pro.monthly.intro"]!!["promotional_offer"])

        Store.responseCode = BillingClient.BillingResponseCode.ERROR
        // A non-OK store response turns into the query_products_failed error code.
        assertEquals("query_products_failed", call("fetchProducts", listOf("coins")).code)
        val unconnected = owner.billingManager!!.apply { connected.value = false }
        // With the connection flag forced to false, waiting for a connection ends in a
        // BillingException coded disconnected.
        val e = assertThrows(BillingException::class.java) { runBlocking { unconnected.awaitConnectionDelay(10) } }
        assertEquals("disconnected", e.code)
    }

    /**
     * Waits only for the channel reply to purchase; the outcome arrives later as Dart calls.
     */
    private fun purchase(productId: String) =
        host.send("native_kit/billing", "purchase", mapOf("productId" to productId, "purchaseToken" to "account")).get(15, TimeUnit.SECONDS)

    /** The next event, taken without running the main looper, where the store's answer to a purchase waits. */
    private fun started() = (host.dartCalls.poll(15, TimeUnit.SECONDS)!![2] as Map<*, *>)["status"]

    @Test
    fun purchaseIsUnpaidUnlessTheStoreReturnsOne() {
        start()
        purchase("coins")
        assertEquals("STARTED", started())
        // With no next purchase set, the store's answer is treated as a cancellation.
        assertEquals("purchase_cancelled", event()["error"])

        Store.nextPurchase = Purchase(1, "order-1", "token-1", listOf("pro"))
        purchase("pro.monthly.intro")
        assertEquals("STARTED", started())
        assertEquals(mapOf("status" to "PURCHASED", "transaction" to mapOf("transaction_id" to "order-1", "purchase_token" to "token-1", "product_ids" to listOf("pro"))), event())

        // An unknown product and a known product with an unknown plan both fail with
        // product_not_found, with no STARTED event first.
        purchase("gems")
        assertEquals("product_not_found", event()["error"])
        purchase("pro.yearly")
        assertEquals("product_not_found", event()["error"])
    }

    @Test
    fun ownedPurchasesAreSentOnConnectionAndAcknowledged() {
        Store.ownedPurchases[INAPP] = mutableListOf(Purchase(1, "order-1", "token-1", listOf("coins")))
        Store.ownedPurchases[SUBS] = mutableListOf(Purchase(2, "order-2", "token-2", listOf("pro")), Purchase(0, "order-3", "token-3", listOf("pro")))
        start()
        // Purchase states 1 and 2 are sent as PURCHASED and PENDING; the state 0 purchase sends
        // nothing, which the wait and empty poll below confirm.
        assertEquals(setOf("PURCHASED" to "token-1", "PENDING" to "token-2"),
            List(2) { event() }.map { it["status"] to (it["transaction"] as Map<*, *>)["purchase_token"] }.toSet())
        // The condition never holds, so this lets queued work run for the whole timeout.
        host.await({ false }, 300)
        assertNull(host.dartCalls.poll())

        assertEquals(BillingClient.BillingResponseCode.OK, call("acknowledge", "token-1").value)
        // An unknown token comes back as the ITEM_NOT_OWNED response code in the value, not as an
        // error.
        assertEquals(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, call("acknowledge", "token-9").value)

        val manager = owner.billingManager!!
        assertEquals(true, runBlocking { ServiceQuery(manager).run() })
        // Running this step directly with a PENDING result sends a PENDING update to the Dart
        // side.
        runBlocking { AcknowledgePurchase(manager, SuccessResult(PurchaseState.PENDING, null)).run() }
        assertEquals("PENDING", event()["status"])
    }
}
