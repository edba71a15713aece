package com.melbedex.lovestruckpremium.waitDelete.pay.listener

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Receives the outcome of one Google Play purchase flow.
 */
interface PurchaseListener {
    fun onPurchaseResult(result: BillingResult?, purchases: List<Purchase?>?)
}
