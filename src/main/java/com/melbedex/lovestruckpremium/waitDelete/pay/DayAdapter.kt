/*
 * Renders the hour choices of BookConsultationActivity in the same cell layout as the day list,
 * hiding the day_month line and showing only the hour text. Which cell is highlighted is read back
 * from the activity through getSelectedHourIndex each time a cell binds, so the activity must call
 * notifyDataSetChanged after changing that index.
 */
package com.melbedex.lovestruckpremium.waitDelete.pay

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.LinearLayout
import com.chaychan.library.UIUtils
import com.melbedex.lovestruckpremium.app.MyApplication
import com.zensatia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * list is kept for lookups by the selected index, while the adapter holds its own mutable copy for
 * display.
 */
class DayAdapter(val list: List<String>, private val activity: BookConsultationActivity) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_diamond_bookday, list.toMutableList()) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.day_week, item)
        helper.setVisible(R.id.day_month, false)
        val linearLayout: LinearLayout? = helper.getViewOrNull(R.id.item_daybook)
        // The selected cell turns blue with white text; all others get a light gray tint and gray2
        // text. The index check keeps a negative value from being used to index list.
        if (BookConsultationActivity.getSelectedHourIndex(activity) >= 0 &&
            list[BookConsultationActivity.getSelectedHourIndex(activity)] === item
        ) {
            linearLayout?.backgroundTintList =
                ColorStateList.valueOf(
                    activity.getResources().getColor(R.color.blue1)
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
            linearLayout?.backgroundTintList =
                ColorStateList.valueOf(
                    Color.parseColor("#f5f5f5")
                )
            helper.setTextColor(
                R.id.day_week, UIUtils.getColor(
                    MyApplication.getInstance(), R.color.gray2
                )
            )
            helper.setTextColor(
                R.id.day_month, UIUtils.getColor(
                    MyApplication.getInstance(), R.color.gray2
                )
            )
        }
    }
}
