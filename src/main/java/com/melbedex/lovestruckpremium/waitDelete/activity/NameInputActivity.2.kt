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
import app.common.AppLogger
import com.melbedex.lovestruckpremium.util.ViewHelper
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.server.response.DataCenter
import com.zensatia.R
import java.util.ArrayList

/**
 * Hosts several input steps in one screen. Each setup method shows its own layout and sets the
 * next button's state for that step.
 */
class NameInputActivity : BaseActivity() {
    companion object {
        /**
         * These accessors let code outside the class read the private option lists. Each returns
         * null until its list is assigned.
         */
        fun getReligions(activity: NameInputActivity): List<AttributeResponse.ReligionBean>? {
            return activity.religions
        }

        fun getSmokingList(activity: NameInputActivity): List<AttributeResponse.SmokingBean>? {
            return activity.smokingOptions
        }

        fun getResidentialStatuses(activity: NameInputActivity): List<AttributeResponse.ResidentialStatusBean>? {
            return activity.residentialStatuses
        }

        fun getRelationshipTypes(activity: NameInputActivity): List<AttributeResponse.RelationshipTypeBean>? {
            return activity.relationshipTypes
        }

        /**
         * The "step" and "isUpdate" keys must match wherever this intent is read. Request code 1
         * is what the caller's onActivityResult receives.
         */
        fun start(activity: Activity, step: Int, isUpdate: Boolean) {
            val intent = Intent(activity, NameInputActivity::class.java)
            intent.putExtra("step", step)
            intent.putExtra("isUpdate", isUpdate)
            activity.startActivityForResult(intent, 1)
        }
    }

    private var relationshipTypes: List<AttributeResponse.RelationshipTypeBean>? = null
    private var residentialStatuses: List<AttributeResponse.ResidentialStatusBean>? = null
    private var religions: List<AttributeResponse.ReligionBean>? = null
    private var educationLevels: List<AttributeResponse.EducationLevelBean>? = null
    private var smokingOptions: List<AttributeResponse.SmokingBean>? = null
    private var morningPersonId = ""
    private var category = ""
    private var education = ""
    private var childStatusId = ""
    /**
     * Starts at "0", which is not among foodHabitOptionValues, so "nothing chosen" can be told
     * apart from a real choice.
     */
    private var ageRange = "0"
    private var educationLevelId = ""
    private var ageRange2 = "0"
    /**
     * Index i holds the value for option i + 1. For example, selectOption4 reads index 3 and
     * stores "4".
     */
    private val foodHabitOptionValues = arrayOf("1", "2", "3", "4", "5", "6", "7", "8")
    private var draftValue = ""
    private var selectedItems: List<String> = ArrayList()

