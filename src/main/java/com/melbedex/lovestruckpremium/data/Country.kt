/*
 * Holds one country decoded by Gson, mapping snake_case JSON keys onto camelCase properties.
 */
package com.melbedex.lovestruckpremium.data

import com.google.gson.annotations.SerializedName

/**
 * Only iso2 is unannotated, so Gson reads it under its own name; hasPhoneAreaCode stays an Int.
 */
data class Country(
    @SerializedName("chat_app")
    val chatApp: String,
    @SerializedName("country_id")
    val countryId: Int,
    @SerializedName("country_name")
    val countryName: String,
    @SerializedName("country_phone_code")
    val countryPhoneCode: Int,
    @SerializedName("default_currency_id")
    val defaultCurrencyId: Int,
    @SerializedName("default_language_id")
    val defaultLanguageId: Int,
    @SerializedName("has_phone_area_code")
    val hasPhoneAreaCode: Int,
    val iso2: String,
    @SerializedName("language_id")
    val languageId: Int
)
