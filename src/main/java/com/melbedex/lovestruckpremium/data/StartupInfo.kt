package com.melbedex.lovestruckpremium.data

import eb.BottomNav

/**
 * No field has a default or is nullable. debug holds untyped elements.
 */
data class StartupInfo(
    val bottomNav: BottomNav,
    val cities: List<City>,
    val debug: List<Any>,
    val links: Links,
    val tim_sdk_app_id: String
)
