/*
 * Backs the match filter screen by loading the attribute catalogue and the user's saved match
 * requirement from the server, merging them into one MatchFilterModel and publishing it through
 * LiveData. The two requests can finish in either order: each stores its result and calls
 * applyRequirementToFilter, which acts only once both are present. User edits change the same
 * filter object, are turned into a parameter map and posted by saveFilters3. A successful save
 * triggers a fresh fetch, so the screen is rebuilt from the server's copy. Opening premium filters
 * or editing gender and age first checks membership or verification; if that check fails, the
 * payment screen opens instead.
 */
package com.melbedex.lovestruckpremium.v5.match

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import base.LanguageManager
import com.melbedex.lovestruckpremium.app.ActivityStack
import com.melbedex.lovestruckpremium.data.MatchFilterModel
import com.melbedex.lovestruckpremium.data.ModifyMatchFilterModel
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.server.response.Requirement
import com.melbedex.lovestruckpremium.server.response.RequirementResponse
import com.melbedex.lovestruckpremium.v5.pay.PaymentV6Activity
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import app.onboarding2.OnboardingStep
import app.ui.GenderUtils.localizeGender
import app.ui.GenderUtils.toGenderCode
import retrofit2.Call
import retrofit2.Response
import okhttp3.ResponseBody

class MatchFilterViewModel : BaseViewModel() {
    /**
     * Receives the same filter instance on every publish, so observers get one reference whose
     * fields change between emissions.
     */
    val matchFilterLiveData = MutableLiveData<MatchFilterModel>()
    val attributesLiveData = MutableLiveData<AttributeResponse>()
    /**
     * Single mutable filter shared by the loaders, the toggle methods and buildFilterParams; it is
     * never replaced, only overwritten field by field.
     */
    private val filter = MatchFilterModel()
    /**
     * Stays null until the first successful getFilters response; while it or attributes is null,
     * nothing is published and buildFilterParams returns null.
     */
    private var requirement: Requirement? = null
    private var attributes: AttributeResponse? = null

    /**
     * The response is stored and applyRequirementToFilter is run, so a requirement that arrived
     * first is published as soon as the attributes arrive.
     */
    fun loadAttributes() {
        // The loading indicator is dismissed in onServerFinished, so it also goes away when the
        // call fails or returns no body.
        showLoading("")
        ServerUtil.melbedexApi().getAttributeAll(
            UserViewModel.getInstance().access_token,
            LanguageManager.getCurrentLanguage(ActivityStack.getInstance().getTopActivity()).languageTag,
            UserViewModel.getInstance().default_currency_id.toIntOrNull() ?: 0
        )
            .enqueue(object : BaseCallback<AttributeResponse?>() {
                override fun onServerFinished() {
                    super.onServerFinished()
                    dismissLoading()
                }

                override fun onResponse(
                    call: Call<AttributeResponse?>,
                    response: Response<AttributeResponse?>
                ) {
                    super.onResponse(call, response)
                    dismissLoading()
                    // A null body leaves the earlier attributes untouched and skips publishing.
                    val data = response.body() ?: return
                    attributes = data
                    attributesLiveData.value = data
                    applyRequirementToFilter()
                }
            })
    }

    fun loadFilters() {
        fetchFilters()
    }

    fun refreshFilters() {
        loadFilters()
    }

    private fun fetchFilters() {
        showLoading("")
        ServerUtil.melbedexApi().getFilters(
            UserViewModel.getInstance().access_token
        )
            .enqueue(object : BaseCallback<RequirementResponse?>() {
                override fun onServerFinished() {
                    super.onServerFinished()
                    dismissLoading()
                }

                override fun onResponse(
                    call: Call<RequirementResponse?>,
                    response: Response<RequirementResponse?>
                ) {
                    super.onResponse(call, response)
                    if (response.isSuccessful) {
                        // A successful response without a requirement returns early, keeping any
                        // previously stored requirement.
                        val requirement = response.body()?.getRequirement() ?: return
                        this@MatchFilterViewModel.requirement = requirement
                        applyRequirementToFilter()
                    }
                }
            })
    }

