/*
 * Lets the user pick a day and an hour and books a consultation through the server. initView loads
 * a map from BookTime days to date strings and shows the days in a list with previous and next
 * arrows. It also fills a five-column hour grid through DayAdapter. Each list keeps its choice in
 * selectedDayIndex or selectedHourIndex and redraws fully on change. Confirming sends the chosen
 * day's string and hour, swaps the form for a success panel and sets isBooked, which makes back or
 * close return result code 2 to the caller.
 */
package com.melbedex.lovestruckpremium.waitDelete.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chaychan.library.UIUtils
import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.app.MyApplication
import com.melbedex.lovestruckpremium.data.BookTime
import loading.LoadingHelper
import com.melbedex.lovestruckpremium.util.DateUtil
import app.common.AppLogger
import app.common.PoemPrefs
import app.ui.toast.ToastHelper
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.DiamondBookResponse
import com.melbedex.lovestruckpremium.HomeActivity
import com.zensatia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import retrofit2.Call
import retrofit2.Response

class BookConsultationActivity : BaseActivity() {

    companion object {
        /**
         * Launches with request code 1, so the caller's onActivityResult sees result code 2 only
         * after a successful booking.
         */
        fun start(ac: Activity) {
            val intent = Intent(ac, BookConsultationActivity::class.java)
            ac.startActivityForResult(intent, 1)
        }

        /**
         * Accessors for private fields: setBooked is used by the booking callback, and
         * getSelectedHourIndex lets DayAdapter decide which hour cell to highlight.
         */
        fun setBooked(activity: BookConsultationActivity, booked: Boolean) {
            activity.isBooked = booked
        }

        fun getSelectedHourIndex(activity: BookConsultationActivity): Int =
            activity.selectedHourIndex
    }

    /**
     * Day keys map to the date text sent to the server; bookTimes holds the keys in the map's
     * iteration order for index lookups by the adapter and the arrows.
     */
    private lateinit var timeSlots: Map<BookTime, String>
    private lateinit var bookTimes: List<BookTime>
    /**
     * Both indexes default to 0, so the first day and the first hour are preselected before any
     * tap.
     */
    private var selectedDayIndex: Int = 0
    private var selectedHourIndex: Int = 0
    private var emptyValue = ""
    /**
     * Hour label sent in the booking, kept in step with selectedHourIndex.
     */
    private var selectedHour = ""
    /**
     * Set true after a successful booking; read by onBackAction and onCloseClick.
     */
    private var isBooked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = R.layout.act_book_consultation
        setContentView(binding)

