/*
 * Groups the account links and the landing entry that Gson decodes from one JSON object.
 */
package com.melbedex.lovestruckpremium.data

import com.google.gson.annotations.SerializedName

import accountlinks.AccountChatLink
import accountlinks.AccountCreditsLink
import accountlinks.AccountIntrosLink
import accountlinks.AccountProfileLink
import accountlinks.AccountVenuesLink

/**
 * Keys like account/chat contain a slash that no property name can hold, so SerializedName maps
 * them; landing matches by name.
 */
data class Links(
    @SerializedName("account/chat")
    val accountchat: AccountChatLink,
    @SerializedName("account/credits")
    val accountcredits: AccountCreditsLink,
    @SerializedName("account/intros")
    val accountintros: AccountIntrosLink,
    @SerializedName("account/profile")
    val accountprofile: AccountProfileLink,
    @SerializedName("account/venues")
    val accountvenues: AccountVenuesLink,
    val landing: Landing
)
