// Stand-in for the Play Billing client library: the Play Store's billing service can't run here.
// It connects, holds no products and no purchases, and answers a purchase as cancelled (unpaid) until a
// test's own call sets the products, the owned purchases or the purchase that the store returns.
package com.android.billingclient.api

import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ERROR = 6
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder {
        private var listener: PurchasesUpdatedListener? = null
        fun enablePendingPurchases(params: PendingPurchasesParams) = this
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * Builds with or without a listener or enablePendingPurchases, and ignores the params
         * passed; the Play library's build throws IllegalArgumentException when either is missing.
         */
        fun build() = BillingClient(listener)
    }

    /** What the store holds; only a test's own call changes it. */
    object Store {
        val products = mutableListOf<ProductDetails>()
        val ownedPurchases = mutableMapOf<String, MutableList<Purchase>>()
        var nextPurchase: Purchase? = null
        var responseCode = BillingResponseCode.OK
    }

    companion object {
        fun newBuilder(context: Context) = Builder()
    }

    /** The service answers on the main thread, as the store's does. */
    fun startConnection(listener: BillingClientStateListener) {
        Handler(Looper.getMainLooper()).post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    /**
     * Does nothing here; the Play library closes the connection, and later calls answer
     * SERVICE_DISCONNECTED until startConnection runs again.
     */
    fun endConnection() {}

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        // Calls the listener at once on the calling thread; the Play library answers
        // asynchronously.
        listener.onQueryPurchasesResponse(BillingResult(Store.responseCode), Store.ownedPurchases[params.productType].orEmpty())
    }

    /** The store's answer to a purchase comes later, on the main thread, as the user's does. */
    fun launchBillingFlow(activity: android.app.Activity, params: BillingFlowParams): BillingResult {
        // Reads only the first product. The activity, offer token and account id are ignored, and
        // no purchase screen is shown as it is in the Play library.
        val product = params.productDetailsParamsList[0].productDetails
        val purchase = Store.nextPurchase?.takeIf { it.products.contains(product.productId) }
        Handler(Looper.getMainLooper()).post {
            if (purchase == null) {
                listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            } else {
                Store.nextPurchase = null
                Store.ownedPurchases.getOrPut(product.productType) { mutableListOf() }.add(purchase)
                listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), mutableListOf(purchase))
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val held = Store.ownedPurchases.values.any { list -> list.any { it.purchaseToken == params.purchaseToken } }
        listener.onAcknowledgePurchaseResponse(BillingResult(if (held) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED))
    }
}

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams) = ProductDetailsResult(
    BillingResult(BillingClient.Store.responseCode),
    BillingClient.Store.products.filter { pd -> params.productList.any { it.productId == pd.productId && it.productType == pd.productType } }
)

class BillingResult(private val responseCode: Int) {
    fun getResponseCode() = responseCode
}

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

class Purchase(val purchaseState: Int, val orderId: String?, val purchaseToken: String, val products: List<String>)

class ProductDetails(
    val productId: String,
    val productType: String,
    val title: String,
    val description: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class OneTimePurchaseOfferDetails(val priceAmountMicros: Long, val formattedPrice: String)
    class SubscriptionOfferDetails(val basePlanId: String, val offerId: String?, val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase(
        val priceAmountMicros: Long,
        val formattedPrice: String,
        val billingPeriod: String,
        val billingCycleCount: Int,
        val recurrenceMode: Int,
    )
}

class PendingPurchasesParams {
    class Builder {
        fun enableOneTimeProducts() = this
        fun build() = PendingPurchasesParams()
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams(val productType: String) {
    class Builder {
        private var productType = ""
        fun setProductType(productType: String) = apply { this.productType = productType }
        /**
         * An unset product type stays empty here; the Play library's build throws
         * IllegalArgumentException.
         */
        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams(val productList: List<Product>) {
    class Product(val productId: String, val productType: String) {
        class Builder {
            private var productId = ""
            private var productType = ""
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = apply { this.productType = productType }
            fun build() = Product(productId, productType)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var productList = listOf<Product>()
        /**
         * Accepts any list here; the Play library rejects an empty list or one that mixes product
         * types.
         */
        fun setProductList(productList: List<Product>) = apply { this.productList = productList }
        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val productDetailsParamsList: List<ProductDetailsParams>, val obfuscatedAccountId: String?) {
    class ProductDetailsParams(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder {
            private lateinit var productDetails: ProductDetails
            private var offerToken: String? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { this.productDetails = productDetails }
            fun setOfferToken(offerToken: String) = apply { this.offerToken = offerToken }
            fun build() = ProductDetailsParams(productDetails, offerToken)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list = listOf<ProductDetailsParams>()
        private var accountId: String? = null
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun setObfuscatedAccountId(accountId: String) = apply { this.accountId = accountId }
        fun build() = BillingFlowParams(list, accountId)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams(val purchaseToken: String) {
    class Builder {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
