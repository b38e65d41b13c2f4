/*
 * Wraps the Play Billing client for the app process: it connects when the process starts, reports
 * purchases, looks up product details and starts purchase flows. The constructor builds the client
 * and registers with the process lifecycle, so onStart opens the connection and onDestroy ends it
 * and drops the client. The connected flow is the gate between them: successful setup sets it true
 * and replays the purchases the store already holds, and fetchProductDetails waits on it before
 * every query. Purchase outcomes (restored, updated, started, cancelled or failed) become
 * ProductParams values emitted on purchaseEvents from a background coroutine.
 */
package app.billing

import mapping.PurchaseMapper
import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * Acts as both the client's purchase listener and a process lifecycle observer, so one instance
 * receives connection, lifecycle and purchase callbacks.
 */
class BillingManager(context: Context) : DefaultLifecycleObserver, PurchasesUpdatedListener {
    /**
     * Set to null in onDestroy, after which the safe calls on it do nothing.
     */
    var billingClient: BillingClient? = null
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * True only between a successful setup and a disconnect or onDestroy; awaitConnectionDelay
     * suspends until it turns true.
     */
    val connected = MutableStateFlow(false)
    /**
     * Has no replay or buffer, so an event emitted while nothing collects is dropped.
     */
    val purchaseEvents = MutableSharedFlow<ProductParams>()

