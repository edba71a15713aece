package com.melbedex.lovestruckpremium.waitDelete.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.server.response.DataCenter
import app.common.AppLogger
import com.melbedex.lovestruckpremium.util.ViewHelper
import com.zensatia.R

/**
 * Collects profile answers one step at a time, each step showing one question and saving its
 * answer before moving on.
 */
class NameInputActivity : BaseActivity() {
    companion object {
        /**
         * Opens this screen with request code 1 and passes "step" and "isUpdate" as extras, so the
         * caller's result handler must match request code 1.
         */
        fun start(activity: Activity, step: Int, isUpdate: Boolean) {
            val intent = Intent(activity, NameInputActivity::class.java).apply {
                putExtra("step", step)
                putExtra("isUpdate", isUpdate)
            }
            activity.startActivityForResult(intent, 1)
        }
    }

    /**
     * -1 matches no branch in advanceStep, so taps do nothing until a real step number is
     * assigned.
     */
    private var step = -1
    private var firstName: String? = null
    private var gender: String? = null  //"m" or "f"
    private var birthday: String? = null
    private var jobTitle: String? = ""
    private var university: String = ""
    private var educationLevelId: String = ""
    private var annualIncomeId: String = "0"
    private var selfIntro: String = ""
    /**
     * Maps the eight income options to their submitted ids. Option N sends entry N-1, so option 7
     * sends "7".
     */
    private val incomeOptionValues = arrayOf("1", "2", "3", "4", "5", "6", "7", "8")
    private var relationshipStatusId: String = "0"
    private var height: String? = ""
    private var ethnicityId: String = "0"
    private var religionId: String = "0"
    private var drinkingId: String = "0"
    private var smokingId: String = "0"
    private var extraOptionId: String = "0"
    private var incomeImportance: String = ""
    private var looksImportance: String = ""
    private var childPlansId: String = ""
    private var relationshipTypeId: String = ""
    private var morningPersonId: String = ""
    private var exerciseId: String = ""
    private var freeTimeId: String = ""
    private var relationshipTypes: MutableList<AttributeResponse.RelationshipTypeBean>? = null
    /**
     * Answers build up here across steps, and nothing shown removes a key, so each save also sends
     * every answer recorded earlier.
     */
    private var extraMap: MutableMap<String, String> = HashMap()
    private var draftValue: String = ""
    private var smokingOptions: MutableList<AttributeResponse.SmokingBean>? = null
    private var selectedItems = mutableListOf<String>()

