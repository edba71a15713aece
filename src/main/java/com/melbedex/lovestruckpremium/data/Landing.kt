/*
 * Holds a landing entry's six fields as non-null strings, matched by property name.
 */
package com.melbedex.lovestruckpremium.data

data class Landing(
    val id: String,
    val link: String,
    val logo: String,
    val text: String,
    val video: String,
    val videoUrl: String
)
