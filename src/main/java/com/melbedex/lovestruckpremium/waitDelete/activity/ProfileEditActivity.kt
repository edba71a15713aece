/*
 * Shows and edits the client profile delivered by the user LiveData, and sends each change to the
 * server as soon as it is made. onCreate binds the views, then waits for that LiveData to supply a
 * client. Next, attribute lists are taken from the DataCenter cache or fetched with getAttrs, and
 * bindProfileData fills the views before it attaches any listener. Option rows open
 * ProfileSelectActivity with a title resource; onActivityResult uses that same title to choose
 * which id and label to update. Text fields mirror into string fields and save when focus leaves
 * them. saveProfile sends every non-empty string, positive height and nonzero id held at that
 * moment, not only the one that changed.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity

import com.melbedex.lovestruckpremium.HomeActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.data.profile.ChildPlan
import com.melbedex.lovestruckpremium.data.profile.ChildStatus
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.data.profile.Drink
import com.melbedex.lovestruckpremium.data.profile.EducationLevel
import com.melbedex.lovestruckpremium.data.profile.Ethnicity
import com.melbedex.lovestruckpremium.data.profile.FoodHabit
import com.melbedex.lovestruckpremium.data.profile.Incoming
import com.melbedex.lovestruckpremium.data.profile.Nation
import com.melbedex.lovestruckpremium.data.profile.RelationshipStatus
import com.melbedex.lovestruckpremium.data.profile.Religion
import com.melbedex.lovestruckpremium.data.profile.Smoke
import loading.LoadingHelper
import com.melbedex.lovestruckpremium.util.LanguageUtil
import app.common.AppLogger
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.DataCenter
import com.melbedex.lovestruckpremium.server.response.GetAttrsResponse
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import com.melbedex.lovestruckpremium.waitDelete.profileEdit.ProfileSelectActivity
import com.zensatia.R
import com.orhanobut.logger.Logger
import okhttp3.ResponseBody
import java.util.Calendar
import retrofit2.Call
import retrofit2.Response

/**
 * Also serves as the click listener for the option rows that setupOptionClicks registers, so
 * onClick is reached only after the profile has been bound.
 */
class ProfileEditActivity : BaseActivity(), View.OnClickListener {

    /**
     * View references, filled by bindViews in onCreate and used with !! afterwards, so bindViews
     * must run before anything else touches them.
     */
    private var planLayout: LinearLayout? = null
    private var planText: TextView? = null
    private var jobLayout: LinearLayout? = null
    private var incomeLayout: LinearLayout? = null
    private var incomeText: TextView? = null
    private var eduLayout: LinearLayout? = null
    private var degreeLayout: LinearLayout? = null
    private var degreeText: TextView? = null
    private var religionLayout: LinearLayout? = null
    private var smokeLayout: LinearLayout? = null
    private var smokeText: TextView? = null
    private var drinkLayout: LinearLayout? = null
    private var drinkText: TextView? = null
    private var foodLayout: LinearLayout? = null
    private var foodText: TextView? = null
    private var selfIntroEdit: EditText? = null

    private var scrollView: NestedScrollView? = null
    /**
     * Client taken from the user LiveData; bindProfileData reads it with !!, and saveProfile
     * updates its self_intro after a successful save.
     */
    var client: Client? = null
    /**
     * Attribute lists used by onClick to build option labels; they come either from DataCenter or
     * from a fresh getAttrs response.
     */
    private var attrsResponse: GetAttrsResponse? = null

    /**
     * Mirror the text fields through the watchers set up in setupListeners; they stay null until
     * the user types, and saveProfile only sends non-empty values.
     */
    var firstName: String? = null
    var lastName: String? = null
    private var jobTitle: String? = null
    var selfIntro: String? = null
    private var universityName: String? = null
    /**
     * Selected option ids, where 0 means nothing chosen and saveProfile leaves that key out. Most
     * of them are loaded from the client in bindProfileData; foodHabitId is only set when a food
     * option comes back in onActivityResult.
     */
    private var annualIncomeId = 0
    private var ethnicityId = 0
    private var nationalityId = 0
    private var smokingId = 0
    private var foodHabitId = 0

