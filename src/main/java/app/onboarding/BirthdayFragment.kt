/*
 * Collects the client's date of birth in onboarding through a wheel date picker and saves it
 * through the view model. The picker is built on the first tap of the date field, then cached,
 * restyled and reordered to day-month-year. Its selection and the client data from the view model
 * both flow into displayDob, which stores the string, shows it formatted and enables Next.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.databinding.AvatarBaseBinding
import app.ui.OnboardingViewModel
import base.BaseFragment
import com.contrarywind.view.WheelView
import com.melbedex.lovestruckpremium.app.MyApplication
import com.zensatia.R
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import ui.AndroidUtils
import ui.setDebouncedClickListener
import com.melbedex.lovestruckpremium.util.DateUtil
import java.util.Calendar
import java.util.Date

class BirthdayFragment(val viewModel: OnboardingViewModel?) : BaseFragment<AvatarBaseBinding>() {
    private var picker: TimePickerView? = null
    private var currentYear = 0
    private var monthWheel: WheelView? = null

    private fun observeDob() {
        viewModel?.clientLiveData?.observe(viewLifecycleOwner) {
            (it.dob)?.let { dob -> displayDob(dob) }
        }
        // Also shows the value the client already holds straight away; a null view model, client
        // or dob leaves the field empty and Next disabled.
        val dob = viewModel?.client?.dob ?: return
        displayDob(dob)
    }

    private fun setupInput() {
        // Must run before observeDob, or this reset would undo the enabling done by displayDob.
        binding.btnNext.isEnabled = false

        binding.etDay.setDebouncedClickListener { showBirthdayPicker() }
        binding.btnNext.setDebouncedClickListener {
            viewModel?.saveBirthday(dob)
        }
    }

    private var dob = ""

    private fun displayDob(dob: String) {
        this.dob = dob
        binding.btnNext.isEnabled = true

        // Expects year-month-day separated by dashes: "1995-07-04" shows as "04", the seventh
        // entry of MonthNames.names, then "1995". Fewer than three parts or a non-numeric month
        // throws.
        val parts = dob.split("-")
        binding.etDay.text = "${parts[2]} ${MonthNames.names[parts[1].toInt() - 1]} ${parts[0]}"
    }

    @Suppress("DEPRECATION")
    private fun showBirthdayPicker() {
        if (picker == null) {
            //时间选择器
            val calendar = Calendar.getInstance()

            // For a current year Y, the wheel opens at Y-30 (startYear) and allows Y-118 (endYear)
            // through Y-18 (calendar). The latest selectable date is therefore today's date 18
            // years back.
            val defaultYear = calendar[Calendar.YEAR] - 18
            calendar[Calendar.YEAR] = defaultYear
            val startYear = Calendar.getInstance()
            startYear[Calendar.YEAR] = defaultYear - 12
            val endYear = Calendar.getInstance()
            endYear[Calendar.YEAR] = defaultYear - 100
            val timePicker = TimePickerBuilder(hostActivity) { date, _ ->
                val dob = DateUtil.getStringDateShort(date.time)!!
                displayDob(dob)
            }.setLabel("", "", "", "", "", "")
                .setCancelColor(AndroidUtils.getColor2(MyApplication.getInstance(), R.color.unable_text))
                .setSubmitColor(AndroidUtils.getColor2(MyApplication.getInstance(), R.color.button_confirm_enable_bg))
                .setTimeSelectChangeListener { updateMonthAdapter(it!!) }
                .setDate(startYear)
                .setRangDate(endYear, calendar)
                .build()

            // Update font
            val btnCancel = timePicker.findViewById(R.id.btnCancel)!!
            applyFont(btnCancel)

            val btnSubmit = timePicker.findViewById(R.id.btnSubmit)!!
            applyFont(btnSubmit)

            val om1 = timePicker.findViewById(R.id.year)!!
            applyWheelFont(om1)

            val om2 = timePicker.findViewById(R.id.month)!!
            applyWheelFont(om2)
            if (om2 is WheelView) {
                monthWheel = om2
            }

            val om3 = timePicker.findViewById(R.id.day)!!
            applyWheelFont(om3)

            // Change order
            timePicker.findViewById(R.id.timepicker).let { v ->
                if (v is LinearLayout) {
                    // The layout holds year, month, day. Removing year and day leaves [month].
                    // Inserting day at 0 gives [day, month], and adding year at 2 gives [day,
                    // month, year].
                    v.removeView(om1)
                    v.removeView(om3)
                    v.addView(om3, 0)
                    v.addView(om1, 2)
                }
            }

            // Runs once for the default date before the first show; later changes arrive through
            // the time-select listener.
            updateMonthAdapter(calendar.time)
            picker = timePicker
        }

        picker?.show()
    }

    private fun updateMonthAdapter(date: Date) {
        Calendar.getInstance().let { c ->
            c.time = date
            // Replaces the month adapter only when the selected year differs from currentYear and
            // the wheel already has an adapter, so a missing month view or unset adapter is left
            // alone.
            if (c[Calendar.YEAR] != currentYear) {
                if (monthWheel?.adapter != null) {
                    monthWheel?.adapter = OnboardingPagerAdapter(1, 12)
                }
            }
        }
    }

    /**
     * Font failures are printed and swallowed, so the picker still opens with its default
     * typeface.
     */
    private fun applyFont(view: View) {
        try {
            if (view is TextView) {
                view.typeface = ResourcesCompat.getFont(hostActivity!!, R.font.raleway_medium)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun applyWheelFont(view: View) {
        try {
            if (view is WheelView) {
                view.setTypeface(ResourcesCompat.getFont(hostActivity!!, R.font.raleway_medium))
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_birthday

    override fun initView(savedInstanceState: Bundle?) {
        setupInput()
        observeDob()
    }
}
