package com.melbedex.lovestruckpremium.waitDelete.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.util.ViewHelper
import com.zensatia.R
import com.makeramen.roundedimageview.RoundedImageView

/**
 * Multi-step profile input screen. Each save method writes one value into client, hides its
 * progress view, calls onValueSaved and then nextStep.
 */
class NameInputActivity : BaseActivity() {

    private var mCurrentStep: Int = -1

    private var client: Client? = null

    private var selectedItems = mutableListOf<String?>()
    private var pendingId: String = ""
    private var time: String = ""
    private var freeTimeId = ""
    private var exerciseId = ""
    private var drinkingText = ""
    private var childPlansId = ""
    private var firstName = ""
    private var ethnicityId = "0"
    private var ageRange3: String? = null
    private var choices: List<String?>? = null

    private var exerciseList: List<AttributeResponse.ExerciseBean?>? = null
    private var educationLevels: List<AttributeResponse.EducationLevelBean?>? = null
    private var ethnicities: List<AttributeResponse.EthnicityBean?>? = null
    private var childPlanOptions: List<AttributeResponse.ChildPlansBean>? = null

    private var religionId = "0"
    private var smokingOptions: List<AttributeResponse.SmokingBean?>? = null
    private var foodHabits: List<AttributeResponse.FoodHabitBean?>? = null
    private var foodHabitChoice = "0"

    private var ethnicityText = ""
    private var draftValue: String = ""

    companion object Launcher {
        fun start(activity: Activity, step: Int, isUpdate: Boolean) {
            val intent = Intent(activity, NameInputActivity::class.java)
            intent.putExtra("step", step)
            intent.putExtra("isUpdate", isUpdate)
            // Started for result with request code 1, so the caller gets the outcome in
            // onActivityResult under that code.
            activity.startActivityForResult(intent, 1)
        }
    }

    private fun setExercises(exerciseBeans: List<AttributeResponse.ExerciseBean?>?) {
        this.exerciseList = exerciseBeans
    }

    private fun setEthnicities(ethnicities: List<AttributeResponse.EthnicityBean?>?) {
        this.ethnicities = ethnicities
    }

    private fun setEducationLevels(educationLevels: List<AttributeResponse.EducationLevelBean?>?) {
        this.educationLevels = educationLevels
    }

    private fun setFoodHabits(foodHabits: List<AttributeResponse.FoodHabitBean?>?) {
        this.foodHabits = foodHabits
    }

    private fun setupListeners() {
        (findView(R.id.nameInputNext) as TextView?)?.setOnClickListener {
            showOptionsLayout(it)
        }
        (findView(R.id.dobCardView) as LinearLayout?)?.let {
            ViewHelper.show(it)
        }
    }

    private fun showOptionsLayout(view: View) {
        nextStep()
        (findView(R.id.dobCardView) as LinearLayout?)?.let { ViewHelper.hide(it) }
    }

    private fun clearPhoto(view: View) {
        // Emptying ethnicityText always deselects the next button, since all three values are
        // required.
        ethnicityText = ""

        (findView(R.id.mainImage) as RoundedImageView?)?.setImageResource(-1)
        (findView(R.id.cancelImageButton1) as AppCompatImageView?)?.visibility = View.GONE

        // The next button is enabled only when all three values are set
        (findView(R.id.nextButton) as TextView).isSelected = firstName.isNotEmpty() &&
                ethnicityText.isNotEmpty() &&
                draftValue.isNotEmpty()

        // The label follows the selection: dia_continue when all three values are set, otherwise
        // upload_a_photo.
        if ((findView(R.id.nextButton) as TextView).isSelected) {
            (findView(R.id.nextButton) as TextView).text = resources.getString(R.string.dia_continue)
        } else {
            (findView(R.id.nextButton) as TextView).text = resources.getString(R.string.upload_a_photo)
        }
    }


