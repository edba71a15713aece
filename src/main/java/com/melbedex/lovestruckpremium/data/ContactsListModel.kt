/*
 * Holds a list of ContactsMsgModel entries under one contacts property.
 */
package com.melbedex.lovestruckpremium.data

data class ContactsListModel(
    val contacts: List<ContactsMsgModel>
)