    /**
     * Rebuilds every filter field from the stored requirement, using the attribute lists to turn
     * ids into selectable beans. An importance id of exactly 1 marks a category as open and adds
     * to openCount; any other value closes it.
     */
    private fun applyRequirementToFilter() {
        val attributes = this.attributes
        val requirement = this.requirement
        if (attributes != null && requirement != null) {
            filter.gender = localizeGender(
                ActivityStack.getInstance().getAppContext(), requirement.getGender()
            )
            filter.minAge = requirement.getAge_range_min().toFloat()
            filter.maxAge = requirement.getAge_range_max().toFloat()
            // Fractional parts are dropped for display, e.g. 25 and 35 give "25 - 35".
            filter.ageRange = "${filter.minAge.toInt()} - ${filter.maxAge.toInt()}"
            var openCount = 0
            if (requirement.getEthnicity_importance_id() == 1) {
                filter.isOpenEthnicity = true
                openCount++
                requirement.getEthnicity_ids()?.let { posStr ->
                    if (attributes.getEthnicity() != null && attributes.getEthnicity()!!.isNotEmpty()) {
                        // The ids value is compared whole against each item's id as a string, so
                        // only an exact match selects an item; otherwise ethnicity becomes null.
                        // Here the lookup only runs when the category is open.
                        filter.ethnicity = attributes.getEthnicity()?.find { it.getEthnicity_id().toString() == requirement.getEthnicity_ids() }
                    }
                }
            } else {
                filter.isOpenEthnicity = false
            }
            filter.minHeight = requirement.getHeight_min().toFloat()
            filter.maxHeight = requirement.getHeight_max().toFloat()
            // Out-of-range heights fall back to 150–190, e.g. min 145 with max 140 (min above max)
            // or min 130 (below 140) both display "150CM - 190CM".
            if (filter.minHeight > filter.maxHeight || filter.minHeight < 140f || filter.maxHeight < 140f) {
                filter.minHeight = 150f
                filter.maxHeight = 190f
            }
            filter.height = "${filter.minHeight.toInt()}CM - ${filter.maxHeight.toInt()}CM"
            if (requirement.getHeight_importance_id() == 1) {
                filter.isOpenHeight = true
                openCount++
            } else {
                filter.isOpenHeight = false
            }
            // Unlike ethnicity, this and the later lookups run whatever the importance, so a
            // closed category can still hold a selected item.
            requirement.getChild_status_ids()?.let { posStr ->
                if (attributes.getChildStatus() != null && attributes.getChildStatus()!!.isNotEmpty()) {
                    filter.childStatus = attributes.getChildStatus()?.find { it.getChild_status_id().toString() == requirement.getChild_status_ids() }
                }
            }
            if (requirement.getChild_status_importance_id() == 1) {
                filter.isOpenChildStatus = true
                openCount++
            } else {
                filter.isOpenChildStatus = false
            }
            requirement.getChild_plans_ids()?.let { posStr ->
                if (attributes.getChildPlans() != null && attributes.getChildPlans()!!.isNotEmpty()) {
                    filter.childPlan = attributes.getChildPlans()?.find { it.getChild_plans_id().toString() == requirement.getChild_plans_ids() }
                }
            }
            if (requirement.getChild_plans_importance_id() == 1) {
                filter.isOpenChildPlan = true
                openCount++
            } else {
                filter.isOpenChildPlan = false
            }
            if (attributes.getEducationLevel() != null && attributes.getEducationLevel()!!.isNotEmpty()) {
                // Matched by id equality rather than string comparison, and a missing id leaves
                // educationMinLevel null.
                filter.educationMinLevel = attributes.getEducationLevel()
                    ?.find { it.education_level_id == requirement.min_education_level_id }
            }
            if (requirement.getMin_education_level_importance_id() == 1) {
                filter.isOpenEducationMinLevel = true
                openCount++
            } else {
                filter.isOpenEducationMinLevel = false
            }
            if (attributes.getAnnualIncome() != null && attributes.getAnnualIncome()!!.isNotEmpty()) {
                filter.minAnnualIncome = attributes.getAnnualIncome()
                    ?.find { it.annual_income_id == requirement.annual_income_min_id }
            }
            if (requirement.getAnnual_income_importance_id() == 1) {
                filter.isOpenMinAnnualIncome = true
                openCount++
            } else {
                filter.isOpenMinAnnualIncome = false
            }
            requirement.getReligion_ids()?.let { posStr ->
                if (attributes.getReligion() != null && attributes.getReligion()!!.isNotEmpty()) {
                    filter.religion = attributes.getReligion()?.find { it.religion_id.toString() == requirement.religion_ids }
                }
            }
            if (requirement.getReligion_importance_id() == 1) {
                filter.isOpenReligion = true
                openCount++
            } else {
                filter.isOpenReligion = false
            }
            requirement.getSmoking_ids()?.let { posStr ->
                if (attributes.getSmoking() != null && attributes.getSmoking()!!.isNotEmpty()) {
                    filter.smoking = attributes.getSmoking()?.find { it.smoking_id.toString() == requirement.getSmoking_ids() }
                }
            }
            if (requirement.getSmoking_importance_id() == 1) {
                filter.isOpenSmoking = true
                openCount++
            } else {
                filter.isOpenSmoking = false
            }
            requirement.getDrinking_ids()?.let { posStr ->
                if (attributes.getDrinking() != null && attributes.getDrinking()!!.isNotEmpty()) {
                    filter.drinking = attributes.getDrinking()
                        ?.find { it.drinking_id.toString() == requirement.getDrinking_ids() }
                }
            }
            if (requirement.getDrinking_importance_id() == 1) {
                filter.isOpenDrinking = true
                openCount++
            } else {
                filter.isOpenDrinking = false
            }
            requirement.getRelationship_status_ids()?.let { posStr ->
                if (attributes.getRelationshipStatus() != null && attributes.getRelationshipStatus()!!.isNotEmpty()) {
                    filter.relationshipStatus = attributes.getRelationshipStatus()
                        ?.find { it.relationship_status_id.toString() == requirement.getRelationship_status_ids() }
                }
            }
            if (requirement.getRelationship_status_importance_id() == 1) {
                filter.isOpenRelationshipStatus = true
                openCount++
            } else {
                filter.isOpenRelationshipStatus = false
            }
            // Counts only the categories whose importance id is 1 in this pass.
            filter.openCount = openCount
            matchFilterLiveData.setValue(filter)
        }
    }

