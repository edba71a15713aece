/*
 * Drives the later onboarding steps of a profile: it picks which step to show next, saves one
 * profile attribute at a time, and takes photos from the camera or gallery through cropping to
 * upload. Every attribute setter sends a one-key map through saveWithOptionalDelay and copies the
 * value into the inherited client only when the save succeeds, then calls onStepSaved. Photo work
 * spans several calls in a fixed order: openPhotoPicker or openIdentityCamera records the slot and
 * mode, and handleActivityResult later reads them to crop and upload. Results reach the screen
 * only through the MutableLiveData fields.
 */
package app.onboarding

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.melbedex.lovestruckpremium.app.ActivityStack
import com.melbedex.lovestruckpremium.app.MyApplication
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.data.profile.Photo
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.server.response.PhotoResponse
import com.melbedex.lovestruckpremium.server.response.SavePhotoResponse
import com.melbedex.lovestruckpremium.util.bitmap.getImageUri
import com.melbedex.lovestruckpremium.util.bitmap.getOutFile
import com.melbedex.lovestruckpremium.util.bitmap.selectPhoto
import com.melbedex.lovestruckpremium.util.bitmap.startUCrop
import com.melbedex.lovestruckpremium.util.bitmap.takePhoto
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import com.yalantis.ucrop.UCrop
import app.ui.OnboardingViewModel
import app.onboarding2.OnboardingItem
import app.onboarding2.OnboardingStep
import app.onboarding2.OnboardingSteps
import permission.PermissionHelper
import permission.PermissionType
import app.common.AppLogger
import app.common.UriDrawableLoader
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import java.io.File

class ProfilePhotoViewModel : OnboardingViewModel() {

    /**
     * Receives the uploaded item after each successful save, and a bare OnboardingItem(index)
     * after a deletion.
     */
    val photoUpdates = MutableLiveData<OnboardingItem>()

    /**
     * Set to true once client.photos holds two or more URLs. It is never set back to false here.
     */
    val photosReady = MutableLiveData<Boolean>()

    /**
     * Receives the item after an identity card upload has been saved and copied into the client.
     */
    val identityUpdates = MutableLiveData<OnboardingItem>()

    /**
     * Posted by loadPhotos with the URLs in server order, only when the server returned at least
     * one photo.
     */
    val photoUrls = MutableLiveData<List<String>>()

    /**
     * Entries can be null because deletePhoto clears a slot in place instead of removing it, so
     * the indices of later photos stay the same.
     */
    private var photos = ArrayList<Photo?>()

    /**
     * Set by takePhoto when camera permission is granted. handleActivityResult dereferences it
     * with !! on request 10050, so a camera result must follow one of the open calls.
     */
    private var cameraFile: File? = null
    /**
     * Chosen when a picker is opened and read again when the result and upload arrive. It decides
     * the crop shape, the extra multipart part and which upload path runs.
     */
    private var identityMode = false
    /**
     * Slot the user picked in openPhotoPicker. It becomes the index of the OnboardingItem built
     * when the cropped image comes back.
     */
    private var slotIndex = 0

    /**
     * findNextStep uses positions in this list, and readStepFromIntent passes it to setSteps. Each
     * intro step sits directly before its section: BASICS_INTRO before EDUCATION_LEVEL..DRINK,
     * PREFERENCES_INTRO before the looking-for steps, and DISCOVER_EFFORTLESS before
     * ABOUT_YOURSELF and FIRST_PHOTO.
     */
    private val stepOrder = arrayListOf(
        OnboardingStep.COMPLETE_PROFILE,
        OnboardingStep.BASICS_INTRO,
        OnboardingStep.EDUCATION_LEVEL,
        OnboardingStep.UNIVERSITY_NAME,
        OnboardingStep.ANNUAL_INCOME,
        OnboardingStep.RELATIONSHIP_STATUS,
        OnboardingStep.HEIGHT,
        OnboardingStep.ETHNICITY,
        OnboardingStep.RELIGION,
        OnboardingStep.EXERCISE,
        OnboardingStep.SMOKE,
        OnboardingStep.DRINK,
        OnboardingStep.PREFERENCES_INTRO,
        OnboardingStep.REGISTER_LOOKING_RELATIONSHIP,
        OnboardingStep.CHILD_PLANS,
        OnboardingStep.DISCOVER_EFFORTLESS,
        OnboardingStep.ABOUT_YOURSELF,
        OnboardingStep.FIRST_PHOTO,
        OnboardingStep.VERIFY_PHOTO_ID
    )

