/*
 * Wraps the MessageModel entries read from the messages key as a list.
 */
package com.melbedex.lovestruckpremium.data

data class HistoryMessageListModel(
    val messages: List<MessageModel>
)
