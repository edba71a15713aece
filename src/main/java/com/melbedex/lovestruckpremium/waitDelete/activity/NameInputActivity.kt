package com.melbedex.lovestruckpremium.waitDelete.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.server.response.DataCenter
import com.melbedex.lovestruckpremium.util.StringUtils
import com.melbedex.lovestruckpremium.util.ViewHelper
import com.zensatia.R

/**
 * Screen for entering profile details in steps. Each setup method in this file wires one section's
 * views and then makes that section visible.
 */
class NameInputActivity : BaseActivity() {
    companion object Launcher {
        fun start(activity: Activity, step: Int, isUpdate: Boolean) {
            val intent = Intent(activity, NameInputActivity::class.java)
            intent.putExtra("step", step)
            intent.putExtra("isUpdate", isUpdate)
            // The extra keys are plain strings, so whatever reads this intent must use the same
            // names. The result comes back to the caller under request code 1.
            activity.startActivityForResult(intent, 1)
        }
    }

    private var religions: List<AttributeResponse.ReligionBean>? = null
    private var ethnicities: List<AttributeResponse.EthnicityBean>? = null
    private var smokingOptions: List<AttributeResponse.SmokingBean>? = null
    private var drinkingOptions: List<AttributeResponse.DrinkingBean>? = null
    private var foodHabits: List<AttributeResponse.FoodHabitBean>? = null
    private var residentialStatuses: List<AttributeResponse.ResidentialStatusBean>? = null
    private var relationshipTypes: List<AttributeResponse.RelationshipTypeBean>? = null
    private var childPlanOptions: List<AttributeResponse.ChildPlansBean>? = null
    private var freeTimeOptions: List<AttributeResponse.FreeTimeBean>? = null
    private var exerciseOptions: List<AttributeResponse.ExerciseBean>? = null
    private var morningPersonOptions: List<AttributeResponse.MorningPersonBean>? = null
    private var selectedInterests: List<String>? = null
    private var educationLevels: List<AttributeResponse.EducationLevelBean>? = null

    /**
     * Starts at -1 until a step is assigned. currentStep starts the same way.
     */
    private var step = -1
    private var firstName: String? = null
    private var isUpdate = false
    private var birthdayTime = 0L
    private var idCardPath: String? = null
    private var photoPath: String? = null
    private var client: Client? = null
    private var jobTitle = ""
    private var companyName = ""
    private var schoolName = ""
    private var heightText = ""
    private var ethnicityChoice = ""
    private var education = ""
    private var selectedSmoking = ""
    private var religionId = "0"
    private var birthdayText = ""
    private var smokingId = "0"
    private var drinkingId = "0"
    private var residentialStatusId = "0"
    private var relationshipTypeId = "0"
    private var childPlansId = "0"
    private var childPlansText = ""
    private var currentStep = -1
    private var freeTimeIds = ""
    private var exerciseIds = ""
    private var foodHabitChoice = "0"
    private val choiceValues = arrayOf("1","2", "3", "4")
    private var educationLevelId = ""
    private var ageRange2 = "0"
    /**
     * An option's position maps to its string value. Option N stores element N-1, so tapping the
     * second option stores "2".
     */
    private val foodHabitOptionValues = arrayOf("1","2", "3", "4", "5", "6", "7", "8")

    private var drinkingText = ""
    private var aboutMe = ""
    private var lookingFor = ""
    private var hobbies = ""
    private var occupationText = ""
    private var incomeText = ""
    private var weightText = ""
    private var cityName: String? = null
    private var gender: String? = null
    private var params: MutableMap<String, String> = HashMap()
    private var photoPaths: MutableList<String> = ArrayList()



