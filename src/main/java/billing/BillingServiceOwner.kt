/*
 * Routes billing channel calls to a BillingManager created on engine attach. Each request runs as
 * a job on an IO scope, and the job answers through the call's result. A connection job starts at
 * attach. The current activity is tracked through the lifecycle callbacks, so purchases have one
 * to launch from.
 */
package billing

import android.app.Activity
import app.billing.BillingException
import app.billing.BillingManager
import app.billing.BlockingQuery
import binding.ActivityBinding
import calls.CallResult
import calls.ChannelCall
import channels.NamedChannel
import com.android.billingclient.api.AcknowledgePurchaseParams
import engine.EngineBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lifecycle.ActivityLifecycleListener
import messaging.CallHandler
import plugins.EnginePlugin

/** The billing plugin: channel native_kit/billing, and the purchase events sent back as onPurchaseUpdate. */
class BillingServiceOwner : EnginePlugin, ActivityLifecycleListener, CallHandler {
    private val scope = CoroutineScope(Dispatchers.IO)
    lateinit var channel: NamedChannel
    var billingManager: BillingManager? = null
    /**
     * Set on attach and reattach, and cleared on either detach. While it is null, purchase answers
     * no_activity.
     */
    private var activity: Activity? = null

    override fun attachToEngine(binding: EngineBinding) {
        channel = NamedChannel(binding.messenger, "native_kit/billing")
        channel.setHandler(this)
        billingManager = BillingManager(binding.applicationContext)
        // UNDISPATCHED runs the connection job on this thread up to its first suspension, before
        // attachToEngine returns.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { ConnectJob(this@BillingServiceOwner).run() }
    }

    override fun detachFromEngine(binding: EngineBinding) {
        channel.setHandler(null)
    }

    override fun attachToActivity(binding: ActivityBinding) {
        activity = binding.activity
    }

    override fun reattachToActivity(binding: ActivityBinding) {
        activity = binding.activity
    }

    override fun detachFromActivityForChanges() {
        activity = null
    }

    override fun detachFromActivity() {
        activity = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCall(call: ChannelCall, result: CallResult) {
        // Requires attachToEngine to have run first.
        val manager = billingManager!!
        when (call.method) {
            "fetchProducts" -> {
                // Ids are deduplicated, so ["a", "a", "b"] queries only a and b.
                // fetchSubscriptions does the same and differs only in its mapper.
                val ids = (call.arguments as List<String>).toSet()
                scope.launch { FetchProductsJob(ProductDetailsMapper(manager)::map, ids, result).run() }
            }
            "fetchSubscriptions" -> {
                val ids = (call.arguments as List<String>).toSet()
                scope.launch { FetchProductsJob(SubscriptionDetailsMapper(manager)::map, ids, result).run() }
            }
            "purchase" -> {
                val arguments = call.arguments as Map<String, Any?>
                // The activity is read on the calling thread and handed to the job, so a later
                // detach does not reach a purchase already started.
                val activity = activity ?: return result.error("no_activity", "Activity is not available", null)
                val productId = arguments["productId"] as String
                // Both keys must hold strings; otherwise the cast fails here, before any job
                // starts.
                val purchaseToken = arguments["purchaseToken"] as String
                scope.launch { PurchaseJob(manager, activity, productId, purchaseToken, result).run() }
            }
            "acknowledge" -> {
                // The argument is the purchase token itself.
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(call.arguments as String).build()
                scope.launch {
                    try {
                        // Answers with the response code of the acknowledge query. A
                        // BillingException becomes an error carrying its own code.
                        result.success(BlockingQuery(manager, params).run().getResponseCode())
                    } catch (e: BillingException) {
                        result.error(e.code, e.message, null)
                    }
                }
            }
            else -> result.notImplemented()
        }
    }
}
