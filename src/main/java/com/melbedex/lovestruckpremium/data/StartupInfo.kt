/*
 * Groups navigation data, a city list, untyped debug entries, links and tim_sdk_app_id in one
 * read-only record with no defaults.
 */
package com.melbedex.lovestruckpremium.data

import com.zensatia.data.BottomNav
import com.zensatia.data.City
import com.zensatia.data.Links

data class StartupInfo(
    val bottomNav: BottomNav,
    val cities: List<City>,
    val debug: List<Any>,
    val links: Links,
    val tim_sdk_app_id: String
)
