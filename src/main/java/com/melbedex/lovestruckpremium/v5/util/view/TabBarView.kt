/*
 * Builds a title bar with an optional left button, a title and an optional right button, inflated
 * from layout_tabbar_view. The init block reads icons, texts, colors and sizes from XML. Missing
 * colors and sizes fall back to the enable_text color and the title_text_size and text_size
 * dimensions. initViews then applies these values. Each side button is hidden when it has neither
 * an icon nor a label, and the title is hidden when it is empty. By default, tapping the left
 * button finishes the hosting Activity, and callers can attach their own left and right click
 * handlers.
 */
package com.melbedex.lovestruckpremium.v5.util.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import app.common.AppLogger
import com.zensatia.R
import ui.AndroidUtils
import ui.setDebouncedClickListener

/**
 * TabBarView
 */
class TabBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * text color
     */
    @ColorInt
    private var leftTextColor: Int = Color.WHITE

    @ColorInt
    private var titleTextColor: Int = Color.WHITE

    @ColorInt
    private var rightTextColor: Int = Color.WHITE

    /**
     * text size
     */
    @Dimension
    private var titleTextSize: Int = -1

    /**
     * Holds a pixel size. It starts at -1 and is overwritten in init from the attribute or the
     * text_size dimension.
     */
    @Dimension
    private var leftTextSize: Int = -1

    @Dimension
    private var rightTextSize: Int = -1

    /**
     * image
     */
    @DrawableRes
    private var leftIconRes: Int = 0

    /**
     * 0 means no icon. setRightButton hides the right view when this is 0 and the label is empty.
     */
    @DrawableRes
    private var rightIconRes: Int = 0

    // views
    private var leftView: View? = null
    private var rightView: View? = null
    private var leftIcon: ImageView? = null
    private var rightIcon: ImageView? = null
    private var leftText: TextView? = null
    private var rightText: TextView? = null
    private var titleText: TextView? = null

    // left text value
    private var leftTextValue: String? = null

    // right text value
    private var rightTextValue: String? = null

    // title text value
    private var titleValue: String? = null

    private var enabled = false

    init {
        try {
            // Attributes are read by index. 0 and 5 are the left and right icons, and 1, 6 and 9
            // are the left, right and title texts. 2, 10 and 7 are their colors, and 3, 8 and 11
            // are the left, right and title sizes. If reading fails, the exception is logged and
            // the initial field values stay.
            context.theme.obtainStyledAttributes(attrs, R.styleable.TabBarView, defStyleAttr, 0).apply {
                leftIconRes = getResourceId(0, 0)
                rightIconRes = getResourceId(5, 0)

                leftTextValue = getString(1)
                rightTextValue = getString(6)
                titleValue = getString(9)
                enabled = getBoolean(4, false)

                val enableTextColor = AndroidUtils.getColor2(context, R.color.enable_text)
                leftTextColor = getColor(2, enableTextColor)
                titleTextColor = getColor(10, enableTextColor)
                rightTextColor = getColor(7, enableTextColor)

                // getDimensionPixelSize returns whole pixels. initViews applies them with
                // COMPLEX_UNIT_PX, so density scaling is not applied a second time.
                titleTextSize = getDimensionPixelSize(11, AndroidUtils.getDimen(context, R.dimen.title_text_size))
                leftTextSize = getDimensionPixelSize(3, AndroidUtils.getDimen(context, R.dimen.text_size))
                rightTextSize = getDimensionPixelSize(8, AndroidUtils.getDimen(context, R.dimen.text_size))
            }.recycle()
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
        // Inflation comes after the attributes are read so that initViews can apply them.
        View.inflate(context, R.layout.layout_tabbar_view, this)
        initViews()
    }

    /**
     * init views
     */
    private fun initViews() {
        leftView = findViewById(R.id.llTabBarLeftView)
        rightView = findViewById(R.id.llTabBarRightView)
        leftText = findViewById(R.id.tvTabBarLeftText)
        rightText = findViewById(R.id.tvTabBarRightText)
        titleText = findViewById(R.id.tvTabBarTitle)
        leftIcon = findViewById(R.id.ivTabBarLeftIcon)
        rightIcon = findViewById(R.id.ivTabBarRightIcon)
        // A background given in XML is kept, and only a view without one gets R.color.background.
        if (background == null) {
            setBackgroundResource(R.color.background)
        }
        leftText?.setTextColor(leftTextColor)
        rightText?.setTextColor(rightTextColor)
        titleText?.setTextColor(titleTextColor)

        titleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
        leftText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize.toFloat())
        rightText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize.toFloat())

        setLeftButton(leftIconRes, leftTextValue)
        setRightButton(rightIconRes, rightTextValue)
        setTitle(titleValue)
        leftView?.let {
            it.setDebouncedClickListener {
                // The hosting screen is finished only when the view's context is an Activity
                // itself. With any other context, the tap does nothing.
                if (context is Activity) {
                    (context as Activity).finish()
                }
            }
        }
    }

    fun setLeftButton(@DrawableRes iconRes: Int, label: String?) {
        // The side is hidden only when both are missing. For example, (0, "") hides it, while (0,
        // "Back") shows the text with a resource id of 0 passed to the icon.
        if (iconRes == 0 &&
            TextUtils.isEmpty(label)
        ) {
            leftView?.visibility = View.GONE
        } else {
            leftIcon?.setImageResource(iconRes)
            // A null label becomes empty text, so text from an earlier call is cleared.
            leftText?.text = label ?: ""
            leftView?.visibility = View.VISIBLE
        }
    }

    fun setRightButton(@DrawableRes iconRes: Int, label: String?) {
        if (iconRes == 0 &&
            TextUtils.isEmpty(label)
        ) {
            rightView?.visibility = View.GONE
        } else {
            rightIcon?.setImageResource(iconRes)
            rightText?.text = label ?: ""
            rightView?.visibility = View.VISIBLE
        }
    }

    fun setLeftClickListener(listener: ((View) -> Unit)) {
        // The handler is attached to the whole left view, not only its icon or text.
        leftView?.let { it.setDebouncedClickListener { view -> listener(view) } }
    }

    fun setRightClickListener(listener: ((View) -> Unit)) {
        rightView?.let { it.setDebouncedClickListener { view -> listener(view) } }
    }

    fun setTabTitleText(title: String?) {
        // Same behavior as setTitle.
        setTitle(title)
    }

    fun setTitle(title: String?) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the title, while " " still
        // shows it.
        if (!TextUtils.isEmpty(title)) {
            titleText?.visibility = View.VISIBLE
            titleText?.text = title
        } else {
            titleText?.visibility = View.GONE
        }
    }

    /**
     * Each getter returns the view found in initViews, or null if the layout has no such id.
     */
    fun getTvTitle(): TextView? = titleText
    fun getRightIv(): ImageView? = rightIcon
    fun getTvRight(): TextView? = rightText

}
