/*
 * Wraps the single city object of a city-detection reply.
 */
package com.zensatia.data

data class DetectCityResponse(
    val city: CityX
)
