package com.melbedex.lovestruckpremium.waitDelete.pay

/**
 * The Google Play subscriptions on sale, with their product id and length in months.
 */
enum class MemberType(val productId: String, val months: Int, val level: String) {
    STARTER_1M("starter_1m", 1, "1"),
    STARTER_3M("starter_3m", 3, "1"),
    PLUS_1M("plus_1m", 1, "2"),
    PLUS_3M("plus_3m", 3, "2"),
    MEMBERSHIP_1M("membership_1m", 1, "3"),
    MEMBERSHIP_3M("membership_3m", 3, "3")
}
