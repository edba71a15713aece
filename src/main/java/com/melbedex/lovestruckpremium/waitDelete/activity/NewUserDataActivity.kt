/*
 * Runs a step-by-step onboarding form inside one layout. Each step shows its own panel, collects
 * one answer and sends it to the server, and only a successful reply hides that panel and moves
 * on. registrationStep is the shared cursor: showCurrentStep draws the panel for it, and
 * submitCurrentStep writes the answer into the shared filters map and calls saveProfile or
 * saveFilters. The success Runnable of that save sets the next step and calls showCurrentStep
 * again. onCreate copies the cached profile from DataCenter, starts loadAttributes (whose reply or
 * failure draws the first panel), and wires the Next, Leave and Back buttons. The final notice
 * step saves once more and hands off to the home screen through navigateToHome.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity

import com.melbedex.lovestruckpremium.HomeActivity
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.data.free.PreviewBean
import loading.LoadingHelper
import com.melbedex.lovestruckpremium.util.LanguageUtil
import app.common.KeyboardHelper
import app.common.AppLogger
import com.melbedex.lovestruckpremium.util.ViewHelper
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.server.response.DataCenter
import com.melbedex.lovestruckpremium.v5.home.NewHomeActivity
import com.melbedex.lovestruckpremium.v5.viewModel.RegistrationStep
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import com.melbedex.lovestruckpremium.waitDelete.pay.UpgradeMemberPayActivity
import com.zensatia.R
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * Hosts every onboarding panel at once and switches between them by visibility. The system back
 * key is ignored, so the screen closes only through navigateToHome or a result code of 3 in
 * onActivityResult.
 */
class NewUserDataActivity : BaseActivity() {
    private var residentialStatusId: String? = null
    private var selfIntro: String? = null
    private var email: String? = null
    /**
     * Seeded from the cached profile in onCreate. submitCurrentStep appends ageMin and ageMax each
     * time the age-range step is submitted, so going through that step twice adds four values
     * after the seeded ones.
     */
    private var ageRanges: MutableList<Int> = mutableListOf()
    private var primaryPhoto: String? = null
    private var identityCardProof: String? = null
    private var photoIdDisapprovedTime: String? = null
    /**
     * Current position in the flow. REGISTER_INIT is handled exactly like REGISTER_INPUT_NAME by
     * both showCurrentStep and submitCurrentStep. The value changes only inside save success
     * Runnables and the Back handler, so a failed save leaves it unchanged.
     */
    private var registrationStep: RegistrationStep = RegistrationStep.REGISTER_INIT
    /**
     * This and the option lists below stay null until loadAttributes gets a body that carries
     * them. The click handlers read them by position, so while a list is null its buttons change
     * only their highlight and not the chosen id.
     */
    private var relationshipTypes: List<AttributeResponse.RelationshipTypeBean>? = null
    private var ages: List<AttributeResponse.AgesBean>? = null
    private var childPlans: List<AttributeResponse.ChildPlansBean>? = null
    private var freeTimes: List<AttributeResponse.FreeTimeBean>? = null
    private var exercises: List<AttributeResponse.ExerciseBean>? = null
    private var morningPersons: List<AttributeResponse.MorningPersonBean>? = null
    private var relationshipStatuses: List<AttributeResponse.RelationshipStatusBean>? = null
    private var educationLevels: List<AttributeResponse.EducationLevelBean>? = null
    private var annualIncomes: List<AttributeResponse.AnnualIncomeBean>? = null
    /**
     * Holds "m" or "f", set only by the two gender buttons; submitCurrentStep turns it into
     * gender_id 1 or 2.
     */
    private var gender: String? = null
    /**
     * Taken from the profile in onCreate unless that value is empty or the literal text "null".
     * After that, the name TextWatcher overwrites it on every edit. It is sent as first_name, with
     * "" when null.
     */
    private var firstName: String? = null
    private var defaultCurrencyId = 0
    /**
     * Profile value as read, kept apart from firstName so that an empty value or the text "null"
     * is never copied into the name to be sent.
     */
    private var rawFirstName: String? = null
    private var jobTitle: String? = null
    private var annualIncome: String? = null
    private var educationLevel: String? = null
    private var universityName: String? = null
    private var relationshipStatus: String? = null
    private var childStatus: String? = null
    private var height = 0
    private var ethnicityId: String? = null
    private var religionId: String? = null
    private var smokingId: String? = null
    private var drinkingId: String? = null
    private var foodHabitId: String? = null
    private var previews: MutableList<PreviewBean> = mutableListOf()
    /**
     * One map collects the answers of every step. It is never cleared, so keys written by earlier
     * steps remain in it and go out again with each later saveProfile or saveFilters call.
     * onboarding_step_completed is overwritten on each submit.
     */
    private var filters: MutableMap<String, String> = HashMap()

    /**
     * Email typed on the email step. showEmailStep resets it to "" on every visit, and its
     * TextWatcher updates it on each edit.
     */
    private var emailInput: String = ""
    private var jobTitleInput: String = ""
    /**
     * Text form of the chosen relationship_type_id. The relationship step refuses to submit while
     * it is "" or the literal "null".
     */
    private var relationshipTypeIds = ""
    /**
     * -1 means no age bucket has been chosen yet; the REGISTER_AGE branch of submitCurrentStep
     * returns early while it holds -1.
     */
    private var selectedAgeId = -1
    /**
     * ageMin and ageMax start as 18 and 23. The range slider overwrites them, and so does any
     * saveProfile reply that carries ageRanges. For example, a reply with age_min 25 and age_max
     * 35 makes the next showAgeRangeStep display "25-35".
     */
    private var ageMin = 18
    private var ageMax: Int  = 23

    private var draftFirstName: String = ""
    private var jobTitle2: String = ""
    private var city: String = ""
    private var jobTitle3: String = ""
    private var gender2: String = ""
    private var age: String = ""
    private var email2: String = ""
    private var notice: String = ""
    private var draftValue: String = ""

