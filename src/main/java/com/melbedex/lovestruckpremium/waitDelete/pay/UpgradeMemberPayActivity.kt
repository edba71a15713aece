/*
 * Shows an upgrade offer for one member type, loads its price through BillingManager and lets the
 * user buy it. onCreate reads the type and discount from the intent, then updateMemberViews picks
 * the starter or plus layout and calls loadPriceDetails, which fetches the product and starts a
 * 24-hour countdown. applyPriceUi fills the price views and stores the product, amount, currency
 * and type in the shared PaymentController. A purchase click needs that stored product, and the
 * resulting order id is verified with the same controller. Outcomes go back to the caller as
 * result codes: 4 on close, 3 after verification, and 2 or 3 passed on from child screens.
 */
package com.melbedex.lovestruckpremium.waitDelete.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.server.response.DataCenter
import com.melbedex.lovestruckpremium.util.DateUtil
import app.common.AppLogger
import com.jaeger.library.StatusBarUtil
import com.melbedex.lovestruckpremium.util.StringUtils
import app.ui.toast.ToastHelper
import com.melbedex.lovestruckpremium.v5.pay.PaymentCompleteActivity
import com.melbedex.lovestruckpremium.waitDelete.pay.listener.PurchaseListener
import com.zensatia.R

class UpgradeMemberPayActivity : BaseActivity() {


    /**
     * Created anew on each loadPriceDetails call and cancelled in onDestroy, so ticks stop
     * updating views after the screen is gone.
     */
    private var countDownTimer:CountDownTimer?=null

    private var memberType: MemberType? = null

    private var level: String? = "1"

    /**
     * Percentage shown in the discount text and divided by 100 for the struck-through price, e.g.
     * 50 becomes 0.5.
     */
    private var discountValue: Int = 50

    /**
     * Shared between applyPriceUi, which fills it after a successful price query, and verifyOrder,
     * which adds the order id before verification.
     */
    private val paymentController = PaymentController()

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        /// 返回按钮
        findViewById<AppCompatImageView>(R.id.closeButton)?.apply {
            setOnClickListener {
                closeActivity(it)
            }
        }

