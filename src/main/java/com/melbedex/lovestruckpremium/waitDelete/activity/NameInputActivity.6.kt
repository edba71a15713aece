package com.melbedex.lovestruckpremium.waitDelete.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.util.LanguageUtil.getLanguage
import com.melbedex.lovestruckpremium.util.ViewHelper
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import com.zensatia.R
import retrofit2.Call
import retrofit2.Response

class NameInputActivity : BaseActivity() {

    /**
     * Some choice ids start as "0" and others as "". Code that checks whether a choice was made
     * must test against the matching default for that field.
     */
    private var religionId: String = "0"
    private var ethnicityChoice: String = ""
    private var freeTimeId: String = ""
    /**
     * This stays null until a response carries freeTime, so readers must handle null.
     */
    private var freeTimes: List<AttributeResponse.FreeTimeBean>? = null
    private var exerciseList: List<AttributeResponse.ExerciseBean>? = null
    private var exerciseId: String = ""
    private var smokingId: String = "0"
    private var smokingList: List<AttributeResponse.SmokingBean>? = null
    private var drinkingId: String = "0"
    private var morningPersonBeans: List<AttributeResponse.MorningPersonBean>? = null
    private var category: String = ""
    private var choices: List<String>? = null
    private var educationLevels: List<AttributeResponse.EducationLevelBean>? = null
    private var education: String = ""
    /**
     * The timestamp starts at 0 until something sets it.
     */
    private var timestamp: Long = 0
    private var genderId: String = ""
    private var gender: String = ""
    private var draftValue: String = ""
    /**
     * -1 is the value before any step is applied.
     */
    private var step: Int = -1
    private var annualIncome: String = ""
    private var idCardPath: String? = null
    private var idCardPath2: String? = null
    private var client: Client? = null
    private var residentialStatuses: List<AttributeResponse.ResidentialStatusBean>? = null
    private var childPlans: List<AttributeResponse.ChildPlansBean>? = null
    private var childPlansId: String = ""
    private var ageRange: String = "0"
    private var foodHabitChoice: String = "0"
    /**
     * Four fixed values, at indexes 0 to 3.
     */
    private val choiceValues = arrayOf("1", "2", "3", "4")
    private var educationLevelId: String = ""
    private var childStatusId: String = ""
    private var morningPersonId: String = "0"

    companion object {
        /**
         * The activity is launched with request code 1, so the caller's onActivityResult must
         * check for 1. The extra keys "step" and "isUpdate" must match the names this activity
         * reads back.
         */
        fun start(activity: Activity, step: Int, isUpdate: Boolean) {
            val intent = Intent(activity, NameInputActivity::class.java)
            intent.putExtra("step", step)
            intent.putExtra("isUpdate", isUpdate)
            // startActivityForResult needs an Activity, not a plain Context, which is why the
            // parameter is typed Activity.
            activity.startActivityForResult(intent, 1)
        }
    }

    /**
     * The list holds the client's photos after loadAttributes, plus whatever is added later.
     */
    private var selectedItems: MutableList<String> = mutableListOf()