    /**
     * Draws the name panel. Next's selected state is the gate that submitCurrentStep checks for
     * this step, so it is set from the field's current text here and again on every edit. Each
     * call adds another TextWatcher to et_name.
     */
    private fun showNameStep() {
        findViewById<EditText?>(R.id.et_name)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Edits update firstName directly, so the value sent is whatever the field held at
                // the last edit.
                firstName = editable.toString()
                val btnNext =
                    findViewById<TextView?>(R.id.btn_next_about)
                // Next is selected only while the field is non-empty; clearing the text unselects
                // it and makes a Next tap do nothing.
                btnNext?.setSelected(editable!!.length > 0)
            }
        })
        // A membership_level_id of 2 or more hides the tip box, and any lower level shows it.
        if (DataCenter.getInstance().me.membership_level_id >= 2) {
            findViewById<RelativeLayout?>(R.id.rl_tip_parent)?.visibility = View.GONE
        } else {
            findViewById<RelativeLayout?>(R.id.rl_tip_parent)?.visibility = View.VISIBLE
        }
        // Focuses the name field and opens the keyboard after a short delay.
        focusEditText(findViewById<EditText?>(R.id.et_name))
        val btnNext =
            findViewById<TextView?>(R.id.btn_next_about)
        // Starts Next from any text already in the field. For example, when Back returns here from
        // the job step with a name still typed, Next is selected at once without a new edit.
        btnNext?.setSelected(findViewById<EditText>(R.id.et_name).text.length > 0)
        btnNext?.let { ViewHelper.show(it) }
        findViewById<LinearLayout?>(R.id.ll_input_name)?.visibility = View.VISIBLE
        val btnBack =
            findViewById<AppCompatImageView?>(R.id.btn_back)
        // The name step shows btn_back even though the Back handler has no case for this step.
        btnBack?.let { ViewHelper.show(it) }
    }

    /**
     * Draws the age-range panel from the stored ageMin and ageMax, so a value set by an earlier
     * saveProfile reply or by an earlier visit reappears here.
     */
    private fun showAgeRangeStep() {
        findViewById<TextView?>(R.id.tv_dual_seek_range)?.text = "$ageMin-$ageMax"
        findViewById<RangeSeekBar?>(R.id.dual_seek_bar)?.setProgress(ageMin.toFloat(), ageMax.toFloat())
        findViewById<RangeSeekBar?>(R.id.dual_seek_bar)?.setRange(18f, 99f, 5f)
        // The listener keeps ageMin and ageMax and the range label in step with the slider while
        // it moves.
        findViewById<RangeSeekBar?>(R.id.dual_seek_bar)?.setOnRangeChangedListener(object :
            OnRangeChangedListener {
            override fun onStartTrackingTouch(seekBar: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(seekBar: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onRangeChanged(seekBar: RangeSeekBar?, min: Float, max: Float, isFromUser: Boolean) {
                // The slider reports floats, and toInt truncates them; a thumb at 24.7 stores 24.
                ageMin = min.toInt()
                ageMax = max.toInt()
                findViewById<TextView?>(R.id.tv_dual_seek_range)?.text = "$ageMin-$ageMax"
            }
        })
        findViewById<TextView?>(R.id.btn_next_about)?.let { ViewHelper.show(it) }
        // Next is always selected on this step, so submitCurrentStep accepts the range even when
        // the slider was never touched.
        findViewById<TextView?>(R.id.btn_next_about)?.isSelected = true
        // This only logs the selected state and does not affect the flow.
        AppLogger.error("isSelected = ${findViewById<TextView?>(R.id.btn_next_about)?.isSelected}")

        // Only the range panel is made visible here. Hiding the age-bucket panel is left to the
        // success Runnable or the Back handler that led here.
        findViewById<LinearLayout?>(R.id.ll_age_range)?.visibility = View.VISIBLE
    }

    /**
     * Called once from onCreate. These listeners stay bound for the life of the screen and read
     * registrationStep at click time, so the same buttons serve every step.
     */
    @SuppressLint("SetTextI18n")
    private fun bindNavigationButtons() {

        val btnNext =
            findViewById<TextView?>(R.id.btn_next_about)
        btnNext?.setOnClickListener {
            // Next does no work of its own; submitCurrentStep decides from registrationStep what a
            // tap means on the current step.
            submitCurrentStep()
        }

        val btnLeave =
            findViewById<TextView?>(R.id.btn_leave_this_page)
        btnLeave?.setOnClickListener {
            // Records the number of the step the user is on when leaving. The pay screen opens
            // only after the save succeeds, and this activity is not finished here.
            filters["onboarding_step_completed"] = registrationStep.step().toString()
            saveProfile(false, Runnable {
                UpgradeMemberPayActivity.launchDefault(this)
            })
        }

        // 设置 back 按钮的点击事件
        val btnBack =
            findViewById<AppCompatImageView?>(R.id.btn_back)
        // Each case steps registrationStep back by one, redraws that step and hides the panel it
        // leaves. The name step and REGISTER_INIT have no case, so back does nothing there.
        btnBack?.setOnClickListener {
            // Although every step from job to notice has a case, showJobStep, showGenderStep,
            // bindAgeButtons, showAboutStep, showRelationshipStep and showEmailStep all hide
            // btn_back, and showAgeRangeStep leaves it hidden. In practice the button is visible
            // only on the name step (no case) and on the notice step.
            when (registrationStep) {
                RegistrationStep.REGISTER_INPUT_JOB -> {
                    // 返回到 NAME 步骤
                    registrationStep = RegistrationStep.REGISTER_INPUT_NAME
                    // The target panel is drawn before the leaving panel is hidden. Going back
                    // makes no server call and does not remove keys that earlier steps wrote into
                    // filters.
                    showCurrentStep()
                    findViewById<LinearLayout?>(R.id.ll_input_job_title)?.let { ViewHelper.hide(it) }
                }
                RegistrationStep.REGISTER_GENDER -> {
                    registrationStep = RegistrationStep.REGISTER_INPUT_JOB
                    // showJobStep, called next, hides btn_back again, so the button ends hidden on
                    // the job step.
                    findViewById<AppCompatImageView?>(R.id.btn_back)?.let { ViewHelper.show(it) }
                    showCurrentStep()
                    findViewById<LinearLayout?>(R.id.ll_select_by_gender)?.let { ViewHelper.hide(it) }
                }
                RegistrationStep.REGISTER_AGE -> {
                    // 返回到 GENDER 步骤
                    registrationStep = RegistrationStep.REGISTER_GENDER
                    showCurrentStep()
                    findViewById<LinearLayout?>(R.id.ll_select_by_age)?.let { ViewHelper.hide(it) }
                }
                RegistrationStep.REGISTER_INPUT_AGE -> {
                    // 返回到 AGE 步骤
                    registrationStep = RegistrationStep.REGISTER_AGE
                    showCurrentStep()
                    findViewById<LinearLayout?>(R.id.ll_age_range)?.let { ViewHelper.hide(it) }
                }
                RegistrationStep.REGISTER_ABOUT_MELBEDEX -> {
                    // 返回到 INPUT_AGE 步骤
                    registrationStep = RegistrationStep.REGISTER_INPUT_AGE
                    showCurrentStep()
                    findViewById<LinearLayout?>(R.id.ll_about_melbedex)?.let { ViewHelper.hide(it) }
                }
                RegistrationStep.REGISTER_LOOKING_RELATIONSHIP -> {
                    // 返回到 ABOUT_MELBEDEX 步骤
                    registrationStep = RegistrationStep.REGISTER_ABOUT_MELBEDEX
                    showCurrentStep()
                    findViewById<LinearLayout?>(R.id.ll_relationship_type)?.let { ViewHelper.hide(it) }
                }
                RegistrationStep.REGISTER_INPUT_EMAIL -> {
                    registrationStep = RegistrationStep.REGISTER_LOOKING_RELATIONSHIP
                    showCurrentStep()
                    findViewById<LinearLayout?>(R.id.ll_input_email)?.let { ViewHelper.hide(it) }
                }
                RegistrationStep.REGISTER_NOTICE_SETTING -> {
                    registrationStep = RegistrationStep.REGISTER_INPUT_EMAIL
                    showCurrentStep()
                    findViewById<LinearLayout?>(R.id.ll_notice_setting)?.let { ViewHelper.hide(it) }
                }

                else -> {}
            }
        }


    }

    /**
     * Each show method makes only its own panel visible and rebinds its listeners. Callers hide
     * the panel being left before or after calling this. Steps with no case draw nothing.
     */
    private fun showCurrentStep() {
        when (registrationStep) {
            RegistrationStep.REGISTER_INIT, RegistrationStep.REGISTER_INPUT_NAME -> showNameStep()
            RegistrationStep.REGISTER_INPUT_JOB -> showJobStep()
            RegistrationStep.REGISTER_GENDER -> showGenderStep()
            RegistrationStep.REGISTER_AGE -> bindAgeButtons()
            RegistrationStep.REGISTER_INPUT_AGE -> showAgeRangeStep()
            RegistrationStep.REGISTER_ABOUT_MELBEDEX -> showAboutStep()
            RegistrationStep.REGISTER_LOOKING_RELATIONSHIP -> showRelationshipStep()
            RegistrationStep.REGISTER_INPUT_EMAIL -> showEmailStep()
            RegistrationStep.REGISTER_NOTICE_SETTING -> bindNoticeSettingViews()

            else -> {}
        }
    }

    /**
     * Focus is requested at once. The keyboard toggle is posted to the view with a 100 ms delay,
     * so it runs after the current pass of the message queue.
     */
    private fun focusEditText(editText: EditText?) {
        editText?.setFocusable(true)
        editText?.requestFocus()
        editText?.postDelayed(Runnable {
            KeyboardHelper(this).toggleKeyboard()
        }, 100)
    }

    /**
     * Every branch checks the step's input, stores it in filters and saves. Only the save's
     * success Runnable clears Next's selected state, hides the panel, advances registrationStep
     * and redraws. The about and notice steps have no branch; their own listeners move them on, so
     * a Next tap there only restamps the step number.
     */
    private fun submitCurrentStep() {
        AppLogger.debug("==step:$registrationStep")
        // The step number is written before any check, so a tap that a branch then rejects still
        // overwrites onboarding_step_completed. The next save sends whichever value was written
        // last.
        filters["onboarding_step_completed"] = registrationStep.step().toString()
        when (registrationStep) {
            RegistrationStep.REGISTER_INIT, RegistrationStep.REGISTER_INPUT_NAME -> {
                val btnNext =
                    findViewById<TextView?>(R.id.btn_next_about)
                // For text steps, Next's selected state is the validity flag: unselected means the
                // field is empty, and the tap is ignored without a request.
                if (btnNext!!.isSelected) {
                    // A null firstName is sent as an empty string rather than being left out.
                    filters["first_name"] = firstName ?: ""
                    saveProfile(false, Runnable {
                        findViewById<TextView>(R.id.btn_next_about)
                            .setSelected(false)
                        val llInputName =
                            findViewById<LinearLayout?>(R.id.ll_input_name)
                        llInputName?.setVisibility(View.GONE)
                        registrationStep = RegistrationStep.REGISTER_INPUT_JOB
                        showCurrentStep()
                    })
                }
            }

            RegistrationStep.REGISTER_INPUT_JOB -> {
                val btnNext =
                    findViewById<TextView?>(R.id.btn_next_about)
                if (btnNext!!.isSelected) {
                    filters["job_title"] = jobTitleInput
                    saveProfile(false, Runnable {
                        findViewById<TextView>(R.id.btn_next_about)
                            .setSelected(false)
                        val llJob =
                            findViewById<LinearLayout?>(R.id.ll_input_job_title)
                        llJob?.setVisibility(View.GONE)
                        registrationStep = RegistrationStep.REGISTER_GENDER
                        showCurrentStep()
                    })
                }
            }

            RegistrationStep.REGISTER_GENDER -> {
                // Returns until one of the gender buttons has set gender. Next is already selected
                // on this step, so tapping it before choosing does nothing.
                if (gender.isNullOrEmpty()) {
                    return
                }
                // The letter goes out under gender, and the numeric code goes out under gender_id:
                // "m" gives 1 and "f" gives 2.
                if (gender == "m") {
                    filters["gender_id"] = "1"
                } else if (gender == "f") {
                    filters["gender_id"] = "2"
                }
                filters["gender"] = gender!!
                saveProfile(false, Runnable {
                    findViewById<TextView>(R.id.btn_next_about)
                        .setSelected(false)
                    val llGender =
                        findViewById<LinearLayout?>(R.id.ll_select_by_gender)
                    llGender?.setVisibility(View.GONE)
                    registrationStep = RegistrationStep.REGISTER_AGE
                    showCurrentStep()
                })
            }

            RegistrationStep.REGISTER_AGE -> {
                // -1 is the "nothing chosen" marker. It also stays -1 when a tapped bucket has no
                // matching entry in ages.
                if (selectedAgeId == -1) {
                    return
                }
                // The id comes from the ages entry at the tapped button's position, not from the
                // button's text.
                filters["age_id"] = selectedAgeId.toString()
                AppLogger.debug("==age_id:$selectedAgeId")
                saveProfile(false, Runnable {
                    findViewById<TextView>(R.id.btn_next_about)
                        .setSelected(false)
                    val llAge =
                        findViewById<LinearLayout?>(R.id.ll_select_by_age)
                    llAge?.setVisibility(View.GONE)
                    registrationStep = RegistrationStep.REGISTER_INPUT_AGE
                    showCurrentStep()
                })
            }

            RegistrationStep.REGISTER_INPUT_AGE -> {
                val btnNext =
                    findViewById<TextView?>(R.id.btn_next_about)
                // showAgeRangeStep always selects Next, so this check passes whenever this step is
                // current.
                if (btnNext!!.isSelected) {
                    filters.put("age_range_min", ageMin.toString())
                    filters.put("age_range_max", ageMax.toString())
                    // These two values are appended to whatever ageRanges already holds and are
                    // not removed when the user goes back.
                    ageRanges.add(ageMin)
                    ageRanges.add(ageMax)
                    saveProfile(false, Runnable {
                        findViewById<TextView>(R.id.btn_next_about)
                            .setSelected(false)
                        val llAgeRange =
                            findViewById<LinearLayout?>(R.id.ll_age_range)
                        llAgeRange?.setVisibility(View.GONE)
                        registrationStep = RegistrationStep.REGISTER_ABOUT_MELBEDEX
                        showCurrentStep()
                    })
                }
            }

            RegistrationStep.REGISTER_LOOKING_RELATIONSHIP -> {
                // Both the empty string and the literal text "null" count as no choice.
                if (relationshipTypeIds == "" || relationshipTypeIds == "null") {
                    return
                }
                filters["relationship_type_ids"] = relationshipTypeIds
                // This step goes through saveFilters instead of saveProfile. The same filters map,
                // with all earlier keys, is passed.
                saveFilters(Runnable {
                    findViewById<TextView>(R.id.btn_next_about)
                        .setSelected(false)
                    val llRelationshipType =
                        findViewById<LinearLayout?>(R.id.ll_relationship_type)
                    llRelationshipType?.let { ViewHelper.hide(it) }
                    // Back is hidden before the email step is drawn; showEmailStep hides it as
                    // well.
                    findViewById<AppCompatImageView?>(R.id.btn_back)?.let { ViewHelper.hide(it) }
                    registrationStep = RegistrationStep.REGISTER_INPUT_EMAIL
                    showCurrentStep()
                })
            }

            RegistrationStep.REGISTER_INPUT_EMAIL -> {
                val btnNext =
                    findViewById<TextView?>(R.id.btn_next_about)
                // The only check on the email is that the field is non-empty; no format is tested
                // here.
                if (btnNext!!.isSelected) {
                    filters["email"] = emailInput
                    saveProfile(false, Runnable {
                        findViewById<TextView>(R.id.btn_next_about)
                            .setSelected(false)
                        val llEmail =
                            findViewById<LinearLayout?>(R.id.ll_input_email)
                        llEmail?.setVisibility(View.GONE)
                        registrationStep = RegistrationStep.REGISTER_NOTICE_SETTING
                        showCurrentStep()
                    })
                }
            }

            else -> {}
        }
    }

    /**
     * Binds the six age buckets to positions 0 to 5 of ages. A tap both chooses and submits, so
     * one tap advances when the save succeeds. If ages is shorter than the tapped position,
     * selectedAgeId keeps its earlier value; for example, with four entries, tapping tv_age_v5
     * first leaves it at -1 and the submit returns early.
     */
    private fun bindAgeButtons() {

        val btnV1 =
            findViewById<TextView?>(R.id.tv_age_v1)
        btnV1?.setOnClickListener {
            if (ages != null && ages!!.size > 0) {
                selectedAgeId = ages!![0].age_id
            }
            findViewById<TextView?>(R.id.tv_age_v1)?.setSelected(true)
            findViewById<TextView?>(R.id.tv_age_V2)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v3)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v4)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v5)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v6)?.setSelected(false)
            // Submitting straight from the tap means the Next button is not needed on this step.
            submitCurrentStep()
        }
        val btnV2 =
            findViewById<TextView?>(R.id.tv_age_V2)
        btnV2?.setOnClickListener {
            if (ages != null && ages!!.size > 1) {
                selectedAgeId = ages!![1].age_id
            }
            findViewById<TextView?>(R.id.tv_age_v1)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_V2)?.setSelected(true)
            findViewById<TextView?>(R.id.tv_age_v3)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v4)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v5)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v6)?.setSelected(false)
            submitCurrentStep()
        }
        val btnV3 =
            findViewById<TextView?>(R.id.tv_age_v3)
        btnV3?.setOnClickListener {
            if (ages != null && ages!!.size > 2) {
                selectedAgeId = ages!![2].age_id
            }
            findViewById<TextView?>(R.id.tv_age_v1)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_V2)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v3)?.setSelected(true)
            findViewById<TextView?>(R.id.tv_age_v4)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v5)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v6)?.setSelected(false)
            submitCurrentStep()
        }
        val btnV4 =
            findViewById<TextView?>(R.id.tv_age_v4)
        btnV4?.setOnClickListener {
            if (ages != null && ages!!.size > 3) {
                selectedAgeId = ages!![3].age_id
            }
            findViewById<TextView?>(R.id.tv_age_v1)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_V2)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v3)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v4)?.setSelected(true)
            findViewById<TextView?>(R.id.tv_age_v5)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v6)?.setSelected(false)
            submitCurrentStep()
        }
        val btnV5 =
            findViewById<TextView?>(R.id.tv_age_v5)
        btnV5?.setOnClickListener {
            if (ages != null && ages!!.size > 4) {
                selectedAgeId = ages!![4].age_id
            }
            findViewById<TextView?>(R.id.tv_age_v1)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_V2)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v3)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v4)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v5)?.setSelected(true)
            findViewById<TextView?>(R.id.tv_age_v6)?.setSelected(false)
            submitCurrentStep()
        }
        val btnV6 =
            findViewById<TextView?>(R.id.tv_age_v6)
        btnV6?.setOnClickListener {
            if (ages != null && ages!!.size > 5) {
                selectedAgeId = ages!![5].age_id
            }
            findViewById<TextView?>(R.id.tv_age_v1)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_V2)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v3)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v4)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v5)?.setSelected(false)
            findViewById<TextView?>(R.id.tv_age_v6)?.setSelected(true)
            submitCurrentStep()
        }
        val btnNext =
            findViewById<TextView?>(R.id.btn_next_about)
        // Next is selected here, but the REGISTER_AGE branch checks selectedAgeId instead of Next,
        // so a Next tap before choosing a bucket does nothing.
        btnNext?.setSelected(true)
        btnNext?.let { ViewHelper.show(it) }
        findViewById<LinearLayout?>(R.id.ll_select_by_age)?.visibility = View.VISIBLE
        val btnBack =
            findViewById<AppCompatImageView?>(R.id.btn_back)
        btnBack?.let { ViewHelper.hide(it) }
    }

    /**
     * Shared save path for most steps. It shows the loading indicator, sends the filters map with
     * HomeActivity.accessToken, and runs successCallback for any successful response. A failed or
     * unsuccessful call never runs the callback, so the step does not advance. The loading flag is
     * cleared in onServerFinished.
     */
    private fun saveProfile(
        loading: Boolean,
        successCallback: Runnable
    ) {
        LoadingHelper.setLoading(this@NewUserDataActivity, true)
        ServerUtil.apiMelbedexCom()
            .putProfile(HomeActivity.accessToken, filters)
            .enqueue(object : BaseCallback<ResponseBody?>() {
                override fun convert(responseString: String?) {
                    super.convert(responseString)
                }

                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    super.onResponse(call, response)
                    if (response.isSuccessful) {
                        val rs = response.body()
                        if (rs != null) {
                            // OkHttp's string() consumes the body, so this is the only read of it.
                            val string = rs.string()
                            // Only a body that starts with "{" is parsed. Any other successful
                            // body skips the age update but still runs successCallback.
                            if (string.startsWith("{")) {
                                val jsonObject = JSONObject(string)
                                // org.json's getString returns the text "null" for a JSON null, so
                                // that value skips the update just as a Java null would.
                                if (jsonObject.getString("ageRanges") != null && jsonObject.getString(
                                        "ageRanges"
                                    ) != "null"
                                ) {
                                    val jsonObject2 = jsonObject.getJSONObject("ageRanges")
                                    // These replace the local range, which showAgeRangeStep reads
                                    // the next time it runs; a reply to the name save can
                                    // therefore preset the slider.
                                    ageMin = jsonObject2.getInt("age_min")
                                    ageMax = jsonObject2.getInt("age_max")
                                    AppLogger.debug("==ageMin:$ageMin ageMax:$ageMax")
                                }
                            }
                        }
                        // Runs after the age update, so a callback that draws the range step
                        // already sees the server's values.
                        successCallback.run()
                    }
                }

                override fun onServerFinished() {
                    super.onServerFinished()
                    LoadingHelper.setLoading(this@NewUserDataActivity, false)
                }
            })
    }

    /**
     * Fetches the option lists and writes their descriptions into fixed views by list position.
     * Entries beyond the last matching view are ignored. showCurrentStep is called only from this
     * reply, so the first onboarding panel is drawn after it arrives, even when the body is null
     * or the request fails.
     */
    private fun loadAttributes() {
        LoadingHelper.setLoading(this, true)
        // Uses UserViewModel's token, while the saves use HomeActivity.accessToken. A currency id
        // that does not parse as an integer, such as "abc", is sent as 0.
        ServerUtil.melbedexApi()
            .getAttributeAll(
                UserViewModel.getInstance().access_token, LanguageUtil.getLanguage(
                    this
                ), UserViewModel.getInstance().default_currency_id.toIntOrNull() ?: 0
            )
            .enqueue(object : BaseCallback<AttributeResponse?>() {
                override fun onResponse(
                    call: Call<AttributeResponse?>,
                    response: Response<AttributeResponse?>
                ) {
                    super.onResponse(call, response)
                    // The loading flag is cleared as soon as the reply arrives, before any
                    // parsing.
                    LoadingHelper.setLoading(
                        this@NewUserDataActivity,
                        false
                    )
                    val rs = response.body()
                    if (rs != null) {
                        // Relationship types map by position to tv_slect_plan1,
                        // tv_relationship_type_v2, tv_relationship_type_v3 and tv_slect_plan3.
                        // showRelationshipStep uses the same order when it turns a tap into an id.
                        if (rs.relationshipType != null) {
                            this@NewUserDataActivity.relationshipTypes = rs.relationshipType
                            for (i in this@NewUserDataActivity.relationshipTypes!!.indices) {
                                when (i) {
                                    0 -> {
                                        findViewById<TextView?>(R.id.tv_slect_plan1)
                                            ?.text =
                                            this@NewUserDataActivity.relationshipTypes!![i].description
                                    }

                                    1 -> {
                                        findViewById<TextView?>(R.id.tv_relationship_type_v2)
                                            ?.text =
                                            this@NewUserDataActivity.relationshipTypes!![i].description
                                    }

                                    2 -> {
                                        findViewById<TextView?>(R.id.tv_relationship_type_v3)
                                            ?.text =
                                            this@NewUserDataActivity.relationshipTypes!![i].description
                                    }

                                    3 -> {
                                        findViewById<TextView?>(R.id.tv_slect_plan3)
                                            ?.text =
                                            this@NewUserDataActivity.relationshipTypes!![i].description
                                    }
                                }
                            }
                        }
                        // Only the labels come from the server. A tap still sends "m" for tv_man
                        // and "f" for tv_woman, whatever description sits at position 0 or 1.
                        if (rs.gender != null) {
                            for (j in rs.gender.indices) {
                                val genderBean = rs.gender[j]
                                when (j) {
                                    0 -> {
                                        findViewById<TextView?>(R.id.tv_man)
                                            ?.text = genderBean.description
                                    }

                                    1 -> {
                                        findViewById<TextView?>(R.id.tv_woman)
                                            ?.text = genderBean.description
                                    }
                                }
                            }
                        }
                        if (rs.relationshipType != null) {
                            this@NewUserDataActivity.relationshipTypes = rs.relationshipType
                            for (i in this@NewUserDataActivity.relationshipTypes!!.indices) {
                                when (i) {
                                    0 -> {
                                        findViewById<TextView?>(R.id.tv_slect_plan1)
                                            ?.text =
                                            this@NewUserDataActivity.relationshipTypes!![i].description
                                    }

                                    1 -> {
                                        findViewById<TextView?>(R.id.tv_relationship_type_v2)
                                            ?.text =
                                            this@NewUserDataActivity.relationshipTypes!![i].description
                                    }

                                    2 -> {
                                        findViewById<TextView?>(R.id.tv_relationship_type_v3)
                                            ?.text =
                                            this@NewUserDataActivity.relationshipTypes!![i].description
                                    }

                                    3 -> {
                                        findViewById<TextView?>(R.id.tv_slect_plan3)
                                            ?.text =
                                            this@NewUserDataActivity.relationshipTypes!![i].description
                                    }
                                }
                            }
                        }
                        // Positions 0 to 5 label the same six buttons that bindAgeButtons maps
                        // back to age_id, so label and id stay paired only while the list order is
                        // kept.
                        if (rs.ages != null) {
                            this@NewUserDataActivity.ages = rs.ages
                            for (i in this@NewUserDataActivity.ages!!.indices) {
                                when (i) {
                                    0 -> {
                                        findViewById<TextView?>(R.id.tv_age_v1)
                                            ?.text = this@NewUserDataActivity.ages!![i].description
                                    }

                                    1 -> {
                                        findViewById<TextView?>(R.id.tv_age_V2)
                                            ?.text = this@NewUserDataActivity.ages!![i].description
                                    }

                                    2 -> {
                                        findViewById<TextView?>(R.id.tv_age_v3)
                                            ?.text = this@NewUserDataActivity.ages!![i].description
                                    }

                                    3 -> {
                                        findViewById<TextView?>(R.id.tv_age_v4)
                                            ?.text = this@NewUserDataActivity.ages!![i].description
                                    }

                                    4 -> {
                                        findViewById<TextView?>(R.id.tv_age_v5)
                                            ?.text = this@NewUserDataActivity.ages!![i].description
                                    }

                                    5 -> {
                                        findViewById<TextView?>(R.id.tv_age_v6)
                                            ?.text = this@NewUserDataActivity.ages!![i].description
                                    }
                                }
                            }
                        }
                        // Five views take child-plan labels by position; any entries past the
                        // fifth are ignored.
                        if (rs.childPlans != null) {
                            this@NewUserDataActivity.childPlans = rs.childPlans
                            for (i in this@NewUserDataActivity.childPlans!!.indices) {
                                when (i) {
                                    0 -> {
                                        findViewById<TextView?>(R.id.tv_plan_v1)
                                            ?.text =
                                            this@NewUserDataActivity.childPlans!![i].description
                                    }

                                    1 -> {
                                        findViewById<TextView?>(R.id.tv_plan_v2)
                                            ?.text =
                                            this@NewUserDataActivity.childPlans!![i].description
                                    }

                                    2 -> {
                                        findViewById<TextView?>(R.id.tv_plan_v3)
                                            ?.text =
                                            this@NewUserDataActivity.childPlans!![i].description
                                    }

                                    3 -> {
                                        findViewById<TextView?>(R.id.tv_plan_v4)
                                            ?.text =
                                            this@NewUserDataActivity.childPlans!![i].description
                                    }

                                    4 -> {
                                        findViewById<TextView?>(R.id.tv_plan_v5)
                                            ?.text =
                                            this@NewUserDataActivity.childPlans!![i].description
                                    }
                                }
                            }
                        }
                        // Positions 4 and 5 get their labels and are then hidden, so at most the
                        // first four free-time options stay visible.
                        if (rs.freeTime != null) {
                            this@NewUserDataActivity.freeTimes = rs.freeTime
                            for (i in this@NewUserDataActivity.freeTimes!!.indices) {
                                val freeTimeBean =
                                    this@NewUserDataActivity.freeTimes!![i]
                                when (i) {
                                    0 -> {
                                        findViewById<TextView?>(R.id.tv_time_v1)
                                            ?.text = freeTimeBean.description
                                    }

                                    1 -> {
                                        findViewById<TextView?>(R.id.tv_time_v2)
                                            ?.text = freeTimeBean.description
                                    }

                                    2 -> {
                                        findViewById<TextView?>(R.id.tv_time_v3)
                                            ?.text = freeTimeBean.description
                                    }

                                    3 -> {
                                        findViewById<TextView?>(R.id.tv_time_v4)
                                            ?.text = freeTimeBean.description
                                    }

                                    4 -> {
                                        findViewById<TextView?>(R.id.tv_time_v5)
                                            ?.text = freeTimeBean.description
                                        findViewById<TextView?>(R.id.tv_time_v5)
                                            ?.let { ViewHelper.hide(it) }
                                    }

                                    5 -> {
                                        findViewById<TextView?>(R.id.tv_time_v6)
                                            ?.text = freeTimeBean.description
                                        findViewById<TextView?>(R.id.tv_time_v6)
                                            ?.let { ViewHelper.hide(it) }
                                    }
                                }
                            }
                        }
                        // Exercise fills four views, morning person three, relationship status
                        // four, annual income eight and education level five, each by position.
                        // Longer lists are cut off at the last view.
                        if (rs.exercise != null) {
                            this@NewUserDataActivity.exercises = rs.exercise
                            for (i in this@NewUserDataActivity.exercises!!.indices) {
                                val exerciseBean =
                                    this@NewUserDataActivity.exercises!![i]
                                when (i) {
                                    0 -> {
                                        findViewById<TextView?>(R.id.tv_exercise_v1)
                                            ?.text = exerciseBean.description
                                    }

                                    1 -> {
                                        findViewById<TextView?>(R.id.tv_exercise_v2)
                                            ?.text = exerciseBean.description
                                    }

                                    2 -> {
                                        findViewById<TextView?>(R.id.tv_exercise_v3)
                                            ?.text = exerciseBean.description
                                    }

                                    3 -> {
                                        findViewById<TextView?>(R.id.tv_exercise_v4)
                                            ?.text = exerciseBean.description
                                    }
                                }
                            }
                        }
                        if (rs.morningPerson != null) {
                            this@NewUserDataActivity.morningPersons = rs.morningPerson
                            for (i in this@NewUserDataActivity.morningPersons!!.indices) {
                                val morningPersonBean =
                                    this@NewUserDataActivity.morningPersons!![i]
                                when (i) {
                                    0 -> {
                                        findViewById<TextView?>(R.id.tv_is_early_morner)
                                            ?.text = morningPersonBean.description
                                    }

                                    1 -> {
                                        findViewById<TextView?>(R.id.tv_is_late_morner)
                                            ?.text = morningPersonBean.description
                                    }

                                    2 -> {
                                        findViewById<TextView?>(R.id.tv_is_more_certain)
                                            ?.text = morningPersonBean.description
                                    }
                                }
                            }
                        }
                        if (rs.relationshipStatus != null) {
                            this@NewUserDataActivity.relationshipStatuses = rs.relationshipStatus
                            for (i in this@NewUserDataActivity.relationshipStatuses!!.indices) {
                                val relationshipStatusBean =
                                    this@NewUserDataActivity.relationshipStatuses!![i]
                                when (i) {
                                    0 -> {
                                        findViewById<TextView?>(R.id.tv_marriage_status_1)
                                            ?.text = relationshipStatusBean.description
                                    }

                                    1 -> {
                                        findViewById<TextView?>(R.id.tv_marriage_status_2)
                                            ?.text = relationshipStatusBean.description
                                    }

                                    2 -> {
                                        findViewById<TextView?>(R.id.tv_marriage_status_3)
                                            ?.text = relationshipStatusBean.description
                                    }

                                    3 -> {
                                        findViewById<TextView?>(R.id.tv_marriage_status_4)
                                            ?.text = relationshipStatusBean.description
                                    }
                                }
                            }
                        }
                        if (rs.annualIncome != null) {
                            this@NewUserDataActivity.annualIncomes = rs.annualIncome
                            for (i in this@NewUserDataActivity.annualIncomes!!.indices) {
                                val annualIncomeBean =
                                    this@NewUserDataActivity.annualIncomes!![i]
                                when (i) {
                                    0 -> {
                                        findViewById<TextView?>(R.id.tv_income_v1)
                                            ?.text =
                                            annualIncomeBean.description
                                    }

                                    1 -> {
                                        findViewById<TextView?>(R.id.tv_income_v2)
                                            ?.text =
                                            annualIncomeBean.description
                                    }

                                    2 -> {
                                        findViewById<TextView?>(R.id.tv_income_v3)
                                            ?.text =
                                            annualIncomeBean.description
                                    }

                                    3 -> {
                                        findViewById<TextView?>(R.id.tv_income_v4)
                                            ?.text =
                                            annualIncomeBean.description
                                    }

                                    4 -> {
                                        findViewById<TextView?>(R.id.tv_income_v5)
                                            ?.text =
                                            annualIncomeBean.description
                                    }

                                    5 -> {
                                        findViewById<TextView?>(R.id.tv_income_v6)
                                            ?.text =
                                            annualIncomeBean.description
                                    }

                                    6 -> {
                                        findViewById<TextView?>(R.id.tv_income_v7)
                                            ?.text =
                                            annualIncomeBean.description
                                    }

                                    7 -> {
                                        findViewById<TextView?>(R.id.tv_income_v8)
                                            ?.text =
                                            annualIncomeBean.description
                                    }
                                }
                            }
                        }
                        if (rs.educationLevel != null) {
                            this@NewUserDataActivity.educationLevels = rs.educationLevel
                            for (i in this@NewUserDataActivity.educationLevels!!.indices) {
                                val educationLevelBean =
                                    this@NewUserDataActivity.educationLevels!![i]
                                when (i) {
                                    0 -> {
                                        findViewById<TextView?>(R.id.tv_edu_v1)
                                            ?.text = educationLevelBean.description
                                    }

                                    1 -> {
                                        findViewById<TextView?>(R.id.tv_edu_v2)
                                            ?.text = educationLevelBean.description
                                    }

                                    2 -> {
                                        findViewById<TextView?>(R.id.tv_edu_v3)
                                            ?.text = educationLevelBean.description
                                    }

                                    3 -> {
                                        findViewById<TextView?>(R.id.tv_edu_v4)
                                            ?.text = educationLevelBean.description
                                    }

                                    4 -> {
                                        findViewById<TextView?>(R.id.tv_edu_v5)
                                            ?.text = educationLevelBean.description
                                    }
                                }
                            }
                        }
                    }
                    // The first panel is drawn here for a null body too; in that case all option
                    // lists stay null and the labels keep their layout text.
                    showCurrentStep()
                }

                // On failure the lists stay null. For example, the age buttons can then never set
                // selectedAgeId, so the age step cannot advance.
                override fun onFailure(call: Call<AttributeResponse?>, t: Throwable) {
                    super.onFailure(call, t)
                    LoadingHelper.setLoading(this@NewUserDataActivity, false)
                    showCurrentStep()
                }
            })
    }

    /**
     * Same shape as saveProfile but aimed at the saveFilters endpoint, with no body parsing.
     * successCallback runs only for a successful response, and the loading flag is cleared in
     * onServerFinished.
     */
    private fun saveFilters(successCallback: Runnable) {
        LoadingHelper.setLoading(this, true)
        ServerUtil.melbedexApi().saveFilters(HomeActivity.accessToken, filters)
            .enqueue(object : BaseCallback<ResponseBody?>() {
                override fun convert(responseString: String?) {
                    super.convert(responseString)
                }

                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    super.onResponse(call, response)
                    if (response.isSuccessful) {
                        successCallback.run()
                    }
                }

                override fun onServerFinished() {
                    super.onServerFinished()
                    LoadingHelper.setLoading(this@NewUserDataActivity, false)
                }
            })
    }

    /**
     * The field and emailInput start empty on every visit. Watchers added on earlier visits fire
     * on the setText, so Next ends unselected until new text is typed.
     */
    private fun showEmailStep() {
        emailInput = ""
        findViewById<EditText?>(R.id.et_email)?.setText("")
        findViewById<EditText?>(R.id.et_email)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                emailInput = editable.toString()
                val btnNext =
                    findViewById<TextView?>(R.id.btn_next_about)
                // Selected Next here means only that the field is non-empty.
                btnNext?.setSelected(editable!!.length > 0)
            }
        })
        focusEditText(findViewById<EditText?>(R.id.et_email))
        findViewById<TextView?>(R.id.btn_next_about)?.let { ViewHelper.show(it) }
        findViewById<LinearLayout?>(R.id.ll_input_email)?.visibility = View.VISIBLE
        val btnBack =
            findViewById<AppCompatImageView?>(R.id.btn_back)
        // Back is hidden, so the email step cannot return to the relationship step through
        // btn_back.
        btnBack?.let { ViewHelper.hide(it) }
    }

    /**
     * Unlike the name step, this neither clears the field nor recomputes Next from it. Next keeps
     * whatever the previous step or a later edit left, and jobTitleInput keeps its last typed
     * value.
     */
    private fun showJobStep() {
        findViewById<EditText?>(R.id.et_job_title)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // jobTitleInput is what the REGISTER_INPUT_JOB branch sends as job_title.
                    jobTitleInput = editable.toString()
                    val btnNext =
                        findViewById<TextView?>(R.id.btn_next_about)
                    btnNext?.setSelected(editable!!.length > 0)
                }
            })
        focusEditText(findViewById<EditText?>(R.id.et_job_title))
        findViewById<TextView?>(R.id.btn_next_about)?.let { ViewHelper.show(it) }

        findViewById<LinearLayout?>(R.id.ll_input_job_title)?.visibility = View.VISIBLE

        val btnBack =
            findViewById<AppCompatImageView?>(R.id.btn_back)
        btnBack?.let { ViewHelper.hide(it) }
    }

    /**
     * Each gender button stores its letter, highlights only itself and submits at once, so a
     * single tap chooses and advances.
     */
    private fun showGenderStep() {
        findViewById<TextView?>(R.id.tv_man)?.setOnClickListener {
            gender = "m"
            findViewById<TextView?>(R.id.tv_man)?.isSelected = true
            findViewById<TextView?>(R.id.tv_woman)?.isSelected = false
            submitCurrentStep()
        }
        findViewById<TextView?>(R.id.tv_woman)?.setOnClickListener {
            gender = "f"
            findViewById<TextView?>(R.id.tv_man)?.isSelected = false
            findViewById<TextView?>(R.id.tv_woman)?.isSelected = true
            submitCurrentStep()
        }
        val btnNext =
            findViewById<TextView?>(R.id.btn_next_about)
        // Next is selected, but the gender branch checks gender instead of Next, so a Next tap
        // before any choice does nothing.
        btnNext?.setSelected(true)
        btnNext?.let { ViewHelper.show(it) }
        findViewById<LinearLayout?>(R.id.ll_select_by_gender)?.visibility = View.VISIBLE
        val btnBack =
            findViewById<AppCompatImageView?>(R.id.btn_back)
        btnBack?.let { ViewHelper.hide(it) }
    }

    private fun showAboutStep() {
        // city_id 4 and 6 each pick their own badge drawable; every other value, including an
        // unknown one, falls back to verified_hk.
        when (DataCenter.getInstance().me.city_id) {
            4 -> {
                findViewById<AppCompatImageView?>(R.id.iv_verified)?.setImageResource(R.drawable.verified_ldn)
            }

            6 -> {
                findViewById<AppCompatImageView?>(R.id.iv_verified)?.setImageResource(R.drawable.verified_bkk)
            }

            else -> {
                findViewById<AppCompatImageView?>(R.id.iv_verified)?.setImageResource(R.drawable.verified_hk)
            }
        }
        findViewById<TextView?>(R.id.tv_user_verified_1)?.let {
            // The placeholder in the format string is filled with a bold fragment. Html.fromHtml
            // turns the markup into styled text, so the tags are not shown literally.
            val s = String.format(
                getString(R.string.and_are_personally_verified_through),
                "<b><font>" + getString(R.string.identity_verificccation) + "</font></b>"
            )
            it.setText(Html.fromHtml(s))
        }
        // submitCurrentStep has no branch for REGISTER_ABOUT_MELBEDEX, and Next is set GONE on
        // this step. This listener is therefore the only forward path from here.
        findViewById<TextView?>(R.id.tv_learn_more)?.setOnClickListener {
            // The listener reads registrationStep when tapped, which is REGISTER_ABOUT_MELBEDEX
            // while this panel is showing.
            filters["onboarding_step_completed"] = registrationStep.step().toString()
            saveProfile(false, Runnable {
                findViewById<TextView>(R.id.btn_next_about)
                    .setSelected(false)

                // Next is made visible again here because this step set it to GONE, and the
                // following steps only show it through ViewHelper.
                findViewById<TextView?>(R.id.btn_next_about)?.visibility = View.VISIBLE
                findViewById<LinearLayout?>(R.id.ll_about_melbedex_bg)?.visibility = View.GONE
                findViewById<LinearLayout?>(R.id.ll_about_melbedex)?.visibility = View.GONE

                registrationStep = RegistrationStep.REGISTER_LOOKING_RELATIONSHIP
                showCurrentStep()
            })
        }

        val btnNext =
            findViewById<TextView?>(R.id.btn_next_about)
        btnNext?.setSelected(true)
        findViewById<LinearLayout?>(R.id.ll_about_melbedex)?.visibility = View.VISIBLE
        // Hiding Next here leaves tv_learn_more as the only control on this panel.
        findViewById<TextView?>(R.id.btn_next_about)?.visibility = View.GONE
        val btnBack =
            findViewById<AppCompatImageView?>(R.id.btn_back)
        btnBack?.let { ViewHelper.hide(it) }
    }

    /**
     * Binds the four relationship buttons to positions 0 to 3 of relationshipTypes. A tap sets the
     * id when the list is long enough, highlights only that button and submits at once. If the
     * list is null or too short, relationshipTypeIds keeps its earlier value, and the submit then
     * stops while it is still empty.
     */
    private fun showRelationshipStep() {
        findViewById<TextView?>(R.id.tv_slect_plan1)?.setOnClickListener {
            if (relationshipTypes != null && relationshipTypes!!.size > 0) {
                relationshipTypeIds = relationshipTypes!![0].relationship_type_id.toString()
            }
            findViewById<TextView?>(R.id.tv_slect_plan1)?.isSelected = true
            findViewById<TextView?>(R.id.tv_relationship_type_v2)?.isSelected = false
            findViewById<TextView?>(R.id.tv_relationship_type_v3)?.isSelected = false
            findViewById<TextView?>(R.id.tv_slect_plan3)?.isSelected = false
            submitCurrentStep()
        }
        findViewById<TextView?>(R.id.tv_relationship_type_v2)?.setOnClickListener {
            if (relationshipTypes != null && relationshipTypes!!.size > 1) {
                relationshipTypeIds = relationshipTypes!![1].relationship_type_id.toString()
            }
            findViewById<TextView?>(R.id.tv_slect_plan1)?.isSelected = false
            findViewById<TextView?>(R.id.tv_relationship_type_v2)?.isSelected = true
            findViewById<TextView?>(R.id.tv_relationship_type_v3)?.isSelected = false
            findViewById<TextView?>(R.id.tv_slect_plan3)?.isSelected = false
            submitCurrentStep()
        }
        findViewById<TextView?>(R.id.tv_relationship_type_v3)?.setOnClickListener {
            if (relationshipTypes != null && relationshipTypes!!.size > 2) {
                relationshipTypeIds = relationshipTypes!![2].relationship_type_id.toString()
            }
            findViewById<TextView?>(R.id.tv_slect_plan1)?.isSelected = false
            findViewById<TextView?>(R.id.tv_relationship_type_v2)?.isSelected = false
            findViewById<TextView?>(R.id.tv_relationship_type_v3)?.isSelected = true
            findViewById<TextView?>(R.id.tv_slect_plan3)?.isSelected = false
            submitCurrentStep()
        }
        findViewById<TextView?>(R.id.tv_slect_plan3)?.setOnClickListener {
            if (relationshipTypes != null && relationshipTypes!!.size > 3) {
                relationshipTypeIds = relationshipTypes!![3].relationship_type_id.toString()
            }
            findViewById<TextView?>(R.id.tv_slect_plan1)?.isSelected = false
            findViewById<TextView?>(R.id.tv_relationship_type_v2)?.isSelected = false
            findViewById<TextView?>(R.id.tv_relationship_type_v3)?.isSelected = false
            findViewById<TextView?>(R.id.tv_slect_plan3)?.isSelected = true
            submitCurrentStep()
        }

        val btnNext =
            findViewById<TextView?>(R.id.btn_next_about)
        // Next is selected, but the relationship branch checks relationshipTypeIds, so a Next tap
        // alone cannot advance.
        btnNext?.setSelected(true)
        btnNext?.let { ViewHelper.show(it) }
        findViewById<LinearLayout?>(R.id.ll_relationship_type)?.visibility = View.VISIBLE
        val btnBack =
            findViewById<AppCompatImageView?>(R.id.btn_back)
        btnBack?.let { ViewHelper.hide(it) }
    }

    /**
     * The notice panel is shown here along with both Next and Back.
     */
    private fun bindNoticeSettingViews() {
        // Both answers save the completed step, then open the home screen
        findViewById<TextView?>(R.id.tv_notice_yes)
            ?.setOnClickListener {
                // The step number is fixed to REGISTER_NOTICE_SETTING, which matches
                // registrationStep while this panel is shown.
                filters["onboarding_step_completed"] = RegistrationStep.REGISTER_NOTICE_SETTING.step().toString()
                saveProfile(false, Runnable {
                    findViewById<TextView>(R.id.btn_next_about)
                        .setSelected(false)
                    findViewById<LinearLayout?>(R.id.ll_notice_setting)?.let { ViewHelper.hide(it) }
                    // The home screen opens only after a successful save; a failed save leaves the
                    // notice panel in place.
                    navigateToHome()
                })
            }
        findViewById<TextView?>(R.id.tv_notice_no)
            ?.setOnClickListener {
                filters["onboarding_step_completed"] = RegistrationStep.REGISTER_NOTICE_SETTING.step().toString()
                saveProfile(false, Runnable {
                    findViewById<TextView>(R.id.btn_next_about)
                        .setSelected(false)
                    findViewById<LinearLayout?>(R.id.ll_notice_setting)?.let { ViewHelper.hide(it) }
                    navigateToHome()
                })
            }
        findViewById<LinearLayout?>(R.id.ll_notice_setting)?.let { ViewHelper.show(it) }
        val btnNext =
            findViewById<TextView?>(R.id.btn_next_about)
        // submitCurrentStep has no branch for this step, so the Next shown here only restamps the
        // step number; the two answer buttons move the flow on.
        btnNext?.let { ViewHelper.show(it) }
        val btnBack =
            findViewById<AppCompatImageView?>(R.id.btn_back)
        // Back is visible here, and its REGISTER_NOTICE_SETTING case returns to the email step.
        btnBack?.let { ViewHelper.show(it) }
    }

    /**
     * The body is left empty, so the system back key does nothing on this screen; moving backward
     * is possible only through btn_back.
     */
    override fun onBackPressed() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, so any activity started for a result from here that
        // returns 3 closes this screen, whatever its request code.
        if (resultCode == 3) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_new_user)

        // Copies the cached profile into fields. Nullable ids become strings through "" + id, and
        // only when they are non-null, so an absent id stays null instead of becoming "null".
        val me = DataCenter.getInstance().me
        defaultCurrencyId = me.default_currency_id
        rawFirstName = me.first_name
        // An empty name or the literal text "null" leaves firstName null, which the name step then
        // sends as "".
        if (!TextUtils.isEmpty(rawFirstName) && rawFirstName != "null") {
            AppLogger.debug("==first_name:$rawFirstName")
            firstName = rawFirstName
        }
        jobTitle = me.job_title
        annualIncome = me.annual_income
        educationLevel = me.education_level
        universityName = me.university_name
        relationshipStatus = me.relationship_status
        childStatus = me.child_status
        height = me.height
        if (me.ethnicity_id != null) {
            ethnicityId = "" + me.ethnicity_id
        }
        if (me.religion_id != null) {
            religionId = "" + me.religion_id
        }
        if (me.smoking_id != null) {
            smokingId = "" + me.smoking_id
        }
        if (me.drinking_id != null) {
            drinkingId = "" + me.drinking_id
        }
        if (me.food_habit_id != null) {
            foodHabitId = "" + me.food_habit_id
        }
        if (me.residential_status_id != null) {
            residentialStatusId = "" + me.residential_status_id
        }
        selfIntro = me.self_intro
        email = me.email
        // Appends to the list that the age-range step later extends, so the profile's values come
        // first.
        if (me.age_ranges != null) {
            ageRanges.addAll(me.age_ranges)
        }
        primaryPhoto = me.primary_photo
        identityCardProof = me.identity_card_proof
        photoIdDisapprovedTime = me.photo_id_disapproved_time

        // The request is asynchronous, so bindNavigationButtons runs before the reply. No panel is
        // drawn until loadAttributes calls showCurrentStep.
        loadAttributes()

        bindNavigationButtons()
    }

    /**
     * Raises the cached onboarding_step_completed to at least the notice step's number and never
     * lowers a higher value. It then opens the home screen in browse mode and closes this one.
     * With a null cached profile, only the launch and finish happen.
     */
    private fun navigateToHome() {
        val client = DataCenter.getInstance().me
        if (client != null) {
            val step = client.onboarding_step_completed
            val noticeStep = RegistrationStep.REGISTER_NOTICE_SETTING
            // Raises only a smaller value, so a cached step already past the notice step is kept.
            if (step < noticeStep.step()) {
                client.onboarding_step_completed = noticeStep.step()
            }
        }
        NewHomeActivity.start(
            this,
            onboarding_complete = true,
            fromLanding = false,
            onboarding_step_completed = RegistrationStep.REGISTER_NOTICE_SETTING.step(),
            force_browse_mode = true
        )
        // Finishing removes this screen, so returning from the home screen does not show
        // onboarding again.
        finish()
    }

    /**
     * Opens the onboarding screen for a result with request code 1. The caller's onActivityResult
     * receives whatever result this screen sets.
     */
    companion object Launcher {
        fun start(activity: Activity) {
            val intent = Intent(activity, NewUserDataActivity::class.java)
            activity.startActivityForResult(intent, 1)
        }
    }
}
