/*
 * Holds the login reply under its own JSON key names, with numbers typed as java.lang.Integer.
 */
package com.melbedex.lovestruckpremium.data

data class LoginResponse(
    val client_id: Integer,
    val is_new_user: Integer,
    val first_name: String,
    val access_token: String,
    val crm_link: String,
    val city_id: Integer,
    val city_name: String

)
