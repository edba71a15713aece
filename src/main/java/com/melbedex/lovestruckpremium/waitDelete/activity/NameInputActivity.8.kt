package com.melbedex.lovestruckpremium.waitDelete.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.util.ViewHelper
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.zensatia.R

class NameInputActivity : BaseActivity() {

    companion object Launcher {

        /**
         * Launches this screen with request code 1, so the caller's onActivityResult must check
         * for 1. The "step" and "isUpdate" extras are read under exactly these key strings.
         */
        fun start(activity: Activity, step: Int, isUpdate: Boolean) {
            val intent = Intent(activity, NameInputActivity::class.java)
            intent.putExtra("step", step)
            intent.putExtra("isUpdate", isUpdate)
            activity.startActivityForResult(intent, 1)
        }
    }

    private var client: Client? = null
    private var name: String = ""
    private var draftText: String = ""
    private var inputText: String = ""
    private var pendingText: String? = null
    private var isUpdate: Boolean = false

    // Draft state per field
    private var religionId = "0"
    /**
     * Must hold a numeric id before saveEducationLevel runs, because that parses it with toInt(),
     * which throws on "" or any non-digit text.
     */
    private var educationLevelId = ""
    private var educationLevels: List<AttributeResponse.EducationLevelBean>? = null
    private var residentialStatuses: List<AttributeResponse.ResidentialStatusBean>? = null

    private var universityName = ""

    private var ageRange2 = "0"

    private var foodHabitChoice = "0"
    private val choiceValues = arrayOf("1", "2", "3", "4")

    private var smokingOptions: List<AttributeResponse.SmokingBean>? = null
    private var religions: List<AttributeResponse.ReligionBean>? = null

    private var timestamp: Long = 0L

    // ── Education level ───────────────────────────────────────────────────────

