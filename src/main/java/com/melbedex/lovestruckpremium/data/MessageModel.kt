/*
 * Describes one chat message; every field but employee has a default, so employee must be passed
 * when constructing it.
 */
package com.melbedex.lovestruckpremium.data

data class MessageModel(
    var client_msg_id: String? = null,
    var from_client_id: String? = null,
    var to_client_id: String? = null,
    var msg: String? = null,
    var type: Int = 0,
    var sent_time: Long = 0,
    var photo_url: String? = null,
    val extras: MessageExtrasModel? = null,

    var employee: Employee,
    var from_employee: Employee? = null
)
