/*
 * Holds an optional error body string that is null by default.
 */
package com.melbedex.lovestruckpremium.data

data class SendCodeBodyErrorModel(val body: String? = null)