        // Routes the title bar's back button through onBackAction, so it sets the same result as
        // the system back.
        initTitlebar(" ", { onBackAction(this) }, null)
        initView()
        setupListeners()
    }

    private fun initView() {
        // The day list is built from the saved "language" preference, which is passed to
        // DateUtil.getDaysBook.
        val lang = PoemPrefs.getInstance(this).getString("language")
        timeSlots = DateUtil.getDaysBook(lang)
        bookTimes = timeSlots.keys.toList()
        val timeAdapter = object : BaseQuickAdapter<BookTime, BaseViewHolder>(
            R.layout.item_diamond_bookday, bookTimes.toMutableList()
        ) {
            @SuppressLint("SetTextI18n")
            override fun convert(helper: BaseViewHolder, item: BookTime) {
                helper.setText(R.id.day_week, item.dayOfWeek)
                helper.setText(R.id.day_month, "" + item.day)

                val linearLayout = helper.getViewOrNull(R.id.item_daybook) as LinearLayout?

                if (data[selectedDayIndex] == item) {
                    linearLayout?.setBackgroundTintList(
                        ColorStateList.valueOf(
                            this@BookConsultationActivity.resources.getColor(
                                R.color.blue1
                            )
                        )
                    )
                    helper.setTextColor(
                        R.id.day_week, UIUtils.getColor(
                            MyApplication.getInstance(), R.color.white
                        )
                    )
                    helper.setTextColor(
                        R.id.day_month, UIUtils.getColor(
                            MyApplication.getInstance(), R.color.white
                        )
                    )
                } else {
                    linearLayout?.setBackgroundTintList(
                        ColorStateList.valueOf(
                            Color.parseColor("#f5f5f5")
                        )
                    )
                    helper.setTextColor(
                        R.id.day_week, UIUtils.getColor(
                            MyApplication.getInstance(), R.color.color_33
                        )
                    )
                    helper.setTextColor(
                        R.id.day_month, UIUtils.getColor(
                            MyApplication.getInstance(), R.color.color_33
                        )
                    )
                }
            }
        }
        // Reads bookTimes[0], so getDaysBook must return at least one day; the month label starts
        // at the first day's month and is left unchanged when that month is empty.
        if (!TextUtils.isEmpty(bookTimes[0].month)) {
            selectedDayIndex = 0
            findViewById<TextView>(R.id.tvMonth).text = bookTimes[0].month
        }

        // Tapping a day selects it and redraws the whole list so the old highlight clears; the
        // month label changes only when the tapped day has a month.
        timeAdapter.setOnItemClickListener { adapter1, view, i ->
            selectedDayIndex = i
            adapter1.notifyDataSetChanged()
            if (!TextUtils.isEmpty(bookTimes[i].month)) {
                findViewById<TextView>(R.id.tvMonth).text = bookTimes[i].month
            }
        }
        findViewById<RecyclerView>(R.id.rvBookDays).setAdapter(timeAdapter)
        // Moves the selection one day back and scrolls so the item before the first visible one
        // shows; e.g. first visible 3 and selection 5 become selection 4 with a scroll to 2.
        // Nothing happens while position 0 is visible.
        findViewById<AppCompatImageView>(R.id.ivPreviousDay).setOnClickListener { v ->
            val layoutManager =
                findViewById<RecyclerView>(R.id.rvBookDays).getLayoutManager() as LinearLayoutManager
            var position = layoutManager.findFirstVisibleItemPosition()
            if (position <= 0) return@setOnClickListener
            selectedDayIndex--
            if (selectedDayIndex < 0) {
                selectedDayIndex = 0
            }
            findViewById<RecyclerView>(R.id.rvBookDays).scrollToPosition(position - 1)
            timeAdapter.notifyDataSetChanged()
        }
        // Mirror of the previous arrow: with last visible 4 it scrolls to 5 and steps the
        // selection forward, clamped to the last index; it stops when the next position would pass
        // the end of bookTimes.
        findViewById<AppCompatImageView>(R.id.ivNextDay).setOnClickListener { v ->
            val layoutManager =
                findViewById<RecyclerView>(R.id.rvBookDays).getLayoutManager() as LinearLayoutManager
            var position = layoutManager.findLastVisibleItemPosition() + 1
            if (position >= bookTimes.size) return@setOnClickListener
            selectedDayIndex++
            if (selectedDayIndex >= bookTimes.size) {
                selectedDayIndex = bookTimes.size - 1
            }
            findViewById<RecyclerView>(R.id.rvBookDays).scrollToPosition(position)
            timeAdapter.notifyDataSetChanged()
        }

        val hourTimes = DateUtil.getTime(emptyValue)

        val hourAdapter = DayAdapter(hourTimes, this@BookConsultationActivity)
        // A tap stores both the index and its hour text, then redraws so DayAdapter, which reads
        // selectedHourIndex, moves the highlight.
        hourAdapter.setOnItemClickListener { adapter1, view, i ->
            selectedHourIndex = i
            selectedHour = hourTimes[i]
            adapter1.notifyDataSetChanged()
        }
        // Hours are laid out five per row.
        val gridLayoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.rvBookHours).setLayoutManager(gridLayoutManager)
        findViewById<RecyclerView>(R.id.rvBookHours).setAdapter(hourAdapter)
        // Preselects the first hour so a booking sent without tapping an hour still carries one;
        // reads hourTimes[0], so the hour list must not be empty.
        selectedHourIndex = 0
        selectedHour = hourTimes[0]
    }

    /**
     * Result code 2 is set only after a booking; otherwise the activity finishes without setting a
     * result.
     */
    private fun onBackAction(activity: BookConsultationActivity) {
        if (isBooked) {
            activity.setResult(2)
        }
        activity.finish()
    }

    override fun onBackPressed() {
        onBackAction(this)
    }

    private fun setupListeners() {
        findViewById<TextView>(R.id.tvBookConfirm)?.setOnClickListener { v ->
            submitBooking(this)
        }
        val btnClose = findViewById<TextView>(R.id.tvBookClose)
        btnClose?.setOnClickListener { onCloseClick(this, it) }
    }

    private fun onCloseClick(activity: BookConsultationActivity, view: View) {
        if (isBooked) activity.setResult(2)
        activity.finish()
    }

    private fun submitBooking(activity: BookConsultationActivity) {
        LoadingHelper.setLoading(activity, true)
        // The request joins the selected day's map value and selectedHour with one space between
        // them; "1" is passed as the last argument.
        AppLogger.error("==time:" + timeSlots[bookTimes[selectedDayIndex]])
        ServerUtil.apiMelbedexCom()
            .bookConsultation(
                HomeActivity.accessToken,
                timeSlots[bookTimes[selectedDayIndex]] + " " + selectedHour
            , "1"
            )
            .enqueue(object : BaseCallback<DiamondBookResponse?>() {
                override fun onResponse(
                    call: Call<DiamondBookResponse?>, response: Response<DiamondBookResponse?>
                ) {
                    super.onResponse(call, response)
                    // On success the booked time and phone from the body are shown and the form is
                    // hidden in favour of the success panel. isBooked is then set so that leaving
                    // returns code 2. Any other status shows the response message as a toast.
                    if (response.isSuccessful) {
                        val tvTime = findViewById<TextView>(R.id.tvBookTime)
                        tvTime?.let { t ->
                            t.text = response.body()!!.book_time
                        }
                        val tvPhone = findViewById<TextView>(R.id.tvYourPhone)
                        tvPhone?.let { t ->
                            t.text = response.body()!!.your_phone
                        }

                        findViewById<LinearLayout>(R.id.llBookForm).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.llBookSuccess).visibility = View.VISIBLE
                        setBooked(activity, true)
                    } else {
                        ToastHelper.showToast(activity, response.message())
                    }
                }

                // Turns off the loading indicator that submitBooking switched on before the
                // request.
                override fun onServerFinished() {
                    super.onServerFinished()
                    LoadingHelper.setLoading(activity, false)
                }
            })
    }
}
