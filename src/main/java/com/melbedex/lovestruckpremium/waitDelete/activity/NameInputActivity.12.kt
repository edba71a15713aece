package com.melbedex.lovestruckpremium.waitDelete.activity

import android.app.Activity
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.util.ViewHelper
import com.melbedex.lovestruckpremium.util.DateUtil
import app.common.KeyboardHelper
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.zensatia.R
import java.util.Calendar
import java.util.Date

class NameInputActivity : BaseActivity() {

    private var firstName: String = ""
    private var ethnicities: List<AttributeResponse.EthnicityBean?>? = null

    /** 选择生日 */
    private var ageRange3: String? = null

    private var category = ""

    /** 选择种族 */
    private var ethnicityId = "0"

    private var ethnicityText = ""

    private var aboutMe = ""

    private var isUpdate = false

    private var languageTextList = ArrayList<String>()

    private var religion = ""

    private var foodHabits: List<AttributeResponse.FoodHabitBean>? = null

    private var foodHabit: String = ""

    private var bodyFigure: String = ""

    private var smokingOptions: List<AttributeResponse.SmokingBean>? = null
    private var smokingId: String = "0"

    private var relocation = ""

    private var drinkingId = "0"

    companion object {
        /** 给外部的接口 */
        fun start(activity: Activity, step: Int, isUpdate: Boolean) {
            // Callers get the result through onActivityResult with request code 1. The "step" and
            // "isUpdate" extras are the keys this screen is started with.
            val intent = Intent(activity, NameInputActivity::class.java)
            intent.putExtra("step", step)
            intent.putExtra("isUpdate", isUpdate)

            activity.startActivityForResult(intent, 1)
        }
    }

    /**
     * Binds the three smoking rows, shows the Next button and makes the options layout visible.
     */
    private fun bindSmokingOptions() {

        findViewById<LinearLayout>(R.id.smokingOption0Layout)?.setOnClickListener { selectSmoking0(this, it) }
        findViewById<LinearLayout>(R.id.smokingOption1Layout)?.setOnClickListener { selectSmoking1(this, it) }
        findViewById<LinearLayout>(R.id.smokingOption2Layout)?.setOnClickListener { selectSmoking2(this, it) }

        findViewById<TextView>(R.id.btnNext)?.let { ViewHelper.show(it) }

        findViewById<LinearLayout>(R.id.smokingOptionsLayout)?.visibility = View.VISIBLE
    }

    private fun showInfoDialog(mActivity: NameInputActivity) {
        val keyboardHelper = KeyboardHelper(mActivity)
        keyboardHelper.show()
    }

    private fun bindGenderOptions() {

        // All five gender options start unselected, so every option is deselected before the
        // listeners are bound.
        findViewById<TextView>(R.id.genderOption1)?.isSelected = false
        findViewById<TextView>(R.id.genderOption2)?.isSelected = false
        findViewById<TextView>(R.id.genderOption3)?.isSelected = false
        findViewById<TextView>(R.id.genderOption4)?.isSelected = false
        findViewById<TextView>(R.id.genderOption5)?.isSelected = false

        findViewById<TextView>(R.id.genderOption1)?.setOnClickListener { selectGender1(this, it) }
        findViewById<TextView>(R.id.genderOption2)?.setOnClickListener { selectGender2(this, it) }

        findViewById<TextView>(R.id.genderOption3)?.setOnClickListener { onCategory3Clicked(this, it) }
        findViewById<TextView>(R.id.genderOption4)?.setOnClickListener { onCategory4Clicked(this, it) }
        findViewById<TextView>(R.id.genderOption5)?.setOnClickListener { onCategory5Clicked(this, it) }

        // Next is marked selected here even though no gender has been chosen yet.
        findViewById<TextView>(R.id.btnNext)?.isSelected = true

        findViewById<TextView>(R.id.btnNext)?.let { ViewHelper.show(it) }

        findViewById<LinearLayout>(R.id.genderOptionsLayout)?.visibility = View.VISIBLE
    }