    /**
     * Stores the returned URL as both identity_card and identity_card_proof, and only after
     * uploadPhoto reports a saved photo with a non-empty URL.
     */
    private fun uploadIdentityCard(b: OnboardingItem) {
        uploadPhoto(b) {
            client?.identity_card = b.subtitle
            client?.identity_card_proof = b.subtitle
            identityUpdates.setValue(b)
        }
    }

    private fun uploadProfilePhoto(b: OnboardingItem) {
        uploadPhoto(b) {
            // When the client has no photo list yet, a new one is attached and b.count is reset to
            // 0. If client is null, the URL goes into a list that is not kept.
            val list = client?.photos ?: ArrayList<String>().also {
                client?.photos = it
                b.count = 0
            }
            list.add(b.subtitle)
            photoUpdates.setValue(b)
            // Example: the first upload leaves one URL and nothing is posted; the second makes the
            // size 2 and photosReady becomes true.
            if (list.size >= 2) {
                photosReady.setValue(true)
            }
        }
    }

    /**
     * Reads b.title as a local file path and sends it as the multipart part "photo". onSaved runs
     * only when the response carries a photo with a non-empty URL. Failed or empty responses just
     * dismiss the loading state.
     */
    private fun uploadPhoto(b: OnboardingItem, onSaved: (OnboardingItem) -> Unit) {
        showLoading("")
        val mediaType = MediaType.parse("image/*")
        val file = File(b.title!!)
        val requestFile: RequestBody = RequestBody.create(mediaType, file)
        val body = MultipartBody.Part.createFormData("photo", "photo", requestFile)

        var call: Call<SavePhotoResponse>
        // Identity uploads add a plain-text "type" part with the value "1". Profile photos use the
        // overload without it.
        if (identityMode) {
            val type: RequestBody = RequestBody.create(MediaType.parse("text/plain"), "1")
            call = ServerUtil.melbedexApi().savePhoto(UserViewModel.getInstance().access_token, body!!, type!!)
        }else {
            call = ServerUtil.melbedexApi().savePhoto(UserViewModel.getInstance().access_token, body!!)
        }
        call.enqueue(object : BaseCallback<SavePhotoResponse>() {
            override fun onResponse(call: Call<SavePhotoResponse>, response: retrofit2.Response<SavePhotoResponse>) {
                dismissLoading()
                super.onResponse(call, response)
                // A missing body or photo ends the callback here, after the loading state is
                // dismissed, so photoUpdates and onSaved are skipped.
                val photo: Photo = response.body()?.photo ?: return
                if (photo.photo_url.isEmpty()) return
                // From here on, subtitle holds the server URL and badge holds the server photo id.
                // The onSaved callbacks read subtitle.
                b.subtitle = photo.photo_url
                b.badge = photo.client_photo_id
                if (isEditMode) {
                    // b.count selects the entry to replace. Example: with 3 cached photos, count 1
                    // overwrites index 1, while count 5 or -1 appends a new entry.
                    if (b.count >= 0 && b.count < photos.size) {
                        photos[b.count] = photo
                    }else {
                        photos.add(photo)
                    }
                }
                // Observers see b here, and profile uploads post it to photoUpdates again from
                // onSaved.
                photoUpdates.setValue(b)
                onSaved(b)
            }

            override fun onServerFinished() {
                super.onServerFinished()
                dismissLoading()
            }
        })
    }

