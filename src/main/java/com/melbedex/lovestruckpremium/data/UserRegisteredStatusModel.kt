/*
 * Pairs a mutable user state with an optional onboarding step, null by default.
 */
package com.melbedex.lovestruckpremium.data

import app.onboarding2.OnboardingStep
import app.onboarding2.UserState

data class UserRegisteredStatusModel(
    var status: UserState,
    var step: OnboardingStep? = null
)
