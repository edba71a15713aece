/*
 * Holds a flat city record for Gson. Country details (countryName, countryPhoneCode, iso2) sit
 * directly on the city instead of in a nested Country. It also adds chatApp, default currency and
 * language ids, and the hasPhoneAreaCode flag.
 */
package com.zensatia.data

import com.google.gson.annotations.SerializedName

/**
 * Unlike City, phoneAreaCode is a String here. isActive and hasPhoneAreaCode are plain Ints rather
 * than Booleans, so callers compare them numerically. iso2, lat and lng carry no annotation and
 * match their JSON keys by property name.
 */
data class CityX(
    @SerializedName("avg_order_amount")
    val avgOrderAmount: Int,
    @SerializedName("chat_app")
    val chatApp: String,
    @SerializedName("city_id")
    val cityId: Int,
    @SerializedName("city_name")
    val cityName: String,
    @SerializedName("city_url")
    val cityUrl: String,
    @SerializedName("colour_code")
    val colourCode: String,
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
    @SerializedName("is_active")
    val isActive: Int,
    val iso2: String,
    @SerializedName("language_id")
    val languageId: Int,
    val lat: String,
    val lng: String,
    @SerializedName("phone_area_code")
    val phoneAreaCode: String,
    @SerializedName("radius_km")
    val radiusKm: Int,
    @SerializedName("tax_rate")
    val taxRate: String
)
