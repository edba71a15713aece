/*
 * With a default on every parameter, the no-arg constructor lets a reply lacking user keep
 * UserResponse().
 */
package com.zensatia.data

data class MeReponse(
    val user: UserResponse = UserResponse()
)