        findViewById<TextView>(R.id.purchaseButton)?.apply {
            setOnClickListener {
                onPurchaseClick(it)
            }
        }
    }

    /**
     * 关闭当前页面，并返回自定义结果代码 4
     * @param view 点击事件的视图
     */
    private fun closeActivity(view: View) {
        // Result code 4 tells the caller the user closed the offer without buying.
        setResult(4)
        finish()
    }

    /**
     * 处理用户点击购买按钮的事件。
     * 触发内购流程，展示商品并等待用户完成购买。
     * @param view 点击事件来源的视图
     */
    private fun onPurchaseClick(view: View) {
        // productDetails stays null until a price query has succeeded, so a click made before
        // then, or after a failed query, only shows the toast.
        paymentController.productDetails?.let {
            BillingManager.getInstance().purchase(this, it,
                object : PurchaseListener {
                    override fun onPurchaseResult(result: BillingResult?, purchases: List<Purchase?>?) {
                        AppLogger.debug("==msg:" + result!!.debugMessage)
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            // Only the first purchase in the list is verified.
                            verifyOrder(purchases!![0]!!.orderId)
                        } else {
                            ToastHelper.showToast(this@UpgradeMemberPayActivity, result.debugMessage)
                        }
                    }
                })
        } ?: ToastHelper.showToast(this, "价格获取失败，稍后再试！")
    }

    /**
     * 设置PaymentController属性，
     * @param orderId 订单号
     */
    private fun verifyOrder(orderId: String) {
        paymentController.orderId = orderId
        // Only success acts: it returns result 3, opens the completion screen and closes this one;
        // on failure the screen stays open with no message.
        PaymentHelper.verify(paymentController) { success, result ->
            if (success) {
                setResult(3)
                PaymentCompleteActivity.start(this)
                finish()
            }
        }
    }

    /**
     * 根据当前选中的会员类型更新界面展示
     */
    private fun updateMemberViews() {
        // Every type except the two starter types, including the membership types, gets the plus
        // layout, logo and red button.
        val isStarter = (memberType == MemberType.STARTER_1M || memberType == MemberType.STARTER_3M)

        // 根据是否为Plus会员显示不同布局
        if (!isStarter){
            findViewById<LinearLayout>(R.id.starterLayout)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.plusLayout)?.visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.levelLogo)?.setImageResource(R.mipmap.level_plus_logo)
            findViewById<TextView>(R.id.purchaseButton)?.setTextColor(Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.purchaseButton)?.setBackgroundResource(R.drawable.btn_gradient_red_22corners)
        }else{
            findViewById<AppCompatImageView>(R.id.levelLogo)?.setImageResource(R.mipmap.level_starter_logo)
            findViewById<LinearLayout>(R.id.starterLayout)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.plusLayout)?.visibility = View.GONE
            findViewById<TextView>(R.id.purchaseButton)?.setTextColor(Color.parseColor("#613d00"))
            findViewById<TextView>(R.id.purchaseButton)?.setBackgroundResource(R.drawable.btn_gradient_yellow_22corners)
        }

        // 若为3月类型，更改文字
        if (memberType==MemberType.STARTER_3M || memberType==MemberType.PLUS_3M || memberType==MemberType.MEMBERSHIP_3M){
            // For the other types the period text keeps whatever the layout sets.
            findViewById<TextView>(R.id.periodText)?.text=getString(R.string._3_months_for)
        }

        // 加载价格信息
        loadPriceDetails(memberType!!)
    }

    /**
     * 根据传入的会员类型请求价格信息并更新UI显示
     * @param memberType 选择的会员类型
     */
    @SuppressLint("SetTextI18n")
    private fun loadPriceDetails(memberType: MemberType) {
        // 查询并显示价格
        BillingManager.getInstance().queryPrice(memberType) { success: Boolean, product: ProductDetails? ->
            runOnUiThread { applyPriceUi(success, product) }
        }
        // The countdown starts right away and does not wait for the price result, always from a
        // full 24 hours.
        startOfferCountdown()
    }
    private fun applyPriceUi(success: Boolean, product: ProductDetails?) {
        if (success) {
            val s = "<b><font color='#ffe8a9'>$discountValue%</font></b>"
            val quoteHtml: String = String.format(
                resources.getString(R.string._30_discount),
                s
            )
            findViewById<TextView>(R.id.discountText)?.apply {
                this.text = Html.fromHtml(quoteHtml)
            }

            // Uses the first pricing phase of the first subscription offer, and assumes the
            // product has at least one offer.
            val pricingPhase = product!!.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0]
            val priceInMicros = pricingPhase.priceAmountMicros
            val currencyCode = pricingPhase.priceCurrencyCode
            findViewById<TextView>(R.id.originalPriceText).apply {
                // The value shown as the original price is built from the real price and the
                // discount fraction, then drawn struck through.
                val freePrice = PaymentHelper.formatDiscountPrice(priceInMicros, discountValue / 100.0, currencyCode)
                this.text = currencyCode + freePrice
                paint.flags = (Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
            }

            val priceStr = PaymentHelper.formatPrice(priceInMicros, currencyCode)
            findViewById<TextView>(R.id.priceText).apply {
                this.text = currencyCode + priceStr
            }

            paymentController.productDetails = product
            // Converts micros to units, e.g. 4990000 micros gives 4.99 with the pattern "#.##".
            paymentController.amount = StringUtils.formatDecimal(priceInMicros / 1000000.0, "#.##")
            paymentController.currency = currencyCode
            // These fields are what PaymentHelper.verify later receives, so they must be set
            // before a purchase can be verified.
            paymentController.memberType = memberType
        } else {
            ToastHelper.showToast(this@UpgradeMemberPayActivity, "价格获取失败，稍后再试！")
        }
    }
    private fun startOfferCountdown() {
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, with a tick every 1000 ms.
        val millisInFuture = (24 * 1000 * 60 * 60).toLong() // 倒计时 24 小时
        countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // 每 1 秒更新一次
                findViewById<TextView>(R.id.countdownText)?.apply {
                    // DateUtil.getStringHMS is given whole seconds, not milliseconds.
                    val duration = millisUntilFinished / 1000
                    // 格式化剩余时间
                    val timeStr = DateUtil.getStringHMS(duration)
                    // Inserts the formatted time into the offer_ends_in string as bold colored
                    // HTML, e.g. 3,599,500 ms left becomes 3599 seconds before formatting.
                    val timerInfo: String = String.format(
                        this@UpgradeMemberPayActivity.resources.getString(R.string.offer_ends_in),
                        "<b><font color='#dc4165'> " + timeStr + " </font></b>"
                    )
                    text = Html.fromHtml(timerInfo)
                }
            }

            override fun onFinish() {
                // 计时结束后的处理
                AppLogger.debug("==startTime")
            }
        }
        countDownTimer?.start()
    }


    /**
     * Activity 生命周期方法
     *  1.根据用户选择的会员等级动态更新 UI 显示
     *  2.设置按钮样式
     *  3.加载并显示对应的商品价格
     *  4.初始化点击事件监听器
     *
     * Starter 成员：使用 yellow 风格按钮
     * 其他会员：使用 red 风格按钮
     *
     * @param savedInstanceState 如果 Activity 被重新创建，则包含之前保存的状态；否则为 null
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.act_free_pay)

        StatusBarUtil.setColor(this, Color.parseColor("#000000"))

        this.level = intent.getStringExtra("level")
        // Both a missing extra and the field default give 50.
        this.discountValue = intent.getIntExtra("discountValue", 50)
        // A missing extra leaves memberType null, which updateMemberViews does not allow.
        this.memberType = intent.getSerializableExtra("memberType") as MemberType?

        updateMemberViews()
        bindClickListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 2 and 3 from a child screen are passed on to this screen's caller and close it,
        // and any other code keeps it open.
        when (resultCode) {
            2 -> {
                setResult(2)
                finish()
            }
            3 -> {
                setResult(3)
                finish()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    companion object {

        /**
         * 启动上面的 Activity
         *
         * @param activity        启动该页面的上下文 Activity
         * @param level           根据等级启动
         */
        fun launch(
            activity: Activity?,
            level: String,
            memberType: MemberType,
            discountValue: Int
        ) {
            // The extra keys must match those read in onCreate, and request code 1 makes the
            // caller receive this screen's result codes.
            val starter = Intent(activity, UpgradeMemberPayActivity::class.java)
            starter.putExtra("memberType", memberType)
            starter.putExtra("level", level)
            starter.putExtra("discountValue", discountValue)
            activity?.startActivityForResult(starter, 1)
        }

        /**
         * 根据当前用户的年龄和收入等级选择会员类型，并启动对应的支付页面
         *
         * @param activity 当前调用此方法的 Activity，用于启动新的 Activity
         */
        fun launchDefault(activity: Activity?) {
            val memberType: MemberType
            val level: String
            // Users with age_id of at least 2 and annual_income_id of at least 4 get the one-month
            // plus offer with level "2", and everyone else gets the one-month starter offer with
            // level "1", both at a 50 discount.
            if (DataCenter.getInstance().me.age_id >= 2 && DataCenter.getInstance().me.annual_income_id >= 4) {
                memberType = MemberType.PLUS_1M
                level = "2"
            } else {
                memberType = MemberType.STARTER_1M
                level = "1"
            }
            launch(activity, level, memberType, 50)
        }
    }
}
