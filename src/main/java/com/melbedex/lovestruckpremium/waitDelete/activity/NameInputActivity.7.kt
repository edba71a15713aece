package com.melbedex.lovestruckpremium.waitDelete.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.util.StringUtils
import com.melbedex.lovestruckpremium.util.ViewHelper
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.server.response.DataCenter
import com.zensatia.R
import com.makeramen.roundedimageview.RoundedImageView

class NameInputActivity : BaseActivity() {

    /**
     * Starts at -1 until a step is chosen.
     */
    private var step = -1


    private var self = ""
    private var timestamp: Long = 0
    private var ageRange2 = "0"
    private var ageRange3: String? = null

    private val choiceValues = arrayOf("1", "2", "3", "4")
    private var gender = ""
    private var category = ""
    private var name = ""
    private var ethnicityChoice = ""
    private var morningPersonId = ""
    private var foodHabitChoice = "0"
    private var draftText = ""
    private var ethnicityId = "0"
    private var childPlansText = ""
    private var idCardPath2: String? = null
    private var smokingId = "0"
    private var drinkingId = "0"
    private var drinkingText = ""
    private var birthday: String? = null
    private var client: Client? = null
    private var educationLevels: List<AttributeResponse.EducationLevelBean>? = null



    companion object {

        /**
         * The result comes back to the caller's onActivityResult with request code 1. The extras
         * are "step" and "isUpdate".
         */
        fun start(activity: Activity, step: Int, isUpdate: Boolean) {
            val intent = Intent(activity, NameInputActivity::class.java)
            intent.putExtra("step", step)
            intent.putExtra("isUpdate", isUpdate)
            activity.startActivityForResult(
                intent,
                1
            )
        }
    }


    private var extraMap: MutableMap<String, String> = HashMap()

    private var valueList: MutableList<String> = ArrayList()




    private fun clearIdFrontPhoto(view: View) {


        // Clearing the front photo resets drinkingText, hides the delete icon and replaces the
        // image resource.
        drinkingText = ""
        findViewById<RoundedImageView>(R.id.photoOneImage)?.setImageResource(-1)
        findViewById<AppCompatImageView>(R.id.photoOneDelete)?.visibility = View.GONE
    }



    private fun saveFirstName() {
        // setFirstName stores its text in birthday, and that value is what is written to
        // first_name.
        client?.first_name = birthday
        findViewById<LinearLayout>(R.id.nameLayout)?.visibility = View.GONE
        findViewById<TextView>(R.id.nextButton).isSelected = false
        // Each save follows one pattern: copy the field to client, hide this step's layout, then
        // call checkClientAndProceed and showStep. If client is null, the field write is skipped
        // without error.
        checkClientAndProceed()
        showStep()
    }

    private var freeTimes: List<AttributeResponse.FreeTimeBean>? = null

