/*
 * Maps a links object whose JSON keys contain slashes, which Kotlin identifiers cannot hold.
 */
package com.zensatia.data

import com.google.gson.annotations.SerializedName

/**
 * SerializedName binds each slashed key to a property; landing needs no annotation.
 */
data class Links(
    @SerializedName("account/chat")
    val accountchat: Accountchat,
    @SerializedName("account/credits")
    val accountcredits: Accountcredits,
    @SerializedName("account/intros")
    val accountintros: Accountintros,
    @SerializedName("account/profile")
    val accountprofile: Accountprofile,
    @SerializedName("account/venues")
    val accountvenues: Accountvenues,
    val landing: Landing
)
