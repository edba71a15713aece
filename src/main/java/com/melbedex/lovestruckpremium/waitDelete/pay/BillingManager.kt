/*
 * Wraps one lazily built Google Play BillingClient, and this object also serves as its purchase
 * listener. Every public call goes through connect, which reuses a ready client or starts a
 * connection first. queryPrice looks up one subscription's details. purchase keeps the caller's
 * listener and opens the purchase screen, and onPurchasesUpdated later hands that listener the
 * completed purchases once, then forgets it. purchase needs the ProductDetails that queryPrice
 * delivers.
 */
package com.melbedex.lovestruckpremium.waitDelete.pay

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.melbedex.lovestruckpremium.MyApplication
import com.melbedex.lovestruckpremium.waitDelete.pay.listener.PurchaseListener

/**
 * The Google Play Billing client: connects on demand, queries subscription prices and runs the
 * purchase flow. It grants nothing: a purchase counts only once the server has verified it.
 */
class BillingManager private constructor() : PurchasesUpdatedListener {

    companion object {
        /**
         * Created on the first getInstance and kept for the process; getInstance is synchronized,
         * so two threads can't each build a client.
         */
        private var instance: BillingManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): BillingManager = instance ?: BillingManager().also { instance = it }
    }

    /**
     * Set by purchase and cleared by onPurchasesUpdated, so only one flow is tracked at a time; a
     * second purchase replaces the first one's listener.
     */
    private var purchaseListener: PurchaseListener? = null

    /**
     * Built on first use with the application context, so it does not hold any activity. Pending
     * purchases are enabled, and updates come back to onPurchasesUpdated.
     */
    private val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(MyApplication.get())
            .setListener(this)
            .enablePendingPurchases()
            .build()
    }

    /**
     * Runs onReady with true once the client is connected, or with the failing result.
     */
    private fun connect(onReady: (BillingResult) -> Unit) {
        if (billingClient.isReady) {
            // A connected client gets a made-up OK result, so callers test one response code
            // whether or not a connection was needed.
            onReady(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build())
            return
        }
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                onReady(result)
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Looks up the subscription of the given type; callback gets false and null when the store
     * can't be reached or doesn't know the product.
     */
    fun queryPrice(memberType: MemberType, callback: (Boolean, ProductDetails?) -> Unit) {
        connect { setup ->
            if (setup.responseCode != BillingClient.BillingResponseCode.OK) {
                callback(false, null)
                return@connect
            }
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(memberType.productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
            billingClient.queryProductDetailsAsync(params) { result, list ->
                val details = list.firstOrNull()
                // Only one id is asked for, so the first entry is the product; an OK reply with an
                // empty list still reports false.
                callback(result.responseCode == BillingClient.BillingResponseCode.OK && details != null, details)
            }
        }
    }

    /**
     * Starts Google Play's purchase screen for the product's first offer; the listener gets the
     * result, or the failure to start.
     */
    fun purchase(activity: Activity, productDetails: ProductDetails, listener: PurchaseListener) {
        purchaseListener = listener
        connect { setup ->
            if (setup.responseCode != BillingClient.BillingResponseCode.OK) {
                activity.runOnUiThread { listener.onPurchaseResult(setup, null) }
                return@connect
            }
            val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
            // The first subscription offer supplies the offer token; when there are no offers, no
            // token is set.
            productDetails.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
            val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
            activity.runOnUiThread {
                val result = billingClient.launchBillingFlow(activity, flowParams)
                // Only a failed launch is reported here; a launched flow reports later through
                // onPurchasesUpdated.
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    listener.onPurchaseResult(result, null)
                }
            }
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Pending purchases are dropped, so only paid ones reach the listener.
        val paid = purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        val listener = purchaseListener
        // Cleared before the call, so each flow's listener hears once; an update with no flow
        // running goes to no one.
        purchaseListener = null
        // OK with nothing paid, such as a payment that is only pending, becomes an ERROR with no
        // purchases. Any other code, such as a user cancel, is passed on with the paid list or
        // null.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && paid.isNullOrEmpty()) {
            listener?.onPurchaseResult(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR)
                    .setDebugMessage("No completed purchase").build(), null
            )
        } else {
            listener?.onPurchaseResult(result, paid)
        }
    }
}