    /**
     * With ignoreVerify false, a call that leaves the open state unchanged does nothing; true
     * forces the branch to run again.
     */
    fun updateEthnicityOpen(ignoreVerify: Boolean, open: Boolean) {
        if (!ignoreVerify && filter.isOpenEthnicity == open) return//没变
        // Closing clears the selection and saves at once; the server refetch then republishes the
        // filter.
        if (!open) {
            filter.isOpenEthnicity = open
            filter.ethnicity = null
            val newParams = buildFilterParams()
            if (newParams != null) {
                saveFilters3(newParams)
            }
        } else {
            // Opening requires membership_level_id of at least 3; otherwise the payment screen
            // opens and the filter is left as it was.
            if (!isPremiumMember()) {
                PaymentV6Activity.start(ActivityStack.getInstance().getTopActivity(), "1")
            } else {
                val list = attributes?.getEthnicity()
                if (!list.isNullOrEmpty()) {
                }
            }
        }
    }

    /**
     * Follows the same open and close pattern as updateEthnicityOpen. Opening does not set
     * isOpenEducationMinLevel here; that happens in applyModifiedFilter when the picker returns a
     * result.
     */
    fun updateEducationLevelOpen(ignoreVerify: Boolean, open: Boolean) {
        if (!ignoreVerify && filter.isOpenEducationMinLevel == open) return//没变
        if (!open) {
            filter.isOpenEducationMinLevel = open
            filter.educationMinLevel = null
            val newParams = buildFilterParams()
            if (newParams != null) {
                saveFilters3(newParams)
            }
        } else {
            if (!isPremiumMember()) {
                PaymentV6Activity.start(ActivityStack.getInstance().getTopActivity(), "1")
            } else {
                val list = attributes?.getEducationLevel()
                if (!list.isNullOrEmpty()) {
                    list.forEach {
                        // Marks the current choice in the shared attribute list so the picker
                        // opens with it selected; items are compared by equality against the
                        // filter's bean.
                        it.isSelected = it == filter.educationMinLevel
                    }
                    val model = ModifyMatchFilterModel(OnboardingStep.EDUCATION_LEVEL, list, false)
                    ModifyMatchFilterActivity.start(ActivityStack.getInstance().getTopActivity(), model)
                }
            }
        }
    }

    /**
     * Gender editing needs verification, not premium membership. An empty or unloaded gender list
     * does nothing.
     */
    fun openGenderSelection() {
        if (!isVerified()) {
            PaymentV6Activity.start(ActivityStack.getInstance().getTopActivity(), "1")
            return
        }
        val genderList = attributes?.getGender()
        if (genderList.isNullOrEmpty()) return
        for (genderBean in genderList) {
            // The selection is matched by description against the localized gender stored in the
            // filter.
            genderBean.isSelected = genderBean.getDescription() == filter.gender
        }
        val model = ModifyMatchFilterModel(OnboardingStep.REGISTER_GENDER, genderList, false)
        ModifyMatchFilterActivity.start(ActivityStack.getInstance().getTopActivity(), model)
    }

    /**
     * Same flow as updateEducationLevelOpen, applied to the minimum annual income.
     */
    fun updateAnnualIncomeOpen(ignoreVerify: Boolean, open: Boolean) {
        if (!ignoreVerify && filter.isOpenMinAnnualIncome == open) return//没变
        if (!open) {
            filter.isOpenMinAnnualIncome = open
            filter.minAnnualIncome = null
            val newParams = buildFilterParams()
            if (newParams != null) {
                saveFilters3(newParams)
            }
        } else {
            if (!isPremiumMember()) {
                PaymentV6Activity.start(ActivityStack.getInstance().getTopActivity(), "1")
            } else {
                val list = attributes?.getAnnualIncome()
                if (!list.isNullOrEmpty()) {
                    list.forEach {
                        it.isSelected = (it == filter.minAnnualIncome)
                    }
                    val model = ModifyMatchFilterModel(OnboardingStep.ANNUAL_INCOME, list, false)
                    ModifyMatchFilterActivity.start(ActivityStack.getInstance().getTopActivity(), model)
                }
            }
        }
    }

