/*
 * Holds the choices for editing one match filter step: which onboarding step, its selectable
 * items, and whether MORE was selected.
 */
package com.melbedex.lovestruckpremium.data

import app.onboarding2.OnboardingStep
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import java.io.Serializable

data class ModifyMatchFilterModel(
    var matchType: OnboardingStep? = null,
    var typeList: List<AttributeResponse.SelectItemBean>? = null,
    var isMoreSelected: Boolean = false // 是否选择了MORE
) : Serializable
