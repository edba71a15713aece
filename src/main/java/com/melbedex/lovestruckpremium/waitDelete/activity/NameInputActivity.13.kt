package com.melbedex.lovestruckpremium.waitDelete.activity

import com.melbedex.lovestruckpremium.HomeActivity
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.data.profile.Client
import loading.LoadingHelper
import app.common.AppLogger
import app.ui.toast.ToastHelper
import com.melbedex.lovestruckpremium.util.ViewHelper
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.server.response.SavePhotoResponse
import com.zensatia.R
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import java.io.File

class NameInputActivity : BaseActivity() {

    companion object Launcher {
        fun start(activity: Activity, step: Int, isUpdate: Boolean) {
            val intent = Intent(activity, NameInputActivity::class.java)
            intent.putExtra("step", step)
            intent.putExtra("isUpdate", isUpdate)
            // Results come back to the caller's onActivityResult with request code 1. The extras
            // are read by the keys "step" and "isUpdate".
            activity.startActivityForResult(intent, 1)
        }
    }

    private var gender = ""
    private var category = ""
    private var education = ""
    /**
     * These two default to "0" while the other selections default to the empty string.
     */
    private var educationChoice = "0"
    private var religionId = "0"
    private var childPlansId2 = ""
    private var draftValue = ""
    private var freeTimeId = ""
    private var smokingOptions: List<AttributeResponse.SmokingBean>? = null
    private var drinkingOptions: List<AttributeResponse.DrinkingBean>? = null
    private var foodHabits: List<AttributeResponse.FoodHabitBean>? = null
    private var residentialStatuses: List<AttributeResponse.ResidentialStatusBean>? = null
    private var relationshipTypes: List<AttributeResponse.RelationshipTypeBean>? = null
    private var childPlanOptions: List<AttributeResponse.ChildPlansBean>? = null
    private var freeTimes: List<AttributeResponse.FreeTimeBean>? = null
    private var client: Client? = null
    private var selectedItems: MutableList<String> = ArrayList()
    /**
     * The value is -1 until a step is assigned.
     */
    private var step = -1



    private var name = ""
    private var birthday: String? = null
    private var choices: MutableList<String>? = null
    private var ageRange3: String? = null
    private var educationLevels: MutableList<AttributeResponse.EducationLevelBean>? = null


