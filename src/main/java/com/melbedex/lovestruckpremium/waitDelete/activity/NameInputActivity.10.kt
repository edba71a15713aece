package com.melbedex.lovestruckpremium.waitDelete.activity

import com.melbedex.lovestruckpremium.HomeActivity
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.data.profile.Client
import loading.LoadingHelper
import permission.PermissionHelper
import permission.PermissionType
import app.common.AppLogger
import com.melbedex.lovestruckpremium.util.ViewHelper
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.util.bitmap.selectPhoto
import com.zensatia.R
import h.j0
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class NameInputActivity : BaseActivity() {

    /**
     * Starts as "0" until a religion option is tapped.
     */
    private var religionId = "0"

    private var exerciseList: MutableList<AttributeResponse.ExerciseBean>? = null

    private var religions: MutableList<AttributeResponse.ReligionBean>? = null

    /**
     * Stays empty until a tap finds a matching entry in exerciseList.
     */
    private var exerciseId = ""

    private var selectedSmoking: String? = ""

    private var selectedSex = ""
    /**
     * Both currentStep and step start at -1; pickPhoto overwrites currentStep with the slot index.
     */
    private var currentStep: Int = -1

    /**
     * Fields collect here across steps and are all sent together by saveProfile.
     */
    private var extraMap = mutableMapOf<String, String>()

    private var step = -1

    private var client: Client? = null

    private fun bindExerciseSelectors() {
        // All four options start unselected, so only a later tap marks one.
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
            selectThirdExercise(this, view)
        }

        findViewById<TextView>(R.id.text_view_exercise_option_fourth)?.setOnClickListener { view ->
            selectFourthExercise(this, view)
        }

        findViewById<TextView>(R.id.text_view_title)?.isSelected = true
        findViewById<TextView>(R.id.text_view_title)?.let { ViewHelper.enable(it) }
        findViewById<LinearLayout>(R.id.ll_exercise_options)?.visibility = View.VISIBLE
    }

    private fun selectFirstExercise(activity: NameInputActivity, it: View) {
        val mList = activity.exerciseList;
        if (mList != null) {
            val size = mList.size;

            // A null or empty list leaves exerciseId unchanged, yet the first option is still
            // shown as selected and L4 still runs.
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

    private fun selectSecondExercise(activity: NameInputActivity, it: View) {
        val mList = activity.exerciseList;
        if (mList != null) {
            val size = mList.size;

            // Needs at least two entries; otherwise exerciseId keeps its previous value while the
            // second option is still marked selected.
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

    private fun selectReligion4(activity: NameInputActivity, it: View) {
        // Index 4 belongs to the fifth option, so list positions are one lower than the view
        // numbers. The double-bang needs religions loaded with at least five entries; otherwise
        // this throws before any view changes.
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

    private fun selectReligion5(activity: NameInputActivity, it: View) {
        // Position 5 drives option 6. religions must be non-null with at least six entries, or
        // this throws.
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

    private fun selectReligion6(activity: NameInputActivity, it: View) {
        // Position 6 drives option 7. religions must be non-null with at least seven entries, or
        // this throws.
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

    private fun onEmailSaved(activity: NameInputActivity) {
        // The email comes from selectedSmoking, the same field onEmailConfirmClick put into
        // extraMap, so the local client matches what was sent.
        if (activity.client != null) activity.client!!.email = activity.selectedSmoking
        activity.findViewById<TextView>(R.id.text_view_title).isSelected = false
        activity.findViewById<LinearLayout>(R.id.til_email_input)?.visibility = View.GONE
        // The input is hidden and the title cleared before checkClientAndProceed and showStep run,
        // so they see the finished email step.
        activity.checkClientAndProceed()
        activity.showStep()
    }

    private fun saveProfile(bindOptions: Boolean, onSaved: Runnable) {
        LoadingHelper.setLoading(this, true)
        // extraMap is sent as a whole, so every key put in it so far goes with this request, not
        // only the field just edited.
        ServerUtil.apiMelbedexCom().putProfile(HomeActivity.accessToken, extraMap).enqueue(object : BaseCallback<j0>() {
            override fun convert(s: String) {
                super.convert(s)
            }

            override fun onResponse(call: Call<j0>, response: Response<j0>) {
                super.onResponse(call, response)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        val s = body.q()
                        if (s.startsWith("{")) {
                            val j = JSONObject(s)
                            if (j.getString("ageRanges") != null && j.getString("ageRanges") != "null") {
                                j.getJSONObject("ageRanges")
                            }
                        }
                    }
                    // onSaved runs only for a successful response; on an error response neither it
                    // nor the option binding runs. It runs before bindOptionsStepTwo, so the saved
                    // state is applied first.
                    onSaved.run()
                    if (bindOptions) {
                        bindOptionsStepTwo(activity = this@NameInputActivity)
                    }
                }
            }

            override fun onServerFinished() {
                super.onServerFinished()
                // This is the only place the dialog opened at the start of saveProfile is closed,
                // so it must stay here whatever the outcome.
                LoadingHelper.setLoading(this@NameInputActivity, false)
            }
        })
    }

    private fun pickPhoto(i: Int) {
        // currentStep is recorded before the permission prompt, so it changes even if the user
        // denies access and no photo is picked.
        currentStep = i
        AppLogger.debug("==indexh:$i")

        // Indexes 11 and 12 pass 3f, 2f; every other index passes the same two values swapped.
        if (i == 11 || i == 12) {
            PermissionHelper.checkPermission(this, PermissionType.ReadWrite) { grant ->
                if (grant) {
                    selectPhoto(3f, 2f, 960, 1600)
                }
            }
        } else {
            PermissionHelper.checkPermission(this, PermissionType.ReadWrite) { grant ->
                if (grant) {
                    selectPhoto(2f, 3f, 960, 1600)
                }
            }
        }
    }

    private fun bindPhotoSlots() {
        findViewById<LinearLayout>(R.id.llv_ethnicity_1)?.setOnClickListener { view ->
            selectFirstEthnicity(this, view)
        }

        findViewById<LinearLayout>(R.id.llv_ethnicity_2)?.setOnClickListener { view ->
            selectSecondEthnicity(this, view)
        }

        findViewById<LinearLayout>(R.id.llv_ethnicity_3)?.setOnClickListener { view ->
            selectThirdEthnicity(this, view)
        }

        // From here the handler suffix is one below the layout number (4 to 3, 5 to 4, 6 to 5),
        // the same zero-based pattern as the religion handlers.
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

    private fun onEmailConfirmClick(activity: NameInputActivity, it: View) {
        // The confirm view's selected state works as the enabled flag; a tap while it is
        // unselected sends nothing.
        if (activity.findViewById<TextView>(R.id.text_view_redeem_confirm).isSelected) {
            // selectedSmoking must be non-null here or this throws. Passing false to saveProfile
            // skips the option binding after the save.
            activity.extraMap.put("email", activity.selectedSmoking!!)
            activity.saveProfile(false, Runnable { onEmailSaved(activity) })
        }
    }

    companion object Launcher {
        fun start(activity: Activity, step: Int, isUpdate: Boolean) {
            val intent = Intent(activity, NameInputActivity::class.java)
            intent.putExtra("step", step)
            intent.putExtra("isUpdate", isUpdate)
            // Request code 1 lets the caller pick out this screen's result; "step" and "isUpdate"
            // are the extras this screen is started with.
            activity.startActivityForResult(intent, 1)
        }
    }

}