    private var drinkingId = 0
    private var religionId = 0
    private var educationLevelId = 0
    private var relationshipStatusId = 0
    private var childPlansId = 0
    private var childStatusId = 0

    /**
     * Filled in onClick from attrsResponse each time a row is tapped, overwriting any earlier
     * copy.
     */
    private var ethnicityList: List<Ethnicity>? = null
    private var smokingList: List<Smoke>? = null
    private var foodHabitList: List<FoodHabit>? = null
    private var drinkList: List<Drink>? = null
    private var religionList: List<Religion>? = null
    private var educationLevelList: List<EducationLevel>? = null
    private var incomeList: List<Incoming>? = null
    private var childPlanList: List<ChildPlan>? = null
    private var childStatusList: List<ChildStatus>? = null
    private var relationshipStatusList: List<RelationshipStatus>? = null
    private var nationalityList: List<Nation>? = null

    private var firstNameLayout: LinearLayout? = null
    private var firstNameText: EditText? = null
    private var lastNameLayout: LinearLayout? = null
    private var lastNameText: EditText? = null
    private var genderLayout: LinearLayout? = null
    private var genderText: TextView? = null
    private var dobLayout: LinearLayout? = null
    private var dobText: TextView? = null
    private var ethnicityLayout: LinearLayout? = null
    private var ethnicityText: TextView? = null
    private var nationLayout: LinearLayout? = null
    private var nationText: TextView? = null
    private var marryLayout: LinearLayout? = null
    private var childLayout: LinearLayout? = null
    private var childText: TextView? = null

    /**
     * Height in centimetres chosen through the picker; -1 means none has been chosen this session,
     * and saveProfile sends height only when it is positive.
     */
    private var height = -1

    /**
     * Reuses the attribute response cached in DataCenter when one exists; otherwise it fetches
     * one, stores it in the cache for later screens and then binds. If the request is not
     * successful, bindProfileData is never called, so the form stays empty and no listeners are
     * attached.
     */
    private fun loadAttrs() {
        if (DataCenter.getInstance().getAttrsResponse != null) {
            attrsResponse = DataCenter.getInstance().getAttrsResponse
            bindProfileData()
        } else {
            LoadingHelper.setLoading(this, true)
            ServerUtil.melbedexMmApi().getAttrs(
                UserViewModel.getInstance().access_token,
                LanguageUtil.getLanguage(this),
                UserViewModel.getInstance().default_currency_id
            ).enqueue(object : BaseCallback<GetAttrsResponse?>() {
                override fun onResponse(
                    call: Call<GetAttrsResponse?>,
                    response: Response<GetAttrsResponse?>
                ) {
                    super.onResponse(call, response)
                    if (response.isSuccessful) {
                        attrsResponse = response.body()
                        DataCenter.getInstance().getAttrsResponse = attrsResponse
                        bindProfileData()
                    }
                }

                // Runs once the request ends, whatever the outcome, so the loading indicator is
                // cleared on failure as well as on success.
                override fun onServerFinished() {
                    super.onServerFinished()
                    LoadingHelper.setLoading(this@ProfileEditActivity, false)
                }
            })
        }
    }

    /**
     * Observes the user LiveData tied to this activity's lifecycle. Each emission that carries a
     * client stores it and runs loadAttrs, which leads on to a full bind. The loading indicator is
     * cleared on every emission, including ones that have no client.
     */
    private fun loadClient() {
        LoadingHelper.setLoading(this, true)
        UserViewModel.getInstance().getMeLiveData().observe(this) { me ->
            if (me != null && me.client != null) {
                client = me.client
                loadAttrs()
            }
            LoadingHelper.setLoading(this, false)
        }
    }