    /**
     * Education options act as a single choice. This handler stores "3", selects only the third of
     * the five text views and clears the rest.
     */
    private fun onOption3Clicked(activity: NameInputActivity, view: View) {
        activity.education = "3"
        val option1Text = activity.findViewById<TextView>(R.id.educationOption1)
        option1Text?.isSelected = false
        val option2Text = activity.findViewById<TextView>(R.id.educationOption2)
        option2Text?.isSelected = false
        val option3Text = activity.findViewById<TextView>(R.id.educationOption3)
        option3Text?.isSelected = true
        val option4Text = activity.findViewById<TextView>(R.id.educationOption4)
        option4Text?.isSelected = false
        val option5Text = activity.findViewById<TextView>(R.id.educationOption5)
        option5Text?.isSelected = false
        // Called last so the listener sees both the new education value and the updated selection
        // states.
        activity.onSelectionChanged()
    }
    /**
     * Hides the membership section when the membership level id is 2 or higher, and shows it
     * otherwise. It also wires the gender buttons and shows the gender section.
     */
    private fun updateMembershipViews() {
        val me = DataCenter.getInstance().getMe()
        if (me.getMembership_level_id() >= 2) {
            val membershipLayout = findViewById<RelativeLayout>(R.id.membershipLayout)
            membershipLayout?.visibility = View.GONE
        } else {
            val membershipLayout = findViewById<RelativeLayout>(R.id.membershipLayout)
            membershipLayout?.visibility = View.VISIBLE
        }

        // Male / female buttons
        val maleLayout = findViewById<LinearLayout>(R.id.maleLayout)
        // Tapping male stores "m" and marks the next button selected. The two buttons swap
        // backgrounds so that only the chosen one has bg_yellow_8corner.
        maleLayout?.setOnClickListener {
            gender = "m"
            val nextButton = findViewById<TextView>(R.id.nextButton)
            // Unlike the ?. calls elsewhere, these !! calls throw NullPointerException if the view
            // is absent from the current layout.
            nextButton!!.isSelected = true
            val maleText = findViewById<TextView>(R.id.maleText)
            maleText!!.isSelected = true
            val femaleText = findViewById<TextView>(R.id.femaleText)
            femaleText!!.isSelected = false
            val maleButton = findViewById<LinearLayout>(R.id.maleLayout)
            maleButton?.setBackgroundResource(R.drawable.bg_yellow_8corner)
            val femaleButton = findViewById<LinearLayout>(R.id.femaleLayout)
            femaleButton?.setBackgroundResource(R.drawable.bg_00000000_yellow_8corner)
            onSelectionChanged()
        }
        val femaleLayout = findViewById<LinearLayout>(R.id.femaleLayout)
        // Mirror of the male handler. It stores "f" and gives the female button the selected
        // background.
        femaleLayout?.setOnClickListener {
            gender = "f"
            val nextButton = findViewById<TextView>(R.id.nextButton)
            nextButton!!.isSelected = true
            val maleText = findViewById<TextView>(R.id.maleText)
            maleText!!.isSelected = false
            val femaleText = findViewById<TextView>(R.id.femaleText)
            femaleText!!.isSelected = true
            val maleButton = findViewById<LinearLayout>(R.id.maleLayout)
            maleButton?.setBackgroundResource(R.drawable.bg_00000000_yellow_8corner)
            val femaleButton = findViewById<LinearLayout>(R.id.femaleLayout)
            femaleButton?.setBackgroundResource(R.drawable.bg_yellow_8corner)
            onSelectionChanged()
        }
        val genderLayout = findViewById<LinearLayout>(R.id.genderLayout)
        genderLayout?.visibility = View.VISIBLE
        val nextButton = findViewById<TextView>(R.id.nextButton)
        nextButton?.let { ViewHelper.enable(it) }
    }

    private fun onOption4Clicked(activity: NameInputActivity, view: View) {
        activity.education = "4"
        val option1Text = activity.findViewById<TextView>(R.id.educationOption1)
        option1Text?.isSelected = false
        val option2Text = activity.findViewById<TextView>(R.id.educationOption2)
        option2Text?.isSelected = false
        val option3Text = activity.findViewById<TextView>(R.id.educationOption3)
        option3Text?.isSelected = false
        val option4Text = activity.findViewById<TextView>(R.id.educationOption4)
        option4Text?.isSelected = true
        val option5Text = activity.findViewById<TextView>(R.id.educationOption5)
        option5Text?.isSelected = false
        activity.onSelectionChanged()
    }

    private fun onOption5Clicked(activity: NameInputActivity, view: View) {
        activity.education = "5"
        val option1Text = activity.findViewById<TextView>(R.id.educationOption1)
        option1Text?.isSelected = false
        val option2Text = activity.findViewById<TextView>(R.id.educationOption2)
        option2Text?.isSelected = false
        val option3Text = activity.findViewById<TextView>(R.id.educationOption3)
        option3Text?.isSelected = false
        val option4Text = activity.findViewById<TextView>(R.id.educationOption4)
        option4Text?.isSelected = false
        val option5Text = activity.findViewById<TextView>(R.id.educationOption5)
        option5Text?.isSelected = true
        activity.onSelectionChanged()
    }