    private fun setupNameInput() {
        val nameInputId = R.id.nameInput
        val nameInputEditText = findViewById<EditText>(nameInputId)
        nameInputEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Trimmed, so text made only of spaces is stored as an empty string.
                val text: String = editable.toString().trim()
                setSelfIntro(this@NameInputActivity, text)
                val nextButton = findViewById<TextView>(R.id.nextButton)
                nextButton?.isSelected = getEthnicityChoice(this@NameInputActivity).isNotEmpty()
            }
        })
        // The next button starts disabled each time this step is set up. Only its selected state
        // changes while typing.
        focusEditText(findViewById<EditText>(nameInputId))
        findViewById<TextView>(R.id.nextButton)?.let { ViewHelper.disable(it) }
        findViewById<LinearLayout>(R.id.nameInputLayout)?.visibility = View.VISIBLE
    }

    private fun setupAlternateInput() {
        // Levels 2 and above hide the membership layout. Lower levels show it.
        if (DataCenter.getInstance().me.membership_level_id >= 2) {
            findViewById<RelativeLayout>(R.id.membershipLayout)?.visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.membershipLayout)?.visibility = View.VISIBLE
        }
        val editTextId = R.id.alternateInput
        val editText = findViewById<EditText>(editTextId)
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(begin: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Unlike the name input, this text is not trimmed, so spaces alone mark the next
                // button as selected.
                setPendingUrl(this@NameInputActivity, editable.toString())
                val nextButton = findViewById<TextView>(R.id.nextButton)
                nextButton?.isSelected = editable!!.isNotEmpty()
            }
        })
        focusEditText(findViewById<EditText>(editTextId))
        findViewById<TextView>(R.id.nextButton)?.let { ViewHelper.disable(it) }
        findViewById<LinearLayout>(R.id.alternateInputLayout)?.visibility = View.VISIBLE
    }

    private fun setupRelationshipOptions() {
        // Clears any earlier choice so a revisited step starts with no relationship type chosen.
        childStatusId = ""

        findViewById<TextView>(R.id.firstRelationshipOption)?.isSelected = false
        findViewById<TextView>(R.id.thirdRelationshipOption)?.isSelected = false
        findViewById<TextView>(R.id.fourthRelationshipOption)?.isSelected = false
        findViewById<TextView>(R.id.secondRelationshipOption)?.isSelected = false
        // The first option is handled inside the class. The other three go to handlers that take
        // this activity and reach the lists through the companion accessors.
        findViewById<TextView>(R.id.firstRelationshipOption)?.setOnClickListener { selectRelationshipType(it) }
        findViewById<TextView>(R.id.secondRelationshipOption)?.setOnClickListener { onSecondRelationshipOptionClick(this, it) }
        findViewById<TextView>(R.id.thirdRelationshipOption)?.setOnClickListener { onThirdRelationshipOptionClick(this, it) }
        findViewById<TextView>(R.id.fourthRelationshipOption)?.setOnClickListener { onFourthRelationshipOptionClick(this, it) }
        // The next button is selected and enabled even while childStatusId is still empty.
        findViewById<TextView>(R.id.nextButton)?.isSelected = true
        findViewById<TextView>(R.id.nextButton)?.let { ViewHelper.enable(it) }
        findViewById<LinearLayout>(R.id.relationshipLayout)?.visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.backButton)?.let { ViewHelper.enable(it) }
    }

    private fun selectRelationshipType(radioButton: View) {
        // Only the first entry's language_id is used. If the list is null or empty, childStatusId
        // stays "" while the option still shows as selected.
        if (relationshipTypes != null && relationshipTypes!!.size > 0) {
            AppLogger.debug("==id:${relationshipTypes!![0].language_id}")
            childStatusId = relationshipTypes!![0].language_id.toString()
        }

        // Deselecting the other three keeps exactly one relationship option marked.
        findViewById<TextView>(R.id.firstRelationshipOption)?.isSelected = true
        findViewById<TextView>(R.id.thirdRelationshipOption)?.isSelected = false
        findViewById<TextView>(R.id.fourthRelationshipOption)?.isSelected = false
        findViewById<TextView>(R.id.secondRelationshipOption)?.isSelected = false
        onOptionSelected()
    }

    private fun selectOption4(view: View) {
        // Stores into ageRange2, not ageRange. Every selectOptionN clears all eight layout/text
        // pairs and marks only its own, so adding an option means updating each of these methods.
        ageRange2 = foodHabitOptionValues[3]

        findViewById<LinearLayout>(R.id.option1Layout)?.isSelected = false
        findViewById<TextView>(R.id.option1Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option2Layout)?.isSelected = false
        findViewById<TextView>(R.id.option2Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option3Layout)?.isSelected = false
        findViewById<TextView>(R.id.option3Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option4Layout)?.isSelected = true
        findViewById<TextView>(R.id.option4Text)?.isSelected = true
        findViewById<LinearLayout>(R.id.option5Layout)?.isSelected = false
        findViewById<TextView>(R.id.option5Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option6Layout)?.isSelected = false
        findViewById<TextView>(R.id.option6Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option7Layout)?.isSelected = false
        findViewById<TextView>(R.id.option7Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option8Layout)?.isSelected = false
        findViewById<TextView>(R.id.option8Text)?.isSelected = false

        // The selected state is set before onOptionSelected runs, so that call sees the button
        // already marked.
        findViewById<TextView>(R.id.nextButton)?.isSelected = true
        onOptionSelected()
    }

    private fun selectOption5(view: View) {
        // Index 4 gives "5". The rest follows the same pattern as selectOption4.
        ageRange2 = foodHabitOptionValues[4]

        findViewById<LinearLayout>(R.id.option1Layout)?.isSelected = false
        findViewById<TextView>(R.id.option1Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option2Layout)?.isSelected = false
        findViewById<TextView>(R.id.option2Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option3Layout)?.isSelected = false
        findViewById<TextView>(R.id.option3Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option4Layout)?.isSelected = false
        findViewById<TextView>(R.id.option4Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option5Layout)?.isSelected = true
        findViewById<TextView>(R.id.option5Text)?.isSelected = true
        findViewById<LinearLayout>(R.id.option6Layout)?.isSelected = false
        findViewById<TextView>(R.id.option6Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option7Layout)?.isSelected = false
        findViewById<TextView>(R.id.option7Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option8Layout)?.isSelected = false
        findViewById<TextView>(R.id.option8Text)?.isSelected = false

        findViewById<TextView>(R.id.nextButton)?.isSelected = true
        onOptionSelected()
    }

    private fun selectOption6(view: View) {
        // Index 5 gives "6". The rest follows the same pattern as selectOption4.
        ageRange2 = foodHabitOptionValues[5]

        findViewById<LinearLayout>(R.id.option1Layout)?.isSelected = false
        findViewById<TextView>(R.id.option1Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option2Layout)?.isSelected = false
        findViewById<TextView>(R.id.option2Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option3Layout)?.isSelected = false
        findViewById<TextView>(R.id.option3Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option4Layout)?.isSelected = false
        findViewById<TextView>(R.id.option4Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option5Layout)?.isSelected = false
        findViewById<TextView>(R.id.option5Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option6Layout)?.isSelected = true
        findViewById<TextView>(R.id.option6Text)?.isSelected = true
        findViewById<LinearLayout>(R.id.option7Layout)?.isSelected = false
        findViewById<TextView>(R.id.option7Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option8Layout)?.isSelected = false
        findViewById<TextView>(R.id.option8Text)?.isSelected = false

        findViewById<TextView>(R.id.nextButton)?.isSelected = true
        onOptionSelected()
    }

    private fun selectOption3(view: View) {
        // Index 2 gives "3". The rest follows the same pattern as selectOption4.
        ageRange2 = foodHabitOptionValues[2]

        findViewById<LinearLayout>(R.id.option1Layout)?.isSelected = false
        findViewById<TextView>(R.id.option1Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option2Layout)?.isSelected = false
        findViewById<TextView>(R.id.option2Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option3Layout)?.isSelected = true
        findViewById<TextView>(R.id.option3Text)?.isSelected = true
        findViewById<LinearLayout>(R.id.option4Layout)?.isSelected = false
        findViewById<TextView>(R.id.option4Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option5Layout)?.isSelected = false
        findViewById<TextView>(R.id.option5Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option6Layout)?.isSelected = false
        findViewById<TextView>(R.id.option6Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option7Layout)?.isSelected = false
        findViewById<TextView>(R.id.option7Text)?.isSelected = false
        findViewById<LinearLayout>(R.id.option8Layout)?.isSelected = false
        findViewById<TextView>(R.id.option8Text)?.isSelected = false

        findViewById<TextView>(R.id.nextButton)?.isSelected = true
        onOptionSelected()
    }
}
