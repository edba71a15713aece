/*
 * Shows one profile question and hands the user's answer back to the calling screen. The int extra
 * "title" (a string resource id) picks the question in onCreate, and the extra "item" carries the
 * id that is currently chosen. Depending on the question, the screen shows one of three things:
 * tappable option rows built from the attrs response in DataCenter, a text field with a confirm
 * button, or a height picker. Each of these selection paths ends in finishWithResult, which sends
 * back the title, an id string and a display name with result code 2. All view lookups go through
 * findCachedView, which stores each view it finds in viewCache.
 */
package com.melbedex.lovestruckpremium.waitDelete.profileEdit

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.data.profile.ChildPlan
import com.melbedex.lovestruckpremium.data.profile.Drink
import com.melbedex.lovestruckpremium.data.profile.EducationLevel
import com.melbedex.lovestruckpremium.data.profile.Ethnicity
import com.melbedex.lovestruckpremium.data.profile.FoodHabit
import com.melbedex.lovestruckpremium.data.profile.Incoming
import com.melbedex.lovestruckpremium.data.profile.RelationshipStatus
import com.melbedex.lovestruckpremium.data.profile.Religion
import com.melbedex.lovestruckpremium.data.profile.Smoke
import app.common.AppLogger
import com.melbedex.lovestruckpremium.server.response.DataCenter
import com.zensatia.R

import com.bigkoo.pickerview.view.OptionsPickerView

class ProfileSelectActivity : BaseActivity() {
    /**
     * Holds the "title" extra. It chooses the branch in onCreate and is echoed back in the result
     * Intent, so the caller can tell which field was answered.
     */
    private var requestTitle: Int = 0 // 对应 R.string.xxx
    private var labelView: TextView? = null
    /**
     * Filled by setupHeightPicker with 101 labels from "130 cm" to "230 cm". The picker's
     * first-column index is used directly as an index into this list.
     */
    private var heightOptions: MutableList<String> = mutableListOf()
    /**
     * Last height picked, still carrying the " cm" suffix. The suffix is stripped before the value
     * is shown or returned.
     */
    private var selectedHeight: String = ""
    /**
     * Maps a view id to the view found for it. Only lookups that found a view are stored, so an id
     * that is missing from the layout is searched again on every call.
     */
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Id of the answer already chosen, taken from the "item" extra. Option rows whose id equals it
     * start out selected. It is -1 when the extra is absent, so no row is marked unless some
     * option's id is itself -1.
     */
    private var selectedItemId: Int = -1

