/*
 * Carries optional message extras, all nullable and null by default.
 */
package com.melbedex.lovestruckpremium.data

data class MessageExtrasModel(
    var t: String? = null,
    var id: String? = null,
    var func: String? =null,
)
