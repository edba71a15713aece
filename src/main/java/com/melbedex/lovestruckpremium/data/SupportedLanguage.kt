/*
 * Describes one language entry, where Gson's SerializedName maps each snake_case JSON key to a
 * camelCase property. Description needs no annotation because its name already matches.
 */
package com.melbedex.lovestruckpremium.data

import com.google.gson.annotations.SerializedName

data class SupportedLanguage(
    @SerializedName("country_id")
    val countryId: Int,
    @SerializedName("country_language_id")
    val countryLanguageId: Int,
    val description: String,
    @SerializedName("lang_code")
    val langCode: String,
    @SerializedName("language_id")
    val languageId: Int,
    @SerializedName("view_order")
    val viewOrder: Int
)