    /**
     * Marks option 7 as the only selected income row and enables continue. The answer is submitted
     * straight away if the current step is 8.
     */
    private fun selectAnnualIncome7(activity: NameInputActivity, view: View) {
        activity.annualIncomeId = activity.incomeOptionValues[6]
        (activity.findCachedView(R.id.incomeOption1Layout) as LinearLayout?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption1Text) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption2Layout) as LinearLayout?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption2Text) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption3Layout) as LinearLayout?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption3Text) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption4Layout) as LinearLayout?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption4Text) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption5Layout) as LinearLayout?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption5Text) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption6Layout) as LinearLayout?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption6Text) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption7Layout) as LinearLayout?)?.isSelected = true
        (activity.findCachedView(R.id.incomeOption7Text) as TextView?)?.isSelected = true
        (activity.findCachedView(R.id.incomeOption8Layout) as LinearLayout?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption8Text) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.continueButton) as TextView?)?.isSelected = true
        // The answer is only sent when step is 8; on any other step this call handles whatever
        // that step expects.
        activity.advanceStep()
    }

    /**
     * Option 1 takes entry 1 of relationshipTypes, not entry 0. If the list is null or has fewer
     * than 2 entries, relationshipTypeId keeps its previous value.
     */
    private fun selectRelationshipOption1(activity: NameInputActivity, view: View) {
        if (activity.relationshipTypes != null) {
            if (activity.relationshipTypes!!.size > 1) {
                activity.relationshipTypeId = activity.relationshipTypes!![1].language_id.toString()
            }
        }
        (activity.findCachedView(R.id.relationshipOption1) as TextView?)?.isSelected = true
        (activity.findCachedView(R.id.relationshipOption2) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.relationshipOption3) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.relationshipOption4) as TextView?)?.isSelected = false
        activity.advanceStep()
    }

    private fun selectAnnualIncome8(activity: NameInputActivity, view: View) {
        activity.annualIncomeId = activity.incomeOptionValues[7]
        (activity.findCachedView(R.id.incomeOption1Layout) as LinearLayout?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption1Text) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption2Layout) as LinearLayout?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption2Text) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption3Layout) as LinearLayout?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption3Text) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption4Layout) as LinearLayout?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption4Text) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption5Layout) as LinearLayout?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption5Text) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption6Layout) as LinearLayout?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption6Text) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption7Layout) as LinearLayout?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption7Text) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.incomeOption8Layout) as LinearLayout?)?.isSelected = true
        (activity.findCachedView(R.id.incomeOption8Text) as TextView?)?.isSelected = true
        (activity.findCachedView(R.id.continueButton) as TextView?)?.isSelected = true
        activity.advanceStep()
    }

    /**
     * Option 2 takes entry 2 and needs at least 3 entries in the list; otherwise the previous id
     * is kept.
     */
    private fun selectRelationshipOption2(activity: NameInputActivity, view: View) {
        if (activity.relationshipTypes != null) {
            if (activity.relationshipTypes!!.size > 2) {
                activity.relationshipTypeId = activity.relationshipTypes!![2].language_id.toString()
            }
        }
        (activity.findCachedView(R.id.relationshipOption2) as TextView?)?.isSelected = true
        (activity.findCachedView(R.id.relationshipOption1) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.relationshipOption3) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.relationshipOption4) as TextView?)?.isSelected = false
        activity.advanceStep()
    }

    /**
     * Saves the answer for the current step, then its callback moves to the next question. If a
     * step's guard fails, nothing is saved and the screen stays put.
     */
    private fun advanceStep() {
        AppLogger.error("nextView setp == " + step)
        when (step) {
            1 -> {//relationship_type_ids
                // A null id passed through toString() becomes the text "null", so that value
                // counts as no choice.
                if (relationshipTypeId != "" && relationshipTypeId != "null") {
                    extraMap["relationship_type_ids"] = relationshipTypeId
                    AppLogger.debug("==relationship_type_ids:" + relationshipTypeId)
                    // Moving forward happens only inside the save callback, so the next step
                    // appears after the save call completes.
                    saveProfile(false) {
                        completeRelationshipStep(this@NameInputActivity)
                    }
                }
            }
            2 -> {
                // For free-text steps, the continue button's selected state is the only check that
                // the input is ready.
                if ((findCachedView(R.id.continueButton) as TextView).isSelected) {
                    extraMap["first_name"] = firstName ?: ""
                    saveProfile(false) {
                        saveFirstName(this@NameInputActivity)
                    }
                }
            }
            3 -> {
                // Returns early only on an empty gender. If gender is still null, the !! below
                // throws, so a choice must be set before this step runs.
                if (gender == "") {
                    return
                }
                // Any value other than "m" or "f" still sends "gender" but adds no "gender_id".
                if (gender == "m") {
                    extraMap["gender_id"] = "1"
                } else if (gender == "f") {
                    extraMap["gender_id"] = "2"
                }
                extraMap["gender"] = gender!!
                saveProfile(false) {
                    saveGender(this@NameInputActivity)
                }
            }
            4 -> {
                // birthday starts as null and must be set before this step runs, or the !! throws.
                if (birthday!!.length > 0) {
                    extraMap["dob"] = birthday!!
                    saveProfile(false) {
                        saveDob(this@NameInputActivity)
                    }
                }
            }
            5 -> {
                if ((findCachedView(R.id.continueButton) as TextView).isSelected) {
                    extraMap["job_title"] = jobTitle ?: ""
                    saveProfile(false) {
                        saveJobTitle(this@NameInputActivity)
                    }
                }
            }
            6 -> {
                if (educationLevelId.length > 0) {
                    extraMap["education_level_id"] = educationLevelId
                    saveProfile(false) {
                        saveEducationLevel(this@NameInputActivity)
                    }
                }
            }
            7 -> {//university name
                if ((findCachedView(R.id.continueButton) as TextView).isSelected) {
                    extraMap["university_name"] = university
                    saveProfile(false) {
                        saveUniversity(this@NameInputActivity)
                    }
                }
            }
            8 -> {
                // With its "0" default, this check only fails if something has set the id to
                // empty. The same applies to relationship status, ethnicity, religion, smoking and
                // drinking.
                if (annualIncomeId.length > 0) {
                    extraMap["annual_income_id"] = annualIncomeId
                    saveProfile(false) {
                        saveAnnualIncome(this@NameInputActivity)
                    }
                }
            }
            9 -> {//child_plans
                if (childPlansId == "") {
                    return
                }
                extraMap["child_plans_id"] = childPlansId
                saveProfile(false) {
                    saveChildPlans(this@NameInputActivity)
                }
            }
            10 -> {//looks_importance
                if (looksImportance == "") {
                    return
                }
                extraMap["looks_importance"] = looksImportance
                saveProfile(false) {
                    saveLooksImportance(this@NameInputActivity)
                }
            }
            11 -> {//income_importance
                if (incomeImportance == "") {
                    return
                }
                extraMap["income_importance"] = incomeImportance
                saveProfile(false) {
                    saveIncomeImportance(this@NameInputActivity)
                }
            }
            12 -> {
                if (relationshipStatusId.length > 0) {
                    extraMap["relationship_status_id"] = relationshipStatusId
                    saveProfile(false) {
                        saveRelationshipStatus(this@NameInputActivity)
                    }
                }
            }
            13 -> {//height
                val view = findCachedView(R.id.continueButton) as TextView?
                if (view!!.isSelected) {
                    // Spaces are removed before sending, so "170 cm" is sent as "170cm". The
                    // stripped value is also what saveHeight receives.
                    val heightValue = height!!.replace(" ", "")
                    extraMap["height"] = heightValue
                    saveProfile(false) {
                        saveHeight(this@NameInputActivity, heightValue)
                    }
                }
            }
            14 -> {//ethnicity
                if (ethnicityId.length > 0) {
                    extraMap["ethnicity_id"] = ethnicityId
                    saveProfile(false) {
                        saveEthnicity(this@NameInputActivity)
                    }
                }
            }
            15 -> {//religion
                if (religionId.length > 0) {
                    extraMap["religion_id"] = religionId
                    saveProfile(false) {
                        saveReligion(this@NameInputActivity)
                    }
                }
            }
            16 -> {//free_time
                if (freeTimeId == "") {
                    return
                }
                extraMap["free_time_id"] = freeTimeId
                saveProfile(false) {
                    saveFreeTime(this@NameInputActivity)
                }
            }
            17 -> {//exercise
                if (exerciseId == "") {
                    return
                }
                extraMap["exercise_id"] = exerciseId
                saveProfile(false) {
                    saveExercise(this@NameInputActivity)
                }
            }
            18 -> {//morning person
                if (morningPersonId == "") {
                    return
                }
                extraMap["morning_person_id"] = morningPersonId
                saveProfile(false) {
                    saveMorningPerson(this@NameInputActivity)
                }
            }
            19 -> {//smoking
                if (smokingId.length > 0) {
                    extraMap["smoking_id"] = smokingId
                    saveProfile(false) {
                        saveSmoking(this@NameInputActivity)
                    }
                }
            }
            20 -> {//drinking
                if (drinkingId.length > 0) {
                    extraMap["drinking_id"] = drinkingId
                    saveProfile(false) {
                        saveDrinking(this@NameInputActivity)
                    }
                }
            }
            21 -> {//self intro
                val view = findCachedView(R.id.continueButton) as TextView?
                if (view!!.isSelected) {
                    AppLogger.debug("==introductionText:" + selfIntro)
                    extraMap["self_intro"] = selfIntro
                    saveProfile(false) {
                        saveSelfIntro(this@NameInputActivity)
                    }
                }
            }
            22 -> {
                // Reads the continue button before the check below changes its selected state.
                AppLogger.error("22 -- d_continue.isSelected = " + (findCachedView(R.id.continueButton) as TextView).isSelected + ", text = " + (findCachedView(R.id.continueButton) as TextView).text)
                if ((findCachedView(R.id.continueButton) as TextView).isSelected) {
                    // Disable button to prevent multiple clicks
                    (findCachedView(R.id.continueButton) as TextView).isSelected = false
                    (findCachedView(R.id.finalStepLayout) as LinearLayout?)?.let { ViewHelper.hide(it) }
                    // Deselecting the button and hiding the layout happen before proceeding. The
                    // next step therefore starts with continue disabled, and a repeat tap fails
                    // the check above.
                    checkClientAndProceed()
                    showStep()
                }
            }
            // Steps 23 to 25 save nothing and only redraw the current step.
            23 -> {
                showStep()
            }
            24 -> {
                showStep()
            }
            25 -> {
                showStep()
            }
        }
    }

    private fun setupBirthdayStep() {
        // Members at level 2 or above do not see the membership layout; everyone else does.
        if (DataCenter.getInstance().me.membership_level_id >= 2) {
            (findCachedView(R.id.birthdayMembershipLayout) as RelativeLayout?)?.visibility = View.GONE
        } else {
            (findCachedView(R.id.birthdayMembershipLayout) as RelativeLayout?)?.visibility = View.VISIBLE
        }
        (findCachedView(R.id.birthdayPickerLayout) as LinearLayout?)?.setOnClickListener { view ->
            onBirthdayClick(this, view)
        }
        (findCachedView(R.id.continueButton) as TextView?)?.let { ViewHelper.show(it) }
        (findCachedView(R.id.birthdayLayout) as LinearLayout?)?.visibility = View.VISIBLE
    }

    /**
     * Option 3 takes entry 3 and needs at least 4 entries in the list; otherwise the previous id
     * is kept.
     */
    private fun selectRelationshipOption3(activity: NameInputActivity, view: View) {
        if (activity.relationshipTypes != null) {
            if (activity.relationshipTypes!!.size > 3) {
                activity.relationshipTypeId = activity.relationshipTypes!![3].language_id.toString()
            }
        }
        (activity.findCachedView(R.id.relationshipOption3) as TextView?)?.isSelected = true
        (activity.findCachedView(R.id.relationshipOption1) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.relationshipOption2) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.relationshipOption4) as TextView?)?.isSelected = false
        activity.advanceStep()
    }

    /**
     * Runs from the step 1 save callback. It disables continue so the next question starts
     * unconfirmed, then hides the relationship question before moving on.
     */
    private fun completeRelationshipStep(activity: NameInputActivity) {
        (activity.findCachedView(R.id.continueButton) as TextView).isSelected = false
        (activity.findCachedView(R.id.relationshipTypeLayout) as LinearLayout?)?.let { ViewHelper.hide(it) }
        // checkClientAndProceed runs before showStep, keeping the same order as step 22.
        activity.checkClientAndProceed()
        activity.showStep()
    }

    private fun onBirthdayClick(activity: NameInputActivity, view: View) {
        activity.showBirthdayPicker()
    }

    private fun setupNameInput() {
        (findCachedView(R.id.nameEditText) as EditText?)?.let { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                // firstName follows every edit, and continue is enabled only while at least one
                // character is entered. Spaces count, so " " enables it.
                override fun afterTextChanged(s: Editable?) {
                    firstName = s.toString()
                    // Enable/disable continue button
                    (findCachedView(R.id.continueButton) as TextView?)?.isSelected = s!!.length > 0
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
        // Same membership rule as the birthday step: level 2 or above hides the membership layout.
        if (DataCenter.getInstance().me.membership_level_id >= 2) {
            (findCachedView(R.id.nameMembershipLayout) as RelativeLayout?)?.visibility = View.GONE
        } else {
            (findCachedView(R.id.nameMembershipLayout) as RelativeLayout?)?.visibility = View.VISIBLE
        }
        focusEditText(findCachedView(R.id.nameEditText) as EditText?)
        (findCachedView(R.id.continueButton) as TextView?)?.let { ViewHelper.show(it) }

        // Shows the input area and hides the background image so the name field is visible.
        val bottomContainer = findCachedView(R.id.inputLayout) as LinearLayout?
        bottomContainer?.visibility = View.VISIBLE
        val bgView = findCachedView(R.id.backgroundImage) as AppCompatImageView?
        bgView?.let { ViewHelper.hide(it) }
    }
}