    private fun bindEducationOptions() {
        findViewById<LinearLayout>(R.id.educationOption1)?.setOnClickListener { selectEducationFirst(it) }
        findViewById<LinearLayout>(R.id.educationOption2)?.setOnClickListener { selectEducationSecond(it) }
        findViewById<LinearLayout>(R.id.educationOption3)?.setOnClickListener { selectEducationThird(it) }
        findViewById<LinearLayout>(R.id.educationOption4)?.setOnClickListener { onEducationLevel3Click(it) }
        findViewById<LinearLayout>(R.id.educationOption5)?.setOnClickListener { onEducationLevel4Click(it) }
        findViewById<LinearLayout>(R.id.educationLayout)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.continueButton)?.let { ViewHelper.enable(it) }
    }

    private fun selectEducationFirst(view: View) {
        // If educationLevels is null or empty, the id keeps its previous value even though this
        // option is still shown as selected.
        educationLevels?.let { if (it.isNotEmpty()) educationLevelId = it[0].education_level_id.toString() }
        // Exactly one education option and its label are marked selected at a time. Every handler
        // clears the other four pairs.
        findViewById<LinearLayout>(R.id.educationOption1)?.isSelected = true
        findViewById<TextView>(R.id.educationOption1Text)?.isSelected = true
        findViewById<LinearLayout>(R.id.educationOption2)?.isSelected = false
        findViewById<TextView>(R.id.educationOption2Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.educationOption3)?.isSelected = false
        findViewById<TextView>(R.id.educationOption3Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.educationOption4)?.isSelected = false
        findViewById<TextView>(R.id.educationOption4Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.educationOption5)?.isSelected = false
        findViewById<TextView>(R.id.educationOption5Text)?.isSelected = false
        findViewById<TextView>(R.id.continueButton).isSelected = true
        updateSelection()
    }
    private fun selectEducationSecond(view: View) {
        // Needs at least two loaded levels. Otherwise the id is left unchanged while option 2
        // still appears selected.
        educationLevels?.let { if (it.size > 1) educationLevelId = it[1].education_level_id.toString() }
        findViewById<LinearLayout>(R.id.educationOption2)?.isSelected = true
        findViewById<TextView>(R.id.educationOption2Text)?.isSelected = true
        findViewById<LinearLayout>(R.id.educationOption1)?.isSelected = false
        findViewById<TextView>(R.id.educationOption1Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.educationOption3)?.isSelected = false
        findViewById<TextView>(R.id.educationOption3Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.educationOption4)?.isSelected = false
        findViewById<TextView>(R.id.educationOption4Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.educationOption5)?.isSelected = false
        findViewById<TextView>(R.id.educationOption5Text)?.isSelected = false
        findViewById<TextView>(R.id.continueButton).isSelected = true
        updateSelection()
    }
    private fun selectEducationThird(view: View) {
        // Needs at least three loaded levels. Otherwise the id is left unchanged while option 3
        // still appears selected.
        educationLevels?.let { if (it.size > 2) educationLevelId = it[2].education_level_id.toString() }
        findViewById<LinearLayout>(R.id.educationOption3)?.isSelected = true
        findViewById<TextView>(R.id.educationOption3Text)?.isSelected = true
        findViewById<LinearLayout>(R.id.educationOption2)?.isSelected = false
        findViewById<TextView>(R.id.educationOption2Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.educationOption1)?.isSelected = false
        findViewById<TextView>(R.id.educationOption1Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.educationOption4)?.isSelected = false
        findViewById<TextView>(R.id.educationOption4Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.educationOption5)?.isSelected = false
        findViewById<TextView>(R.id.educationOption5Text)?.isSelected = false
        findViewById<TextView>(R.id.continueButton).isSelected = true
        updateSelection()
    }

    private fun saveEducationLevel() {
        // toInt() throws NumberFormatException if no selection has stored a numeric id yet.
        val id = educationLevelId.toInt()
        if (client != null) {
            // The display name is looked up by id. If the list is null or has no matching id,
            // education_level becomes null while education_level_id is still written.
            val eduName = educationLevels
                ?.firstOrNull { it.education_level_id == id }?.description
            client!!.education_level = eduName
        }

        client?.education_level_id = id

        findViewById<TextView>(R.id.continueButton).isSelected = false
        findViewById<LinearLayout>(R.id.educationLayout)?.visibility = View.GONE
        // The layout is hidden before the next step is checked and shown, so only one step's
        // layout is visible at a time.
        checkClientAndProceed()
        showStep()
    }


    // ── University ────────────────────────────────────────────────────────────

    private fun saveUniversity() {

        client?.university_name=universityName
        findViewById<TextView>(R.id.continueButton).isSelected = false
        findViewById<LinearLayout>(R.id.universityLayout)?.visibility = View.GONE
        checkClientAndProceed()
        showStep()
    }
 //------job title------//



    private fun saveJobTitle() {

        client?.job_title=draftText
        findViewById<TextView>(R.id.continueButton).isSelected = false
        findViewById<LinearLayout>(R.id.jobTitleLayout)?.visibility = View.GONE
        checkClientAndProceed()
        showStep()
    }


    // ── Religion ──────────────────────────────────────────────────────────────


    private fun bindReligionOptions() {
        findViewById<LinearLayout>(R.id.religionOption1)?.setOnClickListener { selectReligionFirst(it) }
        findViewById<LinearLayout>(R.id.religionOption2)?.setOnClickListener { onReligionOneClick(it) }
        findViewById<LinearLayout>(R.id.religionOption3)?.setOnClickListener { onReligionTwoClick(it) }
        findViewById<LinearLayout>(R.id.religionOption4)?.setOnClickListener { onReligionThreeClick(it) }
        findViewById<LinearLayout>(R.id.religionOption5)?.setOnClickListener { selectReligion4(it) }
        findViewById<LinearLayout>(R.id.religionOption6)?.setOnClickListener { selectReligion5(it) }
        findViewById<LinearLayout>(R.id.religionOption7)?.setOnClickListener { selectReligion6(it) }
        findViewById<LinearLayout>(R.id.religionOption8)?.setOnClickListener { selectEighthReligion(it) }
        findViewById<LinearLayout>(R.id.religionOption9)?.setOnClickListener { selectNinthReligion(it) }
        findViewById<LinearLayout>(R.id.religionLayout)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.continueButton)?.let { ViewHelper.enable(it) }
    }


    // First religion