    /**
     * Eight options form a single choice. Each handler clears the selected flag on every other
     * layout and its text, selects its own, and marks the next button selected. Options 3 to 8 use
     * the selectOptionN helpers for this.
     */
    private fun setupClickListeners() {
        val firstOption = findViewById<LinearLayout>(R.id.option1Layout)
        firstOption?.setOnClickListener {
            // ageRange2 takes its value from foodHabitOptionValues by position, so this option
            // stores "1".
            ageRange2 = foodHabitOptionValues[0]
            val layout1 = findViewById<LinearLayout>(R.id.option1Layout)
            layout1?.isSelected = true
            val text1 = findViewById<TextView>(R.id.option1Text)
            text1?.isSelected = true
            val layout2 = findViewById<LinearLayout>(R.id.option2Layout)
            layout2?.isSelected = false
            val text2 = findViewById<TextView>(R.id.option2Text)
            text2?.isSelected = false
            val layout3 = findViewById<LinearLayout>(R.id.option3Layout)
            layout3?.isSelected = false
            val text3 = findViewById<TextView>(R.id.option3Text)
            text3?.isSelected = false
            val layout4 = findViewById<LinearLayout>(R.id.option4Layout)
            layout4?.isSelected = false
            val text4 = findViewById<TextView>(R.id.option4Text)
            text4?.isSelected = false
            val layout5 = findViewById<LinearLayout>(R.id.option5Layout)
            layout5?.isSelected = false
            val text5 = findViewById<TextView>(R.id.option5Text)
            text5?.isSelected = false
            val layout6 = findViewById<LinearLayout>(R.id.option6Layout)
            layout6?.isSelected = false
            val text6 = findViewById<TextView>(R.id.option6Text)
            text6?.isSelected = false
            val layout7 = findViewById<LinearLayout>(R.id.option7Layout)
            layout7?.isSelected = false
            val text7 = findViewById<TextView>(R.id.option7Text)
            text7?.isSelected = false
            val layout8 = findViewById<LinearLayout>(R.id.option8Layout)
            layout8?.isSelected = false
            val text8 = findViewById<TextView>(R.id.option8Text)
            text8?.isSelected = false
            val nextButton = findViewById<TextView>(R.id.nextButton)
            nextButton?.isSelected = true
            onSelectionChanged()
        }
        val secondOption = findViewById<LinearLayout>(R.id.option2Layout)
        secondOption?.setOnClickListener {
            ageRange2 = foodHabitOptionValues[1]
            val layout1 = findViewById<LinearLayout>(R.id.option1Layout)
            layout1?.isSelected = false
            val text1 = findViewById<TextView>(R.id.option1Text)
            text1?.isSelected = false
            val layout2 = findViewById<LinearLayout>(R.id.option2Layout)
            layout2?.isSelected = true
            val text2 = findViewById<TextView>(R.id.option2Text)
            text2?.isSelected = true
            val layout3 = findViewById<LinearLayout>(R.id.option3Layout)
            layout3?.isSelected = false
            val text3 = findViewById<TextView>(R.id.option3Text)
            text3?.isSelected = false
            val layout4 = findViewById<LinearLayout>(R.id.option4Layout)
            layout4?.isSelected = false
            val text4 = findViewById<TextView>(R.id.option4Text)
            text4?.isSelected = false
            val layout5 = findViewById<LinearLayout>(R.id.option5Layout)
            layout5?.isSelected = false
            val text5 = findViewById<TextView>(R.id.option5Text)
            text5?.isSelected = false
            val layout6 = findViewById<LinearLayout>(R.id.option6Layout)
            layout6?.isSelected = false
            val text6 = findViewById<TextView>(R.id.option6Text)
            text6?.isSelected = false
            val layout7 = findViewById<LinearLayout>(R.id.option7Layout)
            layout7?.isSelected = false
            val text7 = findViewById<TextView>(R.id.option7Text)
            text7?.isSelected = false
            val layout8 = findViewById<LinearLayout>(R.id.option8Layout)
            layout8?.isSelected = false
            val text8 = findViewById<TextView>(R.id.option8Text)
            text8?.isSelected = false
            val nextButton = findViewById<TextView>(R.id.nextButton)
            nextButton?.isSelected = true
            onSelectionChanged()
        }
        val thirdOption = findViewById<LinearLayout>(R.id.option3Layout)
        thirdOption?.setOnClickListener { selectOption3(this, it) }
        val fourthOption = findViewById<LinearLayout>(R.id.option4Layout)
        fourthOption?.setOnClickListener { selectOption4(this, it) }
        val fifthOption = findViewById<LinearLayout>(R.id.option5Layout)
        fifthOption?.setOnClickListener { selectOption5(this, it) }
        val sixthOption = findViewById<LinearLayout>(R.id.option6Layout)
        sixthOption?.setOnClickListener { selectOption6(this, it) }
        val seventhOption = findViewById<LinearLayout>(R.id.option7Layout)
        seventhOption?.setOnClickListener { selectOption7(this, it) }
        val eighthOption = findViewById<LinearLayout>(R.id.option8Layout)
        eighthOption?.setOnClickListener { selectOption8(this, it) }
        val optionsLayout = findViewById<LinearLayout>(R.id.optionsLayout)
        optionsLayout?.visibility = View.VISIBLE
        val nextButton = findViewById<TextView>(R.id.nextButton)
        nextButton?.let { ViewHelper.enable(it) }
    }