    /**
     * Returns the view for id, cast to whatever type the caller asks for. The cast is unchecked,
     * so asking for the wrong type fails with ClassCastException where the result is used as that
     * type, not inside this method.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            // findViewById returns null when the id is not in the content view. In that case
            // nothing is cached and null is returned.
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_profile_select)

        // Defaults to -1 when the extra is missing. -1 matches no branch of the when below, so
        // only the heading layout and the back button are set up.
        requestTitle = intent.getIntExtra("title", -1)
        selectedItemId = intent.getIntExtra("item", -1)

        labelView = findViewById(R.id.label_text)
        AppLogger.debug("==itemId:" + selectedItemId)
        // Each branch compares against a string resource id, sets the question heading, then calls
        // one setup method. With no else branch, an unknown title leaves the option list, input
        // field and picker all hidden.
        when (requestTitle) {
            R.string.education_level -> {
                findCachedView<TextView>(R.id.titleText)?.setText(getString(R.string.what_your_education_level))
                populateEducation()
            }

            R.string.university_name -> {
                findCachedView<TextView>(R.id.titleText)?.setText(getString(R.string.what_your_university))
                setupUniversityInput()
            }

            R.string.annual_income -> {
                findCachedView<TextView>(R.id.titleText)?.setText(getString(R.string.what_your_annual_income))
                populateAnnualIncome()
            }

            R.string.edit9 -> {
                findCachedView<TextView>(R.id.titleText)?.setText(getString(R.string.what_your_job_title))
                setupJobTitleInput()
            }

            R.string.profile10 -> {
                findCachedView<TextView>(R.id.titleText)?.setText(getString(R.string.what_your_relationship_status))
                populateRelationshipStatus()
            }

            R.string.edit13 -> {
                findCachedView<TextView>(R.id.titleText)?.setText(getString(R.string.what_your_religion))
                populateReligion()
            }

            R.string.edit14 -> {
                findCachedView<TextView>(R.id.titleText)?.setText(getString(R.string.what_your_smoke))
                populateSmoking()
            }

            R.string.edit15 -> {
                findCachedView<TextView>(R.id.titleText)?.setText(getString(R.string.what_your_drink))
                populateDrinking()
            }

            R.string.edit16 -> {
                findCachedView<TextView>(R.id.titleText)?.setText(getString(R.string.edit16))
                populateFoodHabit()
            }

            R.string.eth -> {
                findCachedView<TextView>(R.id.titleText)?.setText(getString(R.string.what_your_ethnicity))
                populateEthnicity()
            }

            R.string.child_plan -> {
                findCachedView<TextView>(R.id.titleText)?.setText(getString(R.string.what_are_your_ideal))
                populateChildPlans()
            }

            R.string.profile22 -> {
                findCachedView<TextView>(R.id.titleText)?.setText(getString(R.string.what_your_height))
                findCachedView<TextView>(R.id.heightText)?.visibility = View.VISIBLE
                setupHeightPicker()
            }
        }

        // 返回
        findCachedView<ImageView>(R.id.backButton)?.setOnClickListener { finish() }
    }

    /**
     * Left empty, so the system back action does nothing. The screen closes only through the
     * on-screen back button, which gives the caller a cancelled result with no data, or through a
     * selection.
     */
    override fun onBackPressed() {
        // 拦截返回键
    }

    // 教育程度
    private fun populateEducation() {
        // The non-null assertion requires the attrs response to be loaded in DataCenter before
        // this screen opens. Otherwise it throws NullPointerException. The same holds for every
        // other option list below.
        val response = DataCenter.getInstance().getAttrsResponse!!
        response.educationLevel.forEach { item ->
            val view = LayoutInflater.from(this).inflate(R.layout.item_profile_child, null)
            val tv = view.findViewById<TextView>(R.id.content)
            tv.text = item.description
            // Pre-selects the current answer. For example, with "item" set to 3, only the row
            // whose education_level_id is 3 starts out selected.
            tv.isSelected = item.education_level_id == selectedItemId
            // Rows are appended in list order, so child index i matches list index i. The click
            // handler relies on this, assuming the container holds only these rows.
            findCachedView<LinearLayout>(R.id.optionContainer)?.addView(view)
            // The tag carries the data item, and the click handler reads the id and description
            // back from it.
            view.tag = item
            view.setOnClickListener {
                val it = it.tag as EducationLevel
                // finish() only schedules closing the screen, so the highlight loop below still
                // runs. It moves the selection onto the tapped row while the screen is already
                // closing.
                finishWithResult(it.education_level_id.toString(), it.description)
                // Walks the list by position and marks only the row whose id equals the tapped
                // item's id as selected.
                response.educationLevel.forEachIndexed { index, level ->
                    val v = findCachedView<LinearLayout>(R.id.optionContainer)!!.getChildAt(index)
                    v.findViewById<TextView>(R.id.content).isSelected =
                        it.education_level_id == level.education_level_id
                }
            }
        }
        // The container is shown only after all rows have been added.
        findCachedView<LinearLayout>(R.id.optionContainer)?.visibility = View.VISIBLE
    }

    // 大学
    private fun setupUniversityInput() {
        // Only the university question sets a hint. The job title path reuses the same field
        // without one.
        findCachedView<EditText>(R.id.inputEdit)?.hint =
            resources.getString(R.string.enter_university_name)
        findCachedView<EditText>(R.id.inputEdit)?.visibility = View.VISIBLE
        findCachedView<TextView>(R.id.confirmButton)?.visibility = View.VISIBLE
        findCachedView<TextView>(R.id.confirmButton)?.setOnClickListener {
            // Empty or whitespace-only text is ignored and the screen stays open. Otherwise the
            // trimmed text goes back as the id with an empty name; for example, "  Abc  " returns
            // "Abc".
            if (findCachedView<EditText>(R.id.inputEdit)!!.text.toString().trim() != "") {
                finishWithResult(
                    findCachedView<EditText>(R.id.inputEdit)!!.text.toString().trim(),
                    ""
                )
            }
        }
    }

