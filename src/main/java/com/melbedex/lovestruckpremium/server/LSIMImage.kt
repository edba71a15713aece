/*
 * Wraps an image URL so it can be serialized by kotlinx.serialization or Java serialization.
 */
package com.melbedex.lovestruckpremium.server

import java.io.Serializable

@kotlinx.serialization.Serializable
data class LSIMImage(
    val url: String,
): Serializable {
}