    private fun clearSecondPhoto(view: View) {
        draftValue = ""

        (findView(R.id.additionalImage1) as RoundedImageView?)?.setImageResource(-1)

        (findView(R.id.cancelImageButton2) as AppCompatImageView?)?.visibility = View.GONE

        (findView(R.id.nextButton) as TextView).isSelected = firstName.isNotEmpty() &&
                ethnicityText.isNotEmpty() &&
                draftValue.isNotEmpty()

        // Same rule as clearPhoto, but the fallback label here is d_next.
        if ((findView(R.id.nextButton) as TextView).isSelected) {
            (findView(R.id.nextButton) as TextView).text = resources.getString(R.string.dia_continue)
        } else {
            (findView(R.id.nextButton) as TextView).text = resources.getString(R.string.d_next)
        }
    }

    private fun saveFreeTime() {
        // freeTimeId must hold a numeric id by now: toInt() throws NumberFormatException on its
        // initial empty value.
        client?.free_time_id = freeTimeId.toInt()
        (findView(R.id.nextButton) as TextView).isSelected = false
        (findView(R.id.progressBar11) as LinearLayout?)?.setVisibility(View.GONE);
        onValueSaved()
        nextStep()
    }

    private fun saveExercise() {
        // Same rule: exerciseId starts empty, and toInt() throws unless a numeric id has been set.
        client?.exercise_id = exerciseId.toInt()
        (findView(R.id.nextButton) as TextView).isSelected = false
        (findView(R.id.progressBa2) as LinearLayout?)?.setVisibility(View.GONE);
        onValueSaved()
        nextStep()
    }


    private fun setSelectedSmoking(smoking: String) {
        selectedSmoked = smoking
    }



    private fun saveReligion() {
        // Both fields take the same id string, which is "0" when no religion was picked.
        client?.religion = religionId
        client?.religion_id = religionId
        (findView(R.id.nextButton) as TextView).isSelected = true
        (findView(R.id.progressBar5) as LinearLayout?)?.setVisibility(View.GONE);
        onValueSaved()
        nextStep()
    }

    private fun saveEthnicity() {
        // Both fields take the same id string, which is "0" when no ethnicity was picked.
        client?.ethnicity = ethnicityId
        client?.ethnicity_id = ethnicityId
        (findView(R.id.nextButton) as TextView).isSelected = true
        (findView(R.id.progressBar6) as LinearLayout?)?.setVisibility(View.GONE);
        onValueSaved()
        nextStep()
    }

    private var selectedSmoked = ""

    private fun selectChildPlanThree(view: View) {
        childPlanOptions?.let {
            // Index 3 is the fourth option. With three or fewer options, childPlansId keeps its
            // previous value but button4 is still marked.
            if (it.size > 3) childPlansId = it[3].child_plans_id.toString()
        }
        (findView(R.id.button1) as TextView?)?.isSelected = false
        (findView(R.id.button2) as TextView?)?.isSelected = false
        (findView(R.id.button3) as TextView?)?.isSelected = false
        (findView(R.id.button4) as TextView?)?.isSelected = true
        (findView(R.id.button5) as TextView?)?.isSelected = false
        onChildPlanSelected()
    }

    private fun selectChildPlanFour(view: View) {
        childPlanOptions?.let {
            // Index 4 is the fifth option. With four or fewer options, childPlansId keeps its
            // previous value.
            if (it.size > 4) childPlansId = it[4].child_plans_id.toString()
        }
        (findView(R.id.button1) as TextView?)?.isSelected = false
        (findView(R.id.button2) as TextView?)?.isSelected = false
        (findView(R.id.button3) as TextView?)?.isSelected = false
        (findView(R.id.button4) as TextView?)?.isSelected = false
        (findView(R.id.button5) as TextView?)?.isSelected = true
        onChildPlanSelected()
    }

    private fun continueIfNoSecondPhoto(view: View) {
        // choosePhoto(8) runs only while draftValue is empty. Otherwise the click does nothing.
        if (draftValue == "")
            choosePhoto(8)
    }

    private fun continueIfNoExtraInfo(view: View) {
        // choosePhoto(5) runs only while drinkingText is empty.
        if (drinkingText == "")
            choosePhoto(5)
    }

}