    /**
     * Attached from bindProfileData, once the views hold data. It wires the click-to-focus
     * behaviour, the scroll-to-unfocus behaviour, the pickers for university and job, and the
     * watchers that copy text into firstName, lastName and selfIntro.
     */
    private fun setupListeners() {
        // Shared handler that makes a tapped view focusable and then focuses it, so a field can
        // receive focus when it is touched.
        val clickListener = View.OnClickListener { v ->
            v.isFocusable = true
            v.isFocusableInTouchMode = true
            v.requestFocus()
        }

        selfIntroEdit!!.setOnClickListener(clickListener)
        // Leaving the intro field triggers a save only if the text differs from the client's last
        // saved intro. After a successful save that value is updated, so a second blur with the
        // same text sends nothing.
        selfIntroEdit?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && client?.self_intro != selfIntro) {
                saveProfile()
            }
        }

        // Any touch on the scroll area clears the current focus, which fires the focus-change
        // listeners and so saves an edited intro or name. Returning false lets the scroll view
        // still handle the touch.
        scrollView?.setOnTouchListener { _, _ ->
            val focused = window.decorView?.findFocus()
            if (focused != null) {
                focused.clearFocus()
                scrollView?.requestFocus()
            }
            false
        }

        // The title resource is sent as the key, and onActivityResult later matches on the title
        // that comes back. Every picker uses request code 1.
        findViewById<TextView>(R.id.filter_uni_tv).setOnClickListener {
            val intent = Intent(this@ProfileEditActivity, ProfileSelectActivity::class.java)
            intent.putExtra("title", R.string.university_name)
            startActivityForResult(intent, 1)
        }

        firstNameLayout!!.setOnClickListener(clickListener)

        firstNameText!!.setOnClickListener(clickListener)
        // This second setOnClickListener replaces the shared listener set just above. For a client
        // whose is_verified is not 1, it makes the first-name field focusable, puts the cursor at
        // the end, and opens the keyboard 100 ms later so the field has time to take focus first.
        firstNameLayout!!.setOnClickListener {
            if (DataCenter.getInstance().me.is_verified != 1) {
                firstNameText!!.apply {
                    isFocusable = true
                    requestFocus()
                    setSelection(length())
                    postDelayed({
                        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                                as android.view.inputmethod.InputMethodManager
                        imm.showSoftInput(firstNameText, 0)
                    }, 100)
                }
            }
        }

        lastNameText!!.setOnClickListener(clickListener)

        findViewById<TextView>(R.id.filter_job_tv).setOnClickListener {
            val intent = Intent(this, ProfileSelectActivity::class.java)
            intent.putExtra("title", R.string.edit9)
            startActivityForResult(intent, 1)
        }


        // Keeps selfIntro in step with the text on every edit, so the focus listener and
        // saveProfile always read the latest value.
        selfIntroEdit!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                selfIntro = selfIntroEdit!!.text.toString()
            }
        })

        firstNameText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                firstName = firstNameText!!.text.toString()
            }
        })

        lastNameText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                lastName = lastNameText!!.text.toString()
            }
        })

        // As with the intro, a typed name is saved when focus leaves its field.
        val nameFocusListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && ((firstName != null && client?.first_name != firstName) || (lastName != null && client?.last_name != lastName))) {
                saveProfile()
            }
        }
        firstNameText!!.onFocusChangeListener = nameFocusListener
        lastNameText!!.onFocusChangeListener = nameFocusListener

    }

    /**
     * Height has no row of its own in the option list; it opens the shared picker titled
     * profile22, and onActivityResult reads the returned id as centimetres.
     */
    private fun setupHeightClick() {
        val layout = findViewById<LinearLayout>(R.id.filter_height)
        layout?.setOnClickListener {
            val intent = Intent(this, ProfileSelectActivity::class.java)
            intent.putExtra("title", R.string.profile22)
            startActivityForResult(intent, 1)
        }
    }

    /**
     * Each option row and its text view send clicks to onClick, which tells them apart by view id,
     * so a tap on either part of a row opens the same picker.
     */
    private fun setupOptionClicks() {
        smokeLayout!!.setOnClickListener(this)
        smokeText!!.setOnClickListener(this)
        foodLayout!!.setOnClickListener(this)
        foodText!!.setOnClickListener(this)
        drinkLayout!!.setOnClickListener(this)
        drinkText!!.setOnClickListener(this)
        religionLayout!!.setOnClickListener(this)
        findViewById<TextView>(R.id.filter_reli_tv)!!.setOnClickListener(this)
        degreeLayout!!.setOnClickListener(this)
        degreeText!!.setOnClickListener(this)
        incomeLayout!!.setOnClickListener(this)
        incomeText!!.setOnClickListener(this)
        planLayout!!.setOnClickListener(this)
        planText!!.setOnClickListener(this)
        childLayout!!.setOnClickListener(this)
        childText!!.setOnClickListener(this)
        marryLayout!!.setOnClickListener(this)
        findViewById<TextView>(R.id.filter_marry_tv)?.setOnClickListener(this)
        nationLayout!!.setOnClickListener(this)
        nationText!!.setOnClickListener(this)
        ethnicityLayout!!.setOnClickListener(this)
        ethnicityText!!.setOnClickListener(this)
    }

    /**
     * bindViews locks the first-name field against focus and input; the click handler in
     * setupListeners turns focus back on only for an unverified client.
     */
    private fun bindViews() {
        firstNameLayout = findViewById(R.id.filter_first)
        firstNameText = (findViewById<EditText>(R.id.filter_first_tv))?.apply {
            isFocusableInTouchMode = false
            keyListener = null
            isClickable = false
            isFocusable = false
        }
        lastNameLayout = findViewById(R.id.filter_last)
        lastNameText = findViewById(R.id.filter_last_tv)
        genderLayout = findViewById(R.id.filter_gender)
        genderText = findViewById(R.id.filter_gender_tv)
        dobLayout = findViewById(R.id.filter_dob)
        dobText = findViewById(R.id.filter_dob_tv)
        ethnicityLayout = findViewById(R.id.filter_eth)
        ethnicityText = findViewById(R.id.filter_eth_tv)
        nationLayout = findViewById(R.id.filter_nation)
        nationText = findViewById(R.id.filter_nation_tv)
        marryLayout = findViewById(R.id.filter_marry)
        childLayout = findViewById(R.id.filter_child)
        childText = findViewById(R.id.filter_child_tv)
        planLayout = findViewById(R.id.filter_plan)
        planText = findViewById(R.id.filter_plan_tv)
        jobLayout = findViewById(R.id.filter_job)
        incomeLayout = findViewById(R.id.filter_income)
        incomeText = findViewById(R.id.filter_income_tv)
        eduLayout = findViewById(R.id.filter_edu)
        degreeLayout = findViewById(R.id.filter_degree)
        degreeText = findViewById(R.id.filter_degree_tv)
        religionLayout = findViewById(R.id.filter_reli)
        smokeLayout = findViewById(R.id.filter_smo)
        smokeText = findViewById(R.id.filter_smo_tv)
        drinkLayout = findViewById(R.id.filter_drink)
        drinkText = findViewById(R.id.filter_drink_tv)
        foodLayout = findViewById(R.id.filter_food)
        foodText = findViewById(R.id.filter_food_tv)
        selfIntroEdit = findViewById(R.id.filter_me_et)
        scrollView = findViewById(R.id.scrollView)
    }


    /**
     * Builds a partial PUT body from local state. Example: with selfIntro "Hi", height -1 and
     * religionId 3, the body is self_intro=Hi, religion_id=3 plus lang_code. Because the ids were
     * loaded from the client, unchanged values are sent again as well.
     */
    private fun saveProfile() {
        LoadingHelper.setLoading(this, true)
        val params = HashMap<String, String>()
        if (!TextUtils.isEmpty(universityName)) {
            params["university_name"] = universityName!!
        }
        if (!TextUtils.isEmpty(selfIntro)) {
            params["self_intro"] = selfIntro!!
        }
        if (!TextUtils.isEmpty(lastName)) {
            params["last_name"] = lastName!!
        }
        if (!TextUtils.isEmpty(firstName)) {
            params["first_name"] = firstName!!
        }
        if (!TextUtils.isEmpty(jobTitle)) {
            params["job_title"] = jobTitle!!
        }
        if (height > 0) {
            params["height"] = "$height"
        }
        if (religionId != 0) {
            params["religion_id"] = "$religionId"
        }
        if (drinkingId != 0) {
            params["drinking_id"] = "$drinkingId"
        }
        if (foodHabitId != 0) {
            params["food_habit_id"] = "$foodHabitId"
        }
        if (smokingId != 0) {
            params["smoking_id"] = "$smokingId"
        }
        if (annualIncomeId != 0) {
            params["annual_income_id"] = "$annualIncomeId"
        }
        if (nationalityId != 0) {
            params["nationality_id"] = "$nationalityId"
        }
        if (ethnicityId != 0) {
            params["ethnicity_id"] = "$ethnicityId"
        }
        if (educationLevelId != 0) {
            params["education_level_id"] = "$educationLevelId"
        }
        if (childStatusId != 0) {
            params["child_status_id"] = "$childStatusId"
        }
        if (childPlansId != 0) {
            params["child_plans_id"] = "$childPlansId"
        }
        if (relationshipStatusId != 0) {
            params["relationship_status_id"] = "$relationshipStatusId"
        }
        // lang_code is added only after this check, so a body containing nothing but the language
        // never causes a request.
        if (params.size == 0) {
            LoadingHelper.setLoading(this, false)
            return
        }
        params["lang_code"] = "" + LanguageUtil.getLanguage(this)
        Logger.d(params)

        // Authorised with HomeActivity.accessToken, while getAttrs uses the token from
        // UserViewModel.
        ServerUtil.apiMelbedexCom().putProfile(HomeActivity.accessToken, params)
            .enqueue(object : BaseCallback<ResponseBody?>() {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    super.onResponse(call, response)
                    if (response.isSuccessful) {
                        // Only self_intro is copied back into the client, so the intro's change
                        // check compares against the last saved value. The name check keeps
                        // comparing against the values that were first loaded.
                        if (client != null) {
                            client!!.self_intro = selfIntro
                        }
                    }
                }

                override fun onServerFinished() {
                    super.onServerFinished()
                    LoadingHelper.setLoading(this@ProfileEditActivity, false)
                }
            })
    }

    // The hint resource is not used; only the text is applied.
    private fun setTextOrHint(textView: TextView?, text: String, hintResId: Int) {
        textView?.text = text
    }

    /**
     * Needs client to be set and the views to be bound; loadClient ensures the first by setting
     * client before loadAttrs. Fills each row from the client, loads the matching ids so later
     * saves send them back, and then attaches the listeners.
     */
    private fun bindProfileData() {
        val client = this.client!!

        firstNameText!!.setText(client.first_name)
        lastNameText!!.setText(client.last_name)
        // Any gender value other than "m", including null, is shown as female.
        genderText!!.setText(
            if (client.gender == "m") {
                R.string.reg_male
            } else {
                R.string.reg_female
            }
        )
        dobText!!.text = client.dob

        client.horoscope?.let {
            val textView = findViewById<TextView>(R.id.filter_horoscope_tv)
            textView.text = it
        }

        // A height of 0 or less shows an empty label, for example 170 becomes "170 cm". The field
        // height itself stays -1 until the picker returns a value.
        if (client.height > 0) {
            val textView = findViewById<TextView>(R.id.filter_height_tv)
            setTextOrHint(textView, "${client.height} cm", R.string.profile22)
        } else {
            val textView = findViewById<TextView>(R.id.filter_height_tv)
            setTextOrHint(textView, "", R.string.profile22)
        }

        val ethnicity = client.ethnicity
        setTextOrHint(ethnicityText, ethnicity, R.string.eth)
        // Ids that arrive as nullable strings are parsed with toInt. A null ethnicity id leaves
        // the previous value in place, while a null nationality id resets it to 0.
        client.ethnicity_id?.let { ethnicityId = it.toInt() }

        val nationality = client.nationality
        setTextOrHint(nationText, nationality, R.string.filter6)
        nationalityId = client.nationality_id?.toInt() ?: 0

        val relationshipStatus = client.relationship_status
        setTextOrHint(findViewById(R.id.filter_marry_tv), relationshipStatus, R.string.profile10)
        relationshipStatusId = client.relationship_status_id

        val childStatus = client.child_status
        setTextOrHint(childText, childStatus, R.string.child)
        childStatusId = client.child_status_id

        val childPlans = client.child_plans
        setTextOrHint(planText, childPlans, R.string.child_plan)
        childPlansId = client.child_plans_id

        // This local shadows the jobTitle field, which therefore stays null until a job is picked,
        // and saveProfile leaves job_title out until then.
        val jobTitle = client.job_title
        setTextOrHint(findViewById(R.id.filter_job_tv), jobTitle, R.string.edit9)

        val annualIncome = client.annual_income
        setTextOrHint(incomeText, annualIncome, R.string.annual_income)
        annualIncomeId = client.annual_income_id

        // A null or empty university name both give an empty label.
        client.university_name?.let { name ->
            if (name != "") {
                val textView = findViewById<TextView>(R.id.filter_uni_tv)
                setTextOrHint(textView, name, R.string.university_name)
            } else {
                val textView = findViewById<TextView>(R.id.filter_uni_tv)
                setTextOrHint(textView, "", R.string.university_name)
            }
        } ?: run {
            val textView = findViewById<TextView>(R.id.filter_uni_tv)
            setTextOrHint(textView, "", R.string.university_name)
        }

        val educationLevel = client.education_level
        setTextOrHint(degreeText, educationLevel, R.string.edit12)
        educationLevelId = client.education_level_id

        val religion = client.religion
        setTextOrHint(findViewById(R.id.filter_reli_tv), religion, R.string.edit13)
        client.religion_id?.let { religionId = it.toInt() }

        val smokingStatus = client.smoking_status
        setTextOrHint(smokeText, smokingStatus, R.string.edit14)
        client.smoking_id?.let { smokingId = it.toInt() }

        val drinkingStatus = client.drinking_status
        setTextOrHint(drinkText, drinkingStatus, R.string.edit15)
        client.drinking_id?.let { drinkingId = it.toInt() }

        setTextOrHint(foodText, "" + client.food_habit, R.string.edit16)

        // Setting the intro text here also seeds selfIntro, so the blur check in setupListeners
        // starts out equal to the client value.
        selfIntroEdit!!.setText(client.self_intro)
        selfIntro = client.self_intro

        // Listeners are attached only after the views hold data, so onClick never runs while
        // attrsResponse is still null. The text watchers are added here, after the setText calls
        // above. On the first bind, firstName and lastName therefore stay null until the user
        // types, and saveProfile leaves those keys out.
        setupHeightClick()
        setupListeners()
        setupOptionClicks()
    }

    /**
     * Maps the row type to a title resource and sends the currently selected id as "item". Types 1
     * to 11 cover smoking, food, drinking, religion, education, income, child plans, child status,
     * relationship, ethnicity and nationality, in that order. The title is what onActivityResult
     * later uses to route the result.
     */
    private fun openOptionSelect(type: Int, list: List<String>) {

        val intent = Intent(this@ProfileEditActivity, ProfileSelectActivity::class.java)

        when (type) {
            1 -> {
                intent.putExtra("title", R.string.edit14)
                intent.putExtra("item", smokingId)
            }

            2 -> {
                intent.putExtra("title", R.string.edit16)
                intent.putExtra("item", foodHabitId)
            }

            3 -> {
                intent.putExtra("title", R.string.edit15)
                intent.putExtra("item", drinkingId)
            }

            4 -> {
                intent.putExtra("title", R.string.edit13)
                intent.putExtra("item", religionId)
            }

            5 -> {
                intent.putExtra("title", R.string.education_level)
                intent.putExtra("item", educationLevelId)
            }

            6 -> {
                intent.putExtra("title", R.string.annual_income)
                intent.putExtra("item", annualIncomeId)
            }

            7 -> {
                intent.putExtra("title", R.string.child_plan)
                intent.putExtra("item", childPlansId)
            }

            8 -> {
                intent.putExtra("title", R.string.child)
                intent.putExtra("item", childStatusId)
            }

            9 -> {
                intent.putExtra("title", R.string.profile10)
                intent.putExtra("item", relationshipStatusId)
            }

            10 -> {
                intent.putExtra("title", R.string.eth)
                intent.putExtra("item", ethnicityId)
                AppLogger.debug("==ethnicity_id:$ethnicityId")
            }

            11 -> {
                intent.putExtra("title", R.string.filter6)
                intent.putExtra("item", nationalityId)
            }
        }
        startActivityForResult(intent, 1)
    }

    /**
     * Opens the date picker at 1 February 1989, since Calendar months start at zero and month
     * index 1 is February.
     */
    private fun showBirthdayPicker() {
        val pickerView = com.bigkoo.pickerview.builder.TimePickerBuilder(this) { _, _ -> }.build()
        val cal = Calendar.getInstance()
        cal.set(1989, 1, 1)
        pickerView.setDate(cal)
        pickerView.show()
    }

    /**
     * Result code 2 marks a completed selection; request codes are not checked. For example, the
     * title annual_income with id "4" and a name sets annualIncomeId to 4, shows the name in the
     * income row, and then saves.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == 2) {
            // data and the extras are read with !!, so a result code of 2 needs an intent that
            // carries title, id and, for rows shown by name, a name.
            val title = data!!.getIntExtra("title", -1)
            val id = data.getStringExtra("id")
            val name = data.getStringExtra("name")
            when (title) {
                R.string.annual_income -> {
                    annualIncomeId = id!!.toInt()
                    val textView = findViewById<TextView>(R.id.filter_income_tv)
                    setTextOrHint(textView, name!!, R.string.annual_income)
                }

                R.string.child_plan -> {
                    childPlansId = id!!.toInt()
                    val textView = findViewById<TextView>(R.id.filter_plan_tv)
                    setTextOrHint(textView, name!!, R.string.child_plan)
                }

                R.string.edit13 -> {
                    religionId = id!!.toInt()
                    val textView = findViewById<TextView>(R.id.filter_reli_tv)
                    setTextOrHint(textView, name!!, R.string.edit13)
                }

                R.string.edit14 -> {
                    smokingId = id!!.toInt()
                    val textView = findViewById<TextView>(R.id.filter_smo_tv)
                    setTextOrHint(textView, name!!, R.string.edit14)
                }

                R.string.edit15 -> {
                    drinkingId = id!!.toInt()
                    val textView = findViewById<TextView>(R.id.filter_drink_tv)
                    setTextOrHint(textView, name!!, R.string.edit15)
                }

                R.string.edit16 -> {
                    foodHabitId = id!!.toInt()
                    setTextOrHint(foodText, name!!, R.string.edit16)
                }

                // Job and university store the returned id string itself as their value and show
                // it as the label, while the other rows parse the id as an integer and show the
                // name.
                R.string.edit9 -> {
                    jobTitle = id
                    val textView = findViewById<TextView>(R.id.filter_job_tv)
                    setTextOrHint(textView, id!!, R.string.edit9)
                }

                R.string.education_level -> {
                    educationLevelId = id!!.toInt()
                    val textView = findViewById<TextView>(R.id.filter_degree_tv)
                    setTextOrHint(textView, name!!, R.string.education_level)
                }

                R.string.eth -> {
                    ethnicityId = id!!.toInt()
                    val textView = findViewById<TextView>(R.id.filter_eth_tv)
                    setTextOrHint(textView, name!!, R.string.eth)
                }

                R.string.profile10 -> {
                    relationshipStatusId = id!!.toInt()
                    val textView = findViewById<TextView>(R.id.filter_marry_tv)
                    setTextOrHint(textView, name!!, R.string.profile10)
                }

                R.string.profile22 -> {
                    height = id!!.toInt()
                    val textView = findViewById<TextView>(R.id.filter_height_tv)
                    setTextOrHint(textView, "${height} cm", R.string.profile22)
                }

                R.string.university_name -> {
                    universityName = id
                    val textView = findViewById<TextView>(R.id.filter_uni_tv)
                    setTextOrHint(textView, id!!, R.string.university_name)
                }
            }
            // Runs for every result with code 2, including one whose title matches no branch; in
            // that case it sends the current values unchanged.
            saveProfile()
        }
    }

    /**
     * Converts the tapped row's attribute list into description strings, keeps the list in its
     * field, and opens the matching picker type. It relies on attrsResponse and on every item
     * description being non-null.
     */
    override fun onClick(v: View) {
        val values = ArrayList<String>()

        when (v.id) {
            R.id.filter_child, R.id.filter_child_tv -> {
                childStatusList = attrsResponse!!.childStatus
                for (item in childStatusList!!) {
                    values.add(item.description!!)
                }

                openOptionSelect(8, values)
            }

            R.id.filter_degree, R.id.filter_degree_tv -> {
                educationLevelList = attrsResponse!!.educationLevel
                for (item in educationLevelList!!) {
                    values.add(item.description!!)
                }

                openOptionSelect(5, values)
            }

            R.id.filter_dob_tv -> showBirthdayPicker()

            R.id.filter_drink, R.id.filter_drink_tv -> {
                drinkList = attrsResponse!!.drinking
                for (item in drinkList!!) {
                    values.add(item.description!!)
                }

                openOptionSelect(3, values)
            }

            R.id.filter_eth, R.id.filter_eth_tv -> {
                ethnicityList = attrsResponse!!.ethnicity
                for (item in ethnicityList!!) {
                    values.add(item.description!!)
                }

                openOptionSelect(10, values)
            }

            R.id.filter_food, R.id.filter_food_tv -> {
                foodHabitList = attrsResponse!!.foodHabit
                for (item in foodHabitList!!) {
                    values.add(item.description!!)
                }

                openOptionSelect(2, values)
            }

            R.id.filter_income, R.id.filter_income_tv -> {
                incomeList = attrsResponse!!.annualIncome
                for (item in incomeList!!) {
                    values.add(item.description!!)
                }

                openOptionSelect(6, values)
            }

            R.id.filter_marry, R.id.filter_marry_tv -> {
                relationshipStatusList = attrsResponse!!.relationshipStatus
                for (item in relationshipStatusList!!) {
                    values.add(item.description!!)
                }

                openOptionSelect(9, values)
            }

            R.id.filter_nation, R.id.filter_nation_tv -> {
                nationalityList = attrsResponse!!.nationality
                for (item in nationalityList!!) {
                    values.add(item.description!!)
                }

                openOptionSelect(11, values)
            }

            R.id.filter_plan, R.id.filter_plan_tv -> {
                childPlanList = attrsResponse!!.childPlans
                for (item in childPlanList!!) {
                    values.add(item.description!!)
                }

                openOptionSelect(7, values)
            }

            R.id.filter_reli, R.id.filter_reli_tv -> {
                religionList = attrsResponse!!.religion
                for (item in religionList!!) {
                    values.add(item.description!!)
                }

                openOptionSelect(4, values)
            }

            R.id.filter_smo, R.id.filter_smo_tv -> {
                smokingList = attrsResponse!!.smoking
                for (item in smokingList!!) {
                    values.add(item.description!!)
                }

                openOptionSelect(1, values)
            }
        }
    }

    /**
     * The order matters: the content view must be set before bindViews, and bindViews must run
     * before loadClient, whose bind dereferences the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_editprofile)
        initTitlebar(getString(R.string.me_profile), { finish() }, null)
        bindViews()
        loadClient()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object
}
