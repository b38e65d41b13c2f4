/*
 * Copies a purchase's order id, token and product id list into a PlatformStoreTransaction.
 */
package mapping

import app.billing.PlatformStoreTransaction
import com.android.billingclient.api.Purchase

object PurchaseMapper {
    fun toTransaction(purchase: Purchase) =
        PlatformStoreTransaction(purchase.orderId, purchase.purchaseToken, ArrayList(purchase.products))
}