    private fun onCategory3Clicked(view: View) {
        // Category is kept as a string code. Exactly one of the five category views is selected
        // after each click.
        category = "3"

        findViewById<TextView>(R.id.categoryOption1)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption2)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption3)?.isSelected = true
        findViewById<TextView>(R.id.categoryOption4)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption5)?.isSelected = false

        onOptionSelected()
    }

    private fun onCategory4Clicked(view: View) {
        category = "4"
        findViewById<TextView>(R.id.categoryOption1)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption2)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption3)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption4)?.isSelected = true
        findViewById<TextView>(R.id.categoryOption5)?.isSelected = false
        onOptionSelected()
    }

    private fun onCategory5Clicked(view: View) {
        category = "5"
        findViewById<TextView>(R.id.categoryOption1)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption2)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption3)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption4)?.isSelected = false
        findViewById<TextView>(R.id.categoryOption5)?.isSelected = true
        onOptionSelected()
    }

    private fun onGenderOneClicked(view: View) {
        // Gender is kept as the string code "1" here and "2" in the next handler, and only the
        // clicked view stays selected.
        gender = "1"
        findViewById<TextView>(R.id.genderOption1)?.isSelected = true
        findViewById<TextView>(R.id.genderOption2)?.isSelected = false
        findViewById<TextView>(R.id.genderOption3)?.isSelected = false
        findViewById<TextView>(R.id.genderOption4)?.isSelected = false
        findViewById<TextView>(R.id.genderOption5)?.isSelected = false
        onOptionSelected()
    }

    private fun onGenderTwoClicked(view: View) {
        gender = "2"
        findViewById<TextView>(R.id.genderOption1)?.isSelected = false
        findViewById<TextView>(R.id.genderOption2)?.isSelected = true
        findViewById<TextView>(R.id.genderOption3)?.isSelected = false
        findViewById<TextView>(R.id.genderOption4)?.isSelected = false
        findViewById<TextView>(R.id.genderOption5)?.isSelected = false
        onOptionSelected()
    }


    private fun setupNameInput3() {
        findViewById<EditText>(R.id.nameInput)?.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The text is trimmed, so input made only of spaces counts as empty and leaves the
                // next button unselected. For example, "  Ann " is stored as "Ann".
                name = editable.toString().trim()
                findViewById<TextView>(R.id.nextButton)?.isSelected =
                    name.isNotEmpty();
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        focusEditText(findViewById<EditText>(R.id.nameInput))

        // The next button starts unhighlighted until a name is typed.
        findViewById<TextView>(R.id.nextButton)?.let { ViewHelper.disable(it) }
        val ll = findViewById<LinearLayout>(R.id.nameLayout)
        ll?.visibility = View.VISIBLE
    }

    private fun setupHeightPicker() {
        choices = ArrayList()
        // heights from 130 cm to 230 cm
        for (i in 0..100) {
            // Index i of the picker maps to choices[i]. For example, 0 gives "130 cm", 40 gives
            // "170 cm" and 100 gives "230 cm", for 101 entries in all.
            choices!!.add((i + 130).toString() + " cm");
        }

        var pvOptions: OptionsPickerView<Any> = OptionsPickerBuilder(this@NameInputActivity) { i, i2, i3, _ ->
            run {
                // The stored value is the whole label, including the " cm" suffix, rather than a
                // bare number.
                childPlansId2 = choices!![i]
                findViewById<TextView>(R.id.heightText).text = childPlansId2
                findViewById<TextView>(R.id.nextButton)?.isSelected = true

            }


        }.setOutSideCancelable(true).build<Any>()

        // The picker is opened on each tap of the height text, and the list is bound to it once
        // below.
        findViewById<TextView>(ViewIds.heightText)?.setOnClickListener() {
            pvOptions.show()
            pvOptions?.setSelectOptions(40)
        }

        pvOptions.setPicker(choices, null, null)

        // The next button stays unhighlighted until a height is chosen. The picker callback then
        // selects it.
        findViewById<TextView>(R.id.nextButton)?.let { ViewHelper.disable(it) }
        val ll = findViewById<LinearLayout>(R.id.heightLayout)
        ll?.visibility = View.VISIBLE
    }


    private fun bindHabitOptions() {
        // All five options are cleared first so that a choice from an earlier visit does not show
        // as selected.
        findViewById<TextView>(R.id.genderOption1)?.isSelected = false
        findViewById<TextView>(R.id.genderOption2)?.isSelected = false
        findViewById<TextView>(R.id.genderOption3)?.isSelected = false
        findViewById<TextView>(R.id.genderOption4)?.isSelected = false
        findViewById<TextView>(R.id.genderOption5)?.isSelected = false

        findViewById<TextView>(R.id.genderOption1)?.setOnClickListener() { onGenderOneClicked(it) }
        findViewById<TextView>(R.id.genderOption2)?.setOnClickListener() { onGenderTwoClicked(it) }
        findViewById<TextView>(R.id.genderOption3)?.setOnClickListener() { onOption3Clicked(it) }
        findViewById<TextView>(R.id.genderOption4)?.setOnClickListener() { onOption4Clicked(it) }
        findViewById<TextView>(R.id.genderOption5)?.setOnClickListener() { onOption5Clicked(it) }

        // Unlike the name and height steps, the next button is enabled here before any option is
        // picked.
        findViewById<TextView>(R.id.nextButton)?.isSelected = true
        findViewById<TextView>(R.id.nextButton)?.let { ViewHelper.enable(it) }
        val ll = findViewById<LinearLayout>(R.id.genderLayout)
        ll?.visibility = View.VISIBLE
    }


    /**
     * The same clear-then-bind pattern is used as for the habit options, with the fifth option
     * routed to onFreeTimeClick.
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
        findViewById<TextView>(R.id.freeTimeOption5)?.setOnClickListener() { onFreeTimeClick(it) }

        findViewById<TextView>(R.id.nextButton)?.isSelected = true
        findViewById<TextView>(R.id.nextButton)?.let { ViewHelper.enable(it) }
        val ll = findViewById<LinearLayout>(R.id.freeTimeLayout)
        ll?.visibility = View.VISIBLE
    }

    private fun onFreeTimeOneClicked(view: View) {
        // If freeTimes is null or has no entry at this index, freeTimeId keeps its previous value.
        // The first option is still marked selected.
        if (freeTimes != null) {
            if (freeTimes!!.size > 0) {
                // Option N reads entry N-1 of freeTimes, so the view order must match the server's
                // list order.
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




    private fun uploadPhoto(path: String, callback: (String) -> Unit) {
        // The dialog is shown before the request is queued. It is cleared both in onResponse and
        // in onServerFinished, so a failed response also removes it.
        LoadingHelper.setLoading(this@NameInputActivity, true)
        val uploadImage: MultipartBody.Part =
            MultipartBody.Part.createFormData("photo", "photo",
                RequestBody.create(MediaType.d("image/*"), File(path)))
        val id =
            RequestBody.create(MediaType.d("text/plain"), "1")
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
                        // The next button is deselected after a successful upload, before the
                        // caller gets the URL.
                        findViewById<TextView>(R.id.nextButton).isSelected = false
                        // A successful response must carry photo.photo_url. If the body or photo
                        // is null, the !! throws before the callback runs.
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


}
