/*
 * Carries a typing flag plus optional username and sender, for kotlinx and Java serialization.
 */
package com.melbedex.lovestruckpremium.server

import kotlinx.serialization.Serializable

@Serializable
data class LSIMTypingStatus(
    var isTyping: Boolean,
    var username: String? = null,
    var from: String? = null,
) : java.io.Serializable
