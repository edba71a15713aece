/*
 * Holds one city record parsed from JSON by Gson. Each snake_case key is mapped onto a camelCase
 * property, and the nested country object and supportedLanguages array are built as Country and
 * SupportedLanguage objects.
 */
package com.zensatia.data

import com.google.gson.annotations.SerializedName
import com.melbedex.lovestruckpremium.data.SupportedLanguage

/**
 * Properties with no SerializedName (country, lat, lng, supportedLanguages) are read from keys
 * with exactly those names. phoneAreaCode is typed Any, so Gson keeps whatever JSON type arrives,
 * and callers must check its type.
 */
data class City(
    @SerializedName("avg_order_amount")
    val avgOrderAmount: Int,
    @SerializedName("city_id")
    val cityId: Int,
    @SerializedName("city_name")
    val cityName: String,
    @SerializedName("city_url")
    val cityUrl: String,
    @SerializedName("colour_code")
    val colourCode: String,
    val country: Country,
    @SerializedName("country_id")
    val countryId: Int,
    @SerializedName("is_active")
    val isActive: Int,
    @SerializedName("language_id")
    val languageId: Int,
    val lat: String,
    val lng: String,
    @SerializedName("phone_area_code")
    val phoneAreaCode: Any,
    @SerializedName("radius_km")
    val radiusKm: Int,
    val supportedLanguages: List<SupportedLanguage>,
    @SerializedName("tax_rate")
    val taxRate: String
)
