/*
 * Carries a success flag, message type and unread count, each with a default value.
 */
package com.melbedex.lovestruckpremium.data

data class UnreadMessagesResult (
    val success: Boolean = false,
    val msg_type: String = "",
    val unread_count: Int = 0,
)
