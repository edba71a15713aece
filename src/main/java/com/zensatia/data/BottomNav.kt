/*
 * Holds four account entries, each read by Gson from a JSON key such as account/credits.
 */
package com.zensatia.data

import com.google.gson.annotations.SerializedName

data class BottomNav(
    @SerializedName("account/credits")
    val accountcredits: Accountcredits,
    @SerializedName("account/intros")
    val accountintros: Accountintros,
    @SerializedName("account/profile")
    val accountprofile: Accountprofile,
    @SerializedName("account/venues")
    val accountvenues: Accountvenues
)
