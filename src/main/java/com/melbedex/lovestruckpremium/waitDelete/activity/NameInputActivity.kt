/*
 * Runs a profile questionnaire step by step, with step numbers 1 to 25. onCreate takes the
 * starting step from the intent and the user from DataCenter, then requests every attribute list.
 * That response relabels the option views and draws the step through setView. A tapped option or
 * the continue button leads to advanceStep, which adds the answer to extraMap and PUTs it. On
 * success the step's save method copies the answer into client, hides its layout and calls
 * checkClientAndProceed, which picks the next incomplete step or passes RESULT_OK to Navigator and
 * finishes. Photo and ID steps go through pickPhoto, the crop result in onActivityResult and
 * separate uploads.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity

import com.melbedex.lovestruckpremium.HomeActivity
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
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.common.AppLogger
import java.util.ArrayList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import com.makeramen.roundedimageview.RoundedImageView
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.util.LanguageUtil.getLanguage
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import retrofit2.Call
import retrofit2.Response
import android.graphics.Color
import android.annotation.SuppressLint
import com.melbedex.lovestruckpremium.m.Navigator
import app.common.StringUtil
import app.onboarding2.OnboardingSteps
import loading.LoadingHelper
import permission.PermissionHelper
import permission.PermissionType
import com.melbedex.lovestruckpremium.util.bitmap.selectPhoto
import okhttp3.ResponseBody
import org.json.JSONObject
import com.melbedex.lovestruckpremium.server.response.SavePhotoResponse
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import android.text.Html
import com.melbedex.lovestruckpremium.util.DateUtil
import app.common.KeyboardHelper
import java.util.Calendar
import java.util.Date
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import app.ui.toast.ToastHelper
import android.os.Bundle
import android.text.Spanned
import android.widget.Toast
import com.melbedex.lovestruckpremium.utils.Features
import com.melbedex.lovestruckpremium.util.PhotoViewUtil
import com.melbedex.lovestruckpremium.waitDelete.profileEdit.PhotoEditActivity
import com.yalantis.ucrop.UCrop

/**
 * Many fields hold something other than what their names say. firstName holds the typed name and
 * later the first photo's path, and ethnicityChoice holds the self-intro text. foodHabitChoice
 * holds the relationship status code, selectedSmoking holds the email and ageRange2 holds the
 * annual income code. The read-only aliases further down, such as birthday, height and selfIntro,
 * only point at these fields. When changing a step, follow the assignments rather than the names.
 */
class NameInputActivity : BaseActivity() {

    /**
     * A companion object can read the outer class's private members, so these getters hand back
     * the activity's own attribute lists. Each list is null until the attribute response in
     * loadAttributes has stored it, so a caller that asks too early gets null, not an empty list.
     */
    companion object Launcher {
        /**
         * Opens this screen with request code 1 and passes "step" and "isUpdate" as extras, so the
         * caller's result handler must match request code 1.
         */
        // Opened for a result with request code 1. The "step" and "isUpdate" extras are passed for
        // the screen to read when it starts.
        // Started for result with request code 1, so the caller gets the outcome in
        // onActivityResult under that code.
        /**
         * The activity is launched with request code 1, so the caller's onActivityResult must
         * check for 1. The extra keys "step" and "isUpdate" must match the names this activity
         * reads back.
         */
        // startActivityForResult needs an Activity, not a plain Context, which is why the
        // parameter is typed Activity.
        /**
         * Launches this screen with request code 1, so the caller's onActivityResult must check
         * for 1. The "step" and "isUpdate" extras are read under exactly these key strings.
         */
        // Opens this screen with request code 1, so the caller's onActivityResult must match 1 to
        // receive the result set by cancelAndFinish.
        // Request code 1 lets the caller pick out this screen's result; "step" and "isUpdate"
        // are the extras this screen is started with.
        // Starts for a result with request code 1, so the caller's onActivityResult has to check
        // for 1. The step and flag travel as the "step" and "isUpdate" extras.
        /** 给外部的接口 */
        // Callers get the result through onActivityResult with request code 1. The "step" and
        // "isUpdate" extras are the keys this screen is started with.
        // Results come back to the caller's onActivityResult with request code 1. The extras
        // are read by the keys "step" and "isUpdate".
        // The screen is started for a result with request code 1. The step and isUpdate extras are
        // read back in onCreate.
        // The result comes back to the calling Activity's onActivityResult under request code
        // 1.
        fun start(activity: Activity, step: Int, isUpdate: Boolean) {
            val intent = Intent(activity, NameInputActivity::class.java)
            intent.putExtra("step", step)
            intent.putExtra("isUpdate", isUpdate)
            activity.startActivityForResult(intent, 1)
        }

        /**
         * Returns the same list object the activity holds. Its order is the order the religion
         * handlers index, so position 0 is the religion bound to religionOption1 and position 8
         * the one bound to religionOption9.
         */
        fun getReligions(activity: NameInputActivity): List<AttributeResponse.ReligionBean>? {
            return activity.religions
        }

        /**
         * smokingOptions has no storage of its own and reads smokingList, so this returns the list
         * the attribute response stored under data.smoking.
         */
        fun getSmokingList(activity: NameInputActivity): List<AttributeResponse.SmokingBean>? {
            return activity.smokingOptions
        }

        /**
         * Null until the residentialStatus block of the attribute response, or
         * setResidentialStatuses, has stored a list.
         */
        fun getResidentialStatuses(activity: NameInputActivity): List<AttributeResponse.ResidentialStatusBean>? {
            return activity.residentialStatuses
        }

        /**
         * Positions 0 to 3 of this list are the four step 1 choices, in the order the relationship
         * handlers read them.
         */
        fun getRelationshipTypes(activity: NameInputActivity): List<AttributeResponse.RelationshipTypeBean>? {
            return activity.relationshipTypes
        }
    }

    /**
     * Stored from the attribute response. The step 15 handlers read fixed positions 0 to 8 from it
     * with !!, so a tap before the response arrives, or a list with fewer than nine entries,
     * throws.
     */
    private var religions: List<AttributeResponse.ReligionBean>? = null
    /**
     * Read with !! at positions 0 to 5 by the step 14 handlers, so all six entries must be present
     * before those options are tapped.
     */
    private var ethnicities: List<AttributeResponse.EthnicityBean>? = null
    /**
     * Reads and writes smokingList. setSmokingOptions and the attribute response therefore both
     * change the same list that the step 19 handlers index at positions 0 to 2.
     */
    private var smokingOptions: List<AttributeResponse.SmokingBean>? get() = smokingList; set(value) { smokingList = value }
    /**
     * The step 20 handlers read positions 0, 1 and 2 from this list with !!, so it must be loaded
     * and hold three entries before a drinking option is tapped.
     */
    private var drinkingOptions: List<AttributeResponse.DrinkingBean>? = null
    private var foodHabits: List<AttributeResponse.FoodHabitBean>? = null
    private var residentialStatuses: List<AttributeResponse.ResidentialStatusBean>? = null
    /**
     * The four step 1 handlers check the list size before reading position 0, 1, 2 or 3. When the
     * position is missing, relationshipTypeId is left unchanged and advanceStep step 1 then finds
     * nothing to send.
     */
    private var relationshipTypes: List<AttributeResponse.RelationshipTypeBean>? = null
    /**
     * Read-only view of childPlans. The step 9 handlers read positions 0 to 4 from it after size
     * checks, and saveChildPlans looks up the description of the chosen id in it.
     */
    private val childPlanOptions: List<AttributeResponse.ChildPlansBean>? get() = childPlans
    private var freeTimeOptions: List<AttributeResponse.FreeTimeBean>? = null
    private var exerciseOptions: List<AttributeResponse.ExerciseBean>? = null
    private var morningPersonOptions: List<AttributeResponse.MorningPersonBean>? = null
    private var selectedInterests: List<String>? = null
    /**
     * Stored only by the second educationLevel block of the attribute response. The step 6
     * handlers read positions 0 to 4 after size checks, and saveEducationLevel matches the chosen
     * id against it to find the description.
     */
    private var educationLevels: List<AttributeResponse.EducationLevelBean>? = null

    /**
     * Step number in the numbering shared by advanceStep and setView. onCreate sets it from the
     * "step" extra, 0 when the extra is absent, and checkClientAndProceed replaces it after each
     * save. For 0, or any value outside 1 to 25, both setView and advanceStep do nothing.
     */
    private var step = -1
    /**
     * Holds the name typed in step 2 until saveFirstName copies and clears it. After that it holds
     * the path or URL of photo slot code 10, the first photo. The first slot counts as filled
     * while this is non-empty, so onPhoto1Add opens the picker only when it is null or empty.
     */
    private var firstName: String? = null
    private var isUpdate = false
    private var birthdayTime = 0L
    /**
     * Path of the ID image picked as slot code 11. loadAttributes first seeds it from
     * client.identity_card. The step 23 button uploads it once its text has moved away from
     * upload_a_id.
     */
    private var idCardPath: String? = null
    private var photoPath: String? = null
    /**
     * User object taken from DataCenter in onCreate. Each save method writes the confirmed answer
     * into it before calling checkClientAndProceed, and OnboardingSteps.findFirstIncompleteStep
     * reads it to choose the next step. The order matters: write first, then look up the next
     * step.
     */
    private var client: Client? = null
    /**
     * Alias for draftText, which the step 5 text watcher fills through setPendingUrl. advanceStep
     * step 5 sends it as job_title.
     */
    private val jobTitle get() = draftText
    private var companyName = ""
    private var schoolName = ""
    private var heightText = ""
    /**
     * Holds the self-intro text typed in step 21. setSelfIntro writes it, and selfIntro and
     * getEthnicityChoice read it.
     */
    private var ethnicityChoice = ""
    /**
     * Income importance code "1" to "5" chosen in step 11, read through incomeImportance. It
     * starts empty, which keeps step 11 waiting, and saveIncomeImportance turns it into an Int.
     */
    private var education = ""
    /**
     * Holds the email typed in step 24, trimmed and with every space removed. onEmailConfirmClick
     * sends it under the key "email", and onEmailSaved copies it to client.email.
     */
    private var selectedSmoking = ""
    /**
     * Starts as "0". The length check in advanceStep step 15 therefore already passes before any
     * religion is picked, and a continue tap at that point sends "0".
     */
    private var religionId = "0"
    private var birthdayText = ""
    /**
     * Starts as "0", so advanceStep step 19 accepts a continue tap before any smoking option is
     * picked.
     */
    private var smokingId = "0"
    /**
     * Starts as "0", so advanceStep step 20 accepts a continue tap before any drinking option is
     * picked.
     */
    private var drinkingId = "0"
    private var residentialStatusId = "0"
    /**
     * setupRelationshipOptions resets this to "" each time step 1 is drawn. advanceStep step 1
     * refuses both "" and "null".
     */
    private var relationshipTypeId = "0"
    /**
     * Starts as "0", not "". The empty-string guard in advanceStep step 9 therefore does not hold
     * back a save made before a pick. saveChildPlans turns this into an Int.
     */
    private var childPlansId = "0"
    private var childPlansText = ""
    /**
     * Slot code of the photo being picked, set by pickPhoto. Codes 5 to 10 are the six photo slots
     * and 11 and 12 the two ID images. onActivityResult uses it to choose which image view and
     * field receive the cropped picture. The value -1 means nothing was requested yet, and the
     * result is then refused.
     */
    private var currentStep = -1
    private var freeTimeIds = ""
    private var exerciseIds = ""
    /**
     * Holds the step 12 relationship status code, one of choiceValues, read through
     * relationshipStatusId. It starts as "0", which already passes the non-empty check in
     * advanceStep step 12.
     */
    private var foodHabitChoice = "0"
    /**
     * Codes for the four step 12 options, in the order choiceOptionOne, Two, Three, Four. For
     * example, option three stores "3", which saveRelationshipStatus turns into
     * relationship_status_id 3.
     */
    private val choiceValues = arrayOf("1","2", "3", "4")
    /**
     * Empty until an education option is tapped, which keeps step 6 from saving.
     * saveEducationLevel calls toInt on it.
     */
    private var educationLevelId = ""
    /**
     * Holds the step 8 annual income code and is also reached as annualIncomeId. Its starting
     * value "0" passes advanceStep's length check.
     */
    private var ageRange2 = "0"
    /**
     * Codes for the eight step 8 options. Option N stores element N-1, so the third option stores
     * "3" and saveAnnualIncome later sends annual_income_id 3. The attribute response's
     * annualIncome list only relabels the views and is not used for these codes.
     */
    private val foodHabitOptionValues = arrayOf("1","2", "3", "4", "5", "6", "7", "8")

    /**
     * Path of photo slot code 5 (photoImage4). Slot 4 counts as filled while this is non-empty,
     * and clearIdFrontPhoto empties it.
     */
    private var drinkingText = ""
    private var aboutMe = ""
    private var lookingFor = ""
    private var hobbies = ""
    private var occupationText = ""
    private var incomeText = ""
    private var weightText = ""
    private var cityName: String? = null
    /**
     * Set to "m" or "f" by the step 3 buttons. advanceStep step 3 maps these to gender_id "1" and
     * "2" and refuses to save while this is still null or empty.
     */
    private var gender: String? = null
    private var params: MutableMap<String, String> = HashMap()
    private var photoPaths: MutableList<String> = ArrayList()


    /**
     * Step 11 handler for genderOption3, bound by bindHabitOptions. It stores income importance
     * code "3" in education and updates the five educationOption highlights. It then saves at once
     * through onSelectionChanged, which is advanceStep. The view argument is not read.
     */
    private fun onOption3Clicked(activity: NameInputActivity, view: View) {
        activity.education = "3"
        val option1Text = activity.findViewById<LinearLayout>(R.id.educationOption1)
        option1Text?.isSelected = false
        val option2Text = activity.findViewById<LinearLayout>(R.id.educationOption2)
        option2Text?.isSelected = false
        val option3Text = activity.findViewById<LinearLayout>(R.id.educationOption3)
        option3Text?.isSelected = true
        val option4Text = activity.findViewById<LinearLayout>(R.id.educationOption4)
        option4Text?.isSelected = false
        val option5Text = activity.findViewById<LinearLayout>(R.id.educationOption5)
        option5Text?.isSelected = false
        activity.onSelectionChanged()
    }
    /**
     * Step 3 view. membershipLayout is hidden for membership_level_id 2 or higher and shown
     * otherwise. Each gender button sets gender, selects continue and its own label, swaps the two
     * backgrounds and calls onSelectionChanged. A single tap therefore already runs advanceStep
     * and saves the gender, without a continue tap.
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
        // continueButton, maleText and femaleText are dereferenced with !!, so these ids must
        // exist in act_name_input or the tap throws a NullPointerException.
        maleLayout?.setOnClickListener {
            gender = "m"
            val nextButton = findViewById<TextView>(R.id.continueButton)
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
        femaleLayout?.setOnClickListener {
            gender = "f"
            val nextButton = findViewById<TextView>(R.id.continueButton)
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
        // genderLayout is made visible only after both listeners are attached. saveGender hides it
        // again once the save succeeds.
        val genderLayout = findViewById<LinearLayout>(R.id.genderLayout)
        genderLayout?.visibility = View.VISIBLE
        val nextButton = findViewById<TextView>(R.id.continueButton)
        nextButton?.let { ViewHelper.enable(it) }
    }

    /**
     * Same as onOption3Clicked with code "4" and educationOption4 highlighted. It is bound to
     * genderOption4 in step 11.
     */
    private fun onOption4Clicked(activity: NameInputActivity, view: View) {
        activity.education = "4"
        val option1Text = activity.findViewById<LinearLayout>(R.id.educationOption1)
        option1Text?.isSelected = false
        val option2Text = activity.findViewById<LinearLayout>(R.id.educationOption2)
        option2Text?.isSelected = false
        val option3Text = activity.findViewById<LinearLayout>(R.id.educationOption3)
        option3Text?.isSelected = false
        val option4Text = activity.findViewById<LinearLayout>(R.id.educationOption4)
        option4Text?.isSelected = true
        val option5Text = activity.findViewById<LinearLayout>(R.id.educationOption5)
        option5Text?.isSelected = false
        activity.onSelectionChanged()
    }

    /**
     * Same pattern with code "5" and educationOption5 highlighted. It is bound to genderOption5 in
     * step 11.
     */
    private fun onOption5Clicked(activity: NameInputActivity, view: View) {
        activity.education = "5"
        val option1Text = activity.findViewById<LinearLayout>(R.id.educationOption1)
        option1Text?.isSelected = false
        val option2Text = activity.findViewById<LinearLayout>(R.id.educationOption2)
        option2Text?.isSelected = false
        val option3Text = activity.findViewById<LinearLayout>(R.id.educationOption3)
        option3Text?.isSelected = false
        val option4Text = activity.findViewById<LinearLayout>(R.id.educationOption4)
        option4Text?.isSelected = false
        val option5Text = activity.findViewById<LinearLayout>(R.id.educationOption5)
        option5Text?.isSelected = true
        activity.onSelectionChanged()
    }

    /**
     * Step 8 view. Options 1 and 2 are handled inline and options 3 to 8 by selectOption3 to
     * selectOption8. Each stores element N-1 of foodHabitOptionValues in ageRange2, highlights
     * only its own layout and text, selects continue and saves at once through advanceStep.
     */
    private fun setupClickListeners() {
        val firstOption = findViewById<LinearLayout>(R.id.option1Layout)
        firstOption?.setOnClickListener {
            // The first option stores "1". saveAnnualIncome later writes it as annual_income_id 1
            // and annual_income "1".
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
            val nextButton = findViewById<TextView>(R.id.continueButton)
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
            val nextButton = findViewById<TextView>(R.id.continueButton)
            nextButton?.isSelected = true
            onSelectionChanged()
        }
        val thirdOption = findViewById<LinearLayout>(R.id.option3Layout)
        // Options 3 to 6 call methods that use this activity's own fields. Options 7 and 8 receive
        // the activity explicitly, but it is this same instance.
        thirdOption?.setOnClickListener { selectOption3(it) }
        val fourthOption = findViewById<LinearLayout>(R.id.option4Layout)
        fourthOption?.setOnClickListener { selectOption4(it) }
        val fifthOption = findViewById<LinearLayout>(R.id.option5Layout)
        fifthOption?.setOnClickListener { selectOption5(it) }
        val sixthOption = findViewById<LinearLayout>(R.id.option6Layout)
        sixthOption?.setOnClickListener { selectOption6(it) }
        val seventhOption = findViewById<LinearLayout>(R.id.option7Layout)
        seventhOption?.setOnClickListener { selectOption7(this, it) }
        val eighthOption = findViewById<LinearLayout>(R.id.option8Layout)
        eighthOption?.setOnClickListener { selectOption8(this, it) }
        // optionsLayout is shown here and hidden by saveAnnualIncome after the save.
        val optionsLayout = findViewById<LinearLayout>(R.id.optionsLayout)
        optionsLayout?.visibility = View.VISIBLE
        val nextButton = findViewById<TextView>(R.id.continueButton)
        nextButton?.let { ViewHelper.enable(it) }
    }

    /**
     * Step 23 view for the first ID image. Tapping the image, or the button while it still reads
     * upload_a_id, picks a photo as slot code 11. When onActivityResult stores idCardPath it also
     * relabels the button, so the next tap uploads instead. The returned URL becomes identity_card
     * and identity_card_proof before bindOptionsStepOne moves on.
     */
    private fun setupIdCardSection() {
        val me = DataCenter.getInstance().getMe()
        // City id 4 shows icon_id_ldn_card, city id 6 shows icon_id_bkk_card, and every other id
        // shows icon_id_hk_card.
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
        val idCardImage = findViewById<ImageView>(R.id.idCardImage)
        idCardImage?.setOnClickListener { pickPhoto(11) }
        val nextButton = findViewById<TextView>(R.id.continueButton)
        nextButton?.isSelected = true
        val nextButton2 = findViewById<TextView>(R.id.continueButton)
        nextButton2?.let { ViewHelper.enable(it) }
        val uploadButton = findViewById<TextView>(R.id.uploadIdButton)
        uploadButton?.text = getString(R.string.upload_a_id)
        val textView = findViewById<TextView>(R.id.uploadIdButton)
        textView?.setOnClickListener {
            val textView2 = findViewById<TextView>(R.id.uploadIdButton)
            // The button's own text is the state flag. While it still equals the upload_a_id
            // string no image has been picked in this step, so the tap opens the picker and
            // returns.
            if (textView2!!.text == resources.getString(R.string.upload_a_id)) {
                pickPhoto(11)
                return@setOnClickListener
            }
            // With an empty path the tap does nothing. With a path, the two-argument uploadPhoto
            // sends it and the callback runs only for a 2xx response.
            if (StringUtils.isNotEmpty(idCardPath)) {
                val id = idCardPath!!
                uploadPhoto(id) { url: String ->
                    client?.setIdentity_card(url)
                    client?.setIdentity_card_proof(url)
                    bindOptionsStepOne()
                }
            }
        }


        // idCardLayout is made visible last. Nothing shown in this file hides it after the upload,
        // unlike the layouts of the other steps.
        val idCardLayout = findViewById<LinearLayout>(R.id.idCardLayout)
        idCardLayout?.visibility = View.VISIBLE
    }