    /**
     * Returns false for every step and in both directions.
     */
    override fun isAdjacentStep(step: OnboardingStep, moveBack: Boolean): Boolean {
        return false
    }

    // When the first incomplete step belongs to a section whose intro comes next, the intro is shown first
    private fun findNextStep(): OnboardingStep? {
        // indexOf gives -1 for a step not in stepOrder, so the index is 0 at least and such a step
        // is compared against COMPLETE_PROFILE.
        val nextStepIndex = stepOrder.indexOf(currentStep) + 1
        // A null result means no step is incomplete. onNextStep then marks the flow finished
        // instead of moving on.
        val c = OnboardingSteps.findFirstIncompleteStep(client)
        if (c != null) {
            if (nextStepIndex >= 0 && nextStepIndex < stepOrder.size) {
                val n = stepOrder[nextStepIndex]
                when (c) {
                    OnboardingStep.EDUCATION_LEVEL, OnboardingStep.UNIVERSITY_NAME,
                    OnboardingStep.ANNUAL_INCOME, OnboardingStep.RELATIONSHIP_STATUS,
                    OnboardingStep.HEIGHT, OnboardingStep.ETHNICITY,
                    OnboardingStep.RELIGION, OnboardingStep.EXERCISE,
                    OnboardingStep.SMOKE, OnboardingStep.DRINK -> {
                        // Example: at COMPLETE_PROFILE with HEIGHT incomplete, the next entry is
                        // BASICS_INTRO, so the intro is returned. On the following call from
                        // BASICS_INTRO, the next entry is EDUCATION_LEVEL, so HEIGHT is returned.
                        if (n == OnboardingStep.BASICS_INTRO) {
                            return n
                        }
                    }
                    OnboardingStep.REGISTER_LOOKING_RELATIONSHIP, OnboardingStep.CHILD_PLANS -> {
                        if (n == OnboardingStep.PREFERENCES_INTRO) {
                            return n
                        }
                    }
                    OnboardingStep.ABOUT_YOURSELF, OnboardingStep.FIRST_PHOTO -> {
                        if (n == OnboardingStep.DISCOVER_EFFORTLESS) {
                            return n
                        }
                    }
                    else -> {}
                }
            }
            // Steps outside the three sections, such as VERIFY_PHOTO_ID, are returned directly
            // with no intro.
            return c
        }
        return c
    }

    /**
     * refreshProfileData, saveCurrentStep and completeCurrentStep all do the same thing: each only
     * calls onStepSaved.
     */
    fun refreshProfileData() {
        onStepSaved()
    }

    fun saveCurrentStep() {
        onStepSaved()
    }

    fun completeCurrentStep() {
        onStepSaved()
    }

    /**
     * Each update method below follows the same order: send one field, and on success copy it into
     * client and then call onStepSaved. A failed save changes nothing locally and does not
     * advance.
     */
    fun updateAnnualIncome(data: AttributeResponse.AnnualIncomeBean) {
        val map = HashMap<String, String>()
        map["annual_income_id"] = data.annual_income_id.toString()
        saveWithOptionalDelay(map) { success, _ ->
            if (success) {
                client?.annual_income_id = data.annual_income_id
                client?.annual_income = data.description
                onStepSaved()
            }
        }
    }

    fun updateChildPlans(data: AttributeResponse.ChildPlansBean) {
        val map = HashMap<String, String>()
        map["child_plans_id"] = data.child_plans_id.toString()
        saveWithOptionalDelay(map) { success, _ ->
            if (success) {
                client?.child_plans_id = data.child_plans_id
                client?.child_plans = data.description
                onStepSaved()
            }
        }
    }

