/*
 * Converts a received chat message into a ListMsg, with the sender wrapped in a ListUser. The type
 * string chooses msg_type: text is 1, image is 2 and audio is 3. A text or image message whose
 * payload lacks that content yields null instead of a message.
 */
package com.melbedex.lovestruckpremium.server

import com.melbedex.lovestruckpremium.chat.ListMsg
import com.melbedex.lovestruckpremium.chat.ListUser
import java.io.Serializable
import java.util.Date

@kotlinx.serialization.Serializable
data class LSIMMessage(
    val id: String,
    val sentTime: Long,
    val payload: LSIMPayload,
    val from: String,
    val fromName: String? = null,
    val type: String,
    val to: String,
): Serializable {
    fun toListMsg(): ListMsg? {
        val msg = ListMsg()
        msg.userId = from
        msg.id = id
        // sentTime is in seconds
        msg.time = Date(sentTime * 1000)
        // An empty string fallback gives image and audio messages non-null text.
        msg.text = payload.text ?: ""
        msg.targetId = to
        val user = ListUser()
        user.id = from
        user.name = fromName
        msg.user = user
        when (type) {
            "text" -> {
                if (payload.text == null) {
                    return null
                }
                msg.msg_type = 1
                return msg
            }
            "image" -> {
                if (payload.image == null) {
                    return null
                }
                msg.msg_type = 2
                msg.image = payload.image.url
                return msg
            }
            "audio" -> {
                // Audio gets no media field here and reaches the shared return below.
                msg.msg_type = 3
            }
        }

        // Any unrecognised type is still returned, with msg_type not set here.
        return msg
    }
}
