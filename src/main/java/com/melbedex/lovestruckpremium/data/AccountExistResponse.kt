/*
 * Holds the server's yes-or-no answer to whether an account exists, as is_exist.
 */
package com.melbedex.lovestruckpremium.data

data class AccountExistResponse(val is_exist: Boolean)
