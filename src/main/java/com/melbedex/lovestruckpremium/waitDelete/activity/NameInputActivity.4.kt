package com.melbedex.lovestruckpremium.waitDelete.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.utils.Features
import com.melbedex.lovestruckpremium.util.ViewHelper
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.zensatia.R
import com.makeramen.roundedimageview.RoundedImageView

/**
 * Multi-step profile input screen. Each save method writes one answer into client, hides that
 * step's layout, then calls checkClientAndProceed and showStep in that order.
 */
class NameInputActivity : BaseActivity() {
    private var choices: List<String>? = null
    private var inputText: String? = null
    private var timestamp: Long = 0
    private var resultText: String? = null
    private var client: Client? = null
    private var currentStep: Int = -1

    private var drinkingOptions: List<AttributeResponse.DrinkingBean>? = null
    private var smokingOptions: List<AttributeResponse.SmokingBean>? = null
    private var childPlanOptions: List<AttributeResponse.ChildPlansBean>? = null
    private var childPlansId: String = ""
    private var category: String = ""
    private var education: String = ""
    private var firstValue: String = "0"
    private var secondValue: String = "0"
    private var thirdValue: String = "0"
    private var firstText: String = ""
    private var secondText: String = ""
    private var thirdText: String = ""
    private var foodHabitChoice: String = "0"
    private val optionIds = arrayOf("1", "2", "3", "4")
    private var firstName: String? = ""
    private var ethnicityText: String? = ""
    private var draftValue: String? = ""
    private var selectedItems: List<String> = ArrayList()

    companion object {
        // Opened for a result with request code 1. The "step" and "isUpdate" extras are passed for
        // the screen to read when it starts.
        fun start(activity: Activity, currentStep: Int, isUpdate: Boolean) {
            val intent = Intent(activity, NameInputActivity::class.java)
            intent.putExtra("step", currentStep)
            intent.putExtra("isUpdate", isUpdate)
            activity.startActivityForResult(intent, 1)
        }
    }


    private fun saveChildPlans(activity: NameInputActivity) {
        // childPlansId must hold a number here. Its initial empty string would make toInt throw
        // NumberFormatException, so a child plan option has to be picked first.
        client?.child_plans_id = activity.childPlansId.toInt()
        // The description is looked up by id among the loaded options. It stays null if the
        // options are not loaded or no id matches.
        client?.child_plans = childPlanOptions?.find { it.child_plans_id == client?.child_plans_id }?.description

        // The button is deselected and the layout hidden before showStep, so this step's state is
        // not left behind for the next one.
        activity.findViewById<TextView>(R.id.continueButton).isSelected = false
        activity.findViewById<LinearLayout>(R.id.childPlansLayout)?.visibility = View.GONE

        activity.checkClientAndProceed()
        activity.showStep()
    }

