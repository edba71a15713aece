/*
 * Shows a gold or diamond membership upgrade screen. onCreate reads the start slide, the type and
 * the user picture from the intent, then requests membership levels and currency from the server.
 * The response is parsed into LevelBean objects, levels 2, 3 and 4 are also kept in their own
 * fields, and the currency fields are filled before configureCarousel builds the slide lists from
 * the three parallel resource arrays and themes the screen. The continue button reads level3 and
 * the currency fields when it is clicked, so for gold it does nothing until a response holding
 * level id 3 has been parsed. A result code of 2 from a child screen is passed up and also closes
 * this screen.
 */
package com.melbedex.lovestruckpremium.waitDelete.pay

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import com.melbedex.lovestruckpremium.BaseActivity
import app.ui.toast.ToastHelper
import com.melbedex.lovestruckpremium.data.member.LevelBean
import loading.LoadingHelper
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.DataCenter
import app.image.UrlImageLoader
import com.melbedex.lovestruckpremium.HomeActivity
import com.zensatia.R
import com.synnapps.carouselview.CarouselView
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class PaymentUpgradeActivity : BaseActivity() {

    /**
     * Start slide from the "index" extra, which defaults to 0; it is applied by setCurrentItem
     * only after the carousel has been built.
     */
    private var currentPageIndex = 0
    /**
     * Last position reported by the carousel's page-change listener.
     */
    private var currentPage = 0
    /**
     * Reset to an empty list at the start of each load, then filled in response order with every
     * parsed level.
     */
    private var levels: MutableList<LevelBean>? = null
    /**
     * level2, level3 and level4 are picked by membership_level_id during parsing; if two levels
     * share an id the later one wins, and if an id is absent its field stays null.
     */
    private var level2: LevelBean? = null
    private var level3: LevelBean? = null
    private var level4: LevelBean? = null
    /**
     * Currency fields keep these defaults until the "currency" object is parsed; symbol, ISO code,
     * decimals flag and id are passed on to PaymentBankActivity.
     */
    private var currencyId = -1
    private var languageId = -1
    private var currencyDescription = ""
    private var currencySymbol = ""
    private var exchangeRate = ""
    private var currencyIso = ""
    private var currencyViewOrder = -1
    private var showDecimals = -1
    /**
     * carouselImages, carouselTitles and carouselDescriptions are parallel: index i of each forms
     * one slide, 0 to 3 for gold and 4 to 9 for diamond. All three must stay the same length,
     * because the diamond loop runs to carouselImages.size and indexes the other two.
     */
    private val carouselImages = intArrayOf(
        R.mipmap.chat_with_matches_gold,
        R.drawable.match_boost_gold,
        R.mipmap.perfect_match_filters_gold,
        R.mipmap.match_and_chat_gold,
        R.mipmap.personal_matchmaker_diamond,
        R.mipmap.match_with_elites_diamond,
        R.mipmap.rematch_diamond,
        R.mipmap.privacy_mode_diamond,
        R.mipmap.date_concierge_diamond,
        R.mipmap.profile_setup_diamond
    )
    private val carouselTitles = intArrayOf(
        R.string.chat_with_your_matches,
        R.string.gold_new_title_09,
        R.string.diamond_t5,
        R.string.profile_verification,
        R.string.diamond_t7,
        R.string.gold_new_title_10,
        R.string.d_rematch,
        R.string.benefit_tv13,
        R.string.gold_new_title_03,
        R.string.diamond_t3
    )
    private val carouselDescriptions = intArrayOf(
        R.string.instantly_chat_with_your_matches_unmessaged_matches_will_expire_after_matches,
        R.string.join_our_premium_matchmaking_pool_and_enjoy_high_matching_priority,
        R.string.use_advanced_filters_your_ideal_match,
        R.string.our_team_will_verify_your_identity_through_a_video_call_or_in_person_meeting,
        R.string.diamond_t72,
        R.string.join_our_elite_matchmaking_pool_and_match_with_our_most_exclusive_singles,
        R.string.missed_a_match_re_engage_with_matches_that_have_expired,
        R.string.get_all_exclusive_features_plus_personal_matchmaking_tailored_to_your_dating_goals,
        R.string.gold_new_content_031,
        R.string.have_our_team_review_and_improve_your_match_profile_to_increase_your_chances
    )

    /**
     * "gold" selects the gold layout and the bank payment path; any other value gives the diamond
     * layout and the consultation path.
     */
    private var type = ""
    private var userPic = ""
    /**
     * Parallel lists for the slides actually shown; itemImages may hold the marker values 10 and
     * -1 instead of resource ids.
     */
    private val itemImages = ArrayList<Int>()
    private val itemTitles = ArrayList<Int>()
    private val itemTips = ArrayList<Int>()


    companion object {}

    /**
     * A child screen finishing with result 2 makes this screen return 2 and close too, so the
     * whole chain unwinds.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 2) {
            setResult(2)
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_payment_upgrade)
        currentPageIndex = intent.getIntExtra("index", 0)
        // The !! throws if the "type" or "userPic" extra is missing, so callers must always supply
        // both.
        type = intent.getStringExtra("type")!!
        userPic = intent.getStringExtra("userPic")!!
        loadMembershipLevels()
        setupClickListeners()
    }


    private fun setupClickListeners() {
        // Back button
        findViewById<AppCompatImageView>(R.id.btnBack)?.setOnClickListener {
            finish()
        }

        // Continue button
        findViewById<TextView>(R.id.btnContinue)?.setOnClickListener {
            // For gold, a null level3 makes the click return without doing anything; any other
            // type opens the consultation screen without checking loaded data.
            if (type == "gold") {
                PaymentBankActivity.start(
                    this,
                    level3 ?: return@setOnClickListener,
                    currencySymbol,
                    currencyIso,
                    showDecimals,
                    currencyId
                )
            } else {
                BookConsultationActivity.start(this)
            }
        }
    }

    /**
     * Shows the loading indicator, enqueues the levels request with the current access token, and
     * parses the JSON on a successful response into levels, the level fields and the currency
     * fields before building the carousel.
     */
    private fun loadMembershipLevels() {
        levels = ArrayList()
        LoadingHelper.setLoading(this, true)
        ServerUtil.apiMelbedexCom().memberShipLevels(HomeActivity.accessToken)
            .enqueue(object : BaseCallback<ResponseBody>() {
                override fun onResponse(
                    call: retrofit2.Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    super.onResponse(call, response)
                    // The indicator is cleared before any parsing, so it is off whether or not
                    // parsing succeeds.
                    LoadingHelper.setLoading(this@PaymentUpgradeActivity, false)
                    if (response.isSuccessful()) {
                        // A successful response is expected to carry a body; a null body makes the
                        // !! throw.
                        val json = response.body()?.string()!!
                        // An empty body skips parsing and the carousel, but the content layout is
                        // still shown below.
                        if (json.isNotEmpty()) {
                            val jsonObject = JSONObject(json)
                            // This local shadows the levels field, which is why the field is
                            // reached through this@PaymentUpgradeActivity.
                            val levels = jsonObject.getJSONArray("levels")
                            val len1 = levels.length()
                            for (i1 in 0 until len1) {
                                val levelBean = LevelBean()
                                val level = levels.getJSONObject(i1)
                                levelBean.color_code = level.getString("color_code")
                                levelBean.membership_level_id =
                                    level.getInt("membership_level_id")
                                levelBean.date_credits_per_month =
                                    level.getInt("date_credits_per_month")
                                levelBean.description = level.getString("description")
                                levelBean.view_order = level.getInt("view_order")
                                levelBean.language_id = level.getInt("language_id")
                                val prices = level.getJSONArray("prices")
                                val list = ArrayList<LevelBean.PricesBean>()
                                val len2 = prices.length()
                                for (i2 in 0 until len2) {
                                    // JSON null entries read back as the string "null" and are
                                    // skipped; for example [null, {...}] gives a price list of one
                                    // item.
                                    if (prices.getString(i2) != "null") {
                                        val pricesBean = LevelBean.PricesBean()
                                        val price = prices.getJSONObject(i2)
                                        // The getString and getInt calls throw if a key is
                                        // missing, whereas price_row uses opt calls that fall back
                                        // to "" and 0.
                                        pricesBean._12_month = price.getString("12_month")
                                        pricesBean._1_month = price.getString("1_month")
                                        pricesBean._3_month = price.getString("3_month")
                                        pricesBean._6_month = price.getString("6_month")
                                        pricesBean.currency_id = price.getInt("currency_id")
                                        pricesBean.max_age = price.getInt("max_age")
                                        pricesBean.membership_level_id =
                                            price.getInt("membership_level_id")
                                        pricesBean.membership_level_price_id =
                                            price.getInt("membership_level_price_id")
                                        list.add(pricesBean)
                                    }
                                }
                                // getString throws if "price_row" is absent; a JSON null reads as
                                // "null" and leaves price_row unset on the bean.
                                if (level.getString("price_row") != "null") {
                                    val priceRow2 = level.getJSONObject("price_row")
                                    val priceRowBean = LevelBean.PriceRowBean()
                                    priceRowBean._12_month = priceRow2.optString("12_month")
                                    priceRowBean._6_month = priceRow2.optString("6_month")
                                    priceRowBean._3_month = priceRow2.optString("3_month")
                                    priceRowBean._1_month = priceRow2.optString("1_month")
                                    priceRowBean.max_age = priceRow2.optInt("max_age")
                                    priceRowBean.currency_id = priceRow2.optInt("currency_id")
                                    priceRowBean.membership_level_id =
                                        priceRow2.optInt("membership_level_id")
                                    // In price_row the price id is kept as a string, while in
                                    // prices it is read as an int.
                                    priceRowBean.membership_level_price_id =
                                        priceRow2.optString("membership_level_price_id")
                                    levelBean.price_row = priceRowBean
                                }
                                levelBean.prices = list
                                // Example: a level with id 3 goes into level3, which the gold
                                // continue button needs; levels with other ids only go into the
                                // levels list.
                                when (levelBean.membership_level_id) {
                                    2 -> this@PaymentUpgradeActivity.level2 = levelBean
                                    3 -> this@PaymentUpgradeActivity.level3 = levelBean
                                    4 -> this@PaymentUpgradeActivity.level4 = levelBean
                                }
                                this@PaymentUpgradeActivity.levels?.add(levelBean)
                            }
                            val currency2 = jsonObject.getJSONObject("currency")
                            if (currency2 != null) {
                                // The opt calls give 0 for missing ints and "" for missing
                                // strings.
                                currencyId = currency2.optInt("currency_id")
                                languageId = currency2.optInt("language_id")
                                currencyDescription = currency2.optString("description")
                                currencySymbol = currency2.optString("symbol")
                                exchangeRate = currency2.optString("exchange_rate")
                                currencyIso = currency2.optString("currency_iso")
                                currencyViewOrder = currency2.optInt("view_order")
                                showDecimals = currency2.optInt("show_decimals")
                            }
                            // The carousel is only built when the body is non-empty and fully
                            // parsed.
                            configureCarousel()
                        }
                        // Content is revealed on every successful response, even an empty one, but
                        // stays hidden after an unsuccessful HTTP status, because that case
                        // reaches neither this line nor onFailure's toast.
                        findViewById<LinearLayout>(R.id.llContent)?.setVisibility(View.VISIBLE)
                        onLoadComplete()
                    }
                }

                // Reached for transport failures; it clears the indicator and shows the
                // throwable's message only when it is not null.
                override fun onFailure(call: retrofit2.Call<ResponseBody>, t: Throwable) {
                    super.onFailure(call, t)
                    LoadingHelper.setLoading(this@PaymentUpgradeActivity, false)
                    val errorMsg = t.message
                    if (null != errorMsg) {
                        ToastHelper.showMessage(errorMsg)
                    }
                }
            })
    }

    /**
     * The lists are cleared first, so a repeated call rebuilds the slides instead of appending to
     * them.
     */
    private fun configureCarousel() {
        itemImages.clear()
        itemTitles.clear()
        itemTips.clear()

        if (type == "gold") {
            // 10 marks the slide that shows the user's own picture
            if (userPic != "") {
                itemImages.add(10)
            } else {
                itemImages.add(carouselImages[0])
            }
            itemImages.add(carouselImages[1])
            itemImages.add(carouselImages[2])
            itemImages.add(carouselImages[3])

            // Gold always yields four slides, with titles and tips taken from indices 0 to 3 even
            // when the first image is the marker.
            itemTitles.add(carouselTitles[0])
            itemTitles.add(carouselTitles[1])
            itemTitles.add(carouselTitles[2])
            itemTitles.add(carouselTitles[3])

            itemTips.add(carouselDescriptions[0])
            itemTips.add(carouselDescriptions[1])
            itemTips.add(carouselDescriptions[2])
            itemTips.add(carouselDescriptions[3])


            findViewById<AppCompatImageView>(R.id.ivLevelIcon)?.setImageResource(R.drawable.icon_ls_gold)
            findViewById<AppCompatImageView>(R.id.ivBackground)?.setBackgroundDrawable(
                resources.getDrawable(R.mipmap.payment_gold_bg_v2)
            )
            findViewById<CarouselView>(R.id.carouselView)?.setFillColor(resources.getColor(R.color.yellow1))
            findViewById<TextView>(R.id.btnContinue)?.setText(resources.getString(R.string.d_dia_continue))
            findViewById<TextView>(R.id.btnContinue)?.setTextColor(Color.parseColor("#765949"))
            findViewById<TextView>(R.id.btnContinue)?.setBackground(resources.getDrawable(R.drawable.icon_gold_button))
            findViewById<TextView>(R.id.tvExtraInfo)?.setVisibility(View.GONE)
            findViewById<TextView>(R.id.tvExtraNote)?.setVisibility(View.GONE)
            findViewById<TextView>(R.id.tvMembershipTip)?.setVisibility(View.GONE)
        } else {
            // Indices 4 to 9 give six diamond slides.
            for (i in 4 until carouselImages.size) {
                itemImages.add(carouselImages[i])
                itemTitles.add(carouselTitles[i])
                itemTips.add(carouselDescriptions[i])
            }
            findViewById<CarouselView>(R.id.carouselView)?.setFillColor(resources.getColor(R.color.blue_light))
            findViewById<AppCompatImageView>(R.id.ivLevelIcon)?.setImageResource(R.drawable.icon_ls_diamond)
            findViewById<AppCompatImageView>(R.id.ivBackground)?.setBackgroundDrawable(
                resources.getDrawable(R.mipmap.payment_dia_bg_v2)
            )
            findViewById<TextView>(R.id.btnContinue)?.setText(resources.getString(R.string.d_free_consultation))
            findViewById<TextView>(R.id.btnContinue)?.setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.btnContinue)?.setBackground(resources.getDrawable(R.drawable.icon_dia_button))

            // -1 marks the "plus all gold features" summary slide
            if (DataCenter.getInstance().me.membership_level_id <= 2) {
                // Example: a user at level 2 sees seven diamond slides with this summary last,
                // while a user at level 3 sees six.
                itemImages.add(-1)
                itemTitles.add(carouselTitles[0])
                itemTips.add(carouselDescriptions[0])
            }

            findViewById<TextView>(R.id.tvMembershipTip)?.setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tvExtraDetail)?.setVisibility(View.GONE)
            findViewById<TextView>(R.id.tvExtraTip)?.setVisibility(View.GONE)
            findViewById<TextView>(R.id.tvExtraInfo)?.setVisibility(View.GONE)
            findViewById<TextView>(R.id.tvExtraNote)?.setVisibility(View.GONE)
        }

        // The listener only records the selected position in currentPage.
        findViewById<CarouselView>(R.id.carouselView)?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                setCurrentPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })
        // Inflates one slide per position and picks its content from the parallel lists, treating
        // -1 and 10 as markers rather than resource ids.
        findViewById<CarouselView>(R.id.carouselView)?.setViewListener { position ->
            val customView = layoutInflater!!.inflate(R.layout.item_new_mecarousel, null)
            val carouselImg = customView.findViewById<ImageView>(R.id.item_carousel_img)
            val carouselTv1 = customView.findViewById<TextView>(R.id.item_carousel_tip1)
            val carouselTv2 = customView.findViewById<TextView>(R.id.item_carousel_tip2)
            // The -1 summary slide hides the image and joins titles 0, 1, 3 and 4 with ", " under
            // the "plus all gold features" heading.
            if (itemImages[position] == -1) {
                carouselImg?.setVisibility(View.GONE)
                carouselTv1.setText(resources.getString( R.string.plus_all_gold_features))
                carouselTv2.setText(
                    resources.getString(carouselTitles[0]) + ", "
                            + resources.getString(carouselTitles[1]) + ", "
                            + resources.getString(carouselTitles[3]) + ", "
                            + resources.getString(carouselTitles[4])
                )
            } else if (itemImages[position] == 10) {
                // The marker 10 slide loads userPic from its URL, but its title and tip still come
                // from the lists at that position.
                carouselImg?.setVisibility(View.VISIBLE)
                UrlImageLoader.loadImage(carouselImg, userPic)
                carouselTv1.setText(itemTitles[position])
                carouselTv2.setText(itemTips[position])

            } else {
                // Ordinary slides use the stored value as a drawable resource id.
                carouselImg?.setVisibility(View.VISIBLE)
                carouselImg.setImageResource(itemImages[position])
                carouselTv1.setText(itemTitles[position])
                carouselTv2.setText(itemTips[position])

            }
            customView
        }
        // Slides advance automatically every 3000 ms.
        findViewById<CarouselView>(R.id.carouselView)?.setSlideInterval(3000)
        // The page count comes from itemImages, and itemTitles and itemTips have the same size on
        // both paths (4, or 6 or 7), so the view listener's indexing stays in range.
        findViewById<CarouselView>(R.id.carouselView)?.setPageCount(itemImages.size)
        // currentPageIndex comes straight from the intent and is not checked against the page
        // count here.
        findViewById<CarouselView>(R.id.carouselView)?.setCurrentItem(currentPageIndex)
    }

    @SuppressLint("SetTextI18n")
    fun setCurrentPage(page: Int) {
        currentPage = page
    }

    /**
     * Called after the content layout is shown on a successful response; its body is empty.
     */
    private fun onLoadComplete() {}
}
