/*
 * Holds four declared non-null strings: icon, id, link and text.
 */
package com.zensatia.data

data class Accountchat(
    val icon: String,
    val id: String,
    val link: String,
    val text: String
)