    // 年收入
    private fun populateAnnualIncome() {
        val response = DataCenter.getInstance().getAttrsResponse!!
        // Same row-building pattern as populateEducation, keyed by annual_income_id.
        response.annualIncome.forEach { item ->
            val view = LayoutInflater.from(this).inflate(R.layout.item_profile_child, null)
            val tv = view.findViewById<TextView>(R.id.content)
            tv.text = item.description
            tv.isSelected = item.annual_income_id == selectedItemId
            findCachedView<LinearLayout>(R.id.optionContainer)?.addView(view)

            view.tag = item
            view.setOnClickListener {
                val it = it.tag as Incoming
                // The numeric id is sent as a string, and the description becomes the display
                // name.
                finishWithResult(it.annual_income_id.toString(), it.description)
                response.annualIncome.forEachIndexed { index, income ->
                    val v = findCachedView<LinearLayout>(R.id.optionContainer)!!.getChildAt(index)
                    v.findViewById<TextView>(R.id.content).isSelected =
                        it.annual_income_id == income.annual_income_id
                }
            }
        }
        findCachedView<LinearLayout>(R.id.optionContainer)?.visibility = View.VISIBLE
    }

    // 工作
    private fun setupJobTitleInput() {
        // Shares the input field and confirm button with the university question. Only one of the
        // two paths runs per launch, so the single click listener is never replaced.
        findCachedView<EditText>(R.id.inputEdit)?.visibility = View.VISIBLE
        findCachedView<TextView>(R.id.confirmButton)?.visibility = View.VISIBLE
        findCachedView<TextView>(R.id.confirmButton)?.setOnClickListener {
            // Same rule as the university input: blank text is ignored, and otherwise the trimmed
            // text is returned as the id with an empty name.
            if (findCachedView<EditText>(R.id.inputEdit)!!.text.toString().trim() != "") {
                finishWithResult(findCachedView<EditText>(R.id.inputEdit)!!.text.toString().trim(), "")
            }
        }
    }

    // 关系现状
    private fun populateRelationshipStatus() {
        val response = DataCenter.getInstance().getAttrsResponse!!
        // Builds one row per relationship status. A row is highlighted when its
        // relationship_status_id equals selectedItemId.
        response.relationshipStatus.forEach { item ->
            val view = LayoutInflater.from(this).inflate(R.layout.item_profile_child, null)
            val tv = view.findViewById<TextView>(R.id.content)
            tv.text = item.description
            tv.isSelected = item.relationship_status_id == selectedItemId
            findCachedView<LinearLayout>(R.id.optionContainer)?.addView(view)

            view.tag = item
            view.setOnClickListener {
                val it = it.tag as RelationshipStatus
                // The result is sent before the highlight update, as in the other option lists.
                finishWithResult(it.relationship_status_id.toString(), it.description)
                response.relationshipStatus.forEachIndexed { index, status ->
                    val v = findCachedView<LinearLayout>(R.id.optionContainer)!!.getChildAt(index)
                    v.findViewById<TextView>(R.id.content).isSelected =
                        it.relationship_status_id == status.relationship_status_id
                }
            }
        }
        findCachedView<LinearLayout>(R.id.optionContainer)?.visibility = View.VISIBLE
    }

    // 宗教
    private fun populateReligion() {
        val response = DataCenter.getInstance().getAttrsResponse!!
        // Same pattern for religion, matched on religion_id.
        response.religion.forEach { item ->
            val view = LayoutInflater.from(this).inflate(R.layout.item_profile_child, null)
            val tv = view.findViewById<TextView>(R.id.content)
            tv.text = item.description
            tv.isSelected = item.religion_id == selectedItemId
            findCachedView<LinearLayout>(R.id.optionContainer)?.addView(view)

            view.tag = item
            view.setOnClickListener {
                val it = it.tag as Religion
                finishWithResult(it.religion_id.toString(), it.description)
                response.religion.forEachIndexed { index, religion ->
                    val v = findCachedView<LinearLayout>(R.id.optionContainer)!!.getChildAt(index)
                    v.findViewById<TextView>(R.id.content).isSelected =
                        it.religion_id == religion.religion_id
                }
            }
        }
        findCachedView<LinearLayout>(R.id.optionContainer)?.visibility = View.VISIBLE
    }