    /**
     * This writes to the activity passed in, not to the receiver. The same holds for the other
     * set* functions here.
     */
    fun setFreeTimes(activity: NameInputActivity, freeTimes: List<AttributeResponse.FreeTimeBean>?) {
        activity.freeTimes = freeTimes
    }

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
        findViewById<TextView>(R.id.nextButton)
            ?.isSelected = true
        findViewById<TextView>(R.id.nextButton)
         ?.let { ViewHelper.enable(it) }
        findViewById<TextView>(R.id.idCardUploadButton)?.setText(getString(R.string.upload_a_id))
        findViewById<LinearLayout>(R.id.stepContentLayout)
            ?.setBackgroundColor(Color.WHITE)
        findViewById<LinearLayout>(R.id.idCardLayout)
            ?.visibility=View.VISIBLE
        findViewById<TextView>(R.id.idCardUploadButton)?.setOnClickListener { onIdCardClick(it) }


    }

    private fun onPhotoSixClick(view: View) {
        // The picker for slot 6 opens only while name is empty; clearPhoto2 resets name to "" so
        // the slot can be picked again.
        if (name != "") return
        pickPhoto(6)
    }


    private fun saveMorningPerson() {
        // morningPersonId starts as "", and toInt() throws on that, so an option must be chosen
        // before this save runs.
        client?.morning_person_id = morningPersonId.toInt()
        findViewById<TextView>(R.id.nextButton).isSelected = false
        findViewById<LinearLayout>(R.id.morningPersonLayout)?.visibility = View.GONE
        checkClientAndProceed()
        showStep()
    }


    private var morningPersonBeans: List<AttributeResponse.MorningPersonBean>? = null
    fun setMorningPersonList(
        activity: NameInputActivity,
        beans: List<AttributeResponse.MorningPersonBean>?
    ) {
        activity.morningPersonBeans = beans
    }

    fun setSelfIntro(activity: NameInputActivity, text: String) {
        activity.ethnicityChoice = text
    }

    private fun onIdCardAddClick(view: View) {
        pickPhoto(12)
    }


    private fun clearPhoto2(view: View) {
        name = ""
        findViewById<RoundedImageView>(R.id.photoTwoImage)?.setImageResource(-1)
        findViewById<AppCompatImageView>(R.id.photoTwoDelete)?.visibility = View.GONE
    }


    private fun saveSmoking() {
        // Unlike the name, gender, DOB and morning-person saves, this one leaves the next button
        // selected. The drinking and self-intro saves do the same.
        client?.smoking_id = smokingId

        findViewById<TextView>(R.id.nextButton).isSelected = true
        findViewById<LinearLayout>(R.id.smokingLayout)?.visibility = View.GONE
        checkClientAndProceed()
        showStep()
    }

    fun setPendingUrl(activity: NameInputActivity, text: String) {
        activity.draftText = text
    }

    private fun onIdCardClick(view: View) {
        // The button's text decides the action: while it still reads upload_a_id, a tap opens the
        // picker with request code 12; otherwise the stored path is uploaded. If idCardPath2 is
        // null or empty, a tap does nothing.
        if (findViewById<TextView>(R.id.idCardUploadButton).text == resources.getString(R.string.upload_a_id)) {
            pickPhoto(12)
        } else if (StringUtils.isNotEmpty(idCardPath2)){

            // The same uploaded URL goes into both identity_card and identity_card_proof, and
            // photo_id_disapproved_time is cleared so the card is no longer marked disapproved.
            uploadPhoto(idCardPath2!!) { uploadedUrl ->
                getClient(this)?.identity_card = uploadedUrl
                getClient(this)?.identity_card_proof = uploadedUrl
                getClient(this)?.photo_id_disapproved_time=null
                setName(this, null)
                bindOptionsStepOne(this);

            }

        }
    }


    private fun onPhotoSevenClick(view: View) {
        // The picker for slot 7 opens only while childPlansText is empty; clearPhotoSeven resets
        // it.
        if (childPlansText != "") return
        pickPhoto(7)
    }

    private fun saveDrinking() {
        client?.drinking_id = drinkingId
        findViewById<TextView>(R.id.nextButton).isSelected = true
        findViewById<LinearLayout>(R.id.drinkingLayout)?.visibility = View.GONE
        checkClientAndProceed()
        showStep()
    }


    private var drinkingOptions: MutableList<AttributeResponse.DrinkingBean>? = null


    private fun setupDrinking() {
        // The handlers receive the activity so they can call refreshSelection on it after updating
        // the views.
        val activity = this@NameInputActivity

        findViewById<LinearLayout>(R.id.drinkingOptionOne)?.also {
            it.setOnClickListener { onDrinkingOneClick(activity, it) }        }

        findViewById<LinearLayout>(R.id.drinkingOptionTwo)?.also {
            it.setOnClickListener { onDrinkingTwoClick(activity, it) }
        }


        findViewById<LinearLayout>(R.id.drinkingOptionThree)?.also {
            it.setOnClickListener { onDrinkingThreeClick(activity, it) }        }

        findViewById<TextView>(R.id.nextButton)?.also {
            ViewHelper.enable(it)
        }


        findViewById<LinearLayout>(R.id.drinkingLayout)?.also {
            it.visibility = View.VISIBLE
        }

    }


    private fun clearPhotoSeven(view: View) {
        childPlansText = ""
        findViewById<RoundedImageView>(R.id.photoThreeImage)?.setImageResource(-1)
        findViewById<AppCompatImageView>(R.id.photoThreeDelete)?.visibility = View.GONE
    }


    private fun saveSelfIntro() {
        // setSelfIntro stores its text in ethnicityChoice, and that value is written to
        // self_intro.
        client?.self_intro = ethnicityChoice
        findViewById<TextView>(R.id.nextButton).isSelected = true
        findViewById<LinearLayout>(R.id.selfIntroLayout)?.visibility = View.GONE
        checkClientAndProceed()
        showStep()
    }

    fun setFirstName(activity: NameInputActivity, text: String) {
        activity.birthday = text
    }

    private fun onDrinkingOneClick(activity: NameInputActivity, view: View) {
        // drinkingOptions must be set and hold at least three entries before any drinking option
        // is tapped; otherwise the !! or the index throws.
        drinkingId = drinkingOptions!![0].drinking_id.toString()
        // Only one option stays selected: the tapped container and its label are selected, and the
        // other two are cleared. The next button is then enabled.
        findViewById<LinearLayout>(R.id.drinkingOptionOne)?.isSelected = true
        findViewById<TextView>(R.id.drinkingOptionOneText)?.isSelected = true
        findViewById<LinearLayout>(R.id.drinkingOptionTwo)?.isSelected = false
        findViewById<TextView>(R.id.drinkingOptionTwoText)?.isSelected = false

        findViewById<LinearLayout>(R.id.drinkingOptionThree)?.isSelected = false
        findViewById<TextView>(R.id.drinkingOptionThreeText)?.isSelected = false

        findViewById<TextView>(R.id.nextButton)?.isSelected = true
        activity.refreshSelection()
    }

    private var smokingOptions:MutableList<AttributeResponse.SmokingBean>? = null

    private fun setupSmoking() {
        val activity = this@NameInputActivity
        findViewById<LinearLayout>(R.id.choiceOptionOne)?.setOnClickListener { onSmokingOneClick(activity, it) }
        findViewById<LinearLayout>(R.id.choiceOptionTwo)?.setOnClickListener { onSmokingTwoClick(activity, it) }
        findViewById<LinearLayout>(R.id.choiceOptionThree)?.setOnClickListener { selectThirdOption(activity, it) }
        findViewById<LinearLayout>(R.id.choiceOptionFour)?.setOnClickListener { selectFourthOption(activity, it) }
        findViewById<TextView>(R.id.nextButton)?.also {
               ViewHelper.enable(it)
        }

        // The four smoking handlers share the generic choice layout and views rather than a
        // smoking-specific layout.
        findViewById<LinearLayout>(R.id.choiceLayout)?.visibility = View.VISIBLE

    }


    private fun saveGender() {
        client?.gender =  extraMap["gender"]
        // gender_id must already be in extraMap and hold an integer string; a missing key or a
        // non-numeric value throws here.
        client?.gender_id =  extraMap["gender_id"]!!.toInt()

        findViewById<TextView>(R.id.nextButton).isSelected = false
        findViewById<LinearLayout>(R.id.genderLayout)?.visibility = View.GONE

        checkClientAndProceed()
        showStep()
    }

    private var relationshipTypes: List<AttributeResponse.RelationshipTypeBean>? = null

    fun setRelationshipTypes(
        activity: NameInputActivity,
        beans: List<AttributeResponse.RelationshipTypeBean>?
    ) {
        activity.relationshipTypes = beans
    }

    private fun onDrinkingTwoClick(activity: NameInputActivity, view: View) {
        drinkingId = drinkingOptions!![1].drinking_id.toString()

        findViewById<LinearLayout>(R.id.drinkingOptionTwo)?.isSelected = true
        findViewById<TextView>(R.id.drinkingOptionTwoText)?.isSelected = true


        findViewById<LinearLayout>(R.id.drinkingOptionOne)?.isSelected = false
        findViewById<TextView>(R.id.drinkingOptionOneText)?.isSelected = false


        findViewById<LinearLayout>(R.id.drinkingOptionThree)?.isSelected = false
        findViewById<TextView>(R.id.drinkingOptionThreeText)?.isSelected = false

        findViewById<TextView>(R.id.nextButton)?.isSelected = true
        activity.refreshSelection()
    }


    private fun onSmokingOneClick(activity: NameInputActivity, view: View) {
        // The four options store choiceValues[0..3], the strings "1" to "4", into foodHabitChoice.
        // For example, option one stores "1".
        foodHabitChoice = choiceValues[0]
        findViewById<LinearLayout>(R.id.choiceOptionOne)?.isSelected = true
        findViewById<TextView>(R.id.choiceOptionOneText)?.isSelected = true

        findViewById<LinearLayout>(R.id.choiceOptionTwo)?.isSelected = false
        findViewById<TextView>(R.id.choiceOptionTwoText)?.isSelected = false

        findViewById<LinearLayout>(R.id.choiceOptionThree)?.isSelected = false
        findViewById<TextView>(R.id.choiceOptionThreeText)?.isSelected = false

        findViewById<LinearLayout>(R.id.choiceOptionFour)?.isSelected = false
        findViewById<TextView>(R.id.choiceOptionFourText)?.isSelected = false

        findViewById<TextView>(R.id.nextButton)?.isSelected = true
        activity.refreshSelection()
    }

    private fun saveDob() {
        // ageRange3 starts as null, so dob is written as null unless ageRange3 was set first.
        client?.dob = ageRange3
        findViewById<TextView>(R.id.nextButton).isSelected = false
        findViewById<LinearLayout>(R.id.dobLayout)?.visibility = View.GONE
        checkClientAndProceed()
        showStep()
    }


    private var religions: List<AttributeResponse.ReligionBean>? = null

    fun setReligions(
        activity: NameInputActivity,
        religions: List<AttributeResponse.ReligionBean>?
    ) {
        activity.religions = religions
    }

    private fun onDrinkingThreeClick(activity: NameInputActivity, view: View) {
        drinkingId = drinkingOptions!![2].drinking_id.toString()

        findViewById<LinearLayout>(R.id.drinkingOptionThree)?.isSelected = true
        findViewById<TextView>(R.id.drinkingOptionThreeText)?.isSelected = true

        findViewById<LinearLayout>(R.id.drinkingOptionOne)?.isSelected = false
        findViewById<TextView>(R.id.drinkingOptionOneText)?.isSelected = false

        findViewById<LinearLayout>(R.id.drinkingOptionTwo)?.isSelected = false
        findViewById<TextView>(R.id.drinkingOptionTwoText)?.isSelected = false
        findViewById<TextView>(R.id.nextButton)?.isSelected = true
        activity.refreshSelection()
    }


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
        findViewById<TextView>(R.id.nextButton)?.isSelected = true
        activity.refreshSelection()
    }




}
