package com.melbedex.lovestruckpremium.waitDelete.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.data.profile.Client
import app.common.AppLogger
import com.melbedex.lovestruckpremium.m.Navigator
import com.melbedex.lovestruckpremium.m.Validator
import com.melbedex.lovestruckpremium.util.ViewHelper
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.v5.viewModel.ClientRules
import com.zensatia.R

// This file holds part of the NameInputActivity class: the click handlers for the
// morning-person, religion and education options, the name field setup, and the
// shared launcher.
//
// Members used here and declared in other parts:
//   private fun saveSelection()
//   private fun onEmailConfirmClick(view: View)
//   private fun showStep()
//   private fun focusEditText(text: EditText?)
//   fun findCachedView(id: Int): View?
class NameInputActivity : BaseActivity() {

    /**
     * Stays -1 until checkClientAndProceed overwrites it with the child count from ClientRules.
     */
    private var step = -1
    private var morningPersonId = ""
    /**
     * Defaults to "0" rather than empty, so saveSelection sees "0" if no religion option is ever
     * tapped.
     */
    private var religionId = "0"
    private var smokingOptions: List<AttributeResponse.SmokingBean>? = null
    private var selectedSmoking = ""
    private var educationLevels: List<AttributeResponse.EducationLevelBean>? = null
    private var educationLevelId = ""
    private var selectedItems: MutableList<String> = mutableListOf()
    private var morningPersonBeans: List<AttributeResponse.MorningPersonBean>? = null
    private var religions: List<AttributeResponse.ReligionBean>? = null
    private var gender: String? = null
    private var ageRange3: String? = null
    private var client: Client? = null
    private var draftValue = ""
    private var draftText = ""

    companion object
    {
        // Opens this screen with request code 1, so the caller's onActivityResult must match 1 to
        // receive the result set by cancelAndFinish.
        fun start(activity: Activity, step: Int, isUpdate: Boolean)
        {
            val intent = Intent(activity, NameInputActivity::class.java).apply {
                putExtra("step", step)
                putExtra("isUpdate", isUpdate)
            }
            activity.startActivityForResult(intent, 1)
        }
    }

    /**
     * Clears all three morning-person options before wiring their listeners, so the panel opens
     * with nothing chosen while the continue button is already selected and highlighted.
     */
    private fun initMorningPersonViews() {
        (findCachedView(R.id.morningPersonFirstOption) as TextView?)?.isSelected = false
        (findCachedView(R.id.morningPersonSecondOption) as TextView?)?.isSelected = false
        (findCachedView(R.id.morningPersonThirdOption) as TextView?)?.isSelected = false

        (findCachedView(R.id.morningPersonFirstOption) as TextView?)?.setOnClickListener { onMorningPersonFirstClick(it) }
        (findCachedView(R.id.morningPersonSecondOption) as TextView?)?.setOnClickListener { onMorningPersonSecondClick(it) }
        (findCachedView(R.id.morningPersonThirdOption) as TextView?)?.setOnClickListener { onMorningPersonThirdClick(it) }
        (findCachedView(R.id.continueButton) as TextView?)?.isSelected = true
        (findCachedView(R.id.continueButton) as TextView?)?.let { ViewHelper.enable(it) }


        (findCachedView(R.id.morningPersonLayout) as LinearLayout?)?.visibility = View.VISIBLE
    }


    private fun onContinueClicked(rootView: View) {
        AppLogger.error("d_continue == click")
        saveSelection()
    }
    /**
     * Picks the fourth education level (index 3). With fewer than four levels loaded, or none,
     * educationLevelId keeps its previous value, but the row is still marked selected and
     * saveSelection still runs.
     */
    private fun onEducationLevel3Click(empty: View) {

        educationLevels?.apply {
            if (size > 3) {
                educationLevelId = get(3).education_level_id.toString()
            }
        }
        (findCachedView(R.id.educationLevel3Layout) as LinearLayout?)?.isSelected = true
        (findCachedView(R.id.educationLevel3Text) as TextView?)?.isSelected = true

        (findCachedView(R.id.educationLevel1Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.educationLevel1Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.educationLevel2Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.educationLevel2Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.educationLevel0Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.educationLevel0Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.educationLevel4Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.educationLevel4Text) as TextView?)?.isSelected = false
        (findCachedView(R.id.continueButton) as TextView).isSelected = true

        // Each option handler saves as soon as it is tapped, so one tap both selects and saves.
        saveSelection()

    }

    /**
     * religions must be loaded and hold at least two entries before this runs; the !! and the [1]
     * index throw otherwise, since there is no size check here as in the morning-person and
     * education handlers.
     */
    private fun onReligionOneClick(view: View) {
        religionId = religions!![1].religion_id.toString()
        (findCachedView(R.id.religion1Layout) as LinearLayout?)?.isSelected = true
        (findCachedView(R.id.religion1Text) as TextView?)?.isSelected = true
        (findCachedView(R.id.religion0Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion0Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion2Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion2Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion3Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion3Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion4Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion4Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion5Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion5Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion6Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion6Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion7Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion7Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion8Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion8Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.continueButton) as TextView?)?.isSelected = true

        saveSelection()

    }