private  fun  selectReligionFirst(view: View){
  // Unlike the education handlers, this has no guard. religions must be loaded and non-empty
  // before this option can be clicked, or the !! or the [0] index throws.
  religionId = religions!![0].religion_id.toString()
    // Exactly one of the nine religion options and its label stays selected. All the others are
    // cleared here.
    findViewById<LinearLayout>(R.id.religionOption1)?.isSelected = true
    findViewById<TextView>(R.id.religionOption1Text)?.isSelected = true
    findViewById<LinearLayout>(R.id.religionOption2)?.isSelected = false
    findViewById<TextView>(R.id.religionOption2Text)?.isSelected = false
    findViewById<LinearLayout>(R.id.religionOption3)?.isSelected = false
    findViewById<TextView>(R.id.religionOption3Text)?.isSelected = false
    findViewById<LinearLayout>(R.id.religionOption4)?.isSelected = false
    findViewById<TextView>(R.id.religionOption4Text)?.isSelected = false
    findViewById<LinearLayout>(R.id.religionOption5)?.isSelected = false
    findViewById<TextView>(R.id.religionOption5Text)?.isSelected = false
    findViewById<LinearLayout>(R.id.religionOption6)?.isSelected = false
    findViewById<TextView>(R.id.religionOption6Text)?.isSelected = false
    findViewById<LinearLayout>(R.id.religionOption7)?.isSelected = false
    findViewById<TextView>(R.id.religionOption7Text)?.isSelected = false
    findViewById<LinearLayout>(R.id.religionOption8)?.isSelected = false
    findViewById<TextView>(R.id.religionOption8Text)?.isSelected = false
    findViewById<LinearLayout>(R.id.religionOption9)?.isSelected = false
    findViewById<TextView>(R.id.religionOption9Text)?.isSelected = false
    findViewById<TextView>(R.id.continueButton)?.isSelected = true
    updateSelection()


}

 private fun selectThirdOption(view: View) {
        // Index 2 maps to "3", because each entry in choiceValues is its index plus one.
        foodHabitChoice = choiceValues[2]
        // Marks option 3 and its label as selected and clears the other three food-habit pairs.
        findViewById<LinearLayout>(R.id.foodHabitOption3)?.isSelected = true
        findViewById<TextView>(R.id.foodHabitOption3Text)?.isSelected = true
        findViewById<LinearLayout>(R.id.foodHabitOption2)?.isSelected = false
        findViewById<TextView>(R.id.foodHabitOption2Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.foodHabitOption1)?.isSelected = false
        findViewById<TextView>(R.id.foodHabitOption1Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.foodHabitOption4)?.isSelected = false
        findViewById<TextView>(R.id.foodHabitOption4Text)?.isSelected = false
        findViewById<TextView>(R.id.continueButton)?.isSelected = true
        updateSelection()
    }
 private  fun selectFourthOption(view: View) {
        // Index 3 maps to "4", the last valid index of choiceValues.
        foodHabitChoice = choiceValues[3]
        findViewById<LinearLayout>(R.id.foodHabitOption4)?.isSelected = true
        findViewById<TextView>(R.id.foodHabitOption4Text)?.isSelected = true
        findViewById<LinearLayout>(R.id.foodHabitOption2)?.isSelected = false
        findViewById<TextView>(R.id.foodHabitOption2Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.foodHabitOption3)?.isSelected = false
        findViewById<TextView>(R.id.foodHabitOption3Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.foodHabitOption1)?.isSelected = false
        findViewById<TextView>(R.id.foodHabitOption1Text)?.isSelected = false
        findViewById<TextView>(R.id.continueButton)?.isSelected = true
        updateSelection()
    }

    /**
     * Writes to the activity passed in, not necessarily to this instance.
     */
    fun setResidentialStatuses(
        activity: NameInputActivity,
        residentialStatuses: List<AttributeResponse.ResidentialStatusBean>?
    )
    {   activity.residentialStatuses = residentialStatuses
    }

    // ── Step : Annual Income ──────────────────────────────────────────────────

    private fun saveAnnualIncome() {
        // ageRange2 must be numeric, or toInt() throws. For the default "0", annual_income_id
        // becomes 0 and annual_income becomes "0".
        client?.annual_income_id=ageRange2.toInt()

        // The same raw string is stored as annual_income, not a description looked up from a list.
        client?.annual_income=(ageRange2)
        findViewById<TextView>(R.id.continueButton).isSelected = false
        findViewById<LinearLayout>(R.id.annualIncomeLayout)?.visibility = View.GONE
        checkClientAndProceed()
        showStep()
    }


    /**
     * Assigns to the given activity's field, which saveUniversity later copies into client.
     */
    fun setUniversityName(activity: NameInputActivity, universityName: String) {
        activity.universityName = universityName
    }

    fun setSmokingOptions(activity: NameInputActivity, smokingOptions: List<AttributeResponse.SmokingBean>?)
    { activity.smokingOptions = smokingOptions
    }

    // ── Confirm ───────────────────────────────────────────────────────────────

    @SuppressLint("SetTextI18n")
    private fun bindConfirmClick() {
        // Every step shares this single continue button. Its selected state is set true by an
        // option click and reset to false by each save method.
        findViewById<TextView>(R.id.continueButton)?.setOnClickListener { onContinueClicked(it) }
    }

    private var selectedItems: MutableList<String> = mutableListOf()

}