    private fun setupChildPlanOptions() {
        // All five options start unselected so an earlier pick is not shown as chosen.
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
            selectChildPlanThree(this,it)
        }
        findViewById<TextView>(R.id.childPlanOption5)?.setOnClickListener {
            selectChildPlanFour(this,it)
        }
        // The continue button is hidden on this step. Picking an option calls confirmChildPlan
        // directly, so no separate tap is needed.
        findViewById<TextView>(R.id.continueButton)?.isSelected = true
        findViewById<TextView>(R.id.continueButton)?.let { ViewHelper.hide(it) }
        findViewById<LinearLayout>(R.id.childPlansLayout)?.visibility = View.VISIBLE
    }


    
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
            clearPhoto(this,it)
        }
        findViewById<RelativeLayout>(R.id.photoSlot3)?.setOnClickListener {
            continueIfNoSecondPhoto(this,it)
        }
        findViewById<AppCompatImageView>(R.id.photoDelete3)?.setOnClickListener {
            clearSecondPhoto(this,it)
        }
        findViewById<RelativeLayout>(R.id.photoSlot4)?.setOnClickListener {
            continueIfNoExtraInfo(this,it)
        }
        findViewById<AppCompatImageView>(R.id.photoDelete4)?.setOnClickListener {
            clearIdFrontPhoto(this,it)
        }
        findViewById<RelativeLayout>(R.id.photoSlot5)?.setOnClickListener {
            onPhotoSixClick(this,it)
        }
        findViewById<AppCompatImageView>(R.id.photoDelete5)?.setOnClickListener {
            clearPhoto2(this,it)
        }
        findViewById<RelativeLayout>(R.id.photoSlot6)?.setOnClickListener {
            onPhotoSevenClick(this,it)
        }
        findViewById<AppCompatImageView>(R.id.photoDelete6)?.setOnClickListener {
            clearPhotoSeven(this,it)
        }
        findViewById<TextView>(R.id.continueButton)?.isSelected = true
        findViewById<TextView>(R.id.continueButton)?.let { ViewHelper.show(it) }
        findViewById<LinearLayout>(R.id.photosLayout)?.visibility = View.VISIBLE

        // Slots are filled only when there are two or more items. A single item falls to the else
        // branch and only sets the button label. Items past index 2 are ignored.
        if (selectedItems.size > 1) {
            for (i in 0 until selectedItems.size) {
                when (i) {
                    0 -> {
                        // firstName holds the first photo's source, and it is passed to
                        // ImageLoader for slot 1. onPhoto1Add and onPhoto1Remove also treat it as
                        // slot 1's state.
                        firstName = selectedItems[i]
                        app.image.UrlImageLoader.loadImage(findViewById<RoundedImageView>(
                            R.id.photoImage1), firstName)
                        val spannableStringBuilder = SpannableStringBuilder()
                        // When Features.isEnabled() is true, a bold "2" is put before the tip
                        // text.
                        if (Features.isEnabled()) {
                            val ss2 = SpannableString("2")
                            ss2.setSpan(StyleSpan(Typeface.BOLD), 0, ss2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannableStringBuilder.append(ss2)
                        }
                        // Each index overwrites photoTips and the button text, so the last index
                        // wins. With 3 items the tip ends as the bold "great" text plus face4.
                        // With 2 items it ends as "1" plus face3.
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
            // The button label set inside the loop is replaced by d_next after the loop.
            findViewById<LinearLayout>(R.id.photoHintLayout)?.visibility = View.GONE
            if (selectedItems.size > 1) {
                // The third slot and the extra photos row appear once at least two photos are
                // present.
                findViewById<RelativeLayout>(R.id.photoSlot3)?.let { ViewHelper.show(it) }
                findViewById<LinearLayout>(R.id.extraPhotosLayout)?.let { ViewHelper.show(it) }
            }
            findViewById<TextView>(R.id.continueButton)?.text = resources.getString(R.string.d_next)
        } else {
            findViewById<TextView>(R.id.continueButton)?.text = resources.getString(R.string.upload_a_photo)
        }
    }

    private fun saveLooksImportance(activity: NameInputActivity) {
        // The requirement bean is created on first use, so the first importance answer has an
        // object to write into. If client is null, nothing is written.
        if (client?.client_requirement == null) {
            client?.client_requirement = Client.ClientRequirementBean()
        }
        // category must be numeric, or toInt throws.
        client?.client_requirement?.looks_importance = category.toInt()
        activity.findViewById<TextView>(R.id.continueButton).isSelected = false
        activity.findViewById<LinearLayout>(R.id.looksImportanceLayout)?.visibility = View.GONE
        activity.checkClientAndProceed()
        activity.showStep()
    }

    private fun selectChildPlan0(activity: NameInputActivity, view: View) {
        // The size guard stops an out-of-range index when fewer options were loaded. In that case
        // childPlansId keeps its old value, but this option is still highlighted and confirmed.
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

    private fun onPhoto1Add(activity: NameInputActivity, view: View) {
        // A filled slot ignores taps. Its delete button must clear firstName to "" before a new
        // photo can be picked. Slot 1 passes 10 to pickPhoto, and slot 2 passes 9.
        if (activity.firstName != "") {
            return
        }
        activity.pickPhoto(10)
    }

    private fun saveIncomeImportance(activity: NameInputActivity) {
        if (client?.client_requirement == null) {
            client?.client_requirement = Client.ClientRequirementBean()
        }
        // education must be numeric, or toInt throws.
        client?.client_requirement?.income_importance = education.toInt()
        activity.findViewById<TextView>(R.id.continueButton).isSelected = false
        activity.findViewById<LinearLayout>(R.id.incomeImportanceLayout)?.visibility = View.GONE
        activity.checkClientAndProceed()
        activity.showStep()
    }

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

    private fun onPhoto1Remove(activity: NameInputActivity, view: View) {
        activity.firstName = ""
        activity.findViewById<RoundedImageView>(R.id.photoImage1)?.setImageResource(-1)
        activity.findViewById<AppCompatImageView>(R.id.photoDelete1)?.visibility = View.GONE
        // The continue button is only active when all three photos are set
        activity.findViewById<TextView>(R.id.continueButton).isSelected =
            activity.firstName!!.isNotEmpty() && activity.ethnicityText!!.isNotEmpty() && activity.draftValue!!.isNotEmpty()
        // The label follows the selection computed above: dia_continue when all three photos are
        // set, upload_a_photo otherwise.
        if (activity.findViewById<TextView>(R.id.continueButton).isSelected) {
            activity.findViewById<TextView>(R.id.continueButton).text = activity.resources.getString(R.string.dia_continue)
        } else {
            activity.findViewById<TextView>(R.id.continueButton).text = activity.resources.getString(R.string.upload_a_photo)
        }
    }

    private fun saveRelationshipStatus(activity: NameInputActivity) {
        // The same value is stored as both the status text and its numeric id. foodHabitChoice
        // starts as "0", so it parses even if no choice was made.
        client?.relationship_status = foodHabitChoice
        client?.relationship_status_id = foodHabitChoice.toInt()
        activity.findViewById<TextView>(R.id.continueButton).isSelected = false
        activity.findViewById<LinearLayout>(R.id.relationshipStatusLayout)?.visibility = View.GONE
        activity.checkClientAndProceed()
        activity.showStep()
    }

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

    private fun onPhoto2Add(activity: NameInputActivity, view: View) {
        // Like slot 1, a filled slot 2 ignores taps until ethnicityText is reset to "".
        if (activity.ethnicityText != "") {
            return
        }
        activity.pickPhoto(9)
    }

    private fun saveHeight(activity: NameInputActivity,height: String) {
        client?.height = height
        activity.findViewById<TextView>(R.id.continueButton).isSelected = true
        activity.findViewById<LinearLayout>(R.id.heightLayout)?.visibility = View.GONE
        activity.checkClientAndProceed()
        activity.showStep()
    }
}
