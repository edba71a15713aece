/*
 * Carries a client_id that defaults to 0 when the constructor is not given one.
 */
package com.melbedex.lovestruckpremium.data

data class UserResponse(
    val client_id: Int = 0
)