    private fun loadAttributes() {
        // Both paths are copied from client and become null when client is null. They are read
        // once here, so later changes to client are not reflected.
        idCardPath = client?.identity_card
        idCardPath2 = client?.photo_id_disapproved_time
        val photoStatus=client?.photos
        // The client's photos are appended, never replacing what selectedItems already holds.
        // Calling loadAttributes twice adds them twice. With no client, or a null or empty photo
        // list, nothing is added.
        if (!photoStatus.isNullOrEmpty()){
            selectedItems.addAll(client!!.photos)
        }
        // The request is asynchronous, and the anonymous callback keeps a reference to this
        // activity until it completes. Retrofit on Android delivers enqueue callbacks on the main
        // thread by default, which is why the callback can touch views directly. Token, language
        // and client id are read at the moment of the call.
        ServerUtil.melbedexApi().getAttributeAll(
            UserViewModel.getInstance().access_token,
            getLanguage(this),
            UserViewModel.getInstance().getClientId()
        ).enqueue(
            object : BaseCallback<AttributeResponse>() {
                override fun onResponse(
                    call: Call<AttributeResponse>,
                    response: Response<AttributeResponse>
                ) {
                    // The base callback's handling runs first, before any null check or view
                    // binding in this override.
                    super.onResponse(call, response)
                    // A null body leaves every label with its layout text and leaves every stored
                    // list unchanged. Retrofit gives a null body for a non-2xx status, so an error
                    // reply still falls through to the age-based refresh below.
                    if (response.body() != null) {
                        val data = response.body()!!

                        // Each attribute block below maps list position to a fixed view, so the
                        // server must return entries in the same order as the layout. Entries past
                        // the last handled index are ignored. A shorter list leaves the remaining
                        // views with their layout text. findViewById returns null when the current
                        // layout lacks an id, and the safe call then skips that label.
                        data.relationshipType?.let {
                            relationDatas = data.relationshipType
                            // This local shadows the response body named data. Inside this block,
                            // data is the relationship-type list, not the whole response.
                            val data = relationDatas!!
                            for (i in data.indices) {
                                when (i) {
                                    0 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_love_choose_the_or)
                                        text?.text = relationDatas!![i].description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_friend)
                                        text?.text = relationDatas!![i].description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_go_out_sth)
                                        text?.text = relationDatas!![i].description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tv_the_others)
                                        text?.text = relationDatas!![i].description
                                    }
                                }
                            }
                        }
                        // Only the first two gender entries are shown; any further entries are
                        // ignored.
                        data.gender?.let {
                            for (i in it.indices) {
                                val t = it[i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_male)
                                        text?.text = t.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_female)
                                        text?.text = t.description
                                    }

                                }
                            }
                        }
                        // Eight income entries map to positions 0 to 7. The list is not stored, so
                        // only the labels change.
                        data.annualIncome?.let {
                            for (i in it.indices) {
                                val t = it[i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_below_20000)
                                        text?.text = t.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_from_20001_to_35000)
                                        text?.text = t.description
                                    }

                                    2 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_from_35001_to_50000)
                                        text?.text = t.description
                                    }

                                    3 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_from_50001_to_65000)
                                        text?.text = t.description
                                    }

                                    4 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_from_65001_to_80000)
                                        text?.text = t.description
                                    }

                                    5 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_from_80001_to_95000)
                                        text?.text = t.description
                                    }

                                    6 -> {
                                        val text = findViewById<TextView>(R.id.tv_95001_to_120000)
                                        text?.text = t.description
                                    }

                                    7 -> {
                                        val text = findViewById<TextView>(R.id.tv_120001up)
                                        text?.text = t.description
                                    }
                                }
                            }
                        }

                        // Only the labels are set here; the list is stored by the later
                        // educationLevel block.
                        data.educationLevel?.let {
                            for (i in it.indices) {
                                val t = it[i]
                                when (i) {
                                    0 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_highschool_diploma)
                                        text?.text = t.description
                                    }

                                    1 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_a_level)
                                        text?.text = t.description
                                    }

                                    2 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_bachelor)
                                        text?.text = t.description
                                    }

                                    3 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_postgraduate)
                                        text?.text = t.description
                                    }

                                    4 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_the_others_education)
                                        text?.text = t.description
                                    }
                                }
                            }
                        }

                        // Four relationship-status entries are bound; the list is not stored.
                        data.relationshipStatus?.let {
                            for (i in it.indices) {
                                val t = it[i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_single)
                                        text?.text = t.description
                                    }

                                    1 -> {
                                        val text =
                                            findViewById<TextView>(R.id.tv_single_with_a_child)
                                        text?.text = t.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_separated)
                                        text?.text = t.description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tv_married)
                                        text?.text = t.description
                                    }

                                }
                            }
                        }

                        // Only labels are set for child status; no list is stored from this block.
                        data.childStatus?.let {
                            for (i in it.indices) {
                                val t = it[i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_no_child)
                                        text?.text = t.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_one_child)
                                        text?.text = t.description
                                    }

                                    2 -> {
                                       val text =
                                            findViewById<TextView>(R.id.tv_the_more_children)
                                       text?.text = t.description
                                    }
                                }
                            }
                        }


                        data.religion?.let {
                            // The list is stored before the loop, so anything reading religions
                            // later sees the latest response. A missing key leaves the previous
                            // value in place.
                            religions = data.religion
                            for (i in religions!!.indices) {
                                val religion = religions!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_buddhism)
                                        text?.text = religion.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_catholicism)
                                        text?.text = religion.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_christianity)
                                        text?.text = religion.description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tv_hinduism)
                                        text?.text = religion.description
                                    }

                                    4 -> {
                                        val text = findViewById<TextView>(R.id.tv_islam)
                                        text?.text = religion.description
                                    }

                                    5 -> {
                                        val text = findViewById<TextView>(R.id.tv_judaism)
                                        text?.text = religion.description
                                    }

                                    6 -> {
                                        val text = findViewById<TextView>(R.id.tv_sikhism)
                                        text?.text = religion.description
                                    }

                                    7 -> {
                                        val text = findViewById<TextView>(R.id.tv_taoism)
                                        text?.text = religion.description
                                    }

                                    8 -> {
                                        val text = findViewById<TextView>(R.id.tv_the_others_religion)
                                        text?.text = religion.description
                                    }
                                }
                            }
                        }

                        data.ethnicity?.let {
                            // The stored list replaces any earlier one only when the response
                            // contains the key. Positions 0 to 5 are bound to views.
                            ethnicities = data.ethnicity
                            for (i in ethnicities!!.indices) {
                                val ethnicity = ethnicities!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_burgher_0)
                                        text?.text = ethnicity.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_chinese)
                                        text?.text = ethnicity.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tf_indian)
                                        text?.text = ethnicity.description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tf_indonesian)
                                        text?.text = ethnicity.description
                                    }

                                    4 -> {
                                        val text = findViewById<TextView>(R.id.tv_malay)
                                        text?.text = ethnicity.description
                                    }

                                    5 -> {
                                        val text = findViewById<TextView>(R.id.tv_the_others_ethnicity)
                                        text?.text = ethnicity.description
                                    }
                                }
                            }
                        }

                        data.smoking?.let {
                            // Three smoking entries are bound, at positions 0 to 2, and the list
                            // is kept in smokingList.
                            smokingList = data.smoking
                            for (i in smokingList!!.indices) {
                                val smoking = smokingList!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_yes)
                                        text?.text = smoking.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_no)
                                        text?.text = smoking.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_a_lung_smoker)
                                        text?.text = smoking.description
                                    }
                                }
                            }
                        }

                        data.drinking?.let {
                            // Three drinking entries are bound, and the list is kept in
                            // drinkingList. These views use the _0 ids to stay apart from the
                            // smoking views.
                            drinkingList = data.drinking
                            for (i in drinkingList!!.indices) {
                                val drinking = drinkingList!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_yes_0)
                                        text?.text = drinking.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_no_0)
                                        text?.text = drinking.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_occasionally)
                                        text?.text = drinking.description
                                    }

                                }
                            }
                        }

                        data.morningPerson?.let {
                            // Three entries are bound, and the list is kept in morningPersonBeans.
                            morningPersonBeans = data.morningPerson
                            for (i in morningPersonBeans!!.indices) {
                                val morningPerson = morningPersonBeans!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_morning)
                                        text?.text = morningPerson.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_night)
                                        text?.text = morningPerson.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_according_to_what_i_need_to_do)
                                        text?.text = morningPerson.description
                                    }
                                }
                            }
                        }

                        data.foodHabit?.let {
                            // Five food-habit entries are bound, at positions 0 to 4.
                            foodHabits = data.foodHabit
                            for (i in foodHabits!!.indices) {
                                val foodHabit = foodHabits!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_normal)
                                        text?.text = foodHabit.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_vegetarian)
                                        text?.text = foodHabit.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tf_vegetarian_with_eggs_or_milk)
                                        text?.text = foodHabit.description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tv_halal)
                                        text?.text = foodHabit.description
                                    }

                                    4 -> {
                                        val text = findViewById<TextView>(R.id.tv_others_eating_habits)
                                        text?.text = foodHabit.description
                                    }
                                }
                            }
                        }

                        data.residentialStatus?.let {
                            // Six residential-status entries are bound, and the list is kept in
                            // residentialStatuses.
                            residentialStatuses = data.residentialStatus
                            for (i in residentialStatuses!!.indices) {
                                val residentialStatus = residentialStatuses!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_citizen_or_pr)
                                        text?.text = residentialStatus.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_citizen_or_se)
                                        text?.text = residentialStatus.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_work_pass_holder)
                                        text?.text = residentialStatus.description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tv_student_pass_holder)
                                        text?.text = residentialStatus.description
                                    }

                                    4 -> {
                                        val text = findViewById<TextView>(R.id.tv_others_residential_status)
                                        text?.text = residentialStatus.description
                                    }

                                    // Index 5 comes after the "others" entry at index 4, so this
                                    // view depends on the server keeping that position.
                                    5 -> {
                                        val text = findViewById<TextView>(R.id.tv_foreigner)
                                        text?.text = residentialStatus.description
                                    }
                                }
                            }
                        }

                        data.childPlans?.let {
                            // Five child-plan entries are bound, and the list is kept in
                            // childPlans. These views use the _0 ids to stay apart from the
                            // child-status views.
                            childPlans = data.childPlans
                            for (i in childPlans!!.indices) {
                                val childPlan = childPlans!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_no_child_0)
                                        text?.text = childPlan.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_one_child_0)
                                        text?.text = childPlan.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_the_more_children_0)
                                        text?.text = childPlan.description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tv_tbc)
                                        text?.text = childPlan.description
                                    }

                                    4 -> {
                                        val text = findViewById<TextView>(R.id.tv_never_had_children)
                                        text?.text = childPlan.description
                                    }
                                }
                            }
                        }

                        data.freeTime?.let {
                            freeTimes = data.freeTime // 保存 freeTime 数据到 freeTimes 中

                            for (i in freeTimes!!.indices) {
                                val freeTime = freeTimes!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_hang_out_in_the_city_0)
                                        text?.text = freeTime.description

                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_try_new_foods_0)
                                        text?.text = freeTime.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_stay_at_home)
                                        text?.text = freeTime.description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tv_go_shopping)
                                        text?.text = freeTime.description
                                    }

                                    // Only positions 4 and 5 of the free-time list are passed to
                                    // ViewHelper.enable. If the server sends fewer than five or
                                    // six entries, those views are neither relabelled nor
                                    // highlighted.
                                    4 -> {
                                        val text = findViewById<TextView>(R.id.tv_the_others_free_time_0)
                                        text?.text = freeTime.description
                                        // The same view is looked up a second time here, so a null
                                        // lookup skips both the text and the highlight.
                                        findViewById<TextView>(R.id.tv_the_others_free_time_0)?.let {
                                            ViewHelper.enable(it)
                                        }
                                    }

                                    // Index 5 comes after the "others" entry at index 4, so
                                    // positions follow the server list, not the layout order.
                                    5 -> {
                                        val text = findViewById<TextView>(R.id.tv_travel_0)
                                        text?.text = freeTime.description
                                        findViewById<TextView>(R.id.tv_travel_0)?.let {
                                            ViewHelper.enable(it)
                                        }
                                    }
                                }
                            }
                        }

                        data.exercise?.let {
                            exerciseList = data.exercise // 保存 exercise 数据到 exerciseList 中

                            // Four exercise entries are bound, at positions 0 to 3.
                            for (i in exerciseList!!.indices) {
                                val exercise = exerciseList!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_sports_0)
                                        text?.text = exercise.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_walking)
                                        text?.text = exercise.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_yoga)
                                        text?.text = exercise.description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tv_the_gym)
                                        text?.text = exercise.description
                                    }
                                }
                            }
                        }

                       // These five education views were already written by the educationLevel
                       // block above, with the same text. This pass also stores the list in
                       // educationLevels, so that assignment must survive any merge of the two
                       // blocks.
                       data.educationLevel?.let {
                            educationLevels = data.educationLevel // 保存 educationLevel 数据到 educationLevels 中

                            for (i in educationLevels!!.indices) {
                                val educationLevel = educationLevels!![i]
                                when (i) {
                                    0 -> {
                                        val text = findViewById<TextView>(R.id.tv_highschool_diploma)
                                        text?.text = educationLevel.description
                                    }

                                    1 -> {
                                        val text = findViewById<TextView>(R.id.tv_a_level)
                                        text?.text = educationLevel.description
                                    }

                                    2 -> {
                                        val text = findViewById<TextView>(R.id.tv_bachelor)
                                        text?.text = educationLevel.description
                                    }

                                    3 -> {
                                        val text = findViewById<TextView>(R.id.tv_postgraduate)
                                        text?.text = educationLevel.description
                                    }

                                    4 -> {
                                        val text = findViewById<TextView>(R.id.tv_the_others_education)
                                        text?.text = educationLevel.description
                                    }

                                }
                            }


                        }

                    }
                    // This branch runs on every response that reaches onResponse, including one
                    // with a null body, because it sits outside the null check. An age above 22
                    // refreshes the child-plans view; 22 or below refreshes the age-range view. A
                    // failed call that never reaches onResponse skips both refreshes.
                    if (getAge() > 22) {
                        refreshChildPlansView()
                    } else {
                        refreshAgeRangeView()
                    }
                }
            })
    }

}
