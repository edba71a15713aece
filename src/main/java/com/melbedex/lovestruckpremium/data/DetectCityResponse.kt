/*
 * Wraps the single CityX object read from a response's city key.
 */
package com.melbedex.lovestruckpremium.data

data class DetectCityResponse(
    val city: CityX
)