    /**
     * Empty until a morning person option sets it, which keeps advanceStep step 18 from saving.
     */
    private var morningPersonId = ""
    /**
     * Looks importance code "1" to "5" from step 10, read through looksImportance.
     * saveLooksImportance turns it into an Int.
     */
    private var category = ""
    private var childStatusId = ""
    private var ageRange = "0"
    /**
     * Path or URL of the third photo slot (slot code 8, photoImage3). setupPhotoSlots can also
     * fill it from the client's third existing photo.
     */
    private var draftValue = ""

    /**
     * Step 21 view for the self intro. The watcher stores the trimmed text through setSelfIntro
     * and selects continue only while that text is non-empty. Saving waits for a continue tap.
     * nameInput and nameLayout are the same views step 7 uses, so a watcher added there stays
     * attached and the field keeps its earlier text.
     */
    private fun setupNameInput4() {
        val nameInputId = R.id.nameInput
        val nameInputEditText = findViewById<EditText>(nameInputId)
        nameInputEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                val text: String = editable.toString().trim()
                // Trimming before storing means text made only of spaces leaves ethnicityChoice
                // empty, so the button stays unselected and advanceStep step 21 sends nothing.
                setSelfIntro(this@NameInputActivity, text)
                val nextButton = findViewById<TextView>(R.id.continueButton)
                nextButton?.isSelected = getEthnicityChoice(this@NameInputActivity).isNotEmpty()
            }
        })
        focusEditText(findViewById<EditText>(nameInputId))
        findViewById<TextView>(R.id.continueButton)?.let { ViewHelper.disable(it) }
        findViewById<LinearLayout>(R.id.nameLayout)?.visibility = View.VISIBLE
    }

    /**
     * Step 5 view for the job title. The membership banner follows the same level rule as step 3.
     * The watcher stores the untrimmed text in draftText and selects continue while it is
     * non-empty. advanceStep step 5 sends it as job_title.
     */
    private fun setupAlternateInput() {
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
                setPendingUrl(this@NameInputActivity, editable.toString())
                val nextButton = findViewById<TextView>(R.id.continueButton)
                nextButton?.isSelected = editable!!.isNotEmpty()
            }
        })
        focusEditText(findViewById<EditText>(editTextId))
        findViewById<TextView>(R.id.continueButton)?.let { ViewHelper.disable(it) }
        findViewById<LinearLayout>(R.id.alternateInputLayout)?.visibility = View.VISIBLE
    }

    /**
     * Step 1 view. It clears relationshipTypeId and all four option highlights before binding the
     * handlers, so an answer left from an earlier visit is not shown or resent. Each handler
     * stores the id at list position 0 to 3 and saves at once.
     */
    private fun setupRelationshipOptions() {
        // advanceStep step 1 refuses an empty id. This reset therefore makes a continue tap do
        // nothing until an option with a loaded id has been tapped.
        relationshipTypeId = ""

        findViewById<TextView>(R.id.firstRelationshipOption)?.isSelected = false
        findViewById<TextView>(R.id.thirdRelationshipOption)?.isSelected = false
        findViewById<TextView>(R.id.fourthRelationshipOption)?.isSelected = false
        findViewById<TextView>(R.id.secondRelationshipOption)?.isSelected = false
        findViewById<TextView>(R.id.firstRelationshipOption)?.setOnClickListener { selectRelationshipType(it) }
        findViewById<TextView>(R.id.secondRelationshipOption)?.setOnClickListener { selectRelationshipOption1(this, it) }
        findViewById<TextView>(R.id.thirdRelationshipOption)?.setOnClickListener { selectRelationshipOption2(this, it) }
        findViewById<TextView>(R.id.fourthRelationshipOption)?.setOnClickListener { selectRelationshipOption3(this, it) }
        // The next button is selected and enabled even while relationshipTypeId is still empty.
        findViewById<TextView>(R.id.continueButton)?.isSelected = true
        findViewById<TextView>(R.id.continueButton)?.let { ViewHelper.enable(it) }
        findViewById<LinearLayout>(R.id.relationshipLayout)?.visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.backButton)?.let { ViewHelper.enable(it) }
    }

    /**
     * Handler for firstRelationshipOption. The other three options use selectRelationshipOption1
     * to 3, which read positions 1 to 3.
     */
    private fun selectRelationshipType(radioButton: View) {
        // Only the first entry's id is used. If the list is null or empty, relationshipTypeId
        // stays "" while the option still shows as selected.
        if (relationshipTypes != null && relationshipTypes!!.size > 0) {
            AppLogger.debug("==id:${relationshipTypes!![0].relationship_type_id}")
            relationshipTypeId = relationshipTypes!![0].relationship_type_id.toString()
        }

        findViewById<TextView>(R.id.firstRelationshipOption)?.isSelected = true
        findViewById<TextView>(R.id.thirdRelationshipOption)?.isSelected = false
        findViewById<TextView>(R.id.fourthRelationshipOption)?.isSelected = false
        findViewById<TextView>(R.id.secondRelationshipOption)?.isSelected = false
        // onOptionSelected is advanceStep, so this tap sends relationship_type_ids at once,
        // provided an id was stored above.
        onOptionSelected()
    }

    /**
     * Step 8 option 4. It stores foodHabitOptionValues[3], which is "4", in ageRange2, highlights
     * only option 4 and saves at once.
     */
    private fun selectOption4(view: View) {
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

        findViewById<TextView>(R.id.continueButton)?.isSelected = true
        onOptionSelected()
    }

    /**
     * Step 8 option 5. It stores "5", highlights only option 5 and saves at once.
     */
    private fun selectOption5(view: View) {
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

        findViewById<TextView>(R.id.continueButton)?.isSelected = true
        onOptionSelected()
    }

    /**
     * Step 8 option 6. It stores "6", highlights only option 6 and saves at once.
     */
    private fun selectOption6(view: View) {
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

        findViewById<TextView>(R.id.continueButton)?.isSelected = true
        onOptionSelected()
    }

    /**
     * Step 8 option 7. It stores "7" through activity.ageRange2, which is this screen's own field,
     * highlights only option 7 and saves at once.
     */
    private fun selectOption7(activity: NameInputActivity, view: View) {
        activity.ageRange2 = foodHabitOptionValues[6]

        activity.findViewById<LinearLayout>(R.id.option1Layout)?.isSelected = false
        activity.findViewById<TextView>(R.id.option1Text)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.option2Layout)?.isSelected = false
        activity.findViewById<TextView>(R.id.option2Text)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.option3Layout)?.isSelected = false
        activity.findViewById<TextView>(R.id.option3Text)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.option4Layout)?.isSelected = false
        activity.findViewById<TextView>(R.id.option4Text)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.option5Layout)?.isSelected = false
        activity.findViewById<TextView>(R.id.option5Text)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.option6Layout)?.isSelected = false
        activity.findViewById<TextView>(R.id.option6Text)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.option7Layout)?.isSelected = true
        activity.findViewById<TextView>(R.id.option7Text)?.isSelected = true
        activity.findViewById<LinearLayout>(R.id.option8Layout)?.isSelected = false
        activity.findViewById<TextView>(R.id.option8Text)?.isSelected = false

        activity.findViewById<TextView>(R.id.continueButton)?.isSelected = true
        activity.onOptionSelected()
    }

    /**
     * Step 8 option 8. It stores "8" in ageRange2, highlights only option 8 and saves at once
     * through onOptionSelected.
     */
    private fun selectOption8(activity: NameInputActivity, view: View) {
        activity.ageRange2 = foodHabitOptionValues[7]

        activity.findViewById<LinearLayout>(R.id.option1Layout)?.isSelected = false
        activity.findViewById<TextView>(R.id.option1Text)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.option2Layout)?.isSelected = false
        activity.findViewById<TextView>(R.id.option2Text)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.option3Layout)?.isSelected = false
        activity.findViewById<TextView>(R.id.option3Text)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.option4Layout)?.isSelected = false
        activity.findViewById<TextView>(R.id.option4Text)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.option5Layout)?.isSelected = false
        activity.findViewById<TextView>(R.id.option5Text)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.option6Layout)?.isSelected = false
        activity.findViewById<TextView>(R.id.option6Text)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.option7Layout)?.isSelected = false
        activity.findViewById<TextView>(R.id.option7Text)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.option8Layout)?.isSelected = true
        activity.findViewById<TextView>(R.id.option8Text)?.isSelected = true

        activity.findViewById<TextView>(R.id.continueButton)?.isSelected = true
        activity.onOptionSelected()
    }

    /**
     * Step 8 option 3. It stores foodHabitOptionValues[2], which is "3", highlights only option 3
     * and saves at once.
     */
    private fun selectOption3(view: View) {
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

        findViewById<TextView>(R.id.continueButton)?.isSelected = true
        onOptionSelected()
    }


    /**
     * Alias for ageRange3, the date text set by onBirthdateSelected. It stays null until a date is
     * picked, which holds back advanceStep step 4.
     */
    private var birthday: String? get() = ageRange3; set(value) { ageRange3 = value }
    /**
     * Alias for universityName, the trimmed text the step 7 watcher stores.
     */
    private val university: String get() = universityName
    /**
     * Reads and writes ageRange2. The step 8 handlers and selectAnnualIncome7/8 therefore all fill
     * the same field that saveAnnualIncome sends.
     */
    private var annualIncomeId: String get() = ageRange2; set(value) { ageRange2 = value }
    /**
     * Alias for ethnicityChoice, the step 21 text sent as self_intro.
     */
    private val selfIntro: String get() = ethnicityChoice
    /**
     * Holds the same eight codes as foodHabitOptionValues. Only selectAnnualIncome7 and
     * selectAnnualIncome8 read it.
     */
    private val incomeOptionValues = arrayOf("1", "2", "3", "4", "5", "6", "7", "8")
    /**
     * Alias for foodHabitChoice, the step 12 code.
     */
    private val relationshipStatusId: String get() = foodHabitChoice
    /**
     * Alias for childPlansId2, the label the height picker stores, for example "170 cm".
     */
    private val height: String? get() = childPlansId2
    /**
     * Starts as "0", so advanceStep step 14 accepts a continue tap before any ethnicity is picked.
     */
    private var ethnicityId: String = "0"
    private var extraOptionId: String = "0"
    /**
     * Alias for education, the step 11 code.
     */
    private val incomeImportance: String get() = education
    /**
     * Alias for category, the step 10 code.
     */
    private val looksImportance: String get() = category
    /**
     * Empty until an exercise option stores an id, which keeps advanceStep step 17 waiting.
     */
    private var exerciseId: String = ""
    /**
     * Empty until a free time option stores an id, which keeps advanceStep step 16 waiting.
     */
    private var freeTimeId: String = ""
    /**
     * Request body for every profile save. advanceStep adds one key per step, and nothing in this
     * class removes keys. Each save therefore also resends the keys of every earlier step in this
     * session, and a later value for a key replaces the earlier one. saveGender reads gender and
     * gender_id back out of it.
     */
    private var extraMap: MutableMap<String, String> = HashMap()

    /**
     * Stores income code "7" through annualIncomeId, which is ageRange2. It highlights only the
     * seventh incomeOption layout and text found through findCachedView, then saves at once
     * through advanceStep.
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
        activity.advanceStep()
    }

    /**
     * Handler for secondRelationshipOption. It reads position 1 only when the list has at least
     * two entries. Otherwise relationshipTypeId keeps its value, "" right after
     * setupRelationshipOptions, and advanceStep step 1 sends nothing.
     */
    private fun selectRelationshipOption1(activity: NameInputActivity, view: View) {
        if (activity.relationshipTypes != null) {
            if (activity.relationshipTypes!!.size > 1) {
                activity.relationshipTypeId = activity.relationshipTypes!![1].relationship_type_id.toString()
            }
        }
        (activity.findCachedView(R.id.relationshipOption1) as TextView?)?.isSelected = true
        (activity.findCachedView(R.id.relationshipOption2) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.relationshipOption3) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.relationshipOption4) as TextView?)?.isSelected = false
        activity.advanceStep()
    }

    /**
     * Stores income code "8" through annualIncomeId, highlights only the eighth incomeOption views
     * and saves at once.
     */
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
     * Handler for thirdRelationshipOption. It reads position 2 only when the list has at least
     * three entries, then saves through advanceStep.
     */
    private fun selectRelationshipOption2(activity: NameInputActivity, view: View) {
        if (activity.relationshipTypes != null) {
            if (activity.relationshipTypes!!.size > 2) {
                activity.relationshipTypeId = activity.relationshipTypes!![2].relationship_type_id.toString()
            }
        }
        (activity.findCachedView(R.id.relationshipOption2) as TextView?)?.isSelected = true
        (activity.findCachedView(R.id.relationshipOption1) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.relationshipOption3) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.relationshipOption4) as TextView?)?.isSelected = false
        activity.advanceStep()
    }

    /**
     * Central save step, reached from the continue button and from every option handler through
     * the aliases near setView. For the current step it checks that an answer exists, puts it into
     * extraMap under the server key and calls saveProfile, whose success callback runs that step's
     * save method. With no answer it returns and the screen stays. Steps 22 to 25 send no field
     * here.
     */
    private fun advanceStep() {
        AppLogger.error("nextView setp == " + step)
        when (step) {
            1 -> {//relationship_type_ids
                // relationship_type_id.toString() gives the text "null" when the id itself is
                // null, so that text is refused together with the empty string.
                if (relationshipTypeId != "" && relationshipTypeId != "null") {
                    extraMap["relationship_type_ids"] = relationshipTypeId
                    AppLogger.debug("==relationship_type_ids:" + relationshipTypeId)
                    saveProfile(false) {
                        completeRelationshipStep(this@NameInputActivity)
                    }
                }
            }
            2 -> {
                // Steps 2, 5, 7, 13, 21 and 22 treat the continue button's isSelected flag as the
                // sign that an answer exists, a flag their text watcher or picker sets. The cast
                // to a non-null TextView throws if continueButton is missing from the layout.
                if ((findCachedView(R.id.continueButton) as TextView).isSelected) {
                    // The step 2 watcher sets firstName and the button state together, so when the
                    // button is selected firstName normally holds the typed text. The empty
                    // fallback covers null.
                    extraMap["first_name"] = firstName ?: ""
                    saveProfile(false) {
                        saveFirstName()
                    }
                }
            }
            3 -> {
                // Returns early while no gender has been chosen, so the !! below always has a
                // value.
                if (gender.isNullOrEmpty()) {
                    return
                }
                if (gender == "m") {
                    extraMap["gender_id"] = "1"
                } else if (gender == "f") {
                    extraMap["gender_id"] = "2"
                }
                extraMap["gender"] = gender!!
                saveProfile(false) {
                    saveGender()
                }
            }
            4 -> {
                // birthday starts as null; the step waits until a date has been picked.
                if (!birthday.isNullOrEmpty()) {
                    // birthday is checked just above, so the !! cannot fail here. The value sent
                    // as dob is the DateUtil text chosen in the picker.
                    extraMap["dob"] = birthday!!
                    saveProfile(false) {
                        saveDob()
                    }
                }
            }
            5 -> {
                if ((findCachedView(R.id.continueButton) as TextView).isSelected) {
                    extraMap["job_title"] = jobTitle ?: ""
                    saveProfile(false) {
                        saveJobTitle()
                    }
                }
            }
            6 -> {
                // educationLevelId starts empty, so this waits until a step 6 option with a loaded
                // id has been tapped.
                if (educationLevelId.length > 0) {
                    extraMap["education_level_id"] = educationLevelId
                    saveProfile(false) {
                        saveEducationLevel()
                    }
                }
            }
            7 -> {//university name
                if ((findCachedView(R.id.continueButton) as TextView).isSelected) {
                    extraMap["university_name"] = university
                    saveProfile(false) {
                        saveUniversity()
                    }
                }
            }
            8 -> {
                // ageRange2 starts as "0", so this check already passes before any income option
                // is chosen.
                if (annualIncomeId.length > 0) {
                    extraMap["annual_income_id"] = annualIncomeId
                    saveProfile(false) {
                        saveAnnualIncome()
                    }
                }
            }
            9 -> {//child_plans
                // childPlansId starts as "0", so this guard does not stop a save made before an
                // option is picked.
                if (childPlansId == "") {
                    return
                }
                extraMap["child_plans_id"] = childPlansId
                saveProfile(false) {
                    saveChildPlans(this@NameInputActivity)
                }
            }
            10 -> {//looks_importance
                // category starts empty, so step 10 waits for one of its five options.
                if (looksImportance == "") {
                    return
                }
                extraMap["looks_importance"] = looksImportance
                saveProfile(false) {
                    saveLooksImportance(this@NameInputActivity)
                }
            }
            11 -> {//income_importance
                // education starts empty, so step 11 waits for one of its five options.
                if (incomeImportance == "") {
                    return
                }
                extraMap["income_importance"] = incomeImportance
                saveProfile(false) {
                    saveIncomeImportance(this@NameInputActivity)
                }
            }
            12 -> {
                // foodHabitChoice starts as "0", so this check already passes before a step 12
                // option is chosen.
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
                    // Spaces are removed before sending, so a picked "170 cm" is sent as "170cm".
                    // saveHeight then removes "cm" and stores 170 in client.height.
                    val heightValue = height!!.replace(" ", "")
                    extraMap["height"] = heightValue
                    saveProfile(false) {
                        saveHeight(this@NameInputActivity, heightValue)
                    }
                }
            }
            14 -> {//ethnicity
                // ethnicityId starts as "0", so this passes before a step 14 option is picked.
                if (ethnicityId.length > 0) {
                    extraMap["ethnicity_id"] = ethnicityId
                    saveProfile(false) {
                        saveEthnicity()
                    }
                }
            }
            15 -> {//religion
                // religionId starts as "0", so this passes before a step 15 option is picked.
                if (religionId.length > 0) {
                    extraMap["religion_id"] = religionId
                    saveProfile(false) {
                        saveReligion()
                    }
                }
            }
            16 -> {//free_time
                // freeTimeId stays empty if the tapped option's position is missing from
                // freeTimes, and then nothing is sent.
                if (freeTimeId == "") {
                    return
                }
                extraMap["free_time_id"] = freeTimeId
                saveProfile(false) {
                    saveFreeTime()
                }
            }
            17 -> {//exercise
                if (exerciseId == "") {
                    return
                }
                extraMap["exercise_id"] = exerciseId
                saveProfile(false) {
                    saveExercise()
                }
            }
            18 -> {//morning person
                if (morningPersonId == "") {
                    return
                }
                extraMap["morning_person_id"] = morningPersonId
                saveProfile(false) {
                    saveMorningPerson()
                }
            }
            19 -> {//smoking
                // smokingId starts as "0", so this passes before a step 19 option is picked.
                if (smokingId.length > 0) {
                    extraMap["smoking_id"] = smokingId
                    saveProfile(false) {
                        saveSmoking()
                    }
                }
            }
            20 -> {//drinking
                // drinkingId starts as "0", so this passes before a step 20 option is picked.
                if (drinkingId.length > 0) {
                    extraMap["drinking_id"] = drinkingId
                    saveProfile(false) {
                        saveDrinking()
                    }
                }
            }
            21 -> {//self intro
                val view = findCachedView(R.id.continueButton) as TextView?
                if (view!!.isSelected) {
                    AppLogger.debug("==introductionText:" + selfIntro)
                    // self_intro is ethnicityChoice, the trimmed text the step 21 watcher stored.
                    extraMap["self_intro"] = selfIntro
                    saveProfile(false) {
                        saveSelfIntro()
                    }
                }
            }
            22 -> {
                AppLogger.error("22 -- d_continue.isSelected = " + (findCachedView(R.id.continueButton) as TextView).isSelected + ", text = " + (findCachedView(R.id.continueButton) as TextView).text)
                if ((findCachedView(R.id.continueButton) as TextView).isSelected) {
                    // Disable button to prevent multiple clicks
                    (findCachedView(R.id.continueButton) as TextView).isSelected = false
                    (findCachedView(R.id.photosLayout) as LinearLayout?)?.let { ViewHelper.hide(it) }
                    // Photos are sent one by one by uploadPhoto as each crop comes back, so this
                    // step sends no profile field and goes straight to the next-step lookup.
                    checkClientAndProceed()
                    showStep()
                }
            }
            // Steps 23 to 25 move forward through their own upload or email buttons. A continue
            // tap in these steps only redraws the current view, subject to setView's 300 ms guard.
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

    /**
     * Step 4 view. Tapping birthdayPickerLayout opens the date picker, and the chosen date goes
     * into ageRange3 and the three date fields. A continue tap then saves it as dob. The button is
     * only shown here, not selected, because advanceStep step 4 checks the date itself rather than
     * the button.
     */
    private fun setupBirthdayStep() {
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
     * Handler for fourthRelationshipOption. It reads position 3 only when the list has at least
     * four entries, then saves through advanceStep.
     */
    private fun selectRelationshipOption3(activity: NameInputActivity, view: View) {
        if (activity.relationshipTypes != null) {
            if (activity.relationshipTypes!!.size > 3) {
                activity.relationshipTypeId = activity.relationshipTypes!![3].relationship_type_id.toString()
            }
        }
        (activity.findCachedView(R.id.relationshipOption3) as TextView?)?.isSelected = true
        (activity.findCachedView(R.id.relationshipOption1) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.relationshipOption2) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.relationshipOption4) as TextView?)?.isSelected = false
        activity.advanceStep()
    }

    /**
     * Runs from the step 1 save callback. It copies the chosen type onto the local profile,
     * disables continue so the next question starts unconfirmed, then hides the relationship
     * question before moving on.
     */
    private fun completeRelationshipStep(activity: NameInputActivity) {
        // client_requirement can be null on a profile that has none yet, so it is created before
        // the field is written. saveLooksImportance and saveIncomeImportance do the same.
        if (activity.client?.client_requirement == null) activity.client?.client_requirement = Client.ClientRequirementBean()
        activity.client?.client_requirement?.relationship_type_ids = activity.relationshipTypeId
        (activity.findCachedView(R.id.continueButton) as TextView).isSelected = false
        (activity.findCachedView(R.id.relationshipLayout) as LinearLayout?)?.let { ViewHelper.hide(it) }
        activity.checkClientAndProceed()
        activity.showStep()
    }

    private fun onBirthdayClick(activity: NameInputActivity, view: View) {
        activity.showBirthdayPicker()
    }

    /**
     * Step 2 view. The watcher copies the raw text into firstName and selects continue whenever it
     * has at least one character, so a name made only of spaces also passes. advanceStep step 2
     * sends it as first_name. The input area is shown and backgroundImage hidden.
     */
    private fun setupNameInput() {
        (findCachedView(R.id.nameEditText) as EditText?)?.let { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The text is stored without trimming, unlike steps 7 and 21, so leading and
                    // trailing spaces reach the server.
                    firstName = s.toString()
                    // Enable/disable continue button
                    (findCachedView(R.id.continueButton) as TextView?)?.isSelected = s!!.length > 0
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
        // Same membership banner rule as the other steps: level 2 or higher hides
        // nameMembershipLayout.
        if (DataCenter.getInstance().me.membership_level_id >= 2) {
            (findCachedView(R.id.nameMembershipLayout) as RelativeLayout?)?.visibility = View.GONE
        } else {
            (findCachedView(R.id.nameMembershipLayout) as RelativeLayout?)?.visibility = View.VISIBLE
        }
        focusEditText(findCachedView(R.id.nameEditText) as EditText?)
        (findCachedView(R.id.continueButton) as TextView?)?.let { ViewHelper.show(it) }

        val bottomContainer = findCachedView(R.id.inputLayout) as LinearLayout?
        bottomContainer?.visibility = View.VISIBLE
        val bgView = findCachedView(R.id.backgroundImage) as AppCompatImageView?
        bgView?.let { ViewHelper.hide(it) }
    }

    private var inputText: String? = null
    /**
     * Time in milliseconds of the last redraw setView performed. It starts at 0, so the first call
     * always redraws.
     */
    private var timestamp: Long = 0
    private var resultText: String? = null

    private var firstValue: String = "0"
    private var secondValue: String = "0"
    private var thirdValue: String = "0"
    private var firstText: String = ""
    private var secondText: String = ""
    private var thirdText: String = ""
    private val optionIds = arrayOf("1", "2", "3", "4")


    /**
     * Runs after the child_plans_id save succeeds. toInt turns the stored id text into the Int
     * field. The description is looked up by matching child_plans_id in the attribute list, and it
     * stays null when the list is missing or has no such id.
     */
    private fun saveChildPlans(activity: NameInputActivity) {
        client?.child_plans_id = activity.childPlansId.toInt()
        client?.child_plans = childPlanOptions?.find { it.child_plans_id == client?.child_plans_id }?.description

        // The button is deselected (and shown again, as setupChildPlanOptions hid it) and the
        // layout hidden before showStep, so this step's state is not left behind for the next one.
        activity.findViewById<TextView>(R.id.continueButton).isSelected = false
        activity.findViewById<TextView>(R.id.continueButton)?.let { ViewHelper.show(it) }
        activity.findViewById<LinearLayout>(R.id.childPlansLayout)?.visibility = View.GONE

        activity.checkClientAndProceed()
        activity.showStep()
    }

    /**
     * Step 9 view. It clears the five option highlights and binds them to list positions 0 to 4.
     * Continue is selected but hidden, so moving on happens through an option tap, which saves at
     * once through advanceStep.
     */
    private fun setupChildPlanOptions() {
        findViewById<TextView>(R.id.childPlanOption1)?.isSelected = false
        findViewById<TextView>(R.id.childPlanOption2)?.isSelected = false
        findViewById<TextView>(R.id.childPlanOption3)?.isSelected = false
        findViewById<TextView>(R.id.childPlanOption4)?.isSelected = false
        findViewById<TextView>(R.id.childPlanOption5)?.isSelected = false

        findViewById<TextView>(R.id.childPlanOption1)?.setOnClickListener {
            selectChildPlan0(this,it)
        }
        findViewById<TextView>(R.id.childPlanOption2)?.setOnClickListener {
            selectChildPlan1(this,it)
        }
        findViewById<TextView>(R.id.childPlanOption3)?.setOnClickListener {
            selectChildPlan2(this,it)
        }
        findViewById<TextView>(R.id.childPlanOption4)?.setOnClickListener {
            selectChildPlanThree(it)
        }
        findViewById<TextView>(R.id.childPlanOption5)?.setOnClickListener {
            selectChildPlanFour(it)
        }
        // The button is marked selected before it is hidden. saveChildPlans deselects it and shows
        // it again for the next step.
        findViewById<TextView>(R.id.continueButton)?.isSelected = true
        findViewById<TextView>(R.id.continueButton)?.let { ViewHelper.hide(it) }
        findViewById<LinearLayout>(R.id.childPlansLayout)?.visibility = View.VISIBLE
    }


    /**
     * Step 22 view. Each slot opens the picker only while its path field is empty, with slot codes
     * 10, 9, 8, 5, 6 and 7 in slot order, and each delete button clears that field. When the
     * client already has two or more photos, their first three URLs fill firstName, ethnicityText
     * and draftValue and the first three images, so those slots count as filled.
     */
    private fun setupPhotoSlots() {
        findViewById<RelativeLayout>(R.id.photoSlot1)?.setOnClickListener {
            onPhoto1Add(this,it)
        }
        findViewById<AppCompatImageView>(R.id.photoDelete1)?.setOnClickListener {
            onPhoto1Remove(this,it)
        }
        findViewById<RelativeLayout>(R.id.photoSlot2)?.setOnClickListener {
            onPhoto2Add(this,it)
        }
        findViewById<AppCompatImageView>(R.id.photoDelete2)?.setOnClickListener {
            clearPhoto(it)
        }
        findViewById<RelativeLayout>(R.id.photoSlot3)?.setOnClickListener {
            continueIfNoSecondPhoto(it)
        }
        findViewById<AppCompatImageView>(R.id.photoDelete3)?.setOnClickListener {
            clearSecondPhoto(it)
        }
        findViewById<RelativeLayout>(R.id.photoSlot4)?.setOnClickListener {
            continueIfNoExtraInfo(it)
        }
        findViewById<AppCompatImageView>(R.id.photoDelete4)?.setOnClickListener {
            clearIdFrontPhoto(it)
        }
        findViewById<RelativeLayout>(R.id.photoSlot5)?.setOnClickListener {
            onPhotoSixClick(it)
        }
        findViewById<AppCompatImageView>(R.id.photoDelete5)?.setOnClickListener {
            clearPhoto2(it)
        }
        findViewById<RelativeLayout>(R.id.photoSlot6)?.setOnClickListener {
            onPhotoSevenClick(it)
        }
        findViewById<AppCompatImageView>(R.id.photoDelete6)?.setOnClickListener {
            clearPhotoSeven(it)
        }
        findViewById<TextView>(R.id.continueButton)?.isSelected = true
        findViewById<TextView>(R.id.continueButton)?.let { ViewHelper.show(it) }
        findViewById<LinearLayout>(R.id.photosLayout)?.visibility = View.VISIBLE

        // With exactly one existing photo this branch is skipped, so that photo is not loaded into
        // slot 1 and the button asks for an upload.
        if (selectedItems.size > 1) {
            // Only positions 0, 1 and 2 are handled. A fourth or later URL from client.photos is
            // not placed in any slot.
            for (i in 0 until selectedItems.size) {
                when (i) {
                    0 -> {
                        firstName = selectedItems[i]
                        app.image.UrlImageLoader.loadImage(findViewById<RoundedImageView>(
                            R.id.photoImage1), firstName)
                        val spannableStringBuilder = SpannableStringBuilder()
                        // Features.isEnabled() decides whether a bold "2" is put in front of the
                        // tip text. When it is off, only the string resource is shown.
                        if (Features.isEnabled()) {
                            val ss2 = SpannableString("2")
                            ss2.setSpan(StyleSpan(Typeface.BOLD), 0, ss2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannableStringBuilder.append(ss2)
                        }
                        spannableStringBuilder.append(resources.getString(R.string.use_photos_that_clearly_show_your_face2))
                        findViewById<TextView>(R.id.photoTips).setText(spannableStringBuilder)
                        findViewById<TextView>(R.id.photoTips).setMovementMethod(LinkMovementMethod.getInstance())
                        findViewById<TextView>(R.id.continueButton)?.text = resources.getString(R.string.upload_a_photo)
                    }
                    1 -> {
                        ethnicityText = selectedItems[i]
                        app.image.UrlImageLoader.loadImage(findViewById<RoundedImageView>(
                            R.id.photoImage2), ethnicityText)
                        val spannableStringBuilder = SpannableStringBuilder()
                        if (Features.isEnabled()) {
                            val ss1 = SpannableString("1")
                            ss1.setSpan(StyleSpan(Typeface.BOLD), 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannableStringBuilder.append(ss1)
                        }
                        spannableStringBuilder.append(resources.getString(R.string.use_photos_that_clearly_show_your_face3))
                        findViewById<TextView>(R.id.photoTips).setText(spannableStringBuilder)
                        findViewById<TextView>(R.id.photoTips).setMovementMethod(LinkMovementMethod.getInstance())
                        findViewById<TextView>(R.id.continueButton)?.text = resources.getString(R.string.upload_a_photo)
                    }
                    2 -> {
                        draftValue = selectedItems[i]
                        app.image.UrlImageLoader.loadImage(findViewById<RoundedImageView>(
                            R.id.photoImage3), draftValue)
                        val spannableStringBuilder = SpannableStringBuilder()
                        val ss = SpannableString(resources.getString(R.string.great))
                        ss.setSpan(StyleSpan(Typeface.BOLD), 0, ss.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableStringBuilder.append(ss)
                        spannableStringBuilder.append(resources.getString(R.string.use_photos_that_clearly_show_your_face4))
                        findViewById<TextView>(R.id.photoTips).text = spannableStringBuilder
                        findViewById<TextView>(R.id.photoTips).movementMethod = LinkMovementMethod.getInstance()
                        findViewById<TextView>(R.id.continueButton)?.text = resources.getString(R.string.dia_continue)
                    }
                }
            }
            findViewById<LinearLayout>(R.id.photoHintLayout)?.visibility = View.GONE
            if (selectedItems.size > 1) {
                findViewById<RelativeLayout>(R.id.photoSlot3)?.let { ViewHelper.show(it) }
                findViewById<LinearLayout>(R.id.extraPhotosLayout)?.let { ViewHelper.show(it) }
            }
            // This overwrites the text set inside the loop, so with two or more existing photos
            // the button reads d_next, whatever the count.
            findViewById<TextView>(R.id.continueButton)?.text = resources.getString(R.string.d_next)
        } else {
            findViewById<TextView>(R.id.continueButton)?.text = resources.getString(R.string.upload_a_photo)
        }
    }

    /**
     * Runs after the looks_importance save. category.toInt() turns "3" into 3, for example.
     * genderOptionsLayout is hidden because steps 10 and 11 draw their options in that same
     * layout.
     */
    private fun saveLooksImportance(activity: NameInputActivity) {
        if (client?.client_requirement == null) {
            client?.client_requirement = Client.ClientRequirementBean()
        }
        client?.client_requirement?.looks_importance = category.toInt()
        activity.findViewById<TextView>(R.id.continueButton).isSelected = false
        activity.findViewById<LinearLayout>(R.id.genderOptionsLayout)?.visibility = View.GONE
        activity.checkClientAndProceed()
        activity.showStep()
    }

    /**
     * Reads position 0 of the child plans only when present, highlights option 1 and saves at once
     * through confirmChildPlan.
     */
    private fun selectChildPlan0(activity: NameInputActivity, view: View) {
        if (activity.childPlanOptions != null && activity.childPlanOptions!!.size > 0) {
            activity.childPlansId = activity.childPlanOptions!![0].child_plans_id.toString()
        }
        activity.findViewById<TextView>(R.id.childPlanOption1)?.isSelected = true
        activity.findViewById<TextView>(R.id.childPlanOption2)?.isSelected = false
        activity.findViewById<TextView>(R.id.childPlanOption3)?.isSelected = false
        activity.findViewById<TextView>(R.id.childPlanOption4)?.isSelected = false
        activity.findViewById<TextView>(R.id.childPlanOption5)?.isSelected = false
        activity.confirmChildPlan()
    }

    /**
     * Slot 1 counts as filled while firstName is non-empty, so a tap then does nothing. The delete
     * button must clear it before another photo can be picked.
     */
    private fun onPhoto1Add(activity: NameInputActivity, view: View) {
        if (!activity.firstName.isNullOrEmpty()) {
            return
        }
        activity.pickPhoto(10)
    }

    /**
     * Runs after the income_importance save. education.toInt() turns "4" into 4, for example. It
     * hides the shared genderOptionsLayout like saveLooksImportance.
     */
    private fun saveIncomeImportance(activity: NameInputActivity) {
        if (client?.client_requirement == null) {
            client?.client_requirement = Client.ClientRequirementBean()
        }
        client?.client_requirement?.income_importance = education.toInt()
        activity.findViewById<TextView>(R.id.continueButton).isSelected = false
        activity.findViewById<LinearLayout>(R.id.genderOptionsLayout)?.visibility = View.GONE
        activity.checkClientAndProceed()
        activity.showStep()
    }

    /**
     * Reads position 1 only when there are at least two child plans, highlights option 2 and saves
     * at once.
     */
    private fun selectChildPlan1(activity: NameInputActivity, view: View) {
        if (activity.childPlanOptions != null && activity.childPlanOptions!!.size > 1) {
            activity.childPlansId = activity.childPlanOptions!![1].child_plans_id.toString()
        }
        activity.findViewById<TextView>(R.id.childPlanOption1)?.isSelected = false
        activity.findViewById<TextView>(R.id.childPlanOption2)?.isSelected = true
        activity.findViewById<TextView>(R.id.childPlanOption3)?.isSelected = false
        activity.findViewById<TextView>(R.id.childPlanOption4)?.isSelected = false
        activity.findViewById<TextView>(R.id.childPlanOption5)?.isSelected = false
        activity.confirmChildPlan()
    }

    /**
     * Delete handler of slot 1.
     */
    private fun onPhoto1Remove(activity: NameInputActivity, view: View) {
        // Clearing the path is what lets onPhoto1Add open the picker again. The URL already
        // uploaded for this slot stays in photoList and client.photos.
        activity.firstName = ""
        activity.findViewById<RoundedImageView>(R.id.photoImage1)?.setImageResource(-1)
        activity.findViewById<AppCompatImageView>(R.id.photoDelete1)?.visibility = View.GONE
        // The continue button is only active when all three photos are set
        activity.findViewById<TextView>(R.id.continueButton).isSelected =
            activity.firstName!!.isNotEmpty() && activity.ethnicityText!!.isNotEmpty() && activity.draftValue!!.isNotEmpty()
        // firstName was set to "" above, so the test is false here and the text becomes
        // upload_a_photo.
        if (activity.findViewById<TextView>(R.id.continueButton).isSelected) {
            activity.findViewById<TextView>(R.id.continueButton).text = activity.resources.getString(R.string.dia_continue)
        } else {
            activity.findViewById<TextView>(R.id.continueButton).text = activity.resources.getString(R.string.upload_a_photo)
        }
    }

    /**
     * Stores the step 12 code both as the relationship_status text and, through toInt, as
     * relationship_status_id. For example, "3" gives "3" and 3.
     */
    private fun saveRelationshipStatus(activity: NameInputActivity) {
        client?.relationship_status = foodHabitChoice
        client?.relationship_status_id = foodHabitChoice.toInt()
        activity.findViewById<TextView>(R.id.continueButton).isSelected = false
        activity.findViewById<LinearLayout>(R.id.choiceLayout)?.visibility = View.GONE
        activity.checkClientAndProceed()
        activity.showStep()
    }

    /**
     * Reads position 2 only when there are at least three child plans, highlights option 3 and
     * saves at once.
     */
    private fun selectChildPlan2(activity: NameInputActivity, view: View) {
        if (activity.childPlanOptions != null && activity.childPlanOptions!!.size > 2) {
            activity.childPlansId = activity.childPlanOptions!![2].child_plans_id.toString()
        }
        activity.findViewById<TextView>(R.id.childPlanOption1)?.isSelected = false
        activity.findViewById<TextView>(R.id.childPlanOption2)?.isSelected = false
        activity.findViewById<TextView>(R.id.childPlanOption3)?.isSelected = true
        activity.findViewById<TextView>(R.id.childPlanOption4)?.isSelected = false
        activity.findViewById<TextView>(R.id.childPlanOption5)?.isSelected = false
        activity.confirmChildPlan()
    }

    /**
     * Slot 2 counts as filled while ethnicityText is non-empty. Only an empty value opens the
     * picker as slot code 9.
     */
    private fun onPhoto2Add(activity: NameInputActivity, view: View) {
        if (activity.ethnicityText != "") {
            return
        }
        activity.pickPhoto(9)
    }

    /**
     * height arrives with spaces already removed, for example "170cm". Removing "cm" leaves "170"
     * for toInt. Unlike most save methods, this leaves the continue button selected.
     */
    private fun saveHeight(activity: NameInputActivity,height: String) {
        client?.height = height.replace("cm", "").toInt()
        activity.findViewById<TextView>(R.id.continueButton).isSelected = true
        activity.findViewById<LinearLayout>(R.id.heightLayout)?.visibility = View.GONE
        activity.checkClientAndProceed()
        activity.showStep()
    }


    private var mCurrentStep: Int = -1


    private var pendingId: String = ""
    private var time: String = ""
    private var ageRange3: String? = null


    private var ethnicityText = ""


    private fun setExercises(exerciseBeans: List<AttributeResponse.ExerciseBean>?) {
        this.exerciseList = exerciseBeans
    }

    private fun setEthnicities(ethnicities: List<AttributeResponse.EthnicityBean>?) {
        this.ethnicities = ethnicities
    }

    private fun setEducationLevels(educationLevels: List<AttributeResponse.EducationLevelBean>?) {
        this.educationLevels = educationLevels
    }

    private fun setFoodHabits(foodHabits: List<AttributeResponse.FoodHabitBean>?) {
        this.foodHabits = foodHabits
    }

    private fun setupListeners() {
        (findCachedView(R.id.nameInputNext) as TextView?)?.setOnClickListener {
            showOptionsLayout(it)
        }
        (findCachedView(R.id.dobCardView) as LinearLayout?)?.let {
            ViewHelper.show(it)
        }
    }

    private fun showOptionsLayout(view: View) {
        nextStep()
        (findCachedView(R.id.dobCardView) as LinearLayout?)?.let { ViewHelper.hide(it) }
    }

    /**
     * Delete handler of slot 2. It empties ethnicityText so onPhoto2Add can pick again, then
     * recomputes the continue state, which is false right after this clear, so the button reads
     * upload_a_photo.
     */
    private fun clearPhoto(view: View) {
        ethnicityText = ""

        (findCachedView(R.id.mainImage) as RoundedImageView?)?.setImageResource(-1)
        (findCachedView(R.id.cancelImageButton1) as AppCompatImageView?)?.visibility = View.GONE

        // The next button is enabled only when all three values are set
        (findCachedView(R.id.continueButton) as TextView).isSelected = !firstName.isNullOrEmpty() &&
                ethnicityText.isNotEmpty() &&
                draftValue.isNotEmpty()

        if ((findCachedView(R.id.continueButton) as TextView).isSelected) {
            (findCachedView(R.id.continueButton) as TextView).text = resources.getString(R.string.dia_continue)
        } else {
            (findCachedView(R.id.continueButton) as TextView).text = resources.getString(R.string.upload_a_photo)
        }
    }


    /**
     * Delete handler of slot 3. With draftValue just emptied, the three-photo test is false and
     * the button text becomes d_next.
     */
    private fun clearSecondPhoto(view: View) {
        draftValue = ""

        (findCachedView(R.id.additionalImage1) as RoundedImageView?)?.setImageResource(-1)

        (findCachedView(R.id.cancelImageButton2) as AppCompatImageView?)?.visibility = View.GONE

        (findCachedView(R.id.continueButton) as TextView).isSelected = !firstName.isNullOrEmpty() &&
                ethnicityText.isNotEmpty() &&
                draftValue.isNotEmpty()

        if ((findCachedView(R.id.continueButton) as TextView).isSelected) {
            (findCachedView(R.id.continueButton) as TextView).text = resources.getString(R.string.dia_continue)
        } else {
            (findCachedView(R.id.continueButton) as TextView).text = resources.getString(R.string.d_next)
        }
    }

    /**
     * Runs after the free_time_id save. onValueSaved is checkClientAndProceed and nextStep is
     * showStep, the same pair the other save methods call by their direct names.
     */
    private fun saveFreeTime() {
        client?.free_time_id = freeTimeId.toInt()
        (findCachedView(R.id.continueButton) as TextView).isSelected = false
        (findCachedView(R.id.freeTimeLayout) as LinearLayout?)?.setVisibility(View.GONE);
        onValueSaved()
        nextStep()
    }

    /**
     * Runs after the exercise_id save. It hides ll_exercise_options, the layout
     * bindExerciseSelectors shows, before finding the next step.
     */
    private fun saveExercise() {
        client?.exercise_id = exerciseId.toInt()
        (findCachedView(R.id.continueButton) as TextView).isSelected = false
        (findCachedView(R.id.ll_exercise_options) as LinearLayout?)?.setVisibility(View.GONE);
        onValueSaved()
        nextStep()
    }


    private fun setSelectedSmoking(smoking: String) {
        selectedSmoked = smoking
    }


    /**
     * religion and religion_id both receive the id text, not the description from the religions
     * list.
     */
    private fun saveReligion() {
        client?.religion = religionId
        client?.religion_id = religionId
        (findCachedView(R.id.continueButton) as TextView).isSelected = true
        (findCachedView(R.id.religionLayout) as LinearLayout?)?.setVisibility(View.GONE);
        onValueSaved()
        nextStep()
    }

    /**
     * ethnicity and ethnicity_id both receive the id text. llv_nameInput_slots is the layout
     * bindPhotoSlots shows for step 14.
     */
    private fun saveEthnicity() {
        client?.ethnicity = ethnicityId
        client?.ethnicity_id = ethnicityId
        (findCachedView(R.id.continueButton) as TextView).isSelected = true
        (findCachedView(R.id.llv_nameInput_slots) as LinearLayout?)?.setVisibility(View.GONE);
        onValueSaved()
        nextStep()
    }

    private var selectedSmoked = ""

    /**
     * Bound to childPlanOption4. It reads position 3 only when there are at least four child
     * plans, then saves at once through onChildPlanSelected.
     */
    private fun selectChildPlanThree(view: View) {
        childPlanOptions?.let {
            if (it.size > 3) childPlansId = it[3].child_plans_id.toString()
        }
        (findCachedView(R.id.button1) as TextView?)?.isSelected = false
        (findCachedView(R.id.button2) as TextView?)?.isSelected = false
        (findCachedView(R.id.button3) as TextView?)?.isSelected = false
        (findCachedView(R.id.button4) as TextView?)?.isSelected = true
        (findCachedView(R.id.button5) as TextView?)?.isSelected = false
        onChildPlanSelected()
    }

    /**
     * Bound to childPlanOption5. It reads position 4 only when there are at least five child
     * plans, then saves at once.
     */
    private fun selectChildPlanFour(view: View) {
        childPlanOptions?.let {
            if (it.size > 4) childPlansId = it[4].child_plans_id.toString()
        }
        (findCachedView(R.id.button1) as TextView?)?.isSelected = false
        (findCachedView(R.id.button2) as TextView?)?.isSelected = false
        (findCachedView(R.id.button3) as TextView?)?.isSelected = false
        (findCachedView(R.id.button4) as TextView?)?.isSelected = false
        (findCachedView(R.id.button5) as TextView?)?.isSelected = true
        onChildPlanSelected()
    }

    /**
     * Slot 3 opens the picker as slot code 8 only while draftValue is empty.
     */
    private fun continueIfNoSecondPhoto(view: View) {
        if (draftValue == "")
            pickPhoto(8)
    }

    /**
     * Slot 4 opens the picker as slot code 5 only while drinkingText is empty.
     */
    private fun continueIfNoExtraInfo(view: View) {
        if (drinkingText == "")
            pickPhoto(5)
    }


    /**
     * Free time list from the attribute response. The step 16 handlers read positions 0 to 4 after
     * size checks.
     */
    private var freeTimes: List<AttributeResponse.FreeTimeBean>? = null
    /**
     * Exercise list from the attribute response. The step 17 handlers read positions 0 to 3 after
     * size checks.
     */
    private var exerciseList: List<AttributeResponse.ExerciseBean>? = null
    private var smokingList: List<AttributeResponse.SmokingBean>? = null
    /**
     * Morning person list. The step 18 handlers read positions 0 to 2 after size checks.
     */
    private var morningPersonBeans: List<AttributeResponse.MorningPersonBean>? = null
    private var genderId: String = ""
    private var annualIncome: String = ""
    /**
     * Path of the second ID image, slot code 12. loadAttributes seeds it from
     * client.photo_id_disapproved_time. onIdCardClick uploads it when non-empty and then sets it
     * to null through setName.
     */
    private var idCardPath2: String? = null
    /**
     * Child plans list from the attribute response, also read as childPlanOptions.
     */
    private var childPlans: List<AttributeResponse.ChildPlansBean>? = null


    /**
     * Photo URLs copied from client.photos in loadAttributes. setupPhotoSlots places the first
     * three into slots 1 to 3 when there are at least two.
     */
    private var selectedItems: MutableList<String> = mutableListOf()

    /**
     * Seeds the two ID paths and selectedItems from client, then requests every attribute list.
     * The response relabels fixed option views by list position and stores the lists the click
     * handlers later index. A shorter list leaves the remaining views with their layout text, and
     * extra entries are ignored. The first setView runs only at the end of onResponse, even when
     * the body is null.
     */
    private fun loadAttributes() {
        idCardPath = client?.identity_card
        idCardPath2 = client?.photo_id_disapproved_time
        val photoStatus=client?.photos
        // isNullOrEmpty guards the client!! below. With no photos, selectedItems stays empty and
        // step 22 starts with empty slots.
        if (!photoStatus.isNullOrEmpty()){
            selectedItems.addAll(client!!.photos)
        }
        ServerUtil.melbedexApi().getAttributeAll(
            UserViewModel.getInstance().access_token,
            getLanguage(this),
            UserViewModel.getInstance().default_currency_id.toIntOrNull() ?: 0
        ).enqueue(
            object : BaseCallback<AttributeResponse>() {
                override fun onResponse(
                    call: Call<AttributeResponse>,
                    response: Response<AttributeResponse>
                ) {
                    super.onResponse(call, response)
                    if (response.body() != null) {
                        val data = response.body()!!

                        // Positions 0 to 3 relabel the four step 1 options. The list is also kept
                        // in relationshipTypes for the handlers.
                        data.relationshipType?.let {
                            relationshipTypes = data.relationshipType
                            val data = relationshipTypes!!
                            for (i in data.indices) {
                                when (i) {
                                    0 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_love_choose_the_or)
                                        text?.text = relationshipTypes!![i].description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_friend)
                                        text?.text = relationshipTypes!![i].description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_go_out_sth)
                                        text?.text = relationshipTypes!![i].description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tv_the_others)
                                        text?.text = relationshipTypes!![i].description
                                    }
                                }
                            }
                        }
                        // The gender list only relabels tv_male and tv_female. It is not stored,
                        // and step 3 sends its own gender_id values.
                        data.gender?.let {
                            for (i in it.indices) {
                                val t = it[i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_male)
                                        text?.text = t.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_female)
                                        text?.text = t.description
                                    }

                                }
                            }
                        }
                        // The annual income list only relabels the eight step 8 views. Step 8
                        // sends the fixed codes in foodHabitOptionValues, not ids from this list.
                        data.annualIncome?.let {
                            for (i in it.indices) {
                                val t = it[i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_below_20000)
                                        text?.text = t.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_from_20001_to_35000)
                                        text?.text = t.description
                                    }

                                    2 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_from_35001_to_50000)
                                        text?.text = t.description
                                    }

                                    3 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_from_50001_to_65000)
                                        text?.text = t.description
                                    }

                                    4 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_from_65001_to_80000)
                                        text?.text = t.description
                                    }

                                    5 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_from_80001_to_95000)
                                        text?.text = t.description
                                    }

                                    6 -> {
                                        val text = findViewById<TextView>(R.id.tv_95001_to_120000)
                                        text?.text = t.description
                                    }

                                    7 -> {
                                        val text = findViewById<TextView>(R.id.tv_120001up)
                                        text?.text = t.description
                                    }
                                }
                            }
                        }

                        // This first educationLevel pass only relabels. The same five views are
                        // relabelled again, and the list stored, in the second educationLevel
                        // block further down.
                        data.educationLevel?.let {
                            for (i in it.indices) {
                                val t = it[i]
                                when (i) {
                                    0 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_highschool_diploma)
                                        text?.text = t.description
                                    }

                                    1 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_a_level)
                                        text?.text = t.description
                                    }

                                    2 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_bachelor)
                                        text?.text = t.description
                                    }

                                    3 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_postgraduate)
                                        text?.text = t.description
                                    }

                                    4 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_the_others_education)
                                        text?.text = t.description
                                    }
                                }
                            }
                        }

                        // Relabels the four step 12 options. The list is not stored, and step 12
                        // sends the codes in choiceValues.
                        data.relationshipStatus?.let {
                            for (i in it.indices) {
                                val t = it[i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_single)
                                        text?.text = t.description
                                    }

                                    1 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_single_with_a_child)
                                        text?.text = t.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_separated)
                                        text?.text = t.description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tv_married)
                                        text?.text = t.description
                                    }

                                }
                            }
                        }

                        // Relabels three child status views. The list is not stored.
                        data.childStatus?.let {
                            for (i in it.indices) {
                                val t = it[i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_no_child)
                                        text?.text = t.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_one_child)
                                        text?.text = t.description
                                    }

                                    2 -> {
                                       val text =
                                            findViewById<TextView>(R.id.tv_the_more_children)
                                       text?.text = t.description
                                    }
                                }
                            }
                        }


                        // Stores the religion list and relabels nine views, positions 0 to 8,
                        // which are the positions the step 15 handlers read.
                        data.religion?.let {
                            religions = data.religion
                            for (i in religions!!.indices) {
                                val religion = religions!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_buddhism)
                                        text?.text = religion.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_catholicism)
                                        text?.text = religion.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_christianity)
                                        text?.text = religion.description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tv_hinduism)
                                        text?.text = religion.description
                                    }

                                    4 -> {
                                        val text = findViewById<TextView>(R.id.tv_islam)
                                        text?.text = religion.description
                                    }

                                    5 -> {
                                        val text = findViewById<TextView>(R.id.tv_judaism)
                                        text?.text = religion.description
                                    }

                                    6 -> {
                                        val text = findViewById<TextView>(R.id.tv_sikhism)
                                        text?.text = religion.description
                                    }

                                    7 -> {
                                        val text = findViewById<TextView>(R.id.tv_taoism)
                                        text?.text = religion.description
                                    }

                                    8 -> {
                                        val text = findViewById<TextView>(R.id.tv_the_others_religion)
                                        text?.text = religion.description
                                    }
                                }
                            }
                        }

                        // Stores the ethnicity list and relabels six views, positions 0 to 5,
                        // which are the positions the step 14 handlers read.
                        data.ethnicity?.let {
                            ethnicities = data.ethnicity
                            for (i in ethnicities!!.indices) {
                                val ethnicity = ethnicities!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_burgher_0)
                                        text?.text = ethnicity.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_chinese)
                                        text?.text = ethnicity.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tf_indian)
                                        text?.text = ethnicity.description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tf_indonesian)
                                        text?.text = ethnicity.description
                                    }

                                    4 -> {
                                        val text = findViewById<TextView>(R.id.tv_malay)
                                        text?.text = ethnicity.description
                                    }

                                    5 -> {
                                        val text = findViewById<TextView>(R.id.tv_the_others_ethnicity)
                                        text?.text = ethnicity.description
                                    }
                                }
                            }
                        }

                        // Stores the list in smokingList, which smokingOptions reads, and relabels
                        // three views for step 19.
                        data.smoking?.let {
                            smokingList = data.smoking
                            for (i in smokingList!!.indices) {
                                val smoking = smokingList!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_yes)
                                        text?.text = smoking.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_no)
                                        text?.text = smoking.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_a_lung_smoker)
                                        text?.text = smoking.description
                                    }
                                }
                            }
                        }

                        // Stores drinkingOptions, which the step 20 handlers read at positions 0
                        // to 2 with !!.
                        data.drinking?.let {
                            drinkingOptions = data.drinking
                            for (i in drinkingOptions!!.indices) {
                                val drinking = drinkingOptions!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_yes_0)
                                        text?.text = drinking.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_no_0)
                                        text?.text = drinking.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_occasionally)
                                        text?.text = drinking.description
                                    }

                                }
                            }
                        }

                        // Stores the morning person list and relabels its three step 18 views.
                        data.morningPerson?.let {
                            morningPersonBeans = data.morningPerson
                            for (i in morningPersonBeans!!.indices) {
                                val morningPerson = morningPersonBeans!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_morning)
                                        text?.text = morningPerson.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_night)
                                        text?.text = morningPerson.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_according_to_what_i_need_to_do)
                                        text?.text = morningPerson.description
                                    }
                                }
                            }
                        }

                        // Stores foodHabits and relabels five views.
                        data.foodHabit?.let {
                            foodHabits = data.foodHabit
                            for (i in foodHabits!!.indices) {
                                val foodHabit = foodHabits!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_normal)
                                        text?.text = foodHabit.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_vegetarian)
                                        text?.text = foodHabit.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tf_vegetarian_with_eggs_or_milk)
                                        text?.text = foodHabit.description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tv_halal)
                                        text?.text = foodHabit.description
                                    }

                                    4 -> {
                                        val text = findViewById<TextView>(R.id.tv_others_eating_habits)
                                        text?.text = foodHabit.description
                                    }
                                }
                            }
                        }

                        // Stores residentialStatuses and relabels six views.
                        data.residentialStatus?.let {
                            residentialStatuses = data.residentialStatus
                            for (i in residentialStatuses!!.indices) {
                                val residentialStatus = residentialStatuses!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_citizen_or_pr)
                                        text?.text = residentialStatus.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_citizen_or_se)
                                        text?.text = residentialStatus.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_work_pass_holder)
                                        text?.text = residentialStatus.description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tv_student_pass_holder)
                                        text?.text = residentialStatus.description
                                    }

                                    4 -> {
                                        val text = findViewById<TextView>(R.id.tv_others_residential_status)
                                        text?.text = residentialStatus.description
                                    }

                                    5 -> {
                                        val text = findViewById<TextView>(R.id.tv_foreigner)
                                        text?.text = residentialStatus.description
                                    }
                                }
                            }
                        }

                        // Stores childPlans for step 9 and relabels five views, matching the five
                        // child plan options.
                        data.childPlans?.let {
                            childPlans = data.childPlans
                            for (i in childPlans!!.indices) {
                                val childPlan = childPlans!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_no_child_0)
                                        text?.text = childPlan.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_one_child_0)
                                        text?.text = childPlan.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_the_more_children_0)
                                        text?.text = childPlan.description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tv_tbc)
                                        text?.text = childPlan.description
                                    }

                                    4 -> {
                                        val text = findViewById<TextView>(R.id.tv_never_had_children)
                                        text?.text = childPlan.description
                                    }
                                }
                            }
                        }

                        // Six free time views are relabelled, but step 16 binds handlers for only
                        // five options, positions 0 to 4.
                        data.freeTime?.let {
                            freeTimes = data.freeTime // 保存 freeTime 数据到 freeTimes 中

                            for (i in freeTimes!!.indices) {
                                val freeTime = freeTimes!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_hang_out_in_the_city_0)
                                        text?.text = freeTime.description

                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_try_new_foods_0)
                                        text?.text = freeTime.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_stay_at_home)
                                        text?.text = freeTime.description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tv_go_shopping)
                                        text?.text = freeTime.description
                                    }

                                    // Only positions 4 and 5 of the free-time list are passed to
                                    // ViewHelper.enable. If the server sends fewer than five or
                                    // six entries, those views are neither relabelled nor
                                    // highlighted.
                                    4 -> {
                                        val text = findViewById<TextView>(R.id.tv_the_others_free_time_0)
                                        text?.text = freeTime.description
                                        findViewById<TextView>(R.id.tv_the_others_free_time_0)?.let {
                                            ViewHelper.enable(it)
                                        }
                                    }

                                    5 -> {
                                        val text = findViewById<TextView>(R.id.tv_travel_0)
                                        text?.text = freeTime.description
                                        findViewById<TextView>(R.id.tv_travel_0)?.let {
                                            ViewHelper.enable(it)
                                        }
                                    }
                                }
                            }
                        }

                        // Stores exerciseList and relabels the four step 17 views.
                        data.exercise?.let {
                            exerciseList = data.exercise // 保存 exercise 数据到 exerciseList 中

                            for (i in exerciseList!!.indices) {
                                val exercise = exerciseList!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_sports_0)
                                        text?.text = exercise.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_walking)
                                        text?.text = exercise.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_yoga)
                                        text?.text = exercise.description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tv_the_gym)
                                        text?.text = exercise.description
                                    }
                                }
                            }
                        }

                       // Second pass over educationLevel. It stores educationLevels for step 6 and
                       // saveEducationLevel, and relabels the same five views the first pass did.
                       data.educationLevel?.let {
                            educationLevels = data.educationLevel // 保存 educationLevel 数据到 educationLevels 中

                            for (i in educationLevels!!.indices) {
                                val educationLevel = educationLevels!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_highschool_diploma)
                                        text?.text = educationLevel.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_a_level)
                                        text?.text = educationLevel.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_bachelor)
                                        text?.text = educationLevel.description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tv_postgraduate)
                                        text?.text = educationLevel.description
                                    }

                                    4 -> {
                                        val text = findViewById<TextView>(R.id.tv_the_others_education)
                                        text?.text = educationLevel.description
                                    }

                                }
                            }


                        }

                    }
                    // getAge falls back to 0 when client or its age is null. Both branches call
                    // showStep, so the age changes which helper runs, not what is drawn.
                    if (getAge() > 22) {
                        refreshChildPlansView()
                    } else {
                        refreshAgeRangeView()
                    }
                }
            })
    }




    private var self = ""

    /**
     * Path of photo slot code 6 (photoImage5). Slot 5 counts as filled while this is non-empty.
     */
    private var name = ""
    /**
     * Job title text from step 5, written by setPendingUrl and sent as job_title.
     */
    private var draftText = ""


    private var valueList: MutableList<String> = ArrayList()


    /**
     * Delete handler of slot 4. It empties drinkingText so slot 4 can be picked again. The
     * uploaded URL stays in photoList and client.photos.
     */
    private fun clearIdFrontPhoto(view: View) {


        drinkingText = ""
        findViewById<RoundedImageView>(R.id.photoOneImage)?.setImageResource(-1)
        findViewById<AppCompatImageView>(R.id.photoOneDelete)?.visibility = View.GONE
    }


    private fun saveFirstName() {
        // The name typed in this step, the value that was sent as first_name.
        client?.first_name = firstName
        // firstName is later used as the first photo slot's path. Clearing it makes slot 1 count
        // as empty, so onPhoto1Add can open the picker in step 22.
        firstName = ""
        findViewById<LinearLayout>(R.id.inputLayout)?.visibility = View.GONE
        findViewById<TextView>(R.id.continueButton).isSelected = false
        checkClientAndProceed()
        showStep()
    }


    fun setFreeTimes(activity: NameInputActivity, freeTimes: List<AttributeResponse.FreeTimeBean>?) {
        activity.freeTimes = freeTimes
    }

    /**
     * Step 25 view for the second ID image. The sample image follows the same city id rule as step
     * 23. The add button, and the upload button while it still reads upload_a_id, pick a photo as
     * slot code 12. After the pick, onActivityResult stores idCardPath2 and relabels the button,
     * so the next tap uploads through onIdCardClick.
     */
    private fun setupIdCard() {
        // The sample card image depends on the user's city
        when (DataCenter.getInstance().me.city_id) {
            4 -> {
                findViewById<AppCompatImageView>(R.id.idCardImage)

                    ?.setImageResource(R.mipmap.icon_id_ldn_card)
            }
            6 -> {
                findViewById<AppCompatImageView>(R.id.idCardImage)
                    ?.setImageResource(R.mipmap.icon_id_bkk_card)
            }
            else -> {
                findViewById<AppCompatImageView>(R.id.idCardImage)
                    ?.setImageResource(R.mipmap.icon_id_hk_card)
            }
        }

        findViewById<AppCompatImageView>(R.id.idCardAddButton)
            ?.setOnClickListener { onIdCardAddClick(it) }
        // The next button is marked selected before ViewHelper.enable runs on it.
        findViewById<TextView>(R.id.continueButton)
            ?.isSelected = true
        findViewById<TextView>(R.id.continueButton)
         ?.let { ViewHelper.enable(it) }
        findViewById<TextView>(R.id.idCardUploadButton)?.setText(getString(R.string.upload_a_id))
        findViewById<LinearLayout>(R.id.stepContentLayout)
            ?.setBackgroundColor(Color.WHITE)
        findViewById<LinearLayout>(R.id.idCardLayout)
            ?.visibility=View.VISIBLE
        findViewById<TextView>(R.id.idCardUploadButton)?.setOnClickListener { onIdCardClick(it) }


    }

    /**
     * Slot 5 opens the picker as slot code 6 only while name is empty.
     */
    private fun onPhotoSixClick(view: View) {
        if (name != "") return
        pickPhoto(6)
    }


    /**
     * Runs after the morning_person_id save. toInt turns the stored id text into the Int field.
     */
    private fun saveMorningPerson() {
        client?.morning_person_id = morningPersonId.toInt()
        findViewById<TextView>(R.id.continueButton).isSelected = false
        findViewById<LinearLayout>(R.id.morningPersonLayout)?.visibility = View.GONE
        checkClientAndProceed()
        showStep()
    }


    fun setMorningPersonList(
        activity: NameInputActivity,
        beans: List<AttributeResponse.MorningPersonBean>?
    ) {
        activity.morningPersonBeans = beans
    }

    /**
     * Writes the step 21 text into ethnicityChoice, the field advanceStep sends as self_intro and
     * saveSelfIntro copies to client.
     */
    fun setSelfIntro(activity: NameInputActivity, text: String) {
        activity.ethnicityChoice = text
    }

    private fun onIdCardAddClick(view: View) {
        pickPhoto(12)
    }


    /**
     * Delete handler of slot 5. It empties name so the slot can be picked again.
     */
    private fun clearPhoto2(view: View) {
        name = ""
        findViewById<RoundedImageView>(R.id.photoTwoImage)?.setImageResource(-1)
        findViewById<AppCompatImageView>(R.id.photoTwoDelete)?.visibility = View.GONE
    }


    /**
     * smoking_id receives the id text as is. The continue button is left selected.
     */
    private fun saveSmoking() {
        client?.smoking_id = smokingId

        findViewById<TextView>(R.id.continueButton).isSelected = true
        findViewById<LinearLayout>(R.id.smokingOptionsLayout)?.visibility = View.GONE
        checkClientAndProceed()
        showStep()
    }

    /**
     * Stores the step 5 text into draftText, which jobTitle and saveJobTitle read.
     */
    fun setPendingUrl(activity: NameInputActivity, text: String) {
        activity.draftText = text
    }

    /**
     * Same text-as-state test as step 23. The picker opens while the button still reads
     * upload_a_id. Otherwise a non-empty idCardPath2 is uploaded, and the callback updates the
     * local client before moving to the next step.
     */
    private fun onIdCardClick(view: View) {
        if (findViewById<TextView>(R.id.idCardUploadButton).text == resources.getString(R.string.upload_a_id)) {
            pickPhoto(12)
        } else if (StringUtils.isNotEmpty(idCardPath2)){

            uploadPhoto(idCardPath2!!) { uploadedUrl ->
                getClient(this)?.identity_card = uploadedUrl
                getClient(this)?.identity_card_proof = uploadedUrl
                // After a successful upload, photo_id_disapproved_time is cleared on the local
                // client, and setName resets idCardPath2 to null so the same file is not offered
                // again.
                getClient(this)?.photo_id_disapproved_time=null
                setName(this, null)
                bindOptionsStepOne(this);

            }

        }
    }


    /**
     * Slot 6 opens the picker as slot code 7 only while childPlansText is empty.
     */
    private fun onPhotoSevenClick(view: View) {
        if (childPlansText != "") return
        pickPhoto(7)
    }

    /**
     * drinking_id receives the id text as is, and drinkingLayout is hidden before the next step is
     * found.
     */
    private fun saveDrinking() {
        client?.drinking_id = drinkingId
        findViewById<TextView>(R.id.continueButton).isSelected = true
        findViewById<LinearLayout>(R.id.drinkingLayout)?.visibility = View.GONE
        checkClientAndProceed()
        showStep()
    }


    /**
     * Step 20 view. It binds the three drinking options to list positions 0 to 2 and shows
     * drinkingLayout. Each tap saves at once.
     */
    private fun setupDrinking() {
        val activity = this@NameInputActivity

        findViewById<LinearLayout>(R.id.drinkingOptionOne)?.also {
            it.setOnClickListener { onDrinkingOneClick(activity, it) }        }

        findViewById<LinearLayout>(R.id.drinkingOptionTwo)?.also {
            it.setOnClickListener { onDrinkingTwoClick(activity, it) }
        }


        findViewById<LinearLayout>(R.id.drinkingOptionThree)?.also {
            it.setOnClickListener { onDrinkingThreeClick(activity, it) }        }

        findViewById<TextView>(R.id.continueButton)?.also {
            ViewHelper.enable(it)
        }


        findViewById<LinearLayout>(R.id.drinkingLayout)?.also {
            it.visibility = View.VISIBLE
        }

    }


    /**
     * Delete handler of slot 6. It empties childPlansText so the slot can be picked again.
     */
    private fun clearPhotoSeven(view: View) {
        childPlansText = ""
        findViewById<RoundedImageView>(R.id.photoThreeImage)?.setImageResource(-1)
        findViewById<AppCompatImageView>(R.id.photoThreeDelete)?.visibility = View.GONE
    }


    /**
     * Copies the step 21 text into client.self_intro. It hides nameLayout, which step 7 also uses.
     */
    private fun saveSelfIntro() {
        client?.self_intro = ethnicityChoice
        findViewById<TextView>(R.id.continueButton).isSelected = true
        findViewById<LinearLayout>(R.id.nameLayout)?.visibility = View.GONE
        checkClientAndProceed()
        showStep()
    }

    /**
     * Writes the text into birthday, which is ageRange3, the value advanceStep step 4 sends as
     * dob.
     */
    fun setFirstName(activity: NameInputActivity, text: String) {
        activity.birthday = text
    }

    /**
     * drinkingOptions!! and position 0 need the attribute response to have arrived. The activity
     * argument is only used to call refreshSelection, which is advanceStep.
     */
    private fun onDrinkingOneClick(activity: NameInputActivity, view: View) {
        drinkingId = drinkingOptions!![0].drinking_id.toString()
        findViewById<LinearLayout>(R.id.drinkingOptionOne)?.isSelected = true
        findViewById<TextView>(R.id.drinkingOptionOneText)?.isSelected = true
        findViewById<LinearLayout>(R.id.drinkingOptionTwo)?.isSelected = false
        findViewById<TextView>(R.id.drinkingOptionTwoText)?.isSelected = false

        findViewById<LinearLayout>(R.id.drinkingOptionThree)?.isSelected = false
        findViewById<TextView>(R.id.drinkingOptionThreeText)?.isSelected = false

        findViewById<TextView>(R.id.continueButton)?.isSelected = true
        activity.refreshSelection()
    }


    /**
     * Step 12 view for the relationship status. The four choiceOption views store "1" to "4" in
     * foodHabitChoice and save at once. Options three and four go through selectThirdOption and
     * selectFourthOption, which highlight the foodHabitOption views.
     */
    private fun setupSmoking() {
        val activity = this@NameInputActivity
        findViewById<LinearLayout>(R.id.choiceOptionOne)?.setOnClickListener { onSmokingOneClick(activity, it) }
        findViewById<LinearLayout>(R.id.choiceOptionTwo)?.setOnClickListener { onSmokingTwoClick(activity, it) }
        findViewById<LinearLayout>(R.id.choiceOptionThree)?.setOnClickListener { selectThirdOption(it) }
        findViewById<LinearLayout>(R.id.choiceOptionFour)?.setOnClickListener { selectFourthOption(it) }
        findViewById<TextView>(R.id.continueButton)?.also {
               ViewHelper.enable(it)
        }

        findViewById<LinearLayout>(R.id.choiceLayout)?.visibility = View.VISIBLE

    }


    private fun saveGender() {
        // Both values are read back from extraMap, where advanceStep step 3 put them, rather than
        // from the gender field.
        client?.gender =  extraMap["gender"]
        // gender_id must already be in extraMap; a missing key throws here.
        client?.gender_id =  extraMap["gender_id"]!!

        findViewById<TextView>(R.id.continueButton).isSelected = false
        findViewById<LinearLayout>(R.id.genderLayout)?.visibility = View.GONE

        checkClientAndProceed()
        showStep()
    }


    fun setRelationshipTypes(
        activity: NameInputActivity,
        beans: List<AttributeResponse.RelationshipTypeBean>?
    ) {
        activity.relationshipTypes = beans
    }

    /**
     * Reads drinking position 1 with !!, highlights option two and saves at once through
     * refreshSelection.
     */
    private fun onDrinkingTwoClick(activity: NameInputActivity, view: View) {
        drinkingId = drinkingOptions!![1].drinking_id.toString()

        findViewById<LinearLayout>(R.id.drinkingOptionTwo)?.isSelected = true
        findViewById<TextView>(R.id.drinkingOptionTwoText)?.isSelected = true


        findViewById<LinearLayout>(R.id.drinkingOptionOne)?.isSelected = false
        findViewById<TextView>(R.id.drinkingOptionOneText)?.isSelected = false


        findViewById<LinearLayout>(R.id.drinkingOptionThree)?.isSelected = false
        findViewById<TextView>(R.id.drinkingOptionThreeText)?.isSelected = false

        findViewById<TextView>(R.id.continueButton)?.isSelected = true
        activity.refreshSelection()
    }


    /**
     * Step 12 option one. It stores code "1" in foodHabitChoice and saves at once.
     */
    private fun onSmokingOneClick(activity: NameInputActivity, view: View) {
        foodHabitChoice = choiceValues[0]
        findViewById<LinearLayout>(R.id.choiceOptionOne)?.isSelected = true
        findViewById<TextView>(R.id.choiceOptionOneText)?.isSelected = true

        findViewById<LinearLayout>(R.id.choiceOptionTwo)?.isSelected = false
        findViewById<TextView>(R.id.choiceOptionTwoText)?.isSelected = false

        findViewById<LinearLayout>(R.id.choiceOptionThree)?.isSelected = false
        findViewById<TextView>(R.id.choiceOptionThreeText)?.isSelected = false

        findViewById<LinearLayout>(R.id.choiceOptionFour)?.isSelected = false
        findViewById<TextView>(R.id.choiceOptionFourText)?.isSelected = false

        findViewById<TextView>(R.id.continueButton)?.isSelected = true
        activity.refreshSelection()
    }

    /**
     * dob is ageRange3, the date text from onBirthdateSelected, and it matches the value just sent
     * to the server.
     */
    private fun saveDob() {
        client?.dob = ageRange3
        findViewById<TextView>(R.id.continueButton).isSelected = false
        findViewById<LinearLayout>(R.id.birthdayLayout)?.visibility = View.GONE
        checkClientAndProceed()
        showStep()
    }


    fun setReligions(
        activity: NameInputActivity,
        religions: List<AttributeResponse.ReligionBean>?
    ) {
        activity.religions = religions
    }

    /**
     * Reads drinking position 2 with !!, so all three entries must be loaded, then highlights
     * option three and saves at once.
     */
    private fun onDrinkingThreeClick(activity: NameInputActivity, view: View) {
        drinkingId = drinkingOptions!![2].drinking_id.toString()

        findViewById<LinearLayout>(R.id.drinkingOptionThree)?.isSelected = true
        findViewById<TextView>(R.id.drinkingOptionThreeText)?.isSelected = true

        findViewById<LinearLayout>(R.id.drinkingOptionOne)?.isSelected = false
        findViewById<TextView>(R.id.drinkingOptionOneText)?.isSelected = false

        findViewById<LinearLayout>(R.id.drinkingOptionTwo)?.isSelected = false
        findViewById<TextView>(R.id.drinkingOptionTwoText)?.isSelected = false
        findViewById<TextView>(R.id.continueButton)?.isSelected = true
        activity.refreshSelection()
    }


    /**
     * Step 12 option two. It stores code "2" in foodHabitChoice and saves at once.
     */
    private fun onSmokingTwoClick(activity: NameInputActivity, view: View) {
        foodHabitChoice = choiceValues[1]
        findViewById<LinearLayout>(R.id.choiceOptionTwo)?.isSelected = true
        findViewById<TextView>(R.id.choiceOptionTwoText)?.isSelected = true

        findViewById<LinearLayout>(R.id.choiceOptionOne)?.isSelected = false
        findViewById<TextView>(R.id.choiceOptionOneText)?.isSelected = false

        findViewById<LinearLayout>(R.id.choiceOptionThree)?.isSelected = false
        findViewById<TextView>(R.id.choiceOptionThreeText)?.isSelected = false

        findViewById<LinearLayout>(R.id.choiceOptionFour)?.isSelected = false
        findViewById<TextView>(R.id.choiceOptionFourText)?.isSelected = false
        findViewById<TextView>(R.id.continueButton)?.isSelected = true
        activity.refreshSelection()
    }


    private var pendingText: String? = null

    // Draft state per field

    private var universityName = ""


    // ── Education level ───────────────────────────────────────────────────────

    private fun bindEducationOptions() {
        // Step 6 view. Options 1 to 3 go to selectEducationFirst, Second and Third, and options 4
        // and 5 to onEducationLevel3Click and onEducationLevel4Click, covering list positions 0 to
        // 4. Each tap saves at once.
        findViewById<LinearLayout>(R.id.educationOption1)?.setOnClickListener { selectEducationFirst(it) }
        findViewById<LinearLayout>(R.id.educationOption2)?.setOnClickListener { selectEducationSecond(it) }
        findViewById<LinearLayout>(R.id.educationOption3)?.setOnClickListener { selectEducationThird(it) }
        findViewById<LinearLayout>(R.id.educationOption4)?.setOnClickListener { onEducationLevel3Click(it) }
        findViewById<LinearLayout>(R.id.educationOption5)?.setOnClickListener { onEducationLevel4Click(it) }
        findViewById<LinearLayout>(R.id.educationLayout)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.continueButton)?.let { ViewHelper.enable(it) }
    }

    /**
     * Reads position 0 only when the list is non-empty. Otherwise educationLevelId stays empty and
     * advanceStep step 6 does nothing.
     */
    private fun selectEducationFirst(view: View) {
        educationLevels?.let { if (it.isNotEmpty()) educationLevelId = it[0].education_level_id.toString() }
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
    /**
     * Reads position 1 only when there are at least two education levels, then saves through
     * updateSelection.
     */
    private fun selectEducationSecond(view: View) {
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
    /**
     * Reads position 2 only when there are at least three education levels, then saves through
     * updateSelection.
     */
    private fun selectEducationThird(view: View) {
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

    /**
     * toInt on the stored id text gives the Int written to education_level_id. The description is
     * looked up in educationLevels by that id and written to education_level, null when no entry
     * matches.
     */
    private fun saveEducationLevel() {
        val id = educationLevelId.toInt()
        if (client != null) {
            val eduName = educationLevels
                ?.firstOrNull { it.education_level_id == id }?.description
            client!!.education_level = eduName
        }

        client?.education_level_id = id

        findViewById<TextView>(R.id.continueButton).isSelected = false
        findViewById<LinearLayout>(R.id.educationLayout)?.visibility = View.GONE
        checkClientAndProceed()
        showStep()
    }


    // ── University ────────────────────────────────────────────────────────────

    private fun saveUniversity() {

        // university is universityName from the step 7 watcher. nameLayout is also step 21's
        // layout.
        client?.university_name=university
        findViewById<TextView>(R.id.continueButton).isSelected = false
        findViewById<LinearLayout>(R.id.nameLayout)?.visibility = View.GONE
        checkClientAndProceed()
        showStep()
    }
 //------job title------//


    private fun saveJobTitle() {

        // draftText is the step 5 text. alternateInputLayout is the layout setupAlternateInput
        // shows.
        client?.job_title=draftText
        findViewById<TextView>(R.id.continueButton).isSelected = false
        findViewById<LinearLayout>(R.id.alternateInputLayout)?.visibility = View.GONE
        checkClientAndProceed()
        showStep()
    }


    // ── Religion ──────────────────────────────────────────────────────────────


    private fun bindReligionOptions() {
        // Step 15 view. The nine options map to list positions 0 to 8 in order. Every handler
        // reads religions with !! at a fixed position, so all nine entries must be loaded. Each
        // tap saves at once.
        findViewById<LinearLayout>(R.id.religionOption1)?.setOnClickListener { selectReligionFirst(it) }
        findViewById<LinearLayout>(R.id.religionOption2)?.setOnClickListener { onReligionOneClick(it) }
        findViewById<LinearLayout>(R.id.religionOption3)?.setOnClickListener { onReligionTwoClick(it) }
        findViewById<LinearLayout>(R.id.religionOption4)?.setOnClickListener { onReligionThreeClick(it) }
        findViewById<LinearLayout>(R.id.religionOption5)?.setOnClickListener { selectReligion4(this, it) }
        findViewById<LinearLayout>(R.id.religionOption6)?.setOnClickListener { selectReligion5(this, it) }
        findViewById<LinearLayout>(R.id.religionOption7)?.setOnClickListener { selectReligion6(this, it) }
        findViewById<LinearLayout>(R.id.religionOption8)?.setOnClickListener { selectEighthReligion(it) }
        findViewById<LinearLayout>(R.id.religionOption9)?.setOnClickListener { selectNinthReligion(it) }
        findViewById<LinearLayout>(R.id.religionLayout)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.continueButton)?.let { ViewHelper.enable(it) }
    }


    // First religion
private  fun  selectReligionFirst(view: View){
  // religions!! throws before the attribute response arrives or when the list is empty.
  religionId = religions!![0].religion_id.toString()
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

 /**
  * Step 12 option three. It stores code "3" in foodHabitChoice and saves at once through
  * updateSelection.
  */
 private fun selectThirdOption(view: View) {
        foodHabitChoice = choiceValues[2]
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
 /**
  * Step 12 option four. It stores code "4" in foodHabitChoice and saves at once.
  */
 private  fun selectFourthOption(view: View) {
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

    fun setResidentialStatuses(
        activity: NameInputActivity,
        residentialStatuses: List<AttributeResponse.ResidentialStatusBean>?
    )
    {   activity.residentialStatuses = residentialStatuses
    }

    // ── Step : Annual Income ──────────────────────────────────────────────────

    private fun saveAnnualIncome() {
        // The same code goes into annual_income_id as an Int and into annual_income as text, so
        // option 6 stores 6 and "6".
        client?.annual_income_id=ageRange2.toInt()

        client?.annual_income=(ageRange2)
        findViewById<TextView>(R.id.continueButton).isSelected = false
        findViewById<LinearLayout>(R.id.optionsLayout)?.visibility = View.GONE
        checkClientAndProceed()
        showStep()
    }


    fun setUniversityName(activity: NameInputActivity, universityName: String) {
        activity.universityName = universityName
    }

    fun setSmokingOptions(activity: NameInputActivity, smokingOptions: List<AttributeResponse.SmokingBean>?)
    { activity.smokingOptions = smokingOptions
    }

    // ── Confirm ───────────────────────────────────────────────────────────────

    @SuppressLint("SetTextI18n")
    private fun bindConfirmClick() {
        // The only listener on continueButton, set once in onCreate. Each continue tap runs
        // advanceStep for whatever step is current at that moment, so the step number decides what
        // the tap saves.
        findViewById<TextView>(R.id.continueButton)?.setOnClickListener { onContinueClicked(it) }
    }


    /**
     * Stays -1 until checkClientAndProceed overwrites it with the first incomplete step from OnboardingSteps.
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
     * Bound to educationOption4. It reads position 3 only when there are at least four levels,
     * highlights the cached educationLevel views and saves at once through saveSelection.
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

        saveSelection()

    }

    /**
     * Bound to religionOption2. It reads position 1 with !! and saves at once.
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
     * Reads morning person position 0 only when present. Otherwise morningPersonId stays empty and
     * step 18 sends nothing.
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

    // OnboardingStep.position numbers the steps as advanceStep does up to 9; from 10 it skips the
    // steps OnboardingSteps never asks for, so those positions are moved to advanceStep's numbers.
    private val stepOfPosition = mapOf(10 to 12, 11 to 13, 12 to 14, 13 to 15, 14 to 17, 15 to 19,
        16 to 20, 17 to 21, 18 to 22, 19 to 23, 20 to 25)

    private fun checkClientAndProceed(){
        // Examples: position 5 is not in stepOfPosition and stays step 5, and position 14 becomes
        // step 17. A null result from findFirstIncompleteStep reaches let as null, finds no entry
        // and ends as 0. Any step above 0 is drawn at once, and 0 closes the screen.
        step = OnboardingSteps.findFirstIncompleteStep(client)?.position.let { stepOfPosition[it] ?: it } ?: 0
        if (step > 0) {
                showStep()
        } else {
           cancelAndFinish()
        }
    }
    /**
     * Bound to educationOption5. It reads position 4 only when there are at least five levels,
     * then saves at once.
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
     * Bound to religionOption3. It reads position 2 with !! and saves at once.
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

    /**
     * Reads morning person position 1 only when there are at least two entries, then saves at
     * once.
     */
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
     * Called only from checkClientAndProceed when no incomplete step is left. It passes RESULT_OK
     * to Navigator.setResult and finishes.
     */
    private fun cancelAndFinish(){
        Navigator.setResult(this, RESULT_OK)
        finish()
    }

    /**
     * Step 24 view for the email. It reuses nameEditText and inputLayout from step 2, and a
     * watcher added there in this session stays attached. Here the text goes to selectedSmoking,
     * and StringUtil.isValidValue decides whether nameConfirmButton is selected. That button, not
     * continue, sends the email.
     */
    private fun setupNameInput2() {
        // Setup text watcher for name input
        (findCachedView(R.id.nameEditText) as EditText?)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // All spaces are removed, not only leading and trailing ones, so "a b@c" is stored
                // as "ab@c".
                selectedSmoking = s.toString().trim().replace(" ", "")
                (findCachedView(R.id.nameConfirmButton) as TextView?)?.isSelected = StringUtil.isValidValue(s.toString())
            }
        })


        // Focus the name field
        focusEditText(findCachedView(R.id.nameEditText) as EditText?)

        // Setup continue button
        (findCachedView(R.id.nameConfirmButton) as TextView?)?.setOnClickListener { onEmailConfirmClick(this, it) }

        (findCachedView(R.id.inputLayout) as LinearLayout?)?.visibility = View.VISIBLE
        (findCachedView(R.id.nameInputLayout) as LinearLayout?)?.visibility = View.VISIBLE
    }

    /**
     * Bound to religionOption4. It reads position 3 with !! and saves at once.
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
     * Reads morning person position 2 only when there are at least three entries, then saves at
     * once.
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






    private var selectedSex = ""



    /**
     * Step 17 view. Four options map to list positions 0 to 3 and save at once.
     */
    private fun bindExerciseSelectors() {
        findViewById<TextView>(R.id.text_view_exercise_option_first)?.isSelected = false
        findViewById<TextView>(R.id.text_view_exercise_option_second)?.isSelected = false
        findViewById<TextView>(R.id.text_view_exercise_option_third)?.isSelected = false
        findViewById<TextView>(R.id.text_view_exercise_option_fourth)?.isSelected = false

        findViewById<TextView>(R.id.text_view_exercise_option_first)?.setOnClickListener { view ->
            selectFirstExercise(this, view)
        }

        findViewById<TextView>(R.id.text_view_exercise_option_second)?.setOnClickListener { view ->
            selectSecondExercise(this, view)
        }

        findViewById<TextView>(R.id.text_view_exercise_option_third)?.setOnClickListener { view ->
            selectThirdExercise(view)
        }

        findViewById<TextView>(R.id.text_view_exercise_option_fourth)?.setOnClickListener { view ->
            selectFourthExercise(view)
        }

        // This step selects and enables text_view_title, not continueButton.
        findViewById<TextView>(R.id.text_view_title)?.isSelected = true
        findViewById<TextView>(R.id.text_view_title)?.let { ViewHelper.enable(it) }
        findViewById<LinearLayout>(R.id.ll_exercise_options)?.visibility = View.VISIBLE
    }

    /**
     * Reads position 0 only when present. Otherwise exerciseId stays empty and step 17 sends
     * nothing. L4 is advanceStep.
     */
    private fun selectFirstExercise(activity: NameInputActivity, it: View) {
        val mList = activity.exerciseList;
        if (mList != null) {
            val size = mList.size;

            if (size > 0) {
                val obj =  mList.get(0)
                activity.exerciseId = obj.exercise_id.toString()
            }
        }
        activity.findViewById<TextView>(R.id.text_view_exercise_option_first)?.isSelected =
            true
        activity.findViewById<TextView>(R.id.text_view_exercise_option_second)?.isSelected =
            false
        activity.findViewById<TextView>(R.id.text_view_exercise_option_third)?.isSelected =
            false
        activity.findViewById<TextView>(R.id.text_view_exercise_option_fourth)?.isSelected =
            false

        activity.L4()
    }

    /**
     * Reads exercise position 1 only when there are at least two entries, then saves through L4.
     */
    private fun selectSecondExercise(activity: NameInputActivity, it: View) {
        val mList = activity.exerciseList;
        if (mList != null) {
            val size = mList.size;

            if (size > 1) {
                val obj =  mList.get(1)
                activity.exerciseId = obj.exercise_id.toString()

            }
        }
        activity.findViewById<TextView>(R.id.text_view_exercise_option_first)?.isSelected =
            false
        activity.findViewById<TextView>(R.id.text_view_exercise_option_second)?.isSelected =
            true
        activity.findViewById<TextView>(R.id.text_view_exercise_option_third)?.isSelected =
            false
        activity.findViewById<TextView>(R.id.text_view_exercise_option_fourth)?.isSelected =
            false
        activity.L4()

    }

    /**
     * Bound to religionOption5. It reads position 4 with !!, so at least five religions must be
     * loaded, then saves through L4.
     */
    private fun selectReligion4(activity: NameInputActivity, it: View) {
        activity.religionId = activity.religions!![4].religion_id.toString()

        activity.findViewById<LinearLayout>(R.id.llv_religion_option_5)?.isSelected = true
        activity.findViewById<TextView>(R.id.text_view_religion_option_5)?.isSelected = true

        activity.findViewById<LinearLayout>(R.id.llv_religion_option_1)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_1)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_2)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_2)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_3)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_3)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_4)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_4)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_6)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_6)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_7)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_7)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_8)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_8)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_9)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_9)?.isSelected = false

        activity.findViewById<TextView>(R.id.text_view_title)?.isSelected = true
        activity.L4()

    }

    /**
     * Bound to religionOption6. It reads position 5 with !!, then saves through L4.
     */
    private fun selectReligion5(activity: NameInputActivity, it: View) {
        activity.religionId = activity.religions!![5].religion_id.toString()

        activity.findViewById<LinearLayout>(R.id.llv_religion_option_6)?.isSelected = true
        activity.findViewById<TextView>(R.id.text_view_religion_option_6)?.isSelected = true
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_1)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_1)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_2)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_2)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_3)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_3)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_4)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_4)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_5)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_5)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_7)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_7)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_8)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_8)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_9)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_9)?.isSelected = false

        activity.findViewById<TextView>(R.id.text_view_title)?.isSelected = true
        activity.L4()

    }

    /**
     * Bound to religionOption7. It reads position 6 with !!, then saves through L4.
     */
    private fun selectReligion6(activity: NameInputActivity, it: View) {
        activity.religionId = activity.religions!![6].religion_id.toString()

        activity.findViewById<LinearLayout>(R.id.llv_religion_option_7)?.isSelected = true
        activity.findViewById<TextView>(R.id.text_view_religion_option_7)?.isSelected = true

        activity.findViewById<LinearLayout>(R.id.llv_religion_option_1)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_1)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_2)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_2)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_3)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_3)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_4)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_4)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_5)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_5)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_6)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_6)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_8)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_8)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.llv_religion_option_9)?.isSelected = false
        activity.findViewById<TextView>(R.id.text_view_religion_option_9)?.isSelected = false

        activity.findViewById<TextView>(R.id.text_view_title)?.isSelected = true
        activity.L4()

    }

    /**
     * Runs after the email save succeeds. It copies selectedSmoking into client.email, hides
     * til_email_input and finds the next step.
     */
    private fun onEmailSaved(activity: NameInputActivity) {
        if (activity.client != null) activity.client!!.email = activity.selectedSmoking
        activity.findViewById<TextView>(R.id.text_view_title).isSelected = false
        activity.findViewById<LinearLayout>(R.id.til_email_input)?.visibility = View.GONE
        activity.checkClientAndProceed()
        activity.showStep()
    }

    /**
     * Shows loading and PUTs the whole extraMap with HomeActivity.accessToken. On a 2xx response
     * it runs onSaved, which Retrofit on Android delivers on the main thread, so it may change
     * views. A non-2xx response runs no save method, and the step stays for another try.
     */
    private fun saveProfile(bindOptions: Boolean, onSaved: Runnable) {
        LoadingHelper.setLoading(this, true)
        ServerUtil.apiMelbedexCom().putProfile(HomeActivity.accessToken, extraMap).enqueue(object : BaseCallback<ResponseBody>() {
            override fun convert(s: String) {
                super.convert(s)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                super.onResponse(call, response)
                // The body is read once with string(), since an OkHttp ResponseBody can only be
                // consumed once.
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        val s = body.string()
                        if (s.startsWith("{")) {
                            val j = JSONObject(s)
                            if (j.getString("ageRanges") != null && j.getString("ageRanges") != "null") {
                                j.getJSONObject("ageRanges")
                            }
                        }
                    }
                    // onSaved runs for every 2xx response, whether or not the body was JSON.
                    onSaved.run()
                    // When bindOptions is true, checkClientAndProceed runs once more after
                    // onSaved.
                    if (bindOptions) {
                        bindOptionsStepTwo(activity = this@NameInputActivity)
                    }
                }
            }

            // Loading is cleared here rather than in onResponse, so it is cleared even when the
            // response is not a success.
            override fun onServerFinished() {
                super.onServerFinished()
                LoadingHelper.setLoading(this@NameInputActivity, false)
            }
        })
    }

    /**
     * Records the slot code in currentStep before asking for the ReadWrite permission, because
     * onActivityResult needs it to route the crop. The ID codes 11 and 12 pass 3f, 2f to
     * selectPhoto and the photo slots pass 2f, 3f. The other two arguments are the same for both.
     * Without the permission nothing opens, but currentStep is already set.
     */
    private fun pickPhoto(i: Int) {
        currentStep = i
        AppLogger.debug("==indexh:$i")

        if (i == 11 || i == 12) {
            PermissionHelper.checkPermission(this, PermissionType.ReadWrite) { grant ->
                if (grant) {
                    selectPhoto(this, 3f, 2f, 960, 1600)
                }
            }
        } else {
            PermissionHelper.checkPermission(this, PermissionType.ReadWrite) { grant ->
                if (grant) {
                    selectPhoto(this, 2f, 3f, 960, 1600)
                }
            }
        }
    }

    /**
     * Step 14 view for ethnicity. The six options map to list positions 0 to 5, read with !!, and
     * each tap saves at once. llv_nameInput_slots is shown here and hidden by saveEthnicity.
     */
    private fun bindPhotoSlots() {
        findViewById<LinearLayout>(R.id.llv_ethnicity_1)?.setOnClickListener { view ->
            selectFirstEthnicity(view)
        }

        findViewById<LinearLayout>(R.id.llv_ethnicity_2)?.setOnClickListener { view ->
            selectSecondEthnicity(view)
        }

        findViewById<LinearLayout>(R.id.llv_ethnicity_3)?.setOnClickListener { view ->
            selectThirdEthnicity(view)
        }

        findViewById<LinearLayout>(R.id.llv_ethnicity_4)?.setOnClickListener { view ->
            selectEthnicity3(this, view)
        }

        findViewById<LinearLayout>(R.id.llv_ethnicity_5)?.setOnClickListener { view ->
            selectEthnicity4(this, view)
        }

        findViewById<LinearLayout>(R.id.llv_ethnicity_6)?.setOnClickListener { view ->
            selectEthnicity5(this, view)
        }

        findViewById<LinearLayout>(R.id.llv_nameInput_slots)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_view_title)?.let { ViewHelper.enable(it) }
    }

    /**
     * Sends only while nameConfirmButton is selected, that is, while StringUtil.isValidValue
     * accepted the text. The email goes into extraMap alongside the keys already gathered.
     */
    private fun onEmailConfirmClick(activity: NameInputActivity, it: View) {
        if ((activity.findCachedView(R.id.nameConfirmButton) as TextView?)?.isSelected == true) {
            activity.extraMap.put("email", activity.selectedSmoking!!)
            activity.saveProfile(false, Runnable { onEmailSaved(activity) })
        }
    }


    private var relationshipTypeList: List<AttributeResponse.RelationshipTypeBean>? = null
    private var paramMap: MutableMap<String, String> = HashMap()
    private var photoUrls: MutableList<String> = ArrayList()


    /**
     * Uploads one profile photo as the multipart part "photo". On a 2xx response the returned URL
     * is appended to photoList and to client.photos, which gets a new list made of the old entries
     * plus the URL. A missing photo_url throws at the !!. Loading is turned off both here and in
     * onServerFinished.
     */
    private fun uploadPhoto(imgPath: String, isPhoto: Boolean) {
        LoadingHelper.setLoading(this, true)
        val file = MultipartBody.Part.createFormData(
            "photo",
            "photo",
            RequestBody.create(MediaType.parse("image/*"), File(imgPath))
        )
        ServerUtil.melbedexApi().savePhoto(HomeActivity.accessToken, file)
            .enqueue(object : BaseCallback<SavePhotoResponse>() {
                override fun onResponse(
                    call: Call<SavePhotoResponse>,
                    response: Response<SavePhotoResponse>
                ) {
                    super.onResponse(call, response)
                    if (response.isSuccessful) {
                        val responseData = response.body()
                        val photoBean = responseData?.photo
                        val imageUrl = photoBean?.photo_url!!
                        AppLogger.error("upload success = $imageUrl")
                        // getPhotoList returns photoList itself, so this adds to the field
                        // directly.
                        getPhotoList().add(imageUrl)
                        getClient(this@NameInputActivity)?.let { c ->
                            c.photos = ArrayList(c.photos.orEmpty()).apply { add(imageUrl) }
                        }
                    }
                    LoadingHelper.setLoading(this@NameInputActivity, false)
                }

                override fun onServerFinished() {
                    super.onServerFinished()
                    LoadingHelper.setLoading(this@NameInputActivity, false)
                }
            })
    }

    /**
     * Redraws the view for the current step. Save methods call checkClientAndProceed, which
     * already calls showStep, and then call showStep again. The second call normally comes well
     * within 300 ms and is only logged, so click listeners and text watchers are not attached a
     * second time.
     */
    private fun setView() {
        AppLogger.debug("setView ==step:$step")
        val currentTime = System.currentTimeMillis()
        // 300 毫秒内重复调用时不刷新
        if (currentTime - timestamp >= 300) {
            // timestamp changes only when a redraw happens. Calls less than 300 ms apart therefore
            // produce only the first redraw.
            timestamp = currentTime
            when (step) {
                1 -> setStep1View()
                2 -> setStep2View()
                3 -> setStep3View()
                4 -> setStep4View()
                5 -> setStep5View()
                6 -> setStep6View()
                7 -> setStep7View()
                8 -> setStep8View()
                9 -> setStep9View()
                10 -> setStep10View()
                11 -> setStep11View()
                12 -> setStep12View()
                13 -> setStep13View()
                14 -> setStep14View()
                15 -> setStep15View()
                16 -> setStep16View()
                17 -> setStep17View()
                18 -> setStep18View()
                19 -> setStep19View()
                20 -> setStep20View()
                21 -> setStep21View()
                22 -> setStep22View()
                23 -> setStep23View()
                24 -> setStep24View()
                25 -> setStep25View()
            }
        } else {
            AppLogger.error("double reset view == $step")
        }
    }

    // Step numbers are advanceStep's: each view is the one whose answers that step sends.
    private fun setStep1View() = setupRelationshipOptions()
    /**
     * Steps 2 and 24 both use nameEditText and inputLayout.
     */
    private fun setStep2View() = setupNameInput()
    private fun setStep3View() = updateMembershipViews()
    private fun setStep4View() = setupBirthdayStep()
    private fun setStep5View() = setupAlternateInput()
    private fun setStep6View() = bindEducationOptions()
    private fun setStep7View() = setupNameInput3()
    private fun setStep8View() = setupClickListeners()
    private fun setStep9View() = setupChildPlanOptions()
    /**
     * Steps 10 and 11 draw the same five genderOption views. Step 10 binds handlers that set
     * category (looks importance), and step 11 rebinds them to set education (income importance).
     */
    private fun setStep10View() = bindGenderOptions()
    /**
     * bindHabitOptions replaces step 10's click listeners on the shared views, so after step 11 is
     * drawn a tap fills education.
     */
    private fun setStep11View() = bindHabitOptions()
    /**
     * setupSmoking draws step 12, the relationship status question. The smoking question is step
     * 19.
     */
    private fun setStep12View() = setupSmoking()
    private fun setStep13View() = setupHeightPicker()
    /**
     * bindPhotoSlots draws the ethnicity question. The photo slots are step 22.
     */
    private fun setStep14View() = bindPhotoSlots()
    private fun setStep15View() = bindReligionOptions()
    private fun setStep16View() = bindFreeTimeOptions()
    private fun setStep17View() = bindExerciseSelectors()
    private fun setStep18View() = initMorningPersonViews()
    /**
     * Step 19 is the smoking question, saved as smoking_id.
     */
    private fun setStep19View() = bindSmokingOptions()
    private fun setStep20View() = setupDrinking()
    private fun setStep21View() = setupNameInput4()
    /**
     * setupPhotoSlots draws the six photo slots. advanceStep step 22 then only moves on.
     */
    private fun setStep22View() = setupPhotoSlots()
    private fun setStep23View() = setupIdCardSection()
    private fun setStep24View() = setupNameInput2()
    private fun setStep25View() = setupIdCard()

    /**
     * showStep and nextStep both just redraw through setView. onValueSaved is
     * checkClientAndProceed.
     */
    private fun showStep() = setView()
    private fun nextStep() = showStep()
    private fun onValueSaved() = checkClientAndProceed()

    // A picked option or the continue button saves the current step's answer.
    private fun saveSelection() = advanceStep()
    private fun onOptionSelected() = advanceStep()
    private fun onSelectionChanged() = advanceStep()
    private fun updateSelection() = advanceStep()
    private fun refreshSelection() = advanceStep()
    private fun confirmChildPlan() = advanceStep()
    private fun onChildPlanSelected() = advanceStep()
    private fun updateFreeTimeState() = advanceStep()
    private fun L4() = advanceStep()

    /**
     * Both recompute the next step. bindOptionsStepOne runs after an ID upload, and
     * bindOptionsStepTwo runs from saveProfile when its flag is true.
     */
    private fun bindOptionsStepOne(activity: NameInputActivity = this) = activity.checkClientAndProceed()
    private fun bindOptionsStepTwo(activity: NameInputActivity) = activity.checkClientAndProceed()

    /**
     * Returns 0 when client or its age is null, which leads to the refreshAgeRangeView branch in
     * loadAttributes.
     */
    private fun getAge(): Int = client?.age ?: 0
    private fun refreshChildPlansView() = showStep()
    private fun refreshAgeRangeView() = showStep()

    /**
     * Returns the step 21 text that the watcher stored through setSelfIntro.
     */
    fun getEthnicityChoice(activity: NameInputActivity): String = activity.ethnicityChoice
    fun getClient(activity: NameInputActivity): Client? = activity.client
    /**
     * Writes idCardPath2. onIdCardClick passes null after a successful upload.
     */
    fun setName(activity: NameInputActivity, text: String?) {
        activity.idCardPath2 = text
    }



    /**
     * Bound to the third exercise option. It reads position 2 only when there are at least three
     * entries, then saves at once through onOptionSelected.
     */
    private fun selectThirdExercise(view: View) {
        // 设置运动选择
        exerciseList?.let { if (it.size > 2) exerciseId = it[2].exercise_id.toString() }

        // 更新UI选择状态
        findViewById<TextView?>(R.id.tvExercise1)?.isSelected = false
        findViewById<TextView?>(R.id.tvExercise2)?.isSelected = false
        findViewById<TextView?>(R.id.tvExercise3)?.isSelected = true
        findViewById<TextView?>(R.id.tvExercise4)?.isSelected = false

        onOptionSelected()
    }

    /**
     * ethnicities!! and position 0 need the attribute response to have arrived with at least one
     * entry.
     */
    private fun selectFirstEthnicity(view: View) {
        ethnicityId = ethnicities!![0].ethnicity_id.toString() // 第一个选择
        findViewById<LinearLayout?>(R.id.llEthnicity1)?.isSelected = true
        findViewById<TextView?>(R.id.tvEthnicity1)?.isSelected = true
        findViewById<LinearLayout?>(R.id.llEthnicity2)?.isSelected = false
        findViewById<TextView?>(R.id.tvEthnicity2)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llEthnicity3)?.isSelected = false
        findViewById<TextView?>(R.id.tvEthnicity3)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llEthnicity4)?.isSelected = false
        findViewById<TextView?>(R.id.tvEthnicity4)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llEthnicity5)?.isSelected = false
        findViewById<TextView?>(R.id.tvEthnicity5)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llEthnicity6)?.isSelected = false
        findViewById<TextView?>(R.id.tvEthnicity6)?.isSelected = false
        findViewById<TextView?>(R.id.tvNext)?.isSelected = true

        onOptionSelected()
    }

    /**
     * Bound to religionOption8. It reads position 7 with !!, so at least eight religions must be
     * loaded.
     */
    private fun selectEighthReligion(view: View) {
        religionId = religions!![7].religion_id.toString()
        findViewById<LinearLayout?>(R.id.llReligion8)?.isSelected = true
        findViewById<TextView?>(R.id.tvReligion8)?.isSelected = true
        findViewById<LinearLayout?>(R.id.llReligion1)?.isSelected = false
        findViewById<TextView?>(R.id.tvReligion1)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llReligion2)?.isSelected = false
        findViewById<TextView?>(R.id.tvReligion2)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llReligion3)?.isSelected = false
        findViewById<TextView?>(R.id.tvReligion3)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llReligion4)?.isSelected = false
        findViewById<TextView?>(R.id.tvReligion4)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llReligion5)?.isSelected = false
        findViewById<TextView?>(R.id.tvReligion5)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llReligion6)?.isSelected = false
        findViewById<TextView?>(R.id.tvReligion6)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llReligion7)?.isSelected = false
        findViewById<TextView?>(R.id.tvReligion7)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llReligion9)?.isSelected = false
        findViewById<TextView?>(R.id.tvReligion9)?.isSelected = false
        findViewById<TextView?>(R.id.tvNext)?.isSelected = true

        onOptionSelected()
    }

    /**
     * Focuses the field and, 100 ms later, calls showInfoDialog, which toggles the soft keyboard
     * through KeyboardHelper. A null EditText skips all three calls.
     */
    private fun focusEditText(textView: EditText?) {
        textView?.isFocusable = true
        textView?.requestFocus()
        textView?.postDelayed(Runnable {
            showInfoDialog(this@NameInputActivity)
        }, 100)
    }

    /**
     * Bound to the fourth exercise option. It reads position 3 only when there are at least four
     * entries, then saves at once.
     */
    private fun selectFourthExercise(view: View) {
        // 设置运动选择
        exerciseList?.let { if (it.size > 3) exerciseId = it[3].exercise_id.toString() }

        // 更新UI选择状态
        findViewById<TextView?>(R.id.tvExercise1)?.isSelected = false
        findViewById<TextView?>(R.id.tvExercise2)?.isSelected = false
        findViewById<TextView?>(R.id.tvExercise3)?.isSelected = false
        findViewById<TextView?>(R.id.tvExercise4)?.isSelected = true

        onOptionSelected()
    }

    /**
     * Reads ethnicity position 1 with !!, then saves at once through onOptionSelected.
     */
    private fun selectSecondEthnicity(view: View) {
        ethnicityId = ethnicities!![1].ethnicity_id.toString() // 第二个选择
        findViewById<LinearLayout?>(R.id.llEthnicity2)?.isSelected = true
        findViewById<TextView?>(R.id.tvEthnicity2)?.isSelected = true
        findViewById<LinearLayout?>(R.id.llEthnicity1)?.isSelected = false
        findViewById<TextView?>(R.id.tvEthnicity1)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llEthnicity3)?.isSelected = false
        findViewById<TextView?>(R.id.tvEthnicity3)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llEthnicity4)?.isSelected = false
        findViewById<TextView?>(R.id.tvEthnicity4)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llEthnicity5)?.isSelected = false
        findViewById<TextView?>(R.id.tvEthnicity5)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llEthnicity6)?.isSelected = false
        findViewById<TextView?>(R.id.tvEthnicity6)?.isSelected = false
        findViewById<TextView?>(R.id.tvNext)?.isSelected = true

        onOptionSelected()
    }

    /**
     * Bound to religionOption9. It reads position 8 with !!, so all nine religions must be loaded.
     */
    private fun selectNinthReligion(view: View) {
        religionId = religions!![8].religion_id.toString()
        findViewById<LinearLayout?>(R.id.llReligion9)?.isSelected = true
        findViewById<TextView?>(R.id.tvReligion9)?.isSelected = true
        findViewById<LinearLayout?>(R.id.llReligion1)?.isSelected = false
        findViewById<TextView?>(R.id.tvReligion1)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llReligion2)?.isSelected = false
        findViewById<TextView?>(R.id.tvReligion2)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llReligion3)?.isSelected = false
        findViewById<TextView?>(R.id.tvReligion3)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llReligion4)?.isSelected = false
        findViewById<TextView?>(R.id.tvReligion4)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llReligion5)?.isSelected = false
        findViewById<TextView?>(R.id.tvReligion5)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llReligion6)?.isSelected = false
        findViewById<TextView?>(R.id.tvReligion6)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llReligion7)?.isSelected = false
        findViewById<TextView?>(R.id.tvReligion7)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llReligion8)?.isSelected = false
        findViewById<TextView?>(R.id.tvReligion8)?.isSelected = false
        findViewById<TextView?>(R.id.tvNext)?.isSelected = true

        onOptionSelected()
    }

    /**
     * Reads ethnicity position 2 with !!, then saves at once.
     */
    private fun selectThirdEthnicity(view: View) {
        ethnicityId = ethnicities!![2].ethnicity_id.toString() // 第三个选择
        findViewById<LinearLayout?>(R.id.llEthnicity3)?.isSelected = true
        findViewById<TextView?>(R.id.tvEthnicity3)?.isSelected = true
        findViewById<LinearLayout?>(R.id.llEthnicity2)?.isSelected = false
        findViewById<TextView?>(R.id.tvEthnicity2)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llEthnicity1)?.isSelected = false
        findViewById<TextView?>(R.id.tvEthnicity1)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llEthnicity4)?.isSelected = false
        findViewById<TextView?>(R.id.tvEthnicity4)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llEthnicity5)?.isSelected = false
        findViewById<TextView?>(R.id.tvEthnicity5)?.isSelected = false
        findViewById<LinearLayout?>(R.id.llEthnicity6)?.isSelected = false
        findViewById<TextView?>(R.id.tvEthnicity6)?.isSelected = false
        findViewById<TextView?>(R.id.tvNext)?.isSelected = true

        onOptionSelected()
    }


    /** 选择生日 */


    /** 选择种族 */


    private var languageTextList = ArrayList<String>()

    private var religion = ""


    private var foodHabit: String = ""

    private var bodyFigure: String = ""


    private var relocation = ""


    /**
     * Step 19 view. Three options map to smokingOptions positions 0 to 2, read with !!. Each tap
     * saves at once, and btnNext is shown.
     */
    private fun bindSmokingOptions() {

        findViewById<LinearLayout>(R.id.smokingOption0Layout)?.setOnClickListener { selectSmoking0(this, it) }
        findViewById<LinearLayout>(R.id.smokingOption1Layout)?.setOnClickListener { selectSmoking1(this, it) }
        findViewById<LinearLayout>(R.id.smokingOption2Layout)?.setOnClickListener { selectSmoking2(this, it) }

        findViewById<TextView>(R.id.btnNext)?.let { ViewHelper.show(it) }

        findViewById<LinearLayout>(R.id.smokingOptionsLayout)?.visibility = View.VISIBLE
    }

    /**
     * Only toggles the soft keyboard through KeyboardHelper. The activity argument is the one
     * whose keyboard is toggled.
     */
    private fun showInfoDialog(mActivity: NameInputActivity) {
        val keyboardHelper = KeyboardHelper(mActivity)
        keyboardHelper.toggleKeyboard()
    }

    /**
     * Step 10 view for looks importance. genderOption1 and 2 set category "1" and "2", and options
     * 3 to 5 set "3" to "5" through onCategory3Clicked to onCategory5Clicked. Every tap saves at
     * once.
     */
    private fun bindGenderOptions() {

        findViewById<TextView>(R.id.genderOption1)?.isSelected = false
        findViewById<TextView>(R.id.genderOption2)?.isSelected = false
        findViewById<TextView>(R.id.genderOption3)?.isSelected = false
        findViewById<TextView>(R.id.genderOption4)?.isSelected = false
        findViewById<TextView>(R.id.genderOption5)?.isSelected = false

        findViewById<TextView>(R.id.genderOption1)?.setOnClickListener { selectGender1(this, it) }
        findViewById<TextView>(R.id.genderOption2)?.setOnClickListener { selectGender2(this, it) }

        findViewById<TextView>(R.id.genderOption3)?.setOnClickListener { onCategory3Clicked(it) }
        findViewById<TextView>(R.id.genderOption4)?.setOnClickListener { onCategory4Clicked(it) }
        findViewById<TextView>(R.id.genderOption5)?.setOnClickListener { onCategory5Clicked(it) }

        findViewById<TextView>(R.id.btnNext)?.isSelected = true

        findViewById<TextView>(R.id.btnNext)?.let { ViewHelper.show(it) }

        findViewById<LinearLayout>(R.id.genderOptionsLayout)?.visibility = View.VISIBLE
    }

    /**
     * Reads ethnicity position 3 with !!, so at least four ethnicities must be loaded, then saves
     * through L4.
     */
    private fun selectEthnicity3(mActivity: NameInputActivity, view: View) {
        ethnicityId = ethnicities!![3]!!.ethnicity_id.toString()

        findViewById<LinearLayout>(R.id.ethnicityOption3Layout)?.isSelected = true
        findViewById<TextView>(R.id.ethnicityOption3Text)?.isSelected = true

        findViewById<LinearLayout>(R.id.ethnicityOption1Layout)?.isSelected = false
        findViewById<TextView>(R.id.ethnicityOption1Text)?.isSelected = false

        findViewById<LinearLayout>(R.id.ethnicityOption0Layout)?.isSelected = false
        findViewById<TextView>(R.id.ethnicityOption0Text)?.isSelected = false

        findViewById<LinearLayout>(R.id.ethnicityOption2Layout)?.isSelected = false
        findViewById<TextView>(R.id.ethnicityOption2Text)?.isSelected = false

        findViewById<LinearLayout>(R.id.ethnicityOption4Layout)?.isSelected = false
        findViewById<TextView>(R.id.ethnicityOption4Text)?.isSelected = false

        findViewById<LinearLayout>(R.id.ethnicityOption5Layout)?.isSelected = false
        findViewById<TextView>(R.id.ethnicityOption5Text)?.isSelected = false

        findViewById<TextView>(R.id.btnNext)?.isSelected = true

        mActivity.L4()
    }

    /**
     * Reads smoking position 0 with !! and saves at once through L4.
     */
    private fun selectSmoking0(mActivity: NameInputActivity, view: View) {
        smokingId = smokingOptions!![0].smoking_id.toString()

        findViewById<LinearLayout>(R.id.smokingOption0Layout)?.isSelected = true
        findViewById<TextView>(R.id.smokingOption0Text)?.isSelected = true

        findViewById<LinearLayout>(R.id.smokingOption1Layout)?.isSelected = false
        findViewById<TextView>(R.id.smokingOption1Text)?.isSelected = false

        findViewById<LinearLayout>(R.id.smokingOption2Layout)?.isSelected = false
        findViewById<TextView>(R.id.smokingOption2Text)?.isSelected = false

        findViewById<TextView>(R.id.btnNext)?.isSelected = true

        mActivity.L4()
    }

    /**
     * Opens the date picker and routes the chosen date to onBirthdateSelected.
     */
    private fun showBirthdayPicker() {
        var pvTime = com.bigkoo.pickerview.builder.TimePickerBuilder(this, { date: Date, v: View ->
            onBirthdateSelected(this, date, v)
        }).setLabel("", "", "", "", "", "").build()

        val defaultDate = Calendar.getInstance()
        // Calendar months start at 0, so month 1 is February and the picker opens on 1 February
        // 1989.
        defaultDate.set(1989, 1, 1)

        pvTime.setDate(defaultDate)

        pvTime.show()
    }

    /**
     * Step 10 option one. It stores looks importance "1" in category and saves at once.
     */
    private fun selectGender1(mActivity: NameInputActivity, view: View) {
        category = "1"

        findViewById<TextView>(R.id.genderOption1)?.isSelected = true
        findViewById<TextView>(R.id.genderOption2)?.isSelected = false
        findViewById<TextView>(R.id.genderOption3)?.isSelected = false
        findViewById<TextView>(R.id.genderOption4)?.isSelected = false
        findViewById<TextView>(R.id.genderOption5)?.isSelected = false

        mActivity.L4()
    }

    /**
     * Reads ethnicity position 4 with !!, then saves through L4.
     */
    private fun selectEthnicity4(mActivity: NameInputActivity, view: View) {
        ethnicityId = ethnicities!![4]!!.ethnicity_id.toString()

        findViewById<LinearLayout>(R.id.ethnicityOption4Layout)?.isSelected = true
        findViewById<TextView>(R.id.ethnicityOption4Text)?.isSelected = true

        findViewById<LinearLayout>(R.id.ethnicityOption1Layout)?.isSelected = false
        findViewById<TextView>(R.id.ethnicityOption1Text)?.isSelected = false

        findViewById<LinearLayout>(R.id.ethnicityOption0Layout)?.isSelected = false
        findViewById<TextView>(R.id.ethnicityOption0Text)?.isSelected = false

        findViewById<LinearLayout>(R.id.ethnicityOption2Layout)?.isSelected = false
        findViewById<TextView>(R.id.ethnicityOption2Text)?.isSelected = false

        findViewById<LinearLayout>(R.id.ethnicityOption3Layout)?.isSelected = false
        findViewById<TextView>(R.id.ethnicityOption3Text)?.isSelected = false

        findViewById<LinearLayout>(R.id.ethnicityOption5Layout)?.isSelected = false
        findViewById<TextView>(R.id.ethnicityOption5Text)?.isSelected = false

        findViewById<TextView>(R.id.btnNext)?.isSelected = true

        mActivity.L4()
    }

    /**
     * Reads smoking position 1 with !! and saves at once.
     */
    private fun selectSmoking1(mActivity: NameInputActivity, view: View) {
        smokingId = smokingOptions!![1].smoking_id.toString()

        findViewById<LinearLayout>(R.id.smokingOption1Layout)?.isSelected = true
        findViewById<TextView>(R.id.smokingOption1Text)?.isSelected = true

        findViewById<LinearLayout>(R.id.smokingOption0Layout)?.isSelected = false
        findViewById<TextView>(R.id.smokingOption0Text)?.isSelected = false

        findViewById<LinearLayout>(R.id.smokingOption2Layout)?.isSelected = false
        findViewById<TextView>(R.id.smokingOption2Text)?.isSelected = false

        findViewById<TextView>(R.id.btnNext)?.isSelected = true

        mActivity.L4()
    }

    /**
     * Stores DateUtil.getStringDateShort's text as ageRange3 and splits it on "-". Parts 2, 1 and
     * 0 go to the day, month and year fields, so the text needs at least three parts or the index
     * throws. For a text such as "1989-02-01" the fields show 01, 02 and 1989. Nothing is sent
     * until continue is tapped.
     */
    private fun onBirthdateSelected(mActivity: NameInputActivity, date: Date, view: View) {
        ageRange3 = DateUtil.getStringDateShort(date.time)

        val split = ageRange3?.split("-")

        mActivity.findViewById<TextView>(R.id.birthdayDayText)?.text = split!![2]
        mActivity.findViewById<TextView>(R.id.birthdayMonthText)?.text = split!![1]
        mActivity.findViewById<TextView>(R.id.birthdayYearText)?.text = split!![0]

        mActivity.findViewById<TextView>(R.id.btnNext)?.isSelected = true
    }

    /**
     * Step 10 option two. It stores looks importance "2" in category and saves at once.
     */
    private fun selectGender2(mActivity: NameInputActivity, view: View) {
        category = "2"

        findViewById<TextView>(R.id.genderOption1)?.isSelected = false
        findViewById<TextView>(R.id.genderOption2)?.isSelected = true
        findViewById<TextView>(R.id.genderOption3)?.isSelected = false
        findViewById<TextView>(R.id.genderOption4)?.isSelected = false
        findViewById<TextView>(R.id.genderOption5)?.isSelected = false

        mActivity.L4()
    }

    /**
     * Reads ethnicity position 5 with !!, so all six must be loaded, then saves through L4.
     */
    private fun selectEthnicity5(mActivity: NameInputActivity, view: View) {
        ethnicityId = ethnicities!![5]!!.ethnicity_id.toString()

        findViewById<LinearLayout>(R.id.ethnicityOption5Layout)?.isSelected = true
        findViewById<TextView>(R.id.ethnicityOption5Text)?.isSelected = true

        findViewById<LinearLayout>(R.id.ethnicityOption1Layout)?.isSelected = false
        findViewById<TextView>(R.id.ethnicityOption1Text)?.isSelected = false

        findViewById<LinearLayout>(R.id.ethnicityOption0Layout)?.isSelected = false
        findViewById<TextView>(R.id.ethnicityOption0Text)?.isSelected = false

        findViewById<LinearLayout>(R.id.ethnicityOption2Layout)?.isSelected = false
        findViewById<TextView>(R.id.ethnicityOption2Text)?.isSelected = false

        findViewById<LinearLayout>(R.id.ethnicityOption3Layout)?.isSelected = false
        findViewById<TextView>(R.id.ethnicityOption3Text)?.isSelected = false

        findViewById<LinearLayout>(R.id.ethnicityOption4Layout)?.isSelected = false
        findViewById<TextView>(R.id.ethnicityOption4Text)?.isSelected = false

        findViewById<TextView>(R.id.btnNext)?.isSelected = true

        mActivity.L4()
    }

    /**
     * Reads smoking position 2 with !!, so all three must be loaded, then saves at once.
     */
    private fun selectSmoking2(mActivity: NameInputActivity, view: View) {
        smokingId = smokingOptions!![2].smoking_id.toString()

        findViewById<LinearLayout>(R.id.smokingOption2Layout)?.isSelected = true
        findViewById<TextView>(R.id.smokingOption2Text)?.isSelected = true

        findViewById<LinearLayout>(R.id.smokingOption0Layout)?.isSelected = false
        findViewById<TextView>(R.id.smokingOption0Text)?.isSelected = false

        findViewById<LinearLayout>(R.id.smokingOption1Layout)?.isSelected = false
        findViewById<TextView>(R.id.smokingOption1Text)?.isSelected = false

        findViewById<TextView>(R.id.btnNext)?.isSelected = true

        mActivity.L4()
    }

    /**
     * Called after slots 10 and 9 receive a picture. With both the first and second photo paths
     * set, it switches to the done state and the d_next text. Otherwise it keeps the upload prompt
     * that asks for at least two photos.
     */
    private fun refreshPhotoPrompt() {

        if (!firstName.isNullOrEmpty() && ethnicityText.isNotEmpty()) {
            findViewById<TextView>(R.id.btnNext).text = resources.getString(R.string.d_next)

            findViewById<RelativeLayout>(R.id.uploadPhotoLayout)?.let { ViewHelper.hide(it) }
            findViewById<LinearLayout>(R.id.uploadPhotoTipsLayout)?.let { ViewHelper.hide(it) }
            findViewById<TextView>(R.id.photoDoneText)?.let { ViewHelper.show(it) }

            findViewById<TextView>(R.id.photoHintText).text = Html.fromHtml(getString(R.string.add_more_photos_to_get_more_engagement_and_possibly_more_dates))
        } else {

            findViewById<TextView>(R.id.btnNext).text = resources.getString(R.string.upload_a_photo)

            findViewById<RelativeLayout>(R.id.uploadPhotoLayout)?.let { ViewHelper.show(it) }
            findViewById<LinearLayout>(R.id.uploadPhotoTipsLayout)?.let { ViewHelper.show(it) }
            findViewById<TextView>(R.id.photoDoneText)?.let { ViewHelper.hide(it) }

            findViewById<TextView>(R.id.photoHintText).text =
                    getString(R.string.add_at_least_2_photos_to_continue)
        }
    }


    private var educationChoice = "0"
    /**
     * Holds the height label picked in step 13, for example "170 cm", read through height.
     */
    private var childPlansId2 = ""


    /**
     * The 101 height labels setupHeightPicker builds, from "130 cm" to "230 cm".
     */
    private var choices: MutableList<String>? = null


    /**
     * Step 10 option three. It stores "3" in category, highlights the categoryOption views and
     * saves at once.
     */
    private fun onCategory3Clicked(view: View) {
        category = "3"

        findViewById<TextView>(R.id.categoryOption1)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption2)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption3)?.isSelected = true
        findViewById<TextView>(R.id.categoryOption4)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption5)?.isSelected = false

        onOptionSelected()
    }

    /**
     * Step 10 option four. It stores "4" in category and saves at once.
     */
    private fun onCategory4Clicked(view: View) {
        category = "4"
        findViewById<TextView>(R.id.categoryOption1)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption2)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption3)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption4)?.isSelected = true
        findViewById<TextView>(R.id.categoryOption5)?.isSelected = false
        onOptionSelected()
    }

    /**
     * Step 10 option five. It stores "5" in category and saves at once.
     */
    private fun onCategory5Clicked(view: View) {
        category = "5"
        findViewById<TextView>(R.id.categoryOption1)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption2)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption3)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption4)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption5)?.isSelected = true
        onOptionSelected()
    }

    /**
     * Step 11 handler for genderOption1, bound by bindHabitOptions.
     */
    private fun onGenderOneClicked(view: View) {
        // The importance is kept as the string code "1" here and "2" in the next handler, and only
        // the clicked view stays selected.
        education = "1"
        findViewById<TextView>(R.id.genderOption1)?.isSelected = true
        findViewById<TextView>(R.id.genderOption2)?.isSelected = false
        findViewById<TextView>(R.id.genderOption3)?.isSelected = false
        findViewById<TextView>(R.id.genderOption4)?.isSelected = false
        findViewById<TextView>(R.id.genderOption5)?.isSelected = false
        onOptionSelected()
    }

    private fun onGenderTwoClicked(view: View) {
        education = "2"
        findViewById<TextView>(R.id.genderOption1)?.isSelected = false
        findViewById<TextView>(R.id.genderOption2)?.isSelected = true
        findViewById<TextView>(R.id.genderOption3)?.isSelected = false
        findViewById<TextView>(R.id.genderOption4)?.isSelected = false
        findViewById<TextView>(R.id.genderOption5)?.isSelected = false
        onOptionSelected()
    }


    /**
     * Step 7 view for the university name. The trimmed text goes to universityName and selects
     * continue while it is non-empty, and continue then sends it as university_name. nameInput is
     * the same field step 21 uses later.
     */
    private fun setupNameInput3() {
        findViewById<EditText>(R.id.nameInput)?.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                universityName = editable.toString().trim()
                findViewById<TextView>(R.id.continueButton)?.isSelected =
                    universityName.isNotEmpty();
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        focusEditText(findViewById<EditText>(R.id.nameInput))

        findViewById<TextView>(R.id.continueButton)?.let { ViewHelper.disable(it) }
        val ll = findViewById<LinearLayout>(R.id.nameLayout)
        ll?.visibility = View.VISIBLE
    }

    /**
     * Step 13 view. It builds 101 labels for i from 0 to 100, giving "130 cm" to "230 cm". Picking
     * index i stores label i in childPlansId2, shows it in heightText and selects continue. Each
     * tap on heightText opens the picker preset to index 40, which is "170 cm".
     */
    private fun setupHeightPicker() {
        choices = ArrayList()
        // heights from 130 cm to 230 cm
        for (i in 0..100) {
            choices!!.add((i + 130).toString() + " cm");
        }

        var pvOptions: OptionsPickerView<Any> = OptionsPickerBuilder(this@NameInputActivity) { i, i2, i3, _ ->
            run {
                childPlansId2 = choices!![i]
                findViewById<TextView>(R.id.heightText).text = childPlansId2
                findViewById<TextView>(R.id.continueButton)?.isSelected = true

            }


        }.setOutSideCancelable(true).build<Any>()

        findViewById<TextView>(R.id.heightText)?.setOnClickListener() {
            pvOptions.show()
            // The preset is applied on every opening, so the wheel starts at "170 cm" again even
            // after another height was picked.
            pvOptions?.setSelectOptions(40)
        }

        // The labels are handed to the picker once, before any tap on heightText can open it.
        pvOptions.setPicker(choices as MutableList<Any>, null, null)

        findViewById<TextView>(R.id.continueButton)?.let { ViewHelper.disable(it) }
        val ll = findViewById<LinearLayout>(R.id.heightLayout)
        ll?.visibility = View.VISIBLE
    }


    /**
     * Step 11 view for income importance. It reuses the five genderOption views of step 10 but
     * binds them to handlers that write education instead of category. Continue is selected and
     * enabled, although step 11 still waits until education is non-empty.
     */
    private fun bindHabitOptions() {
        findViewById<TextView>(R.id.genderOption1)?.isSelected = false
        findViewById<TextView>(R.id.genderOption2)?.isSelected = false
        findViewById<TextView>(R.id.genderOption3)?.isSelected = false
        findViewById<TextView>(R.id.genderOption4)?.isSelected = false
        findViewById<TextView>(R.id.genderOption5)?.isSelected = false

        findViewById<TextView>(R.id.genderOption1)?.setOnClickListener() { onGenderOneClicked(it) }
        findViewById<TextView>(R.id.genderOption2)?.setOnClickListener() { onGenderTwoClicked(it) }
        findViewById<TextView>(R.id.genderOption3)?.setOnClickListener() { onOption3Clicked(this, it) }
        findViewById<TextView>(R.id.genderOption4)?.setOnClickListener() { onOption4Clicked(this, it) }
        findViewById<TextView>(R.id.genderOption5)?.setOnClickListener() { onOption5Clicked(this, it) }

        findViewById<TextView>(R.id.continueButton)?.isSelected = true
        findViewById<TextView>(R.id.continueButton)?.let { ViewHelper.enable(it) }
        val ll = findViewById<LinearLayout>(R.id.genderOptionsLayout)
        ll?.visibility = View.VISIBLE
    }


    /**
     * Step 16 view. Five options map to freeTimes positions 0 to 4 after size checks, and each tap
     * saves at once.
     */
    private fun bindFreeTimeOptions() {
        findViewById<TextView>(R.id.freeTimeOption1)?.isSelected = false
        findViewById<TextView>(R.id.freeTimeOption2)?.isSelected = false
        findViewById<TextView>(R.id.freeTimeOption3)?.isSelected = false
        findViewById<TextView>(R.id.freeTimeOption4)?.isSelected = false
        findViewById<TextView>(R.id.freeTimeOption5)?.isSelected = false

        findViewById<TextView>(R.id.freeTimeOption1)?.setOnClickListener() { onFreeTimeOneClicked(it) }
        findViewById<TextView>(R.id.freeTimeOption2)?.setOnClickListener() { onFreeTimeTwoClicked(it) }
        findViewById<TextView>(R.id.freeTimeOption3)?.setOnClickListener() { onFreeTimeThreeClicked(it) }
        findViewById<TextView>(R.id.freeTimeOption4)?.setOnClickListener() { onFreeTimeFourClicked(it) }
        findViewById<TextView>(R.id.freeTimeOption5)?.setOnClickListener() { onFreeTimeClick(this, it) }

        findViewById<TextView>(R.id.continueButton)?.isSelected = true
        findViewById<TextView>(R.id.continueButton)?.let { ViewHelper.enable(it) }
        val ll = findViewById<LinearLayout>(R.id.freeTimeLayout)
        ll?.visibility = View.VISIBLE
    }

    /**
     * Reads position 0 only when present. Otherwise freeTimeId stays empty and step 16 sends
     * nothing.
     */
    private fun onFreeTimeOneClicked(view: View) {
        if (freeTimes != null) {
            if (freeTimes!!.size > 0) {
                freeTimeId = freeTimes!![0].free_time_id.toString()
            }
        }

        findViewById<TextView>(R.id.freeTimeOption1)?.isSelected = true
        findViewById<TextView>(R.id.freeTimeOption2)?.isSelected = false
        findViewById<TextView>(R.id.freeTimeOption3)?.isSelected = false
        findViewById<TextView>(R.id.freeTimeOption4)?.isSelected = false
        findViewById<TextView>(R.id.freeTimeOption5)?.isSelected = false
        onOptionSelected()
    }

    /**
     * Reads free time position 1 only when there are at least two entries, then saves at once.
     */
    private fun onFreeTimeTwoClicked(view: View) {
        if (freeTimes != null) {
            if (freeTimes!!.size > 1) {
                freeTimeId = freeTimes!![1].free_time_id.toString()
            }
        }

        findViewById<TextView>(R.id.freeTimeOption1)?.isSelected = false
        findViewById<TextView>(R.id.freeTimeOption2)?.isSelected = true
        findViewById<TextView>(R.id.freeTimeOption3)?.isSelected = false
        findViewById<TextView>(R.id.freeTimeOption4)?.isSelected = false
        findViewById<TextView>(R.id.freeTimeOption5)?.isSelected = false

        onOptionSelected()
    }

    /**
     * Reads free time position 2 only when there are at least three entries, then saves at once.
     */
    private fun onFreeTimeThreeClicked(view: View) {
        if (freeTimes != null) {
            if (freeTimes!!.size > 2) {
                freeTimeId = freeTimes!![2].free_time_id.toString()
            }
        }

        findViewById<TextView>(R.id.freeTimeOption1)?.isSelected = false
        findViewById<TextView>(R.id.freeTimeOption2)?.isSelected = false
        findViewById<TextView>(R.id.freeTimeOption3)?.isSelected = true
        findViewById<TextView>(R.id.freeTimeOption4)?.isSelected = false
        findViewById<TextView>(R.id.freeTimeOption5)?.isSelected = false

        onOptionSelected()
    }

    /**
     * Reads free time position 3 only when there are at least four entries, then saves at once.
     */
    private fun onFreeTimeFourClicked(view: View) {
        if (freeTimes != null) {
            if (freeTimes!!.size > 3) {
                freeTimeId = freeTimes!![3].free_time_id.toString()
            }
        }

        findViewById<TextView>(R.id.freeTimeOption1)?.isSelected = false
        findViewById<TextView>(R.id.freeTimeOption2)?.isSelected = false
        findViewById<TextView>(R.id.freeTimeOption3)?.isSelected = false
        findViewById<TextView>(R.id.freeTimeOption4)?.isSelected = true
        findViewById<TextView>(R.id.freeTimeOption5)?.isSelected = false

        onOptionSelected()
    }


    /**
     * Uploads an ID image. On a 2xx response it deselects continue and passes the photo URL to
     * callback. Otherwise it shows an "Upload fail!" toast. Unlike the profile photo upload, it
     * adds nothing to photoList or client.photos, and the callback decides where the URL goes.
     */
    private fun uploadPhoto(path: String, callback: (String) -> Unit) {
        LoadingHelper.setLoading(this@NameInputActivity, true)
        val uploadImage: MultipartBody.Part =
            MultipartBody.Part.createFormData("photo", "photo",
                RequestBody.create(MediaType.parse("image/*"), File(path)))
        // A second text part "1" is sent with the file, which the one-argument profile photo
        // upload does not send.
        val id =
            RequestBody.create(MediaType.parse("text/plain"), "1")
        ServerUtil.melbedexApi()
            .savePhoto(HomeActivity.accessToken, uploadImage, id)
            .enqueue(object : BaseCallback<SavePhotoResponse>() {
                override fun onResponse(
                    call: Call<SavePhotoResponse>,
                    response: Response<SavePhotoResponse>,
                ) {
                    super.onResponse(call, response)
                    LoadingHelper.setLoading(this@NameInputActivity, false)
                    if (response.isSuccessful) {
                        findViewById<TextView>(R.id.continueButton).isSelected = false
                        val photoUrl = response.body()?.photo?.photo_url!!
                        AppLogger.error("upload success = " + photoUrl)
                        callback(photoUrl)
                    } else {
                        ToastHelper.showToast(this@NameInputActivity, "Upload fail!")
                    }
                }

                override fun onServerFinished() {
                    super.onServerFinished()
                    LoadingHelper.setLoading(this@NameInputActivity, false)
                }
            });
    }


    /**
     * Views found by findCachedView, keyed by id. They live as long as the activity, which sets
     * its layout once in onCreate.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * URLs of profile photos uploaded in this session, appended by uploadPhoto and returned as is
     * by getPhotoList.
     */
    private var photoList = mutableListOf<String>()

    /**
     * Bound to freeTimeOption5. It reads position 4 only when there are at least five entries,
     * then saves through updateFreeTimeState.
     */
    private fun onFreeTimeClick(activity: NameInputActivity, view: View) {
        val freeTimes = activity.freeTimes
        if (freeTimes!=null&&freeTimes.size > 4) {
            val plan = freeTimes[4]
            activity.freeTimeId = plan.free_time_id.toString()
        }
        (activity.findCachedView(R.id.freeTimeOption1) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.freeTimeOption2) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.freeTimeOption3) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.freeTimeOption4) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.freeTimeOption5) as TextView?)?.isSelected = true
        activity.updateFreeTimeState()
    }

    /**
     * Routes the crop result by currentStep to one of six photo slots (codes 10, 9, 8, 5, 6, 7) or
     * to one of two ID images (11, 12). A photo slot shows the picture, stores its local path and
     * uploads it at once. An ID image is only shown and stored, and its button text changes so the
     * next tap uploads. Other request codes, and non-OK results, are ignored after the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the crop screen opened for one of the photo slots
        if (requestCode == 10051 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val resultUri = UCrop.getOutput(data)
                AppLogger.debug("==requestCode:" + requestCode + "/uri:" + resultUri)
                val drawable = PhotoEditActivity.loadDrawable(contentResolver, resultUri)
                // A picture that cannot be loaded, or a result with no recorded slot, stops here
                // before any field changes.
                if (drawable == null || currentStep == -1) {
                    PhotoEditActivity.showToast(applicationContext, "Please select a photo")
                    return
                }
                // currentStep tells which slot receives the cropped photo
                when (currentStep) {
                    10 -> {
                        val loadBitmap = PhotoViewUtil.getDrawableFromUri(contentResolver, resultUri)
                        if (loadBitmap != null) {
                            (findCachedView(R.id.photoImage1) as RoundedImageView?)?.setImageDrawable(loadBitmap)
                            (findCachedView(R.id.photoImage1) as RoundedImageView?)?.scaleType =
                                ImageView.ScaleType.CENTER_CROP
                            // Slot 10's path goes into firstName, the field step 2 also used for
                            // the name.
                            firstName = resultUri!!.path
                            (findCachedView(R.id.photoImage1) as RoundedImageView?)?.visibility =
                                View.VISIBLE
                            (findCachedView(R.id.photoPlaceholder1) as AppCompatImageView?)?.visibility =
                                View.GONE
                            // Upload starts as soon as the picture is shown. A failed upload
                            // leaves the picture and path in place.
                            uploadPhoto(firstName!!, false)
                            val span = SpannableStringBuilder()
                            if(Features.isEnabled()){
                                val spanned1 = SpannableString("2")
                                spanned1.setSpan(
                                    StyleSpan(Typeface.BOLD), 0,
                                    spanned1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                span.append(spanned1)
                            }

                            span.append(
                                resources.getString(R.string.use_photos_that_clearly_show_your_face2))
                            (findCachedView(R.id.photoHintText) as TextView).text = span
                            (findCachedView(R.id.photoHintText) as TextView).movementMethod =
                                LinkMovementMethod.getInstance()
                            (findCachedView(R.id.photoTipLayout) as LinearLayout?)?.setVisibility(View.GONE)
                        } else {
                            PhotoViewUtil.showToast(this, "Please select a photo")
                        }
                        // Updates the prompt now that slot 1 may be filled. Slot 2 does the same
                        // after its own pick.
                        refreshPhotoPrompt()
                    }
                    9 -> {
                        val loadBitmap = PhotoViewUtil.getDrawableFromUri(contentResolver, resultUri)
                        if (loadBitmap != null) {
                            (findCachedView(R.id.photoImage2) as RoundedImageView?)?.setImageDrawable(loadBitmap)
                            (findCachedView(R.id.photoImage2) as RoundedImageView?)?.setScaleType(
                                ImageView.ScaleType.CENTER_CROP
                            )
                            // Slot 9's path goes into ethnicityText, which onPhoto2Add and
                            // clearPhoto use as slot 2's filled flag.
                            ethnicityText = resultUri!!.path!!
                            (findCachedView(R.id.photoImage2) as RoundedImageView?)?.visibility =
                                View.VISIBLE
                            (findCachedView(R.id.photoPlaceholder2) as AppCompatImageView?)?.visibility =
                                View.GONE
                            uploadPhoto(ethnicityText!!, false)
                            val span = SpannableStringBuilder()
                            if(Features.isEnabled()){
                                val spanned1 = SpannableString("1")
                                spanned1.setSpan(
                                    StyleSpan(Typeface.BOLD), 0,
                                    spanned1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                span.append(spanned1)
                            }

                            span.append(resources.getString(R.string.use_photos_that_clearly_show_your_face3))
                            (findCachedView(R.id.photoHintText) as TextView).text = span
                            (findCachedView(R.id.photoHintText) as TextView).movementMethod =
                                LinkMovementMethod.getInstance()
                            (findCachedView(R.id.photoTipLayout) as LinearLayout?)?.setVisibility(View.GONE)
                        } else {
                            PhotoViewUtil.showToast(this, "Please select a photo")
                        }
                        refreshPhotoPrompt()
                    }
                    8 -> {
                        val loadBitmap = PhotoViewUtil.getDrawableFromUri(contentResolver, resultUri)
                        if (loadBitmap != null) {
                            (findCachedView(R.id.photoImage3) as RoundedImageView?)?.setImageDrawable(loadBitmap)
                            (findCachedView(R.id.photoImage3) as RoundedImageView?)?.setScaleType(
                                ImageView.ScaleType.CENTER_CROP
                            )
                            // Slot 8's path goes into draftValue, slot 3's filled flag.
                            draftValue = resultUri!!.path!!
                            (findCachedView(R.id.photoImage3) as RoundedImageView?)?.visibility =
                                View.VISIBLE
                            (findCachedView(R.id.photoPlaceholder3) as AppCompatImageView?)?.visibility =
                                View.GONE
                            uploadPhoto(draftValue!!, false)
                            val span = SpannableStringBuilder()
                            val spanned1 = SpannableString(resources.getString(R.string.great))
                            spanned1.setSpan(
                                StyleSpan(Typeface.BOLD), 0,
                                spanned1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            span.append(spanned1)
                            span.append(resources.getString(R.string.use_photos_that_clearly_show_your_face4))
                            (findCachedView(R.id.photoHintText) as TextView).text = span
                            (findCachedView(R.id.photoHintText) as TextView).movementMethod =
                                LinkMovementMethod.getInstance()
                            (findCachedView(R.id.photoTipLayout) as LinearLayout?)?.setVisibility(View.GONE)
                        } else {
                            PhotoViewUtil.showToast(this, "Please select a photo")
                        }
                        // The first two photos are required before moving on
                        if (firstName!!.isNotEmpty() && ethnicityText!!.isNotEmpty()) {
                            (findCachedView(R.id.photoNextText) as TextView).text =
                                resources.getString(R.string.d_next)
                            (findCachedView(R.id.photoNextLayout) as RelativeLayout?)?.let {
                                ViewHelper.enable(it)
                            }
                            (findCachedView(R.id.photoNextContainer) as LinearLayout?)?.let {
                                ViewHelper.enable(it)
                            }
                        } else {
                            (findCachedView(R.id.photoNextLayout) as RelativeLayout?)?.let {
                                ViewHelper.disable(it)
                            }
                            (findCachedView(R.id.photoNextContainer) as LinearLayout?)?.let {
                                ViewHelper.disable(it)
                            }
                            (findCachedView(R.id.photoNextText) as TextView).text =
                                resources.getString(R.string.upload_a_photo)
                        }
                    }
                    5 -> {
                        val loadBitmap = PhotoViewUtil.getDrawableFromUri(contentResolver, resultUri)
                        if (loadBitmap != null) {
                            (findCachedView(R.id.photoImage4) as RoundedImageView?)?.setImageDrawable(loadBitmap)
                            (findCachedView(R.id.photoImage4) as RoundedImageView?)?.setScaleType(
                                ImageView.ScaleType.CENTER_CROP
                            )
                            // Slot 5's path goes into drinkingText, slot 4's filled flag.
                            drinkingText = resultUri!!.path!!
                            (findCachedView(R.id.photoImage4) as RoundedImageView?)?.setVisibility(
                                View.VISIBLE
                            )
                            (findCachedView(R.id.photoPlaceholder4) as AppCompatImageView?)?.setVisibility(
                                View.GONE
                            )
                            uploadPhoto(drinkingText!!, false)
                        } else {
                            PhotoViewUtil.showToast(this, "Please select a photo")
                        }
                    }
                    6 -> {
                        val loadBitmap = PhotoViewUtil.getDrawableFromUri(contentResolver, resultUri)
                        if (loadBitmap != null) {
                            (findCachedView(R.id.photoImage5) as RoundedImageView?)?.setImageDrawable(loadBitmap)
                            (findCachedView(R.id.photoImage5) as RoundedImageView?)?.setScaleType(
                                ImageView.ScaleType.CENTER_CROP
                            )
                            // Slot 6's path goes into name, slot 5's filled flag.
                            name = resultUri!!.path!!
                            (findCachedView(R.id.photoImage5) as RoundedImageView?)?.setVisibility(
                                View.VISIBLE
                            )
                            (findCachedView(R.id.photoPlaceholder5) as AppCompatImageView?)?.setVisibility(
                                View.GONE
                            )
                            uploadPhoto(name!!, false)
                        } else {
                            PhotoViewUtil.showToast(this, "Please select a photo")
                        }
                    }
                    7 -> {
                        val loadBitmap = PhotoViewUtil.getDrawableFromUri(contentResolver, resultUri)
                        if (loadBitmap != null) {
                            (findCachedView(R.id.photoImage6) as RoundedImageView?)?.setImageDrawable(loadBitmap)
                            (findCachedView(R.id.photoImage6) as RoundedImageView?)?.setScaleType(
                                ImageView.ScaleType.CENTER_CROP
                            )
                            // Slot 7's path goes into childPlansText, slot 6's filled flag.
                            childPlansText = resultUri!!.path!!
                            (findCachedView(R.id.photoImage6) as RoundedImageView?)?.setVisibility(
                                View.VISIBLE
                            )
                            (findCachedView(R.id.photoPlaceholder6) as AppCompatImageView?)?.setVisibility(
                                View.GONE
                            )
                            uploadPhoto(childPlansText!!, false)
                        } else {
                            PhotoViewUtil.showToast(this, "Please select a photo")
                        }
                    }

                    11 -> {
                        val bitmap = PhotoViewUtil.getDrawableFromUri(contentResolver, resultUri)
                        if (bitmap != null) {
                            AppLogger.debug("==di:" + bitmap)
                            (findCachedView(R.id.idCardImage) as AppCompatImageView?)?.setImageDrawable(
                                    bitmap
                                )
                            // idCardPath is stored but not uploaded. The upload waits for the next
                            // tap on uploadIdButton in setupIdCardSection.
                            idCardPath = resultUri!!.path
                            (findCachedView(R.id.uploadIdButton) as TextView?)?.text =
                                getString(R.string.dia_continue)
                        } else {
                            PhotoViewUtil.showToast(this, "Please select a photo")
                        }
                    }

                    12 -> {
                        val bitmap = PhotoViewUtil.getDrawableFromUri(contentResolver, resultUri)
                        if (bitmap != null) {
                            (findCachedView(R.id.idCardImage2) as AppCompatImageView?)?.setImageDrawable(
                                bitmap
                            )
                            (findCachedView(R.id.idCardImage2) as AppCompatImageView?)?.setScaleType(
                                ImageView.ScaleType.CENTER_CROP
                            )
                            // idCardPath2 is stored but not uploaded. The next tap on
                            // idCardUploadButton, which no longer reads upload_a_id, uploads it
                            // through onIdCardClick.
                            idCardPath2 = resultUri!!.path
                            (findCachedView(R.id.idCardUploadButton) as TextView?)?.text =
                                getString(R.string.dia_continue)
                        } else {
                            PhotoViewUtil.showToast(this, "Please select a photo")
                        }
                    }
                }
            } else {
                // With no data nothing is stored, and currentStep keeps its slot code for the next
                // pick.
                Toast.makeText(this@NameInputActivity, "Unknown Error!", Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * The order matters. client must be set before loadAttributes, which reads its photos and ID
     * fields, and the first view appears only when the attribute response calls showStep.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_name_input)
        // A missing "step" extra gives 0, and then no step view is drawn.
        step = intent.getIntExtra("step", 0)
        isUpdate = intent.getBooleanExtra("isUpdate", false)
        // client is the same object DataCenter returns, so the save methods' changes to it are
        // also seen by later DataCenter.getInstance().me calls.
        client = DataCenter.getInstance().me
        loadAttributes()
        bindConfirmClick()
    }

    /**
     * This returns the backing list, so callers see any later changes made to it here.
     */
    fun getPhotoList(): MutableList<String> = photoList

    /**
     * Returns the cached view for id, or looks it up and caches it. A lookup that finds nothing is
     * not cached and is tried again next time. findViewById returns the same objects, so views
     * reached through either path are the same instances.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

}