    // 吸烟
    private fun populateSmoking() {
        val response = DataCenter.getInstance().getAttrsResponse!!
        // Same pattern for smoking, matched on smoking_id.
        response.smoking.forEach { item ->
            val view = LayoutInflater.from(this).inflate(R.layout.item_profile_child, null)
            val tv = view.findViewById<TextView>(R.id.content)
            tv.text = item.description
            tv.isSelected = item.smoking_id == selectedItemId
            findCachedView<LinearLayout>(R.id.optionContainer)?.addView(view)

            view.tag = item
            view.setOnClickListener {
                val it = it.tag as Smoke
                finishWithResult(it.smoking_id.toString(), it.description)
                response.smoking.forEachIndexed { index, smoke ->
                    val v = findCachedView<LinearLayout>(R.id.optionContainer)!!.getChildAt(index)
                    v.findViewById<TextView>(R.id.content).isSelected =
                        it.smoking_id == smoke.smoking_id
                }
            }
        }
        findCachedView<LinearLayout>(R.id.optionContainer)?.visibility = View.VISIBLE
    }

    //饮酒
    private fun populateDrinking() {
        val response = DataCenter.getInstance().getAttrsResponse!!
        // Same pattern for drinking, matched on drinking_id.
        response.drinking.forEach { item ->
            val view = LayoutInflater.from(this).inflate(R.layout.item_profile_child, null)
            val tv = view.findViewById<TextView>(R.id.content)
            tv.text = item.description
            tv.isSelected = item.drinking_id == selectedItemId
            findCachedView<LinearLayout>(R.id.optionContainer)?.addView(view)

            view.tag = item
            view.setOnClickListener {
                val it = it.tag as Drink
                finishWithResult(it.drinking_id.toString(), it.description)
                response.drinking.forEachIndexed { index, drink ->
                    val v = findCachedView<LinearLayout>(R.id.optionContainer)!!.getChildAt(index)
                    v.findViewById<TextView>(R.id.content).isSelected =
                        it.drinking_id == drink.drinking_id
                }
            }
        }
        findCachedView<LinearLayout>(R.id.optionContainer)?.visibility = View.VISIBLE
    }

    /**
     * Builds the food habit rows. The heading for this question reuses the edit16 string itself
     * rather than a separate question string.
     */
    private fun populateFoodHabit() {
        val response = DataCenter.getInstance().getAttrsResponse!!
        response.foodHabit.forEach { item ->
            val view = LayoutInflater.from(this).inflate(R.layout.item_profile_child, null)
            val tv = view.findViewById<TextView>(R.id.content)
            tv.text = item.description
            tv.isSelected = item.food_habit_id == selectedItemId
            findCachedView<LinearLayout>(R.id.optionContainer)?.addView(view)

            view.tag = item
            view.setOnClickListener {
                val it = it.tag as FoodHabit
                // Returns food_habit_id as a string, with the description as the name.
                finishWithResult(it.food_habit_id.toString(), it.description)
                response.foodHabit.forEachIndexed { index, food ->
                    val v = findCachedView<LinearLayout>(R.id.optionContainer)!!.getChildAt(index)
                    v.findViewById<TextView>(R.id.content).isSelected =
                        it.food_habit_id == food.food_habit_id
                }
            }
        }
        findCachedView<LinearLayout>(R.id.optionContainer)?.visibility = View.VISIBLE
    }