    fun updateChildStatus(data: AttributeResponse.ChildStatusBean) {
        val map = HashMap<String, String>()
        map["child_status_id"] = data.child_status_id.toString()
        saveWithOptionalDelay(map) { success, _ ->
            if (success) {
                client?.child_status_id = data.child_status_id
                client?.child_status = data.description
                onStepSaved()
            }
        }
    }

    /**
     * Drinking, ethnicity, religion and smoking ids are stored on the client as strings. Most
     * other ids keep their numeric type.
     */
    fun updateDrinking(data: AttributeResponse.DrinkingBean) {
        val map = HashMap<String, String>()
        map["drinking_id"] = data.drinking_id.toString()
        saveWithOptionalDelay(map) { success, _ ->
            if (success) {
                client?.drinking_id = data.drinking_id.toString()
                client?.drinking_status = data.description
                onStepSaved()
            }
        }
    }

    fun updateEducationLevel(data: AttributeResponse.EducationLevelBean) {
        val map = HashMap<String, String>()
        map["education_level_id"] = data.education_level_id.toString()
        saveWithOptionalDelay(map) { success, _ ->
            if (success) {
                client?.education_level = data.description
                client?.education_level_id = data.education_level_id
                onStepSaved()
            }
        }
    }

    fun updateEthnicity(data: AttributeResponse.EthnicityBean) {
        val map = HashMap<String, String>()
        map["ethnicity_id"] = data.ethnicity_id.toString()
        saveWithOptionalDelay(map) { success, _ ->
            if (success) {
                client?.ethnicity_id = data.ethnicity_id.toString()
                client?.ethnicity = data.description
                onStepSaved()
            }
        }
    }

    /**
     * Only the id is copied for exercise, free time and morning person. Their descriptions are not
     * stored on the client.
     */
    fun updateExercise(data: AttributeResponse.ExerciseBean) {
        val map = HashMap<String, String>()
        map["exercise_id"] = data.exercise_id.toString()
        saveWithOptionalDelay(map) { success, _ ->
            if (success) {
                client?.exercise_id = data.exercise_id
                onStepSaved()
            }
        }
    }

    fun updateFreeTime(data: AttributeResponse.FreeTimeBean) {
        val map = HashMap<String, String>()
        map["free_time_id"] = data.free_time_id.toString()
        saveWithOptionalDelay(map) { success, _ ->
            if (success) {
                client?.free_time_id = data.free_time_id
                onStepSaved()
            }
        }
    }

    /**
     * Creates an empty requirement object when the client has none, so the importance has
     * somewhere to go. The same pattern is used for looks importance.
     */
    fun updateIncomeImportance(importance: Int) {
        val map = HashMap<String, String>()
        map["income_importance"] = importance.toString()
        saveWithOptionalDelay(map) { success, _ ->
            if (success) {
                if (client?.client_requirement == null) {
                    client?.client_requirement = Client.ClientRequirementBean()
                }
                client?.client_requirement?.income_importance = importance
                onStepSaved()
            }
        }
    }

    fun updateHeight(height: String) {
        val map = HashMap<String, String>()
        map["height"] = height
        saveWithOptionalDelay(map) { success, _ ->
            if (success) {
                // Example: "170" is stored as 170. Text that is not a whole number, such as "5'7",
                // is sent to the server unchanged but stored locally as 0.
                client?.height = height.toIntOrNull() ?: 0
                onStepSaved()
            }
        }
    }

    fun updateUniversityName(universityName: String) {
        val map = HashMap<String, String>()
        map["university_name"] = universityName
        // This call and updateSelfIntro pass false as the extra argument to saveWithOptionalDelay.
        // The option-based setters leave it out.
        saveWithOptionalDelay(map, false) { success, _ ->
            if (success) {
                client?.university_name = universityName
                onStepSaved()
            }
        }
    }

