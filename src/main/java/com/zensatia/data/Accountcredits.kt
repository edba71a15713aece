/*
 * Same shape as Accountchat: icon, id, link and text strings.
 */
package com.zensatia.data

data class Accountcredits(
    val icon: String,
    val id: String,
    val link: String,
    val text: String
)
