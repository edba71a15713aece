/*
 * Holds a message body where text or image may each be absent, depending on the message type.
 */
package com.melbedex.lovestruckpremium.server

import java.io.Serializable

@kotlinx.serialization.Serializable
data class LSIMPayload(
    val text: String? = null,
    val image: LSIMImage? = null,
): Serializable {

}
