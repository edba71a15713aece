package com.melbedex.lovestruckpremium.waitDelete.pay

import com.android.billingclient.api.ProductDetails

/**
 * What one purchase needs for its server check: the product, its order id, and the price paid.
 */
class PaymentController {
    var productDetails: ProductDetails? = null
    var orderId: String? = null
    var amount: String? = null
    var currency: String? = null
    var memberType: MemberType? = null
}
