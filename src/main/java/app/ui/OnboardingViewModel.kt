/*
 * Runs a step-by-step profile flow used for onboarding and for editing: it keeps the current step
 * and an ordered step list, moves forward or back by stage number, and announces moves through
 * LiveData. Each save method builds form parameters and sends them through saveWithOptionalDelay
 * and saveProfile to the profile update call; on success it updates the local client copy and
 * calls onStepSaved, which ends the edit or advances to the next step. init must run first to set
 * edit mode, the starting step and the onboarding flag. setClient then moves to the client's
 * completed stage, and loadAttributes fetches the option lists into attributeResponse and
 * attributeLiveData.
 */
package app.ui

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.common.AppLogger
import app.onboarding2.OnboardingStep
import app.onboarding2.OnboardingSteps
import app.ui.toast.ToastHelper
import base.BaseViewModel
import base.LanguageManager
import com.melbedex.lovestruckpremium.app.ActivityStack
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel

open class OnboardingViewModel : BaseViewModel() {
    /**
     * Read from the "isEdit" intent extra; in edit mode a back press or a successful save posts
     * false to lastStepLiveData instead of moving between steps.
     */
    var isEditMode: Boolean = false
        private set
    /**
     * Holds the subscription of the latest delayed save; each delayed save replaces it.
     */
    private var disposable: io.reactivex.disposables.Disposable? = null
    protected var currentStep: OnboardingStep = OnboardingStep.REGISTER_INPUT_NAME
    /**
     * Makes the first applyClientStep publish its step even when it equals the step already set
     * from the intent.
     */
    private var isFirstLoad = true
    /**
     * When set, every save also sends "onboarding_step_completed" and the shared user's client
     * records the stage.
     */
    private var isOnboarding = false
    /**
     * Default sequence; setSteps replaces it. Neighbours are found by stage value rather than by
     * index, so order only decides which step wins when two share a stage.
     */
    private val steps = arrayListOf(
        OnboardingStep.REGISTER_INPUT_NAME,
        OnboardingStep.REGISTER_INPUT_JOB,
        OnboardingStep.REGISTER_GENDER,
        OnboardingStep.BIRTHDAY,
        OnboardingStep.REGISTER_INPUT_EMAIL,
        OnboardingStep.WELCOME_TO_MATCHMAKING
    )
    val nextStepLiveData: MutableLiveData<OnboardingStep> = MutableLiveData()
    val backStepLiveData: MutableLiveData<OnboardingStep> = MutableLiveData()
    var client: Client? = null
        private set
    val clientLiveData = MutableLiveData<Client>()
    var attributeResponse: AttributeResponse? = null
        private set
    val attributeLiveData = MutableLiveData<AttributeResponse>()
    /**
     * True when moving forward past the last step, false when an edit finishes or a back press
     * happens in edit mode.
     */
    val lastStepLiveData = MutableLiveData<Boolean>()


    fun onBackStep() {
        if(!isEditMode) {
            // Looks for a step one stage lower: with the current stage at 4, the first listed step
            // with stage 3 is chosen; if none exists nothing is posted.
            steps.firstOrNull { isAdjacentStep(it, back = true) }?.let { step ->
                AppLogger.error("onBackUpStep -- currentStep = ${currentStep.name}, step = ${step.name}")
                if (step != currentStep) {
                    currentStep = step
                    backStepLiveData.setValue(step)
                }
            }
        } else {
            lastStepLiveData.setValue(false)
        }
    }

    fun saveBirthday(dob: String) {
        val params = HashMap<String, String>()
        // The stage sent is the step being completed, since currentStep only advances after the
        // save succeeds.
        if (isOnboarding) params.put("onboarding_step_completed", currentStep.stage.toString())
        params.put("dob", dob)
        saveWithOptionalDelay(params) { isSuccess, msg ->
            if (isSuccess) {
                client?.dob = dob
                onStepSaved()
            }
        }
    }

    open fun onNextStep() {
        // The end is detected by comparing with the list's last element, not by stage, so a custom
        // list passed to setSteps sets where the flow stops.
        if (currentStep != steps.last()) {
            steps.firstOrNull { isAdjacentStep(it, back = false) }?.let { step ->
                AppLogger.error("onNextStep -- currentStep = ${currentStep.name}, step = ${step.name}")
                if (step != currentStep) {
                    currentStep = step
                    nextStepLiveData.setValue(step)
                }
            }
        } else {
            lastStepLiveData.setValue(true)
        }
    }