    private fun setupIdCardSection() {
        val me = DataCenter.getInstance().getMe()
        // City ids 4 and 6 each get their own card image. Any other id, including unknown ones,
        // falls back to icon_id_hk_card.
        when (me.getCity_id()) {
            4 -> {
                val idCardImage = findViewById<AppCompatImageView>(R.id.idCardImage)
                idCardImage?.setImageResource(R.mipmap.icon_id_ldn_card)
            }
            6 -> {
                val idCardImage = findViewById<AppCompatImageView>(R.id.idCardImage)
                idCardImage?.setImageResource(R.mipmap.icon_id_bkk_card)
            }
            else -> {
                val idCardImage = findViewById<AppCompatImageView>(R.id.idCardImage)
                idCardImage?.setImageResource(R.mipmap.icon_id_hk_card)
            }
        }
        // The same view is looked up as ImageView here. AppCompatImageView extends ImageView, so
        // both lookups resolve to the same view.
        val idCardImage = findViewById<ImageView>(R.id.idCardImage)
        // The image and the upload button both call pickPhoto(11), so a pick from either is
        // handled under request code 11.
        idCardImage?.setOnClickListener { pickPhoto(11) }
        val nextButton = findViewById<TextView>(R.id.nextButton)
        // The next button is marked selected right away, so this section needs no choice before
        // it.
        nextButton?.isSelected = true
        val nextButton2 = findViewById<TextView>(R.id.nextButton)
        nextButton2?.let { ViewHelper.enable(it) }
        val uploadButton = findViewById<TextView>(R.id.uploadIdButton)
        // The button's text doubles as its state. While the text equals upload_a_id, a tap opens
        // the picker. Once the text is something else, a tap uploads idCardPath instead.
        uploadButton?.text = getString(R.string.upload_a_id)
        val textView = findViewById<TextView>(R.id.uploadIdButton)
        textView?.setOnClickListener {
            val textView2 = findViewById<TextView>(R.id.uploadIdButton)
            // This compares the text with resources.getString(R.string.upload_a_id). It must
            // resolve to the same string that was set above, or the picker branch is never taken.
            if (textView2!!.text == resources.getString(R.string.upload_a_id)) {
                pickPhoto(11)
                return@setOnClickListener
            }
            // If idCardPath is null or empty and the text has changed, the tap does nothing.
            if (StringUtils.isNotEmpty(idCardPath)) {
                val id = idCardPath!!
                // The uploaded URL goes into both identity_card and identity_card_proof before
                // bindOptionsStepOne runs. bindOptionsStepOne still runs when client is null; only
                // the two setters are skipped.
                uploadPhoto(id) { url: String ->
                    client?.setIdentity_card(url)
                    client?.setIdentity_card_proof(url)
                    bindOptionsStepOne()
                }
            }
        }


        // Made visible only after the image, button text and click listeners are set.
        val idCardLayout = findViewById<LinearLayout>(R.id.idCardLayout)
        idCardLayout?.visibility = View.VISIBLE
    }
}