    init {
        val builder = BillingClient.newBuilder(context)
        // Pending one-time purchases are then delivered to the listener with purchase state 2,
        // which processPurchases reports as PENDING.
        builder.enablePendingPurchases(
            PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        )
        builder.setListener(this)
        billingClient = builder.build()
        // onStart runs each time the process comes to the foreground, so the connection is started
        // again on each return.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        billingClient?.startConnection(
            object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // On a non-OK setup result, connected keeps its previous value and nothing
                    // retries until the next onStart.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        connected.value = true
                        // Reports every purchase the store already holds, for both product types,
                        // each time the connection comes up.
                        queryPurchases(BillingClient.ProductType.INAPP)
                        queryPurchases(BillingClient.ProductType.SUBS)
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // Waiters in awaitConnectionDelay keep waiting for a later successful setup or
                    // their timeout.
                    connected.value = false
                }
            }
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        billingClient?.endConnection()
        billingClient = null
        connected.value = false
    }

    private fun queryPurchases(productType: String) {
        // Non-OK query results are ignored without any event.
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(productType).build()
        ) { billingResult, purchases ->
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                processPurchases(purchases)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // An OK result with a null purchase list falls through to the last branch and is reported
        // as purchaseFailed.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases)
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            emitState(ErrorResult(BillingException.purchaseCancelled))
        } else {
            emitState(ErrorResult(BillingException.purchaseFailed))
        }
    }

    private fun processPurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {
            // Purchase states 1 and 2 are mapped; any other value is skipped without an event.
            val state = when (purchase.purchaseState) {
                1 -> PurchaseState.PURCHASED
                2 -> PurchaseState.PENDING
                else -> continue
            }
            emitState(SuccessResult(state, PurchaseMapper.toTransaction(purchase)))
        }
    }

    fun emitState(state: ProductParams) {
        // Launching lets synchronous billing callbacks emit without suspending.
        scope.launch {
            purchaseEvents.emit(state)
        }
    }

    suspend fun queryInAppDetails(productIds: Set<String>): List<PlatformStoreProduct> {
        val products = fetchProductDetails(productIds, BillingClient.ProductType.INAPP)
        // Only the one-time offer's price is filled in; the base plan and subscription fields stay
        // null, and ids the store does not return are absent from the list.
        return products.map { pd ->
            PlatformStoreProduct(
                pd.productId,
                null,
                pd.title,
                pd.description,
                pd.oneTimePurchaseOfferDetails?.priceAmountMicros,
                pd.oneTimePurchaseOfferDetails?.formattedPrice,
                null,
                null
            )
        }
    }

    suspend fun querySubscriptionDetails(productIds: Set<String>): List<PlatformStoreProduct> {
        // Requested ids look like productId.basePlanId[.offerId]; keep the product id part
        val baseProductIds = productIds.map { it.split(".").first() }.toSet()
        if (baseProductIds.isEmpty()) return emptyList()

        val products = fetchProductDetails(baseProductIds, BillingClient.ProductType.SUBS)

        val results = mutableListOf<PlatformStoreProduct>()
        for (pd in products) {
            // Each requested id is checked against each product; findSubscriptionOffer rejects ids
            // for other products, so each id that resolves yields one result.
            for (requestedId in productIds) {
                val offer = findSubscriptionOffer(pd, requestedId) ?: continue
                val phases = offer.pricingPhases
                // The base price is the first phase with recurrence mode 1 (infinite recurring in
                // the billing library); offers without one are skipped.
                val basePhase = phases.pricingPhaseList.firstOrNull { it.recurrenceMode == 1 } ?: continue

                // With an offer id, the first non-recurring phase is the promotional one
                val promoPhase = if (offer.offerId != null) {
                    // For an offer with a free one-week trial followed by a monthly charge, this
                    // picks the trial phase and the base phase above picks the monthly one.
                    phases.pricingPhaseList.firstOrNull { it.recurrenceMode != 1 }
                } else null

                results.add(
                    PlatformStoreProduct(
                        pd.productId,
                        offer.basePlanId,
                        pd.title,
                        pd.description,
                        basePhase.priceAmountMicros,
                        basePhase.formattedPrice,
                        basePhase.billingPeriod,
                        if (promoPhase != null) {
                            PromotionalOffer(
                                offer.offerId!!,
                                promoPhase.priceAmountMicros,
                                promoPhase.formattedPrice,
                                promoPhase.billingPeriod,
                                promoPhase.billingCycleCount
                            )
                        } else null
                    )
                )
            }
        }
        return results
    }

    private fun findSubscriptionOffer(
        pd: ProductDetails,
        requestedId: String
    ): ProductDetails.SubscriptionOfferDetails? {
        // "gold.monthly.trial" gives base plan "monthly" and offer "trial"; "gold.monthly" gives
        // no offer id; one part or more than three returns null.
        val parts = requestedId.split('.')
        val (_, basePlanId, offerId) = when (parts.size) {
            3 -> Triple(parts[0], parts[1], parts[2])
            2 -> Triple(parts[0], parts[1], null)
            else -> return null
        }
        if (pd.productId != parts[0]) return null
        // An exact base plan and offer match wins; otherwise the base plan's own offer with no
        // offer id is used, so "gold.monthly.unknown" resolves to plain "monthly".
        return pd.subscriptionOfferDetails
            ?.firstOrNull { it.basePlanId == basePlanId && it.offerId == offerId }
            ?: pd.subscriptionOfferDetails
                ?.firstOrNull { it.basePlanId == basePlanId && it.offerId == null }
    }

    suspend fun launchBillingFlow(activity: Activity, productId: String, purchaseToken: String?) {
        // A dot marks a subscription id: "gold" is queried as in-app, "gold.monthly" as a
        // subscription of product "gold".
        val isSubscription = productId.contains(".")
        // Product id without the base plan and offer parts
        val baseProductId = productId.split('.').first()

        // Failures are reported as events, not thrown: BillingException values are passed through
        // and anything else becomes unknown.
        val productDetails = try {
            fetchProductDetails(
                setOf(baseProductId),
                if (isSubscription) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
            )
        } catch (e: BillingException) {
            emitState(ErrorResult(e))
            return
        } catch (e: Exception) {
            emitState(ErrorResult(BillingException.unknown))
            return
        }

        val pd = productDetails.firstOrNull()
        if (pd == null) {
            emitState(ErrorResult(BillingException.productNotFound))
            return
        }

        val builder = ProductDetailsParams.newBuilder().setProductDetails(pd)

        if (isSubscription) {
            // A subscription purchase needs the offer token of the resolved base plan or offer.
            val token = findSubscriptionOffer(pd, productId)?.offerToken
            if (token == null) {
                emitState(ErrorResult(BillingException.productNotFound))
                return
            }
            builder.setOfferToken(token)
        }

        // STARTED is emitted before the flow opens; the final result arrives later through
        // onPurchasesUpdated.
        emitState(SuccessResult(PurchaseState.STARTED, null))

        try {
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(builder.build())
                )

            purchaseToken?.let { billingFlowParams.setObfuscatedAccountId(it) }

            billingClient?.launchBillingFlow(activity, billingFlowParams.build())
        } catch (e: Exception) {
            emitState(ErrorResult(BillingException.unknown))
        }
    }

    suspend fun fetchProductDetails(
        productIds: Set<String>,
        productType: String
    ): List<ProductDetails> {
        // Waits up to 10 seconds for a connection and throws BillingException.disconnected
        // otherwise.
        awaitConnectionDelay(10000L)

        val productList = productIds.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build()
        }

        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        val result = withContext(Dispatchers.IO) {
            // Uses the billing library's suspending queryProductDetails extension.
            billingClient!!.queryProductDetails(params)
        }

        if (result.billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            // A non-OK response throws, while an OK response with a null list yields an empty
            // list.
            throw BillingException.queryProductsFailed
        }
        return result.productDetailsList ?: emptyList()
    }

    suspend fun awaitConnectionDelay(timeoutMillis: Long) {
        try {
            withTimeout(timeoutMillis) {
                // Returns at once if already connected, otherwise suspends until the flow becomes
                // true.
                connected.first { it }
            }
        } catch (e: Exception) {
            // Any exception, including the timeout, is reported as disconnected.
            throw BillingException.disconnected
        }
    }
}