    // 种族
    private fun populateEthnicity() {
        val response = DataCenter.getInstance().getAttrsResponse!!
        // Same pattern for ethnicity, with extra debug logging of each id compared.
        response.ethnicity.forEach { item ->
            val view = LayoutInflater.from(this).inflate(R.layout.item_profile_child, null)
            val tv = view.findViewById<TextView>(R.id.content)
            tv.text = item.description
            // Logs each candidate id next to selectedItemId, so it is visible why a row was or was
            // not pre-selected.
            AppLogger.debug("==id:" + item.ethnicity_id + " itemId:" + selectedItemId)
            tv.isSelected = item.ethnicity_id == selectedItemId
            findCachedView<LinearLayout>(R.id.optionContainer)?.addView(view)

            view.tag = item
            view.setOnClickListener {
                val it = it.tag as Ethnicity
                finishWithResult(it.ethnicity_id.toString(), it.description)
                response.ethnicity.forEachIndexed { index, ethnicity ->
                    val v = findCachedView<LinearLayout>(R.id.optionContainer)!!.getChildAt(index)
                    v.findViewById<TextView>(R.id.content).isSelected =
                        it.ethnicity_id == ethnicity.ethnicity_id
                }
            }
        }
        findCachedView<LinearLayout>(R.id.optionContainer)?.visibility = View.VISIBLE
    }

    // 孩子计划
    private fun populateChildPlans() {
        val response = DataCenter.getInstance().getAttrsResponse!!
        // Same pattern for child plans, matched on child_plans_id.
        response.childPlans.forEach { item ->
            val view = LayoutInflater.from(this).inflate(R.layout.item_profile_child, null)
            val tv = view.findViewById<TextView>(R.id.content)
            tv.text = item.description
            tv.isSelected = item.child_plans_id == selectedItemId
            findCachedView<LinearLayout>(R.id.optionContainer)?.addView(view)
            view.tag = item
            view.setOnClickListener {
                val it = it.tag as ChildPlan
                finishWithResult(it.child_plans_id.toString(), it.description)
                response.childPlans.forEachIndexed { index, plan ->
                    val v = findCachedView<LinearLayout>(R.id.optionContainer)!!.getChildAt(index)
                    v.findViewById<TextView>(R.id.content).isSelected =
                        it.child_plans_id == plan.child_plans_id
                }
            }
        }
        findCachedView<LinearLayout>(R.id.optionContainer)?.visibility = View.VISIBLE
    }

    // 身高
    private fun setupHeightPicker() {
        // 生成身高选项（130 cm 到 230 cm）
        heightOptions = mutableListOf<String>()
        // The range 0..100 is inclusive, giving 101 entries: i = 0 gives "130 cm" and i = 100
        // gives "230 cm".
        for (i in 0..100) {
            val cm = 130 + i
            heightOptions.add("${cm} cm")
        }
        // A new picker is built on every tap of the height text, so nothing carries over between
        // openings.
        findCachedView<TextView>(R.id.heightText)?.setOnClickListener {
            val pvOptions: OptionsPickerView<String> = com.bigkoo.pickerview.builder.OptionsPickerBuilder(
                this
            ) { options1: Int, options2: Int, options3: Int, v: View? ->
                selectedHeight = heightOptions[options1]
                // Strips the unit before display, so "175 cm" appears as "175".
                findCachedView<TextView>(R.id.heightText)!!.text = selectedHeight.replace(" cm", "")
                // Returns only the digits as the id, for example "175", with an empty name.
                finishWithResult(selectedHeight.replace(" cm", ""), "")
            }.setOutSideCancelable(true).build()
            // Single-column picker. The second and third lists are null, so options2 and options3
            // in the callback are ignored.
            pvOptions.setPicker(heightOptions, null, null)
            pvOptions.show()
        }
        // Shows the tappable height text. The heading branch in onCreate also sets this, so either
        // call alone is enough.
        findCachedView<TextView>(R.id.heightText)?.visibility = View.VISIBLE
    }

    /**
     * Packs the answer for the caller and closes the screen. The result code is 2 rather than
     * RESULT_OK, so the caller must check for 2. The name is empty for text answers and height.
     */
    private fun finishWithResult(id: String, name: String) {
        val data = Intent()
        // Echoing requestTitle lets one caller handler route the id and name to the field that was
        // edited.
        data.putExtra("title", requestTitle)
        data.putExtra("id", id)
        data.putExtra("name", name)
        setResult(2, data)
        finish()
    }
}
