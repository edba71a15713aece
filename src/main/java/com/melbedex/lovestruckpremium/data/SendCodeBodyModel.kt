/*
 * Wraps an optional error model and an optional lock string, both null by default.
 */
package com.melbedex.lovestruckpremium.data

data class SendCodeBodyModel(
    val error: SendCodeBodyErrorModel? = null,
    val temporarily_locked: String? = null
)