    fun updateLooksImportance(importance: Int) {
        val map = HashMap<String, String>()
        map["looks_importance"] = importance.toString()
        saveWithOptionalDelay(map) { success, _ ->
            if (success) {
                if (client?.client_requirement == null) {
                    client?.client_requirement = Client.ClientRequirementBean()
                }
                client?.client_requirement?.looks_importance = importance
                onStepSaved()
            }
        }
    }

    fun updateMorningPerson(data: AttributeResponse.MorningPersonBean) {
        val map = HashMap<String, String>()
        map["morning_person_id"] = data.morning_person_id.toString()
        saveWithOptionalDelay(map) { success, _ ->
            if (success) {
                client?.morning_person_id = data.morning_person_id
                onStepSaved()
            }
        }
    }

    fun updateRelationshipStatus(data: AttributeResponse.RelationshipStatusBean) {
        val map = HashMap<String, String>()
        map["relationship_status_id"] = data.relationship_status_id.toString()
        saveWithOptionalDelay(map) { success, _ ->
            if (success) {
                client?.relationship_status_id = data.relationship_status_id
                client?.relationship_status = data.description
                onStepSaved()
            }
        }
    }

    fun updateReligion(data: AttributeResponse.ReligionBean) {
        val map = HashMap<String, String>()
        map["religion_id"] = data.religion_id.toString()
        saveWithOptionalDelay(map) { success, _ ->
            if (success) {
                client?.religion_id = data.religion_id.toString()
                client?.religion = data.description
                onStepSaved()
            }
        }
    }

    fun updateSelfIntro(selfIntro: String) {
        val map = HashMap<String, String>()
        map["self_intro"] = selfIntro
        saveWithOptionalDelay(map, false) { success, _ ->
            if (success) {
                client?.self_intro = selfIntro
                onStepSaved()
            }
        }
    }

    fun updateSmoking(data: AttributeResponse.SmokingBean) {
        val map = HashMap<String, String>()
        map["smoking_id"] = data.smoking_id.toString()
        saveWithOptionalDelay(map) { success, _ ->
            if (success) {
                client?.smoking_id = data.smoking_id.toString()
                client?.smoking_status = data.description
                onStepSaved()
            }
        }
    }

    override fun applyClientStep(client: Client) {
        // The first client shows the step the flow opened at; a later one only replaces the
        // client, as the step shown does not follow it.
        if (nextStepLiveData.value == null) nextStepLiveData.setValue(currentStep)
    }

    /**
     * A null next step ends the flow through lastStepLiveData and leaves currentStep where it was.
     */
    override fun onNextStep() {
        val step = findNextStep()
        if (step == null) {
            lastStepLiveData.setValue(true)
            return
        }
        currentStep = step
        nextStepLiveData.setValue(currentStep)
    }

