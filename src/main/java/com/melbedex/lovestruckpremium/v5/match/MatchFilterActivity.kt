/*
 * Shows and edits the user's match filters, which are loaded from the server and saved back
 * whenever they change. onCreate clears the pending-change map in the DataCenter singleton,
 * gathers the switches, attaches listeners and calls loadFilters. loadFilters fetches the
 * requirement, then loadAttrs gets the attribute lists (from cache or the network), and then
 * updateFilterTexts fills the range bars and labels. On the first fill, restoreSwitchStates sets
 * the importance switches and, after a delay, binds their listener. Every later edit records its
 * value in DataCenter's map, and saveFilters2 sends that whole map.
 */
package com.melbedex.lovestruckpremium.v5.match

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.common.LogUtil
import app.common.UserInfoUtil
import app.common.WebUrls
import app.databinding.AbstractFilterBinding
import com.melbedex.lovestruckpremium.AttrSelectActivity
import com.melbedex.lovestruckpremium.BaseActivity
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.kyleduo.switchbutton.SwitchButton
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.DataCenter
import com.melbedex.lovestruckpremium.server.response.GetAttrsResponse
import com.melbedex.lovestruckpremium.server.response.Requirement
import com.melbedex.lovestruckpremium.server.response.RequirementResponse
import com.melbedex.lovestruckpremium.v5.pay.PaymentV6Activity
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import com.zensatia.R
import dialog.FilterLimitDialog
import loading.LoadingHelper
import retrofit2.Call
import retrofit2.Response
import ui.SystemUtils
import okhttp3.ResponseBody

/**
 * Requires requirement to be non-null before any label or switch method runs, because they
 * dereference it with !!; loadFilters guarantees this by calling loadAttrs only after a successful
 * fetch.
 */
class MatchFilterActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: AbstractFilterBinding
    private var client: Client? = null
    private var requirement: Requirement? = null
    private var attrsResponse: GetAttrsResponse? = null
    /**
     * Set by every saveFilters2 call and read in onBackPressed to choose the result code.
     */
    private var changed = false
    /**
     * Ensures switch states are restored from the requirement once per creation, so later
     * refreshes from onResume keep what the user toggled.
     */
    private var attrsApplied = false

    /**
     * Together with extraSwitches these are the ten switches counted against the limit of three
     * and bound to the shared checked-change listener.
     */
    private val countedSwitches = ArrayList<SwitchButton>()
    /**
     * Education and income switches; restoreSwitchStates sets them from the requirement only for
     * members.
     */
    private val extraSwitches = ArrayList<SwitchButton>()

    /**
     * Only delegates to BaseCallback; the save response body is never read here.
     */
    private class SaveFiltersCallback : BaseCallback<ResponseBody>() {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            super.onResponse(call, response)
        }

        override fun onServerFinished() {
            super.onServerFinished()
        }
    }

    /**
     * Declares no members of its own, so the limit dialog gets the interface's own behaviour.
     */
    private class RangeLimitListener : FilterLimitDialog.Listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_match_filter)

        // Clearing the shared map stops changes left from an earlier visit from being re-sent by
        // saveFilters2.
        attrsApplied = false
        DataCenter.getInstance().getMapData().clear()

        // Must run before anything else touches the lists or bars: it sets the bar ranges and
        // fills the switch lists that the count and listener code iterate.
        collectSwitches()
        setupListeners()
        loadFilters()
    }

    private fun loadFilters() {
        client = DataCenter.getInstance().me
        // Hidden again in onServerFinished; loadAttrs may show it again for its own request.
        LoadingHelper.setLoading(this, true)
        System.currentTimeMillis()
        ServerUtil.melbedexApi()
            .getFilters(UserViewModel.getInstance().access_token)
            .enqueue(object : BaseCallback<RequirementResponse>() {
                override fun onResponse(call: Call<RequirementResponse>, response: Response<RequirementResponse>) {
                    super.onResponse(call, response)
                    LogUtil.getOrCreate().debug("getFilters")
                    if (response.isSuccessful) {
                        // On success the requirement is stored and loading continues; any
                        // non-success response closes the screen.
                        requirement = response.body()!!.requirement
                        loadAttrs()
                    } else {
                        finish()
                    }
                }

                override fun onServerFinished() {
                    super.onServerFinished()
                    LoadingHelper.setLoading(this@MatchFilterActivity, false)
                }
            })
    }

    private fun setupListeners() {

        SystemUtils.applyStatusBar(window, R.color.background, true)
        // Each move truncates the thumb values to whole years (24.7 becomes 24), shows them and
        // records them in DataCenter. The save happens only when the touch ends, so one drag sends
        // one request.
        binding.ageSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, min: Float, max: Float, isScroll: Boolean) {
                val minVal = min.toInt()
                val maxVal = max.toInt()
                binding.ageLabel.text = "$minVal-$maxVal"
                DataCenter.getInstance().setAge(minVal, maxVal)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isScroll: Boolean) {}
            override fun onStopTrackingTouch(view: RangeSeekBar, isScroll: Boolean) { saveFilters2() }
        })
        binding.heightSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, min: Float, max: Float, isScroll: Boolean) {
                // While the height switch is off, moves are ignored, so the label and DataCenter
                // keep their earlier values.
                if (!binding.switchHeight.isChecked()) return
                val minVal = min.toInt()
                val maxVal = max.toInt()
                binding.heightLabel.text = "$minVal cm-$maxVal" + "cm"
                DataCenter.getInstance().setHeight(minVal, maxVal)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isScroll: Boolean) {}
            override fun onStopTrackingTouch(view: RangeSeekBar, isScroll: Boolean) {
                // Releasing the bar with height off turns the switch on and resets the bar through
                // applyHeightFilter, discarding the dragged position. Once listeners are bound,
                // the switch change itself goes through the checked-change listener, which does
                // the saving.
                if (!binding.switchHeight.isChecked()) { binding.switchHeight.setChecked(true); applyHeightFilter(); return }
                saveFilters2()
            }
        })
        // Every attribute row and the gender row are routed to onClick.
        binding.ethLayout.setOnClickListener(this)
        binding.childLayout.setOnClickListener(this)
        binding.planLayout.setOnClickListener(this)
        binding.eduLayout.setOnClickListener(this)
        binding.incomeLayout.setOnClickListener(this)
        binding.religionLayout.setOnClickListener(this)
        binding.smokeLayout.setOnClickListener(this)
        binding.drinkLayout.setOnClickListener(this)
        binding.relationLayout.setOnClickListener(this)

        binding.genderLayout.setOnClickListener(this)

    }

    private fun isTextEmpty(textView: TextView): Boolean {
        return TextUtils.isEmpty(textView.text.toString())
    }

    override fun onResume() {
        super.onResume()
        // attrsResponse is still null until the first load finishes, so this only runs on later
        // resumes, such as a return from AttrSelectActivity. Labels are refilled, and the map is
        // saved after 600 ms.
        if (attrsResponse != null) {
            updateFilterTexts()
            binding.root.postDelayed({ saveFilters2() }, 600)
        }
    }

    private fun saveFilters2() {
        // Set before the empty check, so onBackPressed reports a change even when nothing was
        // sent.
        changed = true
        val body = DataCenter.getInstance().getMapData()!!
        // No request is made when there are no pending changes.
        if (body.isEmpty()) return
        ServerUtil.melbedexApi()
            .saveFilters(
                UserViewModel.getInstance().access_token,
                body
            )
            .enqueue(SaveFiltersCallback())
    }

    private fun collectSwitches() {
        // Age spans 18 to 99 and height 140 to 220; updateFilterTexts and applyHeightFilter
        // replace out-of-range stored values with defaults inside these spans.
        binding.ageSeekBar.setRange(18f, 99f, 5f)
        binding.heightSeekBar.setRange(140f, 220f, 10f)

        countedSwitches.add(binding.switchHeight)
        countedSwitches.add(binding.switchEth)
        countedSwitches.add(binding.switchRelation)
        countedSwitches.add(binding.switchChild)
        countedSwitches.add(binding.switchPlan)
        countedSwitches.add(binding.switchReligion)
        countedSwitches.add(binding.switchSmoke)
        countedSwitches.add(binding.switchDrink)

        extraSwitches.add(binding.switchEdu)
        extraSwitches.add(binding.switchIncome)
    }

    private fun loadAttrs() {
        // A cached attribute response is reused, with no request; the label fill happens
        // immediately.
        if (DataCenter.getInstance().getAttrsResponse != null) {
            attrsResponse = DataCenter.getInstance().getAttrsResponse
            updateFilterTexts()
            return
        }
        LoadingHelper.setLoading(this, true)
        System.currentTimeMillis()
        // Uses the second API client and passes the language code and default currency id with the
        // token.
        ServerUtil.melbedexMmApi()
            .getAttrs(
                UserViewModel.getInstance().access_token,
                WebUrls.getLanguageCode(this),
                UserViewModel.getInstance().default_currency_id
            )
            .enqueue(object : BaseCallback<GetAttrsResponse>() {
                override fun onResponse(call: Call<GetAttrsResponse>, response: Response<GetAttrsResponse>) {
                    super.onResponse(call, response)
                    if (response.isSuccessful) {
                        attrsResponse = response.body()
                        // Cached so later visits take the early-return path above.
                        DataCenter.getInstance().setGetAttrsResponse(attrsResponse)
                        updateFilterTexts()
                    } else {
                        finish()
                    }
                }

                override fun onServerFinished() {
                    super.onServerFinished()
                    LoadingHelper.setLoading(this@MatchFilterActivity, false)
                }
            })
    }

    private fun updateFilterTexts() {
        // Relies on requirement having been set by loadFilters' success branch.
        binding.genderLabel.text =
            DataCenter.getInstance().getFilterGender(this, requirement!!.gender)

        var minAge = requirement!!.age_range_min
        var maxAge = requirement!!.age_range_max
        // Out-of-order or under-18 values fall back to 18–45, and a maximum above 99 is capped.
        // For example, 30–25 gives 18–45, 16–40 gives 18–45 and 25–120 gives 25–99.
        if (maxAge < minAge || minAge < 18 || maxAge < 18) { minAge = 18; maxAge = 45 }
        if (maxAge > 99) maxAge = 99
        binding.ageSeekBar.setProgress(minAge.toFloat(), maxAge.toFloat())
        applyHeightFilter()
        binding.ethLabel.text = DataCenter.getInstance().getEthnicity(requirement!!.ethnicity_ids)
        binding.childLabel.text =
            DataCenter.getInstance().getChildStatus(requirement!!.child_status_ids)
        binding.planLabel.text =
            DataCenter.getInstance().getChildPlans(requirement!!.child_plans_ids)
        // The numeric education id is turned into a string by concatenation before lookup.
        binding.eduLabel.text =
            DataCenter.getInstance().getEducationLevel("" + requirement!!.min_education_level_id)
        binding.incomeLabel.text =
            DataCenter.getInstance().getIncoming(requirement!!.annual_income_min_id, requirement!!.annual_income_max_id)
        binding.religionLabel.text =
            DataCenter.getInstance().getReligion(requirement!!.religion_ids)
        binding.smokeLabel.text = DataCenter.getInstance().getSmoke(requirement!!.smoking_ids)
        // A null drinking id list is looked up as an empty string.
        binding.drinkLabel.text =
            DataCenter.getInstance().getDrink(requirement!!.drinking_ids?.toString() ?: "")
        binding.relationLabel.text =
            DataCenter.getInstance().getRelation(requirement?.relationship_status_ids ?: "")

        // Switch states come from the requirement only on the first fill; later calls leave the
        // switches as the user set them.
        if (!attrsApplied) {
            attrsApplied = true
            restoreSwitchStates()
        }

        // Passes false, so this delayed refresh clears and hides labels of switched-off filters
        // but never opens a selection screen.
        binding.drinkLabel.postDelayed({ refreshFilterViews(false) }, 500)
    }

    private fun applyHeightFilter() {
        val dcHeight = DataCenter.getInstance().getHeight()
        // An empty DataCenter height means no height edit is pending, so the stored requirement is
        // used.
        if (TextUtils.isEmpty(dcHeight)) {
            var min = requirement!!.height_min
            var max = requirement!!.height_max
            // Bad stored heights fall back to 150–190: min 130 gives 150–190, and 200–180 gives
            // 150–190.
            if (min > max || min < 140) { min = 150; max = 190 }
            binding.heightSeekBar.setProgress(min.toFloat(), max.toFloat())
            binding.heightLabel.text = "${min}cm-" + "${max}cm"
        } else {
            // A pending height edit wins: its string becomes the label, and DataCenter positions
            // the bar itself.
            binding.heightLabel.text = dcHeight
            DataCenter.getInstance().setHeightSeek(binding.heightSeekBar)
        }
    }

    private fun restoreSwitchStates() {
        // An importance id of exactly 1 means on; any other value leaves the switch off.
        binding.switchHeight.isChecked = requirement!!.height_importance_id == 1
        binding.switchEth.isChecked = requirement!!.ethnicity_importance_id == 1
        binding.switchRelation.isChecked = requirement!!.relationship_status_importance_id == 1
        binding.switchReligion.isChecked = requirement!!.religion_importance_id == 1
        binding.switchSmoke.isChecked = requirement!!.smoking_importance_id == 1
        binding.switchDrink.isChecked = requirement!!.drinking_importance_id == 1
        binding.switchChild.isChecked = requirement!!.child_status_importance_id == 1
        binding.switchPlan.isChecked = requirement!!.child_plans_importance_id == 1

        // For non-members the education and income switches are not set from the requirement, so
        // they keep their layout state.
        if (UserInfoUtil.isMember()) {
            binding.switchEdu.isChecked = requirement!!.min_education_level_importance_id == 1
            binding.switchIncome.isChecked = requirement!!.annual_income_importance_id == 1
        }

        // Entries already in the shared map take precedence over the requirement values set above.
        restoreSwitchesFromMap()
        // The listener is attached only after the restores above, so those programmatic changes
        // skip the member check, limit check and save. uncheckEmptyFilters runs after binding, so
        // its changes do go through the listener.
        binding.switchHeight.postDelayed({ bindSwitchListeners(); uncheckEmptyFilters() }, 500)
    }

    /**
     * Values are compared with the string "1"; a switch whose key is absent keeps the state it got
     * from the requirement.
     */
    fun restoreSwitchesFromMap() {
        val map = DataCenter.getInstance().getMapData()
        // A null or empty map leaves every switch unchanged.
        if (map == null || map.size == 0) return
        if (map.containsKey("height_importance_id"))
            binding.switchHeight.isChecked = map["height_importance_id"] == "1"
        if (map.containsKey("ethnicity_importance_id"))
            binding.switchEth.isChecked = map["ethnicity_importance_id"] == "1"
        if (map.containsKey("relationship_status_importance_id"))
            binding.switchRelation.isChecked = map["relationship_status_importance_id"] == "1"
        if (map.containsKey("religion_importance_id"))
            binding.switchReligion.isChecked = map["religion_importance_id"] == "1"
        if (map.containsKey("smoking_importance_id"))
            binding.switchSmoke.isChecked = map["smoking_importance_id"] == "1"
        if (map.containsKey("drinking_importance_id"))
            binding.switchDrink.isChecked = map["drinking_importance_id"] == "1"
        if (map.containsKey("min_education_level_importance_id"))
            binding.switchEdu.isChecked = map["min_education_level_importance_id"] == "1"
        if (map.containsKey("annual_income_importance_id"))
            binding.switchIncome.isChecked = map["annual_income_importance_id"] == "1"
        if (map.containsKey("child_status_importance_id"))
            binding.switchChild.isChecked = map["child_status_importance_id"] == "1"
        if (map.containsKey("child_plans_importance_id"))
            binding.switchPlan.isChecked = map["child_plans_importance_id"] == "1"
    }

    /**
     * Turns off any filter whose label has no chosen value. Because the listener is already bound,
     * each real change is recorded in DataCenter, refreshes the views and triggers a save. Height
     * has no label here, so it is not checked.
     */
    private fun uncheckEmptyFilters() {
        if (isTextEmpty(binding.ethLabel)) binding.switchEth.setChecked(false)
        if (isTextEmpty(binding.childLabel)) binding.switchChild.setChecked(false)
        if (isTextEmpty(binding.planLabel)) binding.switchPlan.setChecked(false)
        if (isTextEmpty(binding.eduLabel)) binding.switchEdu.setChecked(false)
        if (isTextEmpty(binding.incomeLabel)) binding.switchIncome.setChecked(false)
        if (isTextEmpty(binding.religionLabel)) binding.switchReligion.setChecked(false)
        if (isTextEmpty(binding.smokeLabel)) binding.switchSmoke.setChecked(false)
        if (isTextEmpty(binding.drinkLabel)) binding.switchDrink.setChecked(false)
        if (isTextEmpty(binding.relationLabel)) binding.switchRelation.setChecked(false)
    }

    /**
     * For each attribute, an off switch hides its label (INVISIBLE keeps the row layout) and
     * clears the text. An on switch refills the text from the requirement. With openDialog true
     * and no value chosen, it also opens that attribute's selection screen through
     * clickParentIfEmpty.
     */
    private fun refreshFilterViews(openDialog: Boolean) {
        binding.relationLabel.visibility = if (binding.switchRelation.isChecked()) View.VISIBLE else View.INVISIBLE
        if (!binding.switchRelation.isChecked()) {
            binding.relationLabel.text = ""
        } else {
            // The relation label is refilled here and also in updateFilterTexts.
            binding.relationLabel.text = DataCenter.getInstance().getRelation(requirement?.relationship_status_ids ?: "")
            if (openDialog) clickParentIfEmpty(binding.relationLabel)
        }

        binding.drinkLabel.visibility = if (binding.switchDrink.isChecked()) View.VISIBLE else View.INVISIBLE
        if (!binding.switchDrink.isChecked()) {
            binding.drinkLabel.text = ""
        } else {
            binding.drinkLabel.text = DataCenter.getInstance().getDrink(requirement?.drinking_ids?.toString() ?: "")
            if (openDialog) clickParentIfEmpty(binding.drinkLabel)
        }

        binding.smokeLabel.visibility = if (binding.switchSmoke.isChecked()) View.VISIBLE else View.INVISIBLE
        if (!binding.switchSmoke.isChecked()) {
            binding.smokeLabel.text = ""
        } else {
            binding.smokeLabel.text = DataCenter.getInstance().getSmoke(requirement!!.smoking_ids)
            if (openDialog) clickParentIfEmpty(binding.smokeLabel)
        }

        binding.religionLabel.visibility = if (binding.switchReligion.isChecked()) View.VISIBLE else View.INVISIBLE
        if (!binding.switchReligion.isChecked()) {
            binding.religionLabel.text = ""
        } else {
            binding.religionLabel.text = DataCenter.getInstance().getReligion(requirement?.religion_ids ?: "")
            if (openDialog) clickParentIfEmpty(binding.religionLabel)
        }

        binding.incomeLabel.visibility = if (binding.switchIncome.isChecked()) View.VISIBLE else View.INVISIBLE
        if (!binding.switchIncome.isChecked()) {
            binding.incomeLabel.text = ""
        } else {
            val minIncome = requirement?.annual_income_min_id ?: 0
            val maxIncome = requirement?.annual_income_max_id ?: 0
            binding.incomeLabel.text = DataCenter.getInstance().getIncoming(minIncome, maxIncome)
            if (openDialog) clickParentIfEmpty(binding.incomeLabel)
        }

        binding.ethLabel.visibility = if (binding.switchEth.isChecked()) View.VISIBLE else View.INVISIBLE
        if (!binding.switchEth.isChecked()) {
            binding.ethLabel.text = ""
        } else {
            binding.ethLabel.text = DataCenter.getInstance().getEthnicity(requirement?.ethnicity_ids ?: "")
            if (openDialog) clickParentIfEmpty(binding.ethLabel)
        }

        binding.childLabel.visibility = if (binding.switchChild.isChecked()) View.VISIBLE else View.INVISIBLE
        if (!binding.switchChild.isChecked()) {
            binding.childLabel.text = ""
        } else {
            binding.childLabel.text = DataCenter.getInstance().getChildStatus(requirement?.child_status_ids ?: "")
            if (openDialog) clickParentIfEmpty(binding.childLabel)
        }

        binding.planLabel.visibility = if (binding.switchPlan.isChecked()) View.VISIBLE else View.INVISIBLE
        if (!binding.switchPlan.isChecked()) {
            binding.planLabel.text = ""
        } else {
            binding.planLabel.text = DataCenter.getInstance().getChildPlans(requirement?.child_plans_ids ?: "")
            if (openDialog) clickParentIfEmpty(binding.planLabel)
        }

        binding.eduLabel.visibility = if (binding.switchEdu.isChecked()) View.VISIBLE else View.INVISIBLE
        if (!binding.switchEdu.isChecked()) {
            binding.eduLabel.text = ""
        } else {
            binding.eduLabel.text = DataCenter.getInstance().getEducationLevel(requirement?.min_education_level_id?.toString() ?: "")
            if (openDialog) clickParentIfEmpty(binding.eduLabel)
        }

        // With height off the bar collapses to 150–150; the height range listener ignores this
        // because the switch is off.
        if (!binding.switchHeight.isChecked()) {
            binding.heightSeekBar.setProgress(150f, 150f)
        } else {
            applyHeightFilter()
        }
    }

    /**
     * Relies on the label's parent being the row layout registered in setupListeners, so
     * performClick reaches onClick, which opens the selection screen because the switch is already
     * on.
     */
    private fun clickParentIfEmpty(tv: TextView) {
        if (TextUtils.isEmpty(tv.text.toString())) {
            (tv.parent as View).performClick()
        }
    }

    override fun onClick(v: View) {
        // Gender always opens the selection screen. Any view id not matched below also launches
        // it, but without a title extra.
        val intent = Intent(this, AttrSelectActivity::class.java)
        when (v.id) {
            R.id.filter_gender -> { intent.putExtra("title", R.string.gender) }

            // For each attribute row, a tap while its switch is off only turns the switch on and
            // returns; the listener then applies its checks and may open the screen itself. A tap
            // while the switch is on opens the selection screen, with the title passed as a string
            // resource id.
            R.id.filter_eth -> { if (!binding.switchEth.isChecked()) { binding.switchEth.setChecked(true); return } else intent.putExtra("title", R.string.eth) }
            R.id.filter_child -> { if (!binding.switchChild.isChecked()) { binding.switchChild.setChecked(true); return } else intent.putExtra("title", R.string.child) }
            R.id.filter_plan -> { if (!binding.switchPlan.isChecked()) { binding.switchPlan.setChecked(true); return } else intent.putExtra("title", R.string.child_plan) }
            R.id.filter_edu -> { if (!binding.switchEdu.isChecked()) { binding.switchEdu.setChecked(true); return } else intent.putExtra("title", R.string.education) }
            R.id.filter_income -> { if (!binding.switchIncome.isChecked()) { binding.switchIncome.setChecked(true); return } else intent.putExtra("title", R.string.incoming) }
            R.id.filter_reli -> { if (!binding.switchReligion.isChecked()) { binding.switchReligion.setChecked(true); return } else intent.putExtra("title", R.string.religion) }
            R.id.filter_smoke -> { if (!binding.switchSmoke.isChecked()) { binding.switchSmoke.setChecked(true); return } else intent.putExtra("title", R.string.smoke) }
            R.id.filter_drink -> { if (!binding.switchDrink.isChecked()) { binding.switchDrink.setChecked(true); return } else intent.putExtra("title", R.string.drink) }
            R.id.filter_relation -> { if (!binding.switchRelation.isChecked()) { binding.switchRelation.setChecked(true); return } else intent.putExtra("title", R.string.relation) }
        }
        startActivity(intent)
    }

    private fun bindSwitchListeners() {
        // Shows the count once before any switch events arrive.
        updateSwitchCount()
        val listener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            when (button.id) {
                R.id.switch_relation, R.id.switch_eth, R.id.switch_child, R.id.switch_plan,
                R.id.switch_edu, R.id.switch_income, R.id.switch_religion, R.id.switch_smoke,
                R.id.switch_drink, R.id.switch_height -> {
                    if (isChecked) {
                        // Non-members cannot turn a filter on: the switch is reverted on the next
                        // main-thread pass. Unless membership_level_id is 3 or more, the payment
                        // screen also opens. The revert reaches this listener again as unchecked,
                        // which passes straight to recording and saving.
                        if (!UserInfoUtil.isMember()) {
                            if (DataCenter.getInstance().me.membership_level_id >= 3) {
                                uncheckLater(button); return@OnCheckedChangeListener
                            }
                            uncheckLater(button)
                            PaymentV6Activity.start(this@MatchFilterActivity, "1")
                            return@OnCheckedChangeListener
                        }
                        // at most three importance filters may be switched on at once
                        var count = 0
                        for (sw in countedSwitches) { if (sw.isChecked()) count++ }
                        for (sw in extraSwitches) { if (sw.isChecked()) count++ }
                        // The count already includes the switch just turned on. With three on, a
                        // fourth gives 4: the dialog shows and the switch is reverted. Rejected
                        // changes return before they are recorded or saved.
                        if (count > 3) {
                            FilterLimitDialog(this@MatchFilterActivity, RangeLimitListener()).show()
                            uncheckLater(button)
                            return@OnCheckedChangeListener
                        }
                    }
                    // Runs for every accepted change, on or off, so the counter text follows the
                    // switches.
                    updateSwitchCount()
                }
                else -> {}
            }
            // Accepted changes are stored in the shared map. The delayed refresh gets isChecked,
            // so turning a filter on with no value chosen opens its selection screen. The map is
            // then sent.
            DataCenter.getInstance().setSwitch(button.id, isChecked)
            button.postDelayed({ refreshFilterViews(isChecked) }, 500)
            saveFilters2()
        }

        for (sw in countedSwitches) sw.setOnCheckedChangeListener(listener)
        for (sw in extraSwitches) sw.setOnCheckedChangeListener(listener)
    }

    private fun uncheckLater(button: CompoundButton) {
        // Deferred to a later main-thread message, so the uncheck happens after the current
        // checked-change callback returns; it then fires the listener again with false.
        button.post { button.setChecked(false) }
    }

    /**
     * Counts switched-on filters across both lists and shows them over the fixed capacity: two on
     * gives "2/3".
     */
    private fun updateSwitchCount() {
        val totalCapacity = 3
        var enabled = 0
        for (sw in countedSwitches) { if (sw.isChecked()) enabled++ }
        for (sw in extraSwitches) { if (sw.isChecked()) enabled++ }
        binding.matchContentView.text = "$enabled/$totalCapacity"
        binding.filterLimitText.text =
            getString(R.string.filter3, "3")
    }

    override fun onBackPressed() {
        // Result code 2 is set only if saveFilters2 ran during this visit; otherwise the default
        // result stands.
        if (changed) {
            setResult(2)
        }
        super.onBackPressed()
    }
}
