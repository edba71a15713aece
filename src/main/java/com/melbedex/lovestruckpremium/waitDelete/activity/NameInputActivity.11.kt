package com.melbedex.lovestruckpremium.waitDelete.activity

import com.melbedex.lovestruckpremium.HomeActivity
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.melbedex.lovestruckpremium.BaseActivity
import loading.LoadingHelper
import app.common.AppLogger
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

    private var inputText: String? = null
    private var timestamp = 0L
    private var religions: List<AttributeResponse.ReligionBean>? = null
    private var ethnicities: List<AttributeResponse.EthnicityBean>? = null
    private var smokingList: List<AttributeResponse.SmokingBean>? = null
    private var relationshipTypeList: List<AttributeResponse.RelationshipTypeBean>? = null
    /**
     * Stays -1 until a step is assigned, and setView draws nothing for it.
     */
    private var step: Int = -1
    /**
     * Holds "0" until an option is picked, then the chosen bean's id as text. The same applies to
     * ethnicityId.
     */
    private var religionId: String = "0"
    private var ethnicityId: String = "0"
    private var paramMap: MutableMap<String, String> = HashMap()
    private var photoUrls: MutableList<String> = ArrayList()

    companion object {

        // Starts for a result with request code 1, so the caller's onActivityResult has to check
        // for 1. The step and flag travel as the "step" and "isUpdate" extras.
        fun start(activity: Activity, step: Int, isUpdate: Boolean) {
            val intent = Intent(activity, NameInputActivity::class.java)
            intent.putExtra("step", step)
            intent.putExtra("isUpdate", isUpdate)
            activity.startActivityForResult(intent, 1)
        }

    }

    /**
     * The loading dialog is shown before the request and hidden in both onResponse and
     * onServerFinished, so either callback path clears it.
     */
    private fun uploadPhoto(imgPath: String, isPhoto: Boolean) {
        LoadingHelper.setLoading(this, true)
        // The form field and the file name are both the fixed string "photo", not the local file
        // name.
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
                    // The base callback's handling runs before the response is inspected here.
                    super.onResponse(call, response)
                    // An unsuccessful response leaves the photo list untouched, but the dialog is
                    // still hidden below.
                    if (response.isSuccessful) {
                        val responseData = response.body()
                        val photoBean = responseData?.photo
                        val imageUrl = photoBean?.photo_url!!
                        AppLogger.error("upload success = $imageUrl")
                        getPhotoList().add(imageUrl)
                        // When getClient returns null, only the local photo list receives the new
                        // URL.
                        getClient(this@NameInputActivity)?.photos = getPhotoList()
                    }
                    LoadingHelper.setLoading(this@NameInputActivity, false)
                }

                override fun onServerFinished() {
                    super.onServerFinished()
                    LoadingHelper.setLoading(this@NameInputActivity, false)
                }
            })
    }

    private fun setView() {
        AppLogger.debug("setView ==step:$step")
        val currentTime = System.currentTimeMillis()
        // 300 毫秒内重复调用时不刷新
        if (currentTime - timestamp >= 300) {
            // Only an accepted call moves timestamp, so calls at 1000, 1200 and 1350 ms refresh at
            // 1000 and 1350 but not 1200. Because timestamp starts at 0, the first call always
            // passes.
            timestamp = currentTime
            // Each step from 1 to 25 has its own view. Any other value, including the initial -1,
            // is logged above and leaves the screen unchanged.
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
            logger.getInstance().e("double reset view == $step")
        }
    }

    private var exerciseId: String = ""
    private var exerciseList: List<AttributeResponse.ExerciseBean>? = null
    
    /**
     * exerciseId only changes when the list has more than two entries; otherwise the previous id
     * is kept while the third item is still marked selected.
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
     * ethnicities must already be loaded with at least one entry. Index 0 maps to row 1, because
     * list indices start at 0 and view ids at 1.
     */
    private fun selectFirstEthnicity(view: View) {
        ethnicityId = ethnicities!![0].ethnicity_id.toString() // 第一个选择
        // Every row and label pair is set explicitly, so exactly one of the six stays selected
        // whatever was chosen before.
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
        // tvNext is marked selected together with the choice.
        findViewById<TextView?>(R.id.tvNext)?.isSelected = true

        onOptionSelected()
    }
    
    /**
     * religions must hold at least eight entries; index 7 belongs to row 8.
     */
    private fun selectEighthReligion(view: View) {
        religionId = religions!![7].religion_id.toString()
        // All nine row and label pairs are written, so only row 8 ends up selected.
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
     * Focusable is set before requestFocus, since Android ignores a focus request from a view that
     * cannot take focus. A null field skips all of it.
     */
    private fun focusEditText(textView: EditText?) {
        textView?.isFocusable = true
        textView?.requestFocus()
        // The dialog is posted 100 ms later on the field's queue, so it appears after the focus
        // change has been handled.
        textView?.postDelayed(Runnable {
            showInfoDialog(this@NameInputActivity)
        }, 100)
    }

    /**
     * Requires more than three entries to change exerciseId; the fourth item is marked selected
     * either way.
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
     * ethnicities must hold at least two entries; index 1 belongs to row 2.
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
     * religions must hold at least nine entries; index 8 belongs to row 9.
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
     * ethnicities must hold at least three entries; index 2 belongs to row 3.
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

}
