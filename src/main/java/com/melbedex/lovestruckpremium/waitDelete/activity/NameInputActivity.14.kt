package com.melbedex.lovestruckpremium.waitDelete.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView

import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.utils.Features
import app.common.AppLogger
import com.melbedex.lovestruckpremium.util.PhotoViewUtil
import com.melbedex.lovestruckpremium.util.ViewHelper
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.server.response.DataCenter
import com.melbedex.lovestruckpremium.waitDelete.profileEdit.PhotoEditActivity
import com.zensatia.R
import com.makeramen.roundedimageview.RoundedImageView
import com.yalantis.ucrop.UCrop

class NameInputActivity : BaseActivity() {

    /**
     * Views are cached by id after the first successful lookup. A lookup that returns null is not
     * stored, so a missing id is searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * This is overwritten in onCreate, where a missing extra yields 0, not -1.
     */
    private var step = -1
    private var isUpdate = false
    private var name: String? = ""
    /**
     * -1 means no slot has been chosen. onActivityResult rejects crop output while it holds this
     * value.
     */
    private var currentStep = -1
    private var idCardPath: String? = null
    private var idCardPath2: String? = null
    private var client: Client? = null
    private var firstName: String? = ""
    private var ethnicityText: String? = ""
    private var draftValue: String? = ""
    private var drinkingText: String? = ""
    private var smokingOptions: MutableList<AttributeResponse.SmokingBean>? = null
    private var freeTimes: MutableList<AttributeResponse.FreeTimeBean>? = null
    /**
     * This starts empty and is only set when the fifth free-time option is chosen from a list with
     * at least five entries.
     */
    private var freeTimeId = ""
    private var childPlansText: String? = ""
    private var childPlanOptions: MutableList<AttributeResponse.ChildPlansBean>? = null
    private var photoList = mutableListOf<String>()

    companion object Launcher {
        // The screen is started for a result with request code 1. The step and isUpdate extras are
        // read back in onCreate.
        fun start(activity: Activity, step: Int, isUpdate: Boolean) {
            val intent = Intent(activity, NameInputActivity::class.java).apply {
                putExtra("step", step)
                putExtra("isUpdate", isUpdate)
            }
            // The result comes back to the calling Activity's onActivityResult under request code
            // 1.
            activity.startActivityForResult(intent, 1)
        }
    }
    /**
     * Selecting the fifth option clears the other four and leaves only option 5 selected. The id
     * is taken from index 4 only when the list has at least five entries. Otherwise freeTimeId
     * keeps its previous value.
     */
    private fun onFreeTimeClick(activity: NameInputActivity, view: View) {
        val freeTimes = activity.freeTimes
        // A size above 4 guarantees that index 4 exists. For example, a list of 4 skips the
        // assignment.
        if (freeTimes!=null&&freeTimes.size > 4) {
            val plan = freeTimes[4]
            activity.freeTimeId = plan.free_time_id.toString()
        }
        (activity.findCachedView(R.id.freeTimeOption1) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.freeTimeOption2) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.freeTimeOption3) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.freeTimeOption4) as TextView?)?.isSelected = false
        (activity.findCachedView(R.id.freeTimeOption5) as TextView?)?.isSelected = true
        // This runs after the selection flags change, so the updated state reflects the new
        // choice.
        activity.updateFreeTimeState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the crop screen opened for one of the photo slots
        if (requestCode == 10051 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val resultUri = UCrop.getOutput(data)
                AppLogger.debug("==requestCode:" + requestCode + "/uri:" + resultUri)
                // The image is loaded once here as a guard, and then loaded again inside each slot
                // branch.
                val drawable = PhotoEditActivity.loadDrawable(contentResolver, resultUri)
                // A crop result is rejected while currentStep is still -1, because no slot has
                // been chosen to receive it.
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
                            // The stored path is what the Next check tests for emptiness, so this
                            // slot counts as filled only once this line runs.
                            firstName = resultUri!!.path
                            (findCachedView(R.id.photoImage1) as RoundedImageView?)?.visibility =
                                View.VISIBLE
                            (findCachedView(R.id.photoPlaceholder1) as AppCompatImageView?)?.visibility =
                                View.GONE
                            // The upload starts right after the preview is shown, using the path
                            // just stored for this slot.
                            uploadPhoto(firstName!!, false)
                            val span = SpannableStringBuilder()
                            // When the feature is off, the hint shows only the string resource,
                            // without the bold "2" prefix.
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
                        // This runs whether or not the image loaded, so the prompt is refreshed
                        // after every attempt on this slot.
                        refreshPhotoPrompt()
                    }
                    9 -> {
                        val loadBitmap = PhotoViewUtil.getDrawableFromUri(contentResolver, resultUri)
                        if (loadBitmap != null) {
                            (findCachedView(R.id.photoImage2) as RoundedImageView?)?.setImageDrawable(loadBitmap)
                            (findCachedView(R.id.photoImage2) as RoundedImageView?)?.setScaleType(
                                ImageView.ScaleType.CENTER_CROP
                            )
                            ethnicityText = resultUri!!.path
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
                            draftValue = resultUri!!.path
                            (findCachedView(R.id.photoImage3) as RoundedImageView?)?.visibility =
                                View.VISIBLE
                            (findCachedView(R.id.photoPlaceholder3) as AppCompatImageView?)?.visibility =
                                View.GONE
                            uploadPhoto(draftValue!!, false)
                            val span = SpannableStringBuilder()
                            // Unlike slots 10 and 9, this slot always puts a bold prefix in front
                            // of its hint, with no feature check.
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
                            // Slots 5, 6 and 7 only show and upload the photo. They change neither
                            // the hint text nor the Next button state.
                            drinkingText = resultUri!!.path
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
                            name = resultUri!!.path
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
                            childPlansText = resultUri!!.path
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
                            // The continue label changes only after an image has loaded and its
                            // path has been stored.
                            idCardPath = resultUri!!.path
                            (findCachedView(R.id.idCardContinueText) as TextView?)?.text =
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
                            idCardPath2 = resultUri!!.path
                            (findCachedView(R.id.idCardContinueText2) as TextView?)?.text =
                                getString(R.string.dia_continue)
                        } else {
                            PhotoViewUtil.showToast(this, "Please select a photo")
                        }
                    }
                }
            } else {
                // A successful result without an Intent cannot carry a crop output, so the user
                // gets a generic error instead.
                Toast.makeText(this@NameInputActivity, "Unknown Error!", Toast.LENGTH_SHORT).show()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_name_input)
        // 0 is used when the launcher passes no step.
        step = intent.getIntExtra("step", 0)
        isUpdate = intent.getBooleanExtra("isUpdate", false)
        // The profile is read once when the screen is created, so later changes in DataCenter are
        // not reflected here.
        client = DataCenter.getInstance().me
        loadAttributes()
        // The click handler is bound after loadAttributes has been called.
        bindConfirmClick()
    }

    /**
     * This returns the backing list typed as read-only, so callers see any later changes made to
     * it here.
     */
    fun getPhotoList(): List<String> = photoList

    fun findCachedView(id: Int): View? {
        // The cache is filled only with non-null results, and later calls for the same id skip
        // findViewById.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

}