    /**
     * Indices outside photos and already cleared slots return before any request is made.
     */
    fun deletePhoto(index: Int) {
        if (index < 0 || index >= photos.size) return
        val p: Photo = photos[index] ?: return
        val id = p.client_photo_id.toString() ?: return
        showLoading()
        ServerUtil.melbedexApi().delPhotos(UserViewModel.getInstance().access_token, id)
            .enqueue(object : BaseCallback<ResponseBody>() {
                override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                    super.onResponse(call, response)
                    dismissLoading()
                    if (response.isSuccessful) {
                        // The slot is cleared rather than removed, so indices used by later
                        // uploads and deletions still refer to the same photos.
                        photos.set(index, null)
                        photoUpdates.setValue(OnboardingItem(index))
                    }
                }

                override fun onServerFinished() {
                    dismissLoading()
                }
            })
    }

    /**
     * The server list is appended to photos without clearing it, so every call adds its photos
     * after any already cached.
     */
    fun loadPhotos() {
        showLoading()
        ServerUtil.melbedexApi().getPhotos(UserViewModel.getInstance().access_token)
            .enqueue(object : BaseCallback<PhotoResponse>() {
                override fun onResponse(call: Call<PhotoResponse>,
                                        response: retrofit2.Response<PhotoResponse>) {
                    dismissLoading()
                    if (response.isSuccessful) {
                        val body = response.body()
                        val list = body?.photos ?: return
                        // For an empty list, photos is unchanged and photoUrls is not posted.
                        if (!list.isEmpty()) {
                            photos.addAll(list)
                            val v = ArrayList<String>()
                            for (photo in list) {
                                v.add(photo.photo_url)
                            }
                            photoUrls.setValue(v)
                        }
                    }
                }

                override fun onServerFinished() {
                    super.onServerFinished()
                    dismissLoading()
                }
            })
    }

    override fun readStepFromIntent(intent: Intent) {
        // Defaults to COMPLETE_PROFILE. A "step" extra that is missing or is not an OnboardingStep
        // leaves that default in place.
        currentStep = OnboardingStep.COMPLETE_PROFILE
        if (intent.hasExtra("step")) {
            val serializable = intent.getSerializableExtra("step")
            if (serializable is OnboardingStep) {
                currentStep = serializable
            }
        }
        setSteps(stepOrder)
    }

    /**
     * Resets identityMode so that the later result is treated as a profile photo. Nothing happens
     * when permission is denied, and slotIndex keeps the new value.
     */
    fun openPhotoPicker(mContext: FragmentActivity, index: Int, cam: Boolean) {
        slotIndex = index
        identityMode = false
        if (cam) {
            PermissionHelper.checkPermission(mContext, PermissionType.Camera) { result ->
                if (result) cameraFile = takePhoto(mContext, true)
            }
        }else {
            PermissionHelper.checkPermission(mContext, PermissionType.ReadWrite) { result ->
                if (result) selectPhoto(mContext, 2f, 3f, 960, 1600)
            }
        }
    }

    /**
     * slotIndex is left unchanged, so the identity item reuses the last slot picked for a profile
     * photo.
     */
    fun openIdentityCamera(mContext: FragmentActivity) {
        identityMode = true
        PermissionHelper.checkPermission(mContext, PermissionType.Camera) { result ->
            if (result) cameraFile = takePhoto(mContext, false)
        }
    }

    // 10050: a camera shot was taken and is sent to cropping, 10051: the cropped image is ready
    fun handleActivityResult(requestCode: Int, result: Int, data: Intent?) {
        // Results other than RESULT_OK are ignored, and so are request codes other than these two.
        if (result == Activity.RESULT_OK) {
            if (requestCode == 10050) {
                val activity = ActivityStack.getInstance().getTopActivity() ?: return
                // Identity cards are cropped wide (3:2, 1600x960) and profile photos tall (2:3,
                // 960x1600), with the ratio and size arguments swapped between the two cases.
                if (identityMode) {
                    startUCrop(activity, getImageUri(cameraFile!!, activity),
                        getOutFile(), 3f, 2f, 1600, 960)
                }else {
                    startUCrop(activity, getImageUri(cameraFile!!, activity),
                        getOutFile(), 2f, 3f, 960, 1600)
                }
            }else if (requestCode == 10051) {
                // The upload starts only when the intent holds a crop output URI and that URI
                // loads as a drawable. Otherwise the result is dropped with no message.
                if (data == null) return
                val uri: Uri? = UCrop.getOutput(data)
                AppLogger.debug("==requestCode:$requestCode/uri:$uri")
                val drawable: Drawable? = UriDrawableLoader.loadDrawable(MyApplication.getInstance().contentResolver, uri)
                if (uri == null || drawable == null) return
                if (identityMode) {
                    // The cropped file's path and drawable are wrapped with the remembered slot.
                    // identityMode then chooses which upload path runs.
                    uploadIdentityCard(OnboardingItem(slotIndex, uri.path, drawable))
                }else {
                    uploadProfilePhoto(OnboardingItem(slotIndex, uri.path, drawable))
                }
            }
        }
    }
}
