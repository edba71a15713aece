/*
 * Holds the login reply, whose property names match the JSON keys directly without annotations.
 */
package com.zensatia.data

data class LoginResponse(
    val client_id: Int,
    val is_new_user: Int,
    val first_name : String,
    val access_token : String,
    val crm_link : String,
    val city_id : Int,
    val city_name : String
)