    open fun submitStep() {
        val params = HashMap<String, String>()
        if (isOnboarding) params.put("onboarding_step_completed", currentStep.stage.toString())
        saveWithOptionalDelay(params) { isSuccess, msg ->
            if (isSuccess) {
                onStepSaved()
            }
        }
    }

    fun saveAge(relationshipStatus: AttributeResponse.AgesBean) {
        val params = HashMap<String, String>()
        if (isOnboarding) params.put("onboarding_step_completed", currentStep.stage.toString())
        params.put("ageId", relationshipStatus.age_id.toString())
        saveWithOptionalDelay(params) { isSuccess, msg ->
            if (isSuccess) {
                // The client stores the id as an Int while the request sends it as text.
                client?.age_id = relationshipStatus.age_id.toInt()
                onStepSaved()
            }
        }
    }

    fun saveAgeRange(minAge: Int, maxAge: Int) {
        val params = HashMap<String, String>()
        if (isOnboarding) params.put("onboarding_step_completed", currentStep.stage.toString())
        params.put("age_range_min", minAge.toString())
        params.put("age_range_max", maxAge.toString())
        saveWithOptionalDelay(params) { isSuccess, msg ->
            if (isSuccess) {
                // Stored as a two-element list, e.g. 18 and 30 become [18, 30].
                client?.age_ranges= listOf(minAge,maxAge)
                onStepSaved()
            }
        }
    }

    fun saveEmail(email: String) {
        val params = HashMap<String, String>()
        if (isOnboarding) params.put("onboarding_step_completed", currentStep.stage.toString())
        params.put("email", email)
        // Sent without the 300 ms delay, like the first name and job title saves.
        saveWithOptionalDelay(params, false) { isSuccess, msg ->
            if (isSuccess) {
                client?.email = email
                onStepSaved()
            }
        }
    }

    fun saveGender(gender: AttributeResponse.GenderBean, position: Int) {
        val params = HashMap<String, String>()
        if (isOnboarding) params.put("onboarding_step_completed", currentStep.stage.toString())
        params.put("gender_id", gender.gender_id.toString())
        // "m" is sent when the description contains an uppercase M, e.g. "Male" gives "m" while
        // "Female" or a null description gives "f".
        params.put("gender", if(gender.description?.contains("M") == true) "m" else "f")

        saveWithOptionalDelay(params) { isSuccess, msg ->
            if (isSuccess) {
                client?.gender_id = gender.gender_id.toString()
                client?.gender = gender.description
                onStepSaved()
            }
        }
    }

    fun saveJobTitle(jobTitle: String) {
        val params = HashMap<String, String>()
        if (isOnboarding) params.put("onboarding_step_completed", currentStep.stage.toString())
        params.put("job_title", jobTitle)
        saveWithOptionalDelay(params, false) { isSuccess, msg ->
            if (isSuccess) {
                client?.job_title = jobTitle
                onStepSaved()
            }
        }
    }

    fun saveRelationshipType(relationshipType: AttributeResponse.RelationshipTypeBean) {
        val params = HashMap<String, String>()
        if (isOnboarding) params.put("onboarding_step_completed", currentStep.stage.toString())
        params.put("relationship_type_ids", relationshipType.relationship_type_id.toString())
        saveWithOptionalDelay(params) { isSuccess, msg ->
            if (isSuccess) {
                // Creates an empty requirement object first so the ids have somewhere to be
                // stored.
                if (client?.client_requirement == null) client?.client_requirement = Client.ClientRequirementBean()
                client?.client_requirement?.relationship_type_ids =
                    relationshipType.relationship_type_id.toString()
                onStepSaved()
            }
        }
    }

    fun saveFirstName(text: String) {
        val params = HashMap<String, String>()
        if (isOnboarding) params.put("onboarding_step_completed", currentStep.stage.toString())
        params.put("first_name", text)
        saveWithOptionalDelay(params, false) { isSuccess, msg ->
            if (isSuccess) {
                client?.first_name = text
                onStepSaved()
            }
        }
    }

    fun onStepSaved() {
        if (isEditMode) lastStepLiveData.setValue(false)
        else {
            if (isOnboarding) {
                // Updates the shared user's client, which is a different object from this view
                // model's client field.
                UserViewModel.getInstance().client?.onboarding_step_completed = currentStep.stage
            }
            onNextStep()
        }
    }

