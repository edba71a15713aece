/*
 * Holds a contact's identity and display fields, each nullable and defaulting to null.
 */
package com.melbedex.lovestruckpremium.data

data class ContactsTargetModel(
    val en_id: String? = null,
    val client_id: String? = null,
    val first_name: String? = null,
    val gender: String? = null,
    val tencent_im_userID: String? = null,
    val photo_url: String? = null

)