    /**
     * A null or empty morningPersonBeans leaves morningPersonId unchanged (initially ""), though
     * the first option is still shown as selected.
     */
    private fun onMorningPersonFirstClick(empty: View) {

        morningPersonBeans?.apply {
            if (size > 0) {
                morningPersonId = get(0).morning_person_id.toString()
            }
        }
        (findCachedView(R.id.morningPersonFirstOption) as TextView?)?.isSelected = true
        (findCachedView(R.id.morningPersonSecondOption) as TextView?)?.isSelected = false
        (findCachedView(R.id.morningPersonThirdOption) as TextView?)?.isSelected = false

        saveSelection()

    }

    /**
     * A count of zero or less closes the screen instead of showing a step; any positive count
     * becomes the current step.
     */
    private fun checkClientAndProceed(){
        step = ClientRules.getChildCount(client)
        if (step > 0) {
                showStep()
        } else {
           cancelAndFinish()
        }
    }
    /**
     * Same as the index-3 handler, but needs at least five education levels for the id to change.
     */
    private fun onEducationLevel4Click(empty: View) {

        educationLevels?.apply {
            if (size > 4) {
                educationLevelId = get(4).education_level_id.toString()
            }
        }
        (findCachedView(R.id.educationLevel4Layout) as LinearLayout?)?.isSelected = true
        (findCachedView(R.id.educationLevel4Text) as TextView?)?.isSelected = true

        (findCachedView(R.id.educationLevel1Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.educationLevel1Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.educationLevel2Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.educationLevel2Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.educationLevel0Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.educationLevel0Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.educationLevel3Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.educationLevel3Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.continueButton) as TextView).isSelected = true

        saveSelection()

    }

    /**
     * Needs at least three loaded religions; the !! and [2] throw otherwise.
     */
    private fun onReligionTwoClick(view: View) {
        religionId = religions!![2].religion_id.toString()

        (findCachedView(R.id.religion2Layout) as LinearLayout?)?.isSelected = true
        (findCachedView(R.id.religion2Text) as TextView?)?.isSelected = true

        (findCachedView(R.id.religion0Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion0Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion1Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion1Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion3Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion3Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion4Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion4Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion5Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion5Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion6Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion6Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion7Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion7Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion8Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion8Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.continueButton) as TextView?)?.isSelected = true

        saveSelection()

    }

    private fun onMorningPersonSecondClick(empty: View) {

        morningPersonBeans?.apply {
            if (size > 1) {
                morningPersonId = get(1).morning_person_id.toString()
            }
        }
        (findCachedView(R.id.morningPersonFirstOption) as TextView?)?.isSelected = false
        (findCachedView(R.id.morningPersonSecondOption) as TextView?)?.isSelected = true
        (findCachedView(R.id.morningPersonThirdOption) as TextView?)?.isSelected = false

        saveSelection()

    }

    /**
     * Reports RESULT_OK even on this path, so the caller cannot tell it apart from a completed
     * step by result code alone.
     */
    private fun cancelAndFinish(){
        Navigator.setResult(this, RESULT_OK)
        finish()
    }

    private fun setupNameInput2() {
        // Setup text watcher for name input
        (findCachedView(R.id.nameEditText) as EditText?)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Trims the ends and then removes every space, e.g. "  Ann Lee " becomes "AnnLee".
                // This cleaned value is stored in selectedSmoking, while the validity check on the
                // next line runs on the raw, untrimmed text.
                selectedSmoking = s.toString().trim().replace(" ", "")
                (findCachedView(R.id.nameConfirmButton) as TextView?)?.isSelected = Validator.isValid(s.toString())
            }
        })


        // Focus the name field
        focusEditText(findCachedView(R.id.nameEditText) as EditText?)

        // Setup continue button
        (findCachedView(R.id.nameConfirmButton) as TextView?)?.setOnClickListener { onEmailConfirmClick(it) }

        (findCachedView(R.id.nameInputLayout) as LinearLayout?)?.visibility = View.VISIBLE
    }

    /**
     * Needs at least four loaded religions; the !! and [3] throw otherwise.
     */
    private fun onReligionThreeClick(view: View) {
        religionId = religions!![3].religion_id.toString()

        (findCachedView(R.id.religion3Layout) as LinearLayout?)?.isSelected = true
        (findCachedView(R.id.religion3Text) as TextView?)?.isSelected = true

        (findCachedView(R.id.religion0Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion0Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion1Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion1Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion2Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion2Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion4Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion4Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion5Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion5Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion6Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion6Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion7Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion7Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.religion8Layout) as LinearLayout?)?.isSelected = false
        (findCachedView(R.id.religion8Text) as TextView?)?.isSelected = false

        (findCachedView(R.id.continueButton) as TextView?)?.isSelected = true

        saveSelection()

    }

    /**
     * With fewer than three morning-person entries loaded, morningPersonId is not changed, but the
     * third option is still shown as selected and saved.
     */
    private fun onMorningPersonThirdClick(empty: View) {

        morningPersonBeans?.apply {
            if (size > 2) {
                morningPersonId = get(2).morning_person_id.toString()
            }
        }
        (findCachedView(R.id.morningPersonFirstOption) as TextView?)?.isSelected = false
        (findCachedView(R.id.morningPersonSecondOption) as TextView?)?.isSelected = false
        (findCachedView(R.id.morningPersonThirdOption) as TextView?)?.isSelected = true

        saveSelection()

    }


}