    private fun selectEthnicity3(mActivity: NameInputActivity, view: View) {
        // Throws if ethnicities is null, holds fewer than four entries, or entry 3 is null. Each
        // ethnicity handler keeps the six options exclusive by selecting its own row and clearing
        // the other five.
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

    private fun selectSmoking0(mActivity: NameInputActivity, view: View) {
        // Throws if smokingOptions is null or empty. The three smoking handlers keep the options
        // exclusive by selecting their own row and clearing the other two.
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

    private fun showBirthdayPicker() {
        // The picker's callback forwards the chosen date and view to onBirthdateSelected.
        var pvTime = com.bigkoo.pickerview.builder.TimePickerBuilder(this, { date: Date, v: View ->
            onBirthdateSelected(this, date, v)
        }).setLabel("", "", "", "", "", "").build()

        val defaultDate = Calendar.getInstance()
        // Calendar months are zero-based, so month 1 is February and the picker opens on 1
        // February 1989.
        defaultDate.set(1989, 1, 1)

        pvTime.setDate(defaultDate)

        pvTime.show()
    }

    private fun selectGender1(mActivity: NameInputActivity, view: View) {
        // "1" and "2" are the only category values set in this class. Options 3 to 5 are handled
        // by the onCategory handlers.
        category = "1"

        findViewById<TextView>(R.id.genderOption1)?.isSelected = true
        findViewById<TextView>(R.id.genderOption2)?.isSelected = false
        findViewById<TextView>(R.id.genderOption3)?.isSelected = false
        findViewById<TextView>(R.id.genderOption4)?.isSelected = false
        findViewById<TextView>(R.id.genderOption5)?.isSelected = false

        mActivity.L4()
    }

    private fun selectEthnicity4(mActivity: NameInputActivity, view: View) {
        // Needs at least five entries with a non-null entry at index 4, otherwise this throws.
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

    private fun selectSmoking1(mActivity: NameInputActivity, view: View) {
        // Needs at least two entries in smokingOptions.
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
     * Stores the formatted date in ageRange3 and shows it as separate day, month and year fields.
     * Next is then marked selected.
     */
    private fun onBirthdateSelected(mActivity: NameInputActivity, date: Date, view: View) {
        // ageRange3 is always non-null after this assignment when formatDate returns a value, so
        // the !! below relies on that.
        ageRange3 = DateUtil.getStringDateShort(date.time)

        // Split on "-" and read as year, month, day, so formatDate must return at least three
        // dash-separated parts in that order. For example, "1989-02-01" gives day "01", month "02"
        // and year "1989". Fewer parts throw IndexOutOfBoundsException.
        val split = ageRange3?.split("-")

        mActivity.findViewById<TextView>(R.id.birthdayDayText)?.text = split!![2]
        mActivity.findViewById<TextView>(R.id.birthdayMonthText)?.text = split[1]
        mActivity.findViewById<TextView>(R.id.birthdayYearText)?.text = split[0]

        mActivity.findViewById<TextView>(R.id.btnNext)?.isSelected = true
    }

    private fun selectGender2(mActivity: NameInputActivity, view: View) {
        category = "2"

        findViewById<TextView>(R.id.genderOption1)?.isSelected = false
        findViewById<TextView>(R.id.genderOption2)?.isSelected = true
        findViewById<TextView>(R.id.genderOption3)?.isSelected = false
        findViewById<TextView>(R.id.genderOption4)?.isSelected = false
        findViewById<TextView>(R.id.genderOption5)?.isSelected = false

        mActivity.L4()
    }

    private fun selectEthnicity5(mActivity: NameInputActivity, view: View) {
        // Needs at least six entries with a non-null entry at index 5, otherwise this throws.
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

    private fun selectSmoking2(mActivity: NameInputActivity, view: View) {
        // Needs at least three entries in smokingOptions.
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

    private fun refreshPhotoPrompt() {

        // The finished-photo state needs both firstName and ethnicityText to be non-empty. If
        // either is empty, the upload prompt is shown instead.
        if (firstName.isNotEmpty() && ethnicityText.isNotEmpty()) {
            // btnNext and photoHintText are accessed without a null check in both branches, so the
            // current layout must contain them.
            findViewById<TextView>(R.id.btnNext).text = resources.getString(R.string.d_next)

            findViewById<RelativeLayout>(R.id.uploadPhotoLayout)?.let { ViewHelper.hide(it) }
            findViewById<LinearLayout>(R.id.uploadPhotoTipsLayout)?.let { ViewHelper.hide(it) }
            findViewById<TextView>(R.id.photoDoneText)?.let { ViewHelper.show(it) }

            // Html.fromHtml is used so that markup in this string resource is rendered. The other
            // branch sets its hint as plain text.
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


}
