/*
 * Carries a new-user flag, an authorise token and an IssueTip error, all of them required.
 */
package com.melbedex.lovestruckpremium.data

import com.melbedex.lovestruckpremium.data.profile.IssueTip

data class VerifyResponse(val is_new_user: Boolean, val authoriseToken: String, val error: IssueTip)
