/*
 * Wraps one user, defaulting to a new UserResponse so it is never null.
 */
package com.melbedex.lovestruckpremium.data

data class MeReponse(val user: UserResponse = UserResponse()) {

}
