/*
 * Lets the client pick a height from a wheel of 130 cm to 230 cm and submit it through the view
 * model. The field cannot be typed into. It is filled either by the client data (a bare number) or
 * by the picker (the number plus " cm"). Any non-blank text enables the submit button, which
 * strips the unit before calling updateHeight.
 */
package app.onboarding

import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.databinding.InputBinding
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import base.BaseFragment
import com.contrarywind.view.WheelView
import com.melbedex.lovestruckpremium.app.MyApplication
import com.zensatia.R
import ui.AndroidUtils
import ui.SimpleTextWatcher
import ui.setDebouncedClickListener

class HeightFragment(private val viewModel: ProfilePhotoViewModel?) : BaseFragment<InputBinding>() {
    /**
     * Lowest height offered; picker index i maps to baseHeight + i.
     */
    private val baseHeight = 130
    private val unit = " cm"

    override fun initView(savedInstanceState: Bundle?) {
        setupInput()
        observeHeight()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_input_name
    }

    private fun observeHeight() {
        viewModel?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            binding.inputField.setText(
                if (client.height > 0) {
                    "${client.height}"
                } else {
                    ""
                }
            )
        }
        viewModel?.client?.let { client ->
            binding.inputField.setText(
                if (client.height > 0) {
                    "${client.height}"
                } else {
                    ""
                }
            )
        }
    }

    private fun setupInput() = with(binding) {
        submitText.text = getString(R.string.what_your_height)

        clearButton.isEnabled = false
        inputField.gravity = Gravity.CENTER
        inputField.hint = AndroidUtils.getStringRes(hostActivity!!, R.string.enter_your_height)
        // Cursor hidden and focus disabled, so taps open the picker instead of a keyboard.
        inputField.setCursorVisible(false)
        inputField.setFocusable(false)
        inputField.isFocusableInTouchMode = false
        inputField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                clearButton.isEnabled = s.toString().trim().length > 0
            }
        })

        inputField.setDebouncedClickListener {
            showHeightPicker()
        }

        // The clear button acts as submit here: both "175 cm" and "175" reach updateHeight as
        // "175".
        clearButton.setOnClickListener {
            val height = inputField.text.toString().trim()

            viewModel?.updateHeight(
                height.replace(unit, "")
            )
        }
    }

    private fun applyFont(view: View) {
        try {
            if (view is TextView) {
                view.typeface = ResourcesCompat.getFont(hostActivity!!, R.font.raleway_medium)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun applyWheelFont(view: View) {
        try {
            if (view is WheelView) {
                view.setTypeface(ResourcesCompat.getFont(hostActivity!!, R.font.raleway_medium))
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun showHeightPicker() {
        // Height picker
        val heights = arrayListOf<String>().also { list ->
            for (increment in 0..100) {
                // Builds 101 labels, from index 0 "130 cm" to index 100 "230 cm". The list and a
                // new picker are rebuilt on every tap.
                list.add("${baseHeight + increment}$unit")
            }
        }

        val oriBuilder = OptionsPickerBuilder(hostActivity) { options1, _, _, _ ->
            binding.inputField.setText(heights[options1])
        }
        val builder = (oriBuilder)
            .setCancelColor(AndroidUtils.getColor2(MyApplication.getInstance(), R.color.unable_text))
            .setSubmitColor(AndroidUtils.getColor2(MyApplication.getInstance(), R.color.button_confirm_enable_bg))
            .build<String>()

        builder.setPicker(heights, null, null)

        val heightVal = viewModel?.client?.height ?: 0

        builder.show()
        // Preselects the stored height: 175 gives index 45 ("175 cm"). A height of 130 or less, or
        // no client, falls back to index 40, which is "170 cm".
        builder.setSelectOptions(if (heightVal > baseHeight) heightVal - baseHeight else 40)

        // Update font
        val btnCancel = builder.findViewById(R.id.btnCancel)!!
        applyFont(btnCancel)

        val btnSubmit = builder.findViewById(R.id.btnSubmit)!!
        applyFont(btnSubmit)

        val options1 = builder.findViewById(R.id.options1)!!
        applyWheelFont(options1)

        // options2 and options3 get no data from setPicker but must still exist in the picker
        // layout, since a missing id throws on the non-null assertion.
        val options2 = builder.findViewById(R.id.options2)!!
        applyWheelFont(options2)

        val options3 = builder.findViewById(R.id.options3)!!
        applyWheelFont(options3)
    }
}