    /**
     * The new values are stored even if buildFilterParams returns null, in which case nothing is
     * sent; the ageRange text is refreshed only by the later fetch.
     */
    fun setAgeRange(minAge: Float, maxAge: Float) {
        if (!isVerified()) {
            PaymentV6Activity.start(ActivityStack.getInstance().getTopActivity(), "1")
            return
        }
        filter.minAge = minAge
        filter.maxAge = maxAge
        val newParams = buildFilterParams()
        if (newParams != null) {
            saveFilters3(newParams)
        }
    }

    /**
     * Handles a picker result. If several items are flagged, the last selected one wins, and if
     * none is flagged the previous value stays.
     */
    fun applyModifiedFilter(modify: ModifyMatchFilterModel) {
        var update = true
        when (modify.matchType) {
            OnboardingStep.REGISTER_GENDER -> {
                modify.typeList?.forEach {
                    if (it.isSelected) {
                        filter.gender = it.getText()
                    }
                }
            }

            OnboardingStep.EDUCATION_LEVEL -> {
                modify.typeList?.forEach {
                    if (it.isSelected) {
                        filter.educationMinLevel = it as AttributeResponse.EducationLevelBean
                    }
                }
                // The category is marked open even when no item was selected, so the saved params
                // carry the importance flag without an id.
                filter.isOpenEducationMinLevel = true
            }

            OnboardingStep.ANNUAL_INCOME -> {
                modify.typeList?.forEach {
                    if (it.isSelected) {
                        filter.minAnnualIncome = it as AttributeResponse.AnnualIncomeBean
                    }
                }
                filter.isOpenMinAnnualIncome = true
            }

            else -> {
                // Other steps change nothing and trigger no save.
                update = false
            }
        }
        if (update) {
            val newParams = buildFilterParams()
            if (newParams != null) {
                saveFilters3(newParams)
            }
        }
    }

    /**
     * On success the filters are fetched again, so the published filter reflects what the server
     * stored. A failed save only dismisses the loading indicator and leaves local edits in place.
     */
    private fun saveFilters3(params: Map<String, String>) {
        showLoading("")
        ServerUtil.melbedexApi().saveFilters(UserViewModel.getInstance().access_token, params)
            .enqueue(object : BaseCallback<ResponseBody?>() {
                override fun onServerFinished() {
                    super.onServerFinished()
                    dismissLoading()
                }

                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    super.onResponse(call, response)
                    if (response.isSuccessful) {
                        //save ok
                        fetchFilters()
                    }
                }
            })
    }

    /**
     * Returns null until both responses have loaded. Only gender, age and the open education and
     * income fields are written into the map.
     */
    private fun buildFilterParams(): Map<String, String>? {
        val attributes = this.attributes
        val requirement = this.requirement
        if (attributes == null || requirement == null) return null
        val newParams = HashMap<String, String>()
        // When no gender description matches, both gender keys are left out of the request.
        val gender = attributes.getGender()?.firstOrNull { it.description == filter.gender }
        if (gender != null) {
            newParams["gender"] = toGenderCode(
                ActivityStack.getInstance().getAppContext(),
                gender.description
            )
            newParams["gender_id"] = gender.gender_id.toString()
        }
        // Ages are truncated, e.g. 25.7 is sent as "25".
        newParams["age_range_min"] = filter.minAge.toInt().toString()
        newParams["age_range_max"] = filter.maxAge.toInt().toString()
        // A closed category leaves out both its id and its importance key.
        if (filter.isOpenEducationMinLevel) {
            filter.educationMinLevel?.let { newParams["education_level_id"] = it.id.toString() }
            newParams["min_education_level_importance_id"] = "1"
        }
        if (filter.isOpenMinAnnualIncome) {
            filter.minAnnualIncome?.let { newParams["annual_income_id"] = it.id.toString() }
            newParams["annual_income_importance_id"] = "1"
        }
        return newParams
    }

    private fun isVerified(): Boolean {
        val client = UserViewModel.getInstance().client
        // A missing client counts as unverified; any non-zero is_verified counts as verified.
        return client != null && client.is_verified != 0
    }

    private fun isPremiumMember(): Boolean {
        // A missing client counts as level 0 and so is not premium.
        return (UserViewModel.getInstance().client?.membership_level_id ?: 0) >= 3
    }
}
