/*
 * Holds six landing strings, each read from the JSON key of the same name.
 */
package com.zensatia.data

data class Landing(
    val id: String,
    val link: String,
    val logo: String,
    val text: String,
    val video: String,
    val videoUrl: String
)