    /** Shows loading and saves the profile, optionally after a short delay. */
    protected fun saveWithOptionalDelay(params: HashMap<String, String>, isDelay: Boolean = true, callback: (Boolean, String?) -> Unit) {
        // Loading is shown on both paths; it is hidden again in saveProfile's callbacks.
        showLoading("")
        if (isDelay) {
            // delayThenEmit sleeps on an io thread and emits once; the subscriber then starts the
            // request on the main thread.
            disposable = io.reactivex.Observable.create<Boolean>(::delayThenEmit)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    saveProfile(params, callback)
                }
        } else {
            saveProfile(params, callback)
        }
    }

    private fun delayThenEmit(emitter: io.reactivex.ObservableEmitter<Boolean>) {
        // Blocks the io worker thread for 300 ms before the request is made.
        Thread.sleep(300L)
        emitter.onNext(true)
    }

    private fun saveProfile(params: HashMap<String, String>, callback: (Boolean, String?) -> Unit) {
        // Uses the shared user's access token with the given form parameters.
        val call = ServerUtil.apiMelbedexCom().putProfile(UserViewModel.getInstance().access_token, params)
        call.enqueue(object : BaseCallback<okhttp3.ResponseBody>() {
            override fun convert(msg: String?) {
                super.convert(msg)
                // A null message is shown as an empty toast text.
                ToastHelper.showMessage(msg ?: "")
            }

            override fun onResponse(call: retrofit2.Call<okhttp3.ResponseBody>, response: retrofit2.Response<okhttp3.ResponseBody>) {
                super.onResponse(call, response)
                // Loading is hidden before the callback runs, so a step change from onStepSaved
                // starts with loading already gone.
                dismissLoading()
                if (response.isSuccessful) {
                    // On success the body text is passed along; any non-success status gives false
                    // with no message.
                    val msg = response.body()?.string()
                    callback(response.isSuccessful, msg)
                } else callback(false, null)
            }

            override fun onServerFinished() {
                super.onServerFinished()
                dismissLoading()
            }
        })
    }

    fun loadAttributes() {
        showLoading("")
        // The language tag comes from the top activity, and a currency id that isn't a number is
        // sent as 0.
        val call = ServerUtil.melbedexApi().getAttributeAll(
            UserViewModel.getInstance().access_token,
            LanguageManager.getCurrentLanguage(ActivityStack.getInstance().getTopActivity()).languageTag,
            UserViewModel.getInstance().default_currency_id.toIntOrNull() ?: 0
        )
        call.enqueue(object : BaseCallback<AttributeResponse>() {
            override fun onResponse(call: retrofit2.Call<AttributeResponse>, response: retrofit2.Response<AttributeResponse>) {
                super.onResponse(call, response)
                dismissLoading()
                // A null body leaves the earlier attributeResponse in place and notifies no
                // observer.
                val data = response.body() ?: return
                attributeResponse = data
                attributeLiveData.setValue(data)
            }

            override fun onServerFinished() {
                super.onServerFinished()
                dismissLoading()
            }
        })
    }

    fun setClient(client: Client) {
        this.client = client
        // The client is stored before the step is applied, so observers of nextStepLiveData
        // already see it.
        applyClientStep(client)
    }

    open fun applyClientStep(client: Client) {
        val step = OnboardingSteps.fromStage(client.onboarding_step_completed)
        // On later calls a client whose stage maps to the current step posts nothing, which stops
        // repeated client updates from re-announcing the same step.
        if (isFirstLoad || currentStep != step) {
            isFirstLoad = false
            currentStep = step
            nextStepLiveData.setValue(step)
        }
    }

    fun setSteps(steps: List<OnboardingStep>) {
        this.steps.clear()
        this.steps.addAll(steps)
    }

    /** Whether [step] comes directly before (back) or after the current step. */
    open fun isAdjacentStep(step: OnboardingStep, back: Boolean): Boolean {
        // With the current stage 3, stage 2 matches for back and stage 4 for forward.
        return if (back) step.stage == currentStep.stage - 1
        else step.stage == currentStep.stage + 1
    }

    fun init(intent: Intent, isOnboarding: Boolean) {
        // The step is read before the onboarding flag is stored; neither depends on the other.
        isEditMode = intent.getBooleanExtra("isEdit", false)
        readStepFromIntent(intent)
        this.isOnboarding = isOnboarding
    }

    open fun readStepFromIntent(intent: Intent) {
        // Resets to the first step, so a missing "step" extra or one of another type starts the
        // flow from the name step.
        currentStep = OnboardingStep.REGISTER_INPUT_NAME
        if (intent.hasExtra("step")) {
            val e = intent.getSerializableExtra("step")
            if (e is OnboardingStep) {
                currentStep = e
            }
        }
    }

}
