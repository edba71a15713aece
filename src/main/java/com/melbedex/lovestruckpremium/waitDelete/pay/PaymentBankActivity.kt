/*
 * Runs a membership upgrade checkout with two payment options, card and bank transfer, and either
 * sends card details to the server or uploads a cropped receipt photo. onCreate reads the launch
 * extras, then refreshPricing fills the price, total, due and discount views from the passed
 * LevelBean and the signed-in member in DataCenter. updateDescription builds the styled terms text
 * from the price field that refreshPricing leaves behind, so pricing must run before the
 * description. bindListeners wires the option toggles, the expiry-date slash handling and the
 * upload button, and onActivityResult turns returned results into an upload, a close or an option
 * switch.
 */
package com.melbedex.lovestruckpremium.waitDelete.pay

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView

import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.data.PayNowBody
import com.melbedex.lovestruckpremium.data.member.LevelBean
import loading.LoadingHelper
import permission.PermissionHelper
import permission.PermissionType
import app.common.AppLogger
import com.melbedex.lovestruckpremium.util.StringUtils
import app.ui.toast.ToastHelper
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.DataCenter
import com.melbedex.lovestruckpremium.server.response.SavePhotoResponse
import com.melbedex.lovestruckpremium.util.bitmap.selectPhoto
import com.melbedex.lovestruckpremium.HomeActivity
import com.melbedex.lovestruckpremium.v5.pay.PaymentCompleteActivity
import com.melbedex.lovestruckpremium.waitDelete.profileEdit.PhotoEditActivity
import com.zensatia.R
import com.yalantis.ucrop.UCrop

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.File
import java.util.Date
import java.util.LinkedHashMap

import org.json.JSONObject

/**
 * 银行付款
 */

class PaymentBankActivity : BaseActivity() {
    companion object {
        /**
         * Packs the plan and currency values under the same keys that readIntentExtras reads back,
         * so a key renamed on one side must be renamed on the other. The screen is started for a
         * result so the caller can receive the codes 2 and 3 that onActivityResult passes upward
         * with setResult before finishing.
         */
        fun start(
            activity: Activity,
            levelBean: LevelBean,
            symbol: String,
            currency: String,
            show_decimals: Int,
            currency_id: Int
        ) {
            val starter = Intent(activity, PaymentBankActivity::class.java)
            starter.putExtra("levelBean", levelBean)
            starter.putExtra("symbol", symbol)
            starter.putExtra("currency", currency)
            starter.putExtra("show_decimals", show_decimals)
            starter.putExtra("currency_id", currency_id)
            // Request code 1 identifies this screen's result in the calling activity's
            // onActivityResult.
            activity.startActivityForResult(starter, 1)
        }
    }

    /**
     * Keyed by view id and filled only by findCachedView. A lookup that finds nothing is not
     * stored, so a later call tries findViewById again.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Null when the launch intent carried no levelBean extra; refreshPricing then skips all price
     * views, and submitCardPayment dereferences it with !!.
     */
    private var levelBean: LevelBean? = null
    private var currencySymbol: String? = null
    private var currency: String? = null
    /**
     * Set from getIntExtra with a default of -1, so after readIntentExtras this is never null even
     * though the type allows it; -1 matches none of the currency ids tested later.
     */
    private var currencyId: Int? = null
    /**
     * Also defaults to -1 when absent; only the value 0 selects the no-decimals price branches in
     * refreshPricing.
     */
    private var showDecimals:Int? = null
    private var price: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout has to be set before any findCachedView call, because the cache is filled
        // from findViewById on this content.
        setContentView(R.layout.act_payment_bank)
        // Must run before refreshPricing, which reads levelBean, currencyId, currencySymbol and
        // showDecimals set here.
        readIntentExtras()
        refreshPricing()
        // Listeners are attached last, so the checkbox states set in readIntentExtras do not fire
        // the change listeners.
        bindListeners()
    }

    /**
     * Besides reading the extras, puts the screen in its starting card-payment state: card box
     * checked and icon coloured, bank box unchecked with a grey icon, card content shown and bank
     * content hidden.
     */
    private fun readIntentExtras() {
        val intent = intent
        // getSerializableExtra returns null when the key is missing, and the nullable cast keeps
        // that null instead of throwing.
        levelBean = intent.getSerializableExtra("levelBean") as LevelBean?
        currencySymbol = intent.getStringExtra("symbol")
        currencyId = intent.getIntExtra("currency_id", -1)
        currency = intent.getStringExtra("currency")
        showDecimals = intent.getIntExtra("show_decimals", -1)
        (findCachedView(R.id.cardCheckBox) as CheckBox?).takeIf { it != null }?.isChecked = true
        (findCachedView(R.id.bankNameText) as TextView?).takeIf { it != null }?.isSelected = true
        (findCachedView(R.id.cardIcon) as AppCompatImageView?).takeIf { it != null }?.setImageResource(R.drawable.credit_cards_icon)
        (findCachedView(R.id.bankCheckBox) as CheckBox?).takeIf { it != null }?.isChecked = false
        (findCachedView(R.id.bankLabelText) as TextView?).takeIf { it != null }?.isSelected = false
        (findCachedView(R.id.bankIcon) as AppCompatImageView?).takeIf { it != null }?.setImageResource(R.drawable.bank_transfer_icon_grey)

        (findCachedView(R.id.cardContentLayout) as LinearLayout?).takeIf { it != null }?.visibility = View.VISIBLE
        (findCachedView(R.id.bankContentLayout) as LinearLayout?).takeIf { it != null }?.visibility = View.GONE

    }

    /**
     * Chooses a number pattern from the currency id, then branches on the member's level. Below
     * level 2 the 3-month price is halved: the half is shown as total and due, and the other half
     * as a negative discount. At level 2 or above the discount labels are hidden and the full
     * price fills every price view. Each branch also sets the level icon for membership levels 2
     * and 3.
     */
    private fun refreshPricing() {
        // Only the bank account texts, which come from the member's city, are inside this check;
        // the level test below reads me directly.
        if (DataCenter.getInstance().me != null) {
            (findCachedView(R.id.bankNameText) as TextView?).takeIf { it != null }?.text = DataCenter.getInstance().me.city.bank_name
            (findCachedView(R.id.bankAccountNameText) as TextView?).takeIf { it != null }?.text = DataCenter.getInstance().me.city.bank_account_name
            (findCachedView(R.id.bankAccountNumberText) as TextView?).takeIf { it != null }?.text = DataCenter.getInstance().me.city.bank_account_number

        }

        //默认是小数点后两位
        val defaultDecimal = "##,##0.00"
        // Starts as the two-decimal pattern, so 1999 formats as "1,999.00".
        var decimal = defaultDecimal
        // Currency ids 1, 6 and 2 use whole numbers with grouping, so 1999 formats as "1,999"; the
        // rest of the method tests for this exact string to choose integer halving.
        if(currencyId==1||currencyId==6||currencyId==2)
            decimal="#,###"
        // Amount due after the discount; stays 0.0 if no branch below assigns it.
        var yPrice = 0.0
        // Levels below 2 get the half-price offer, and the discount rows are made visible for
        // them.
        if (DataCenter.getInstance().me.membership_level_id < 2) {
            //未开通升级显示数字
            (findCachedView(R.id.discountLabelText) as TextView?).takeIf { it != null }?.visibility = View.VISIBLE
            (findCachedView(R.id.bankDiscountLabelText) as TextView?).takeIf { it != null }?.visibility = View.VISIBLE
            (findCachedView(R.id.discountText) as TextView?).takeIf { it != null }?.visibility = View.VISIBLE
            (findCachedView(R.id.bankDiscountText) as TextView?).takeIf { it != null }?.visibility = View.VISIBLE

            levelBean.takeIf { it != null }?.let {
                // Level 3 gets the gold icon and level 2 the basic icon; any other id leaves the
                // icons as the layout defines them.
                when (it.membership_level_id) {
                    3 -> {
                        (findCachedView(R.id.levelIcon) as AppCompatImageView).setImageResource(R.drawable.icon_ls_gold)
                        (findCachedView(R.id.bankLevelIcon) as AppCompatImageView).setImageResource(R.drawable.icon_ls_gold)
                    }
                    2 -> {
                        (findCachedView(R.id.levelIcon) as AppCompatImageView).setImageResource(R.drawable.icon_ls_basic)
                        (findCachedView(R.id.bankLevelIcon) as AppCompatImageView).setImageResource(R.drawable.icon_ls_basic)
                    }
                }

                //无小数点
                if(showDecimals==0){
                    // Only this path checks the first price entry for null before reading it.
                    if(levelBean!!.prices[0] != null){
                        // A 3-month price with a fractional part loses its commas and everything
                        // after the dot, for example "1,999.50" becomes "1999".
                        if(levelBean!!.prices[0]._3_month.contains(".")){
                            if(levelBean!!.prices[0]._3_month.contains(",")){
                                price= levelBean!!.prices[0]._3_month.replace(",","").split(".")[0]
                            }else{
                                price= levelBean!!.prices[0]._3_month.split(".")[0]
                            }
                            if(decimal=="#,###"){
                                // Integer division drops the remainder: 1999 / 2 gives 999, so due
                                // shows 999 and the discount shows 1999 - 999 = 1000.
                                yPrice=(price.toInt() /2).toDouble()
                            }else{
                                // For other currencies, the half is passed through StringUtils.formatDecimal
                                // with "#.##" and parsed back to a Double. For example, 1999 / 2
                                // gives 999.5.
                                if((price.toDouble() /2).toString().contains(".")){
                                    yPrice=StringUtils.formatDecimal(price.toDouble() /2,"#.##").toDouble()
                                }else{
                                    yPrice=price.toDouble() /2
                                }
                            }
                            (findCachedView(R.id.priceText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}/${this.resources.getString(R.string.month)}"
                            (findCachedView(R.id.bankPriceText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}/${this.resources.getString(R.string.month)}"
                            (findCachedView(R.id.bankTotalText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(yPrice,decimal)}"
                            (findCachedView(R.id.totalText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(yPrice,decimal)}"
                            (findCachedView(R.id.bankDueText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(yPrice,decimal)}"
                            (findCachedView(R.id.discountText) as TextView?).takeIf { it != null }?.text = "-${currencySymbol + StringUtils.formatDecimal(price.toDouble() -yPrice,decimal)}"
                            (findCachedView(R.id.bankDiscountText) as TextView?).takeIf { it != null }?.text ="-${currencySymbol + StringUtils.formatDecimal(price.toDouble() -yPrice,decimal)}"
                            // This path returns early, so the description is built here rather
                            // than by the call at the end of the method.
                            updateDescription()
                            return
                        }
                        // Reached when the 3-month price has no dot; only commas are removed, for
                        // example "1,999" becomes "1999", which price.toInt can parse.
                        if(levelBean!!.prices[0]._3_month.contains(",")){
                            price= levelBean!!.prices[0]._3_month.replace(",","")
                        }else{
                            price= levelBean!!.prices[0]._3_month
                        }
                        if(decimal=="#,###"){
                            yPrice=(price.toInt() /2).toDouble()
                        }else{
                            if((price.toDouble() /2).toString().contains(".")){
                                yPrice=StringUtils.formatDecimal(price.toDouble() /2,"#.##").toDouble()
                            }else{
                                yPrice=price.toDouble() /2
                            }
                        }
                        (findCachedView(R.id.priceText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}/${this.resources.getString(R.string.month)}"
                        (findCachedView(R.id.bankPriceText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}/${this.resources.getString(R.string.month)}"
                        (findCachedView(R.id.bankTotalText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(yPrice,decimal)}"
                        (findCachedView(R.id.totalText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(yPrice,decimal)}"
                        (findCachedView(R.id.bankDueText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(yPrice,decimal)}"
                        (findCachedView(R.id.discountText) as TextView?).takeIf { it != null }?.text = "-${currencySymbol + StringUtils.formatDecimal(price.toDouble() -yPrice,decimal)}"
                        (findCachedView(R.id.bankDiscountText) as TextView?).takeIf { it != null }?.text ="-${currencySymbol + StringUtils.formatDecimal(price.toDouble() -yPrice,decimal)}"
                        // Logs discount, original and discounted amounts, for example "==p2:1000.0
                        // oPrice:1999.0 yPrice:999.0" for a price of 1999 in a whole-number
                        // currency.
                        AppLogger.debug("==p2:" + (price.toDouble() -  yPrice) + " oPrice:" + price.toDouble() + " yPrice:" + yPrice)
                        updateDescription()
                        return
                    }
                }
                // Reached when showDecimals is not 0, or when the first price entry was null under
                // showDecimals 0. The fraction is kept and only commas are removed, so "1,999.50"
                // becomes "1999.50".
                if (levelBean!!.prices[0]._1_month.contains(",")){
                    price= levelBean!!.prices[0]._3_month.replace(",","")
                }else{
                    price= levelBean!!.prices[0]._3_month
                }
                // Same halving as above; with the two-decimal pattern, 1999.50 / 2 gives 999.75,
                // shown as total and due, and the discount is also 999.75.
                if(decimal=="#,###"){
                    yPrice=(price.toInt() /2).toDouble()
                }else{
                    if((price.toDouble() /2).toString().contains(".")){
                        yPrice=StringUtils.formatDecimal(price.toDouble() /2,"#.##").toDouble()
                    }else{
                        yPrice=price.toDouble() /2
                    }
                }
                (findCachedView(R.id.priceText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}/${this.resources.getString(R.string.month)}"
                (findCachedView(R.id.bankPriceText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}/${this.resources.getString(R.string.month)}"
                (findCachedView(R.id.bankTotalText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(yPrice,decimal)}"
                (findCachedView(R.id.totalText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(yPrice,decimal)}"
                (findCachedView(R.id.bankDueText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(yPrice,decimal)}"
                (findCachedView(R.id.discountText) as TextView?).takeIf { it != null }?.text = "-${currencySymbol + StringUtils.formatDecimal(price.toDouble() -  yPrice,decimal)}"
                (findCachedView(R.id.bankDiscountText) as TextView?).takeIf { it != null }?.text ="-${currencySymbol + StringUtils.formatDecimal(price.toDouble() -  yPrice,decimal)}"
                // Logs the same three amounts as the earlier log, tagged p3 for this path.
                AppLogger.debug("==p3:" + (price.toDouble() -  yPrice) + " oPrice:" + price.toDouble() + " yPrice:" + yPrice)
            }
        } else {
            //已开通升级隐藏数字
            (findCachedView(R.id.discountLabelText) as TextView?).takeIf { it != null }?.visibility = View.GONE
            (findCachedView(R.id.bankDiscountLabelText) as TextView?).takeIf { it != null }?.visibility = View.GONE
            (findCachedView(R.id.discountText) as TextView?).takeIf { it != null }?.visibility = View.GONE
            (findCachedView(R.id.bankDiscountText) as TextView?).takeIf { it != null }?.visibility = View.GONE

            // Members at level 2 or above pay the full price, so total, due and both discount
            // texts all carry the undiscounted amount while the discount rows stay hidden.
            levelBean.takeIf { it != null }?.let {
                when (it.membership_level_id) {
                    3 -> {
                        (findCachedView(R.id.levelIcon) as AppCompatImageView).setImageResource(R.drawable.icon_ls_gold)
                        (findCachedView(R.id.bankLevelIcon) as AppCompatImageView).setImageResource(R.drawable.icon_ls_gold)
                    }
                    2 -> {
                        (findCachedView(R.id.levelIcon) as AppCompatImageView).setImageResource(R.drawable.icon_ls_basic)
                        (findCachedView(R.id.bankLevelIcon) as AppCompatImageView).setImageResource(R.drawable.icon_ls_basic)
                    }
                }

                //无小数点
                if(showDecimals==0){
                    // When the 3-month string has a fraction, the fraction is cut off and the
                    // label is prefixed with "1" and the s_month text; otherwise the prefix is
                    // "3".
                    if(levelBean!!.prices[0]._3_month.contains(".")){
                        if(levelBean!!.prices[0]._3_month.contains(",")){
                            price= levelBean!!.prices[0]._3_month.replace(",","").split(".")[0]
                        }else{
                            price= levelBean!!.prices[0]._3_month.split(".")[0]
                        }
                        (findCachedView(R.id.priceText) as TextView?).takeIf { it != null }?.text = "${"1" + " " + this.resources.getString(R.string.s_month) + ":" + currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}/${this.resources.getString(R.string.month)}"
                        (findCachedView(R.id.bankPriceText) as TextView?).takeIf { it != null }?.text = "${"1" + " " + this.resources.getString(R.string.s_month) + ":" + currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}/${this.resources.getString(R.string.month)}"
                        (findCachedView(R.id.bankTotalText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}"
                        (findCachedView(R.id.totalText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}"
                        (findCachedView(R.id.bankDueText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}"
                        (findCachedView(R.id.discountText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}"
                        (findCachedView(R.id.bankDiscountText) as TextView?).takeIf { it != null }?.text ="${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}"
                    }else{
                        // No dot in the string, so only commas are removed and the full value is
                        // kept.
                        if(levelBean!!.prices[0]._3_month.contains(",")){
                            price= levelBean!!.prices[0]._3_month.replace(",","")
                        }else{
                            price= levelBean!!.prices[0]._3_month
                        }
                        (findCachedView(R.id.priceText) as TextView?).takeIf { it != null }?.text = "${"3" + " " + this.resources.getString(R.string.s_month) + ":" + currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}/${this.resources.getString(R.string.month)}"
                        (findCachedView(R.id.bankPriceText) as TextView?).takeIf { it != null }?.text = "${"3" + " " + this.resources.getString(R.string.s_month) + ":" + currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}/${this.resources.getString(R.string.month)}"
                        (findCachedView(R.id.bankTotalText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}"
                        (findCachedView(R.id.totalText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}"
                        (findCachedView(R.id.bankDueText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}"
                        (findCachedView(R.id.discountText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}"
                        (findCachedView(R.id.bankDiscountText) as TextView?).takeIf { it != null }?.text ="${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}"
                    }
                }else{
                    // With decimals shown, commas are removed and the fractional part is kept, and
                    // the label again carries the "3" prefix.
                    if(levelBean!!.prices[0]._3_month.contains(",")){
                        price= levelBean!!.prices[0]._3_month.replace(",","")
                    }else{
                        price= levelBean!!.prices[0]._3_month
                    }
                    (findCachedView(R.id.priceText) as TextView?).takeIf { it != null }?.text = "${"3" + " " + this.resources.getString(R.string.s_month) + ":" + currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}/${this.resources.getString(R.string.month)}"
                    (findCachedView(R.id.bankPriceText) as TextView?).takeIf { it != null }?.text = "${"3" + " " + this.resources.getString(R.string.s_month) + ":" + currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}/${this.resources.getString(R.string.month)}"
                    (findCachedView(R.id.bankTotalText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}"
                    (findCachedView(R.id.totalText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}"
                    (findCachedView(R.id.bankDueText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}"
                    (findCachedView(R.id.discountText) as TextView?).takeIf { it != null }?.text = "${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}"
                    (findCachedView(R.id.bankDiscountText) as TextView?).takeIf { it != null }?.text ="${currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal)}"
                }
            }
        }
        // Reached by every path that did not return early, including a null levelBean, in which
        // case price is still whatever it held before.
        updateDescription()

    }

    /**
     * Builds the terms text from string resources, with the price and one linked-looking phrase
     * styled. Below level 2 the text quotes the full plan price in bold and underlined, not the
     * halved amount. At level 2 and above no price is quoted at all.
     */
    private fun updateDescription() {
        val ssb = SpannableStringBuilder()
        // Pattern allows up to two decimals, and switches to whole numbers for currency ids 1 and
        // 6. This set differs from refreshPricing, which also treats id 2 as whole-number.
        var decimal = "#.##"
        if(currencyId==1||currencyId==6)
            decimal="#"
        if (DataCenter.getInstance().me.membership_level_id < 2) {
            val text1 = SpannableString(getResources().getString(R.string.payment_gold_50_des))
            ssb.append(text1)
            ssb.append(" ")
            val text2 = SpannableString(currencySymbol + StringUtils.formatDecimal(price.toDouble(),decimal))
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold and underline from spreading to text
            // appended after this span.
            text2.setSpan(StyleSpan(Typeface.BOLD), 0, text2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text2.setSpan(UnderlineSpan(), 0, text2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(text2)
            ssb.append(" " + getString(R.string.payment_gold_50_des1) + " ")
            // The phrase is underlined but has no click span attached in this method.
            val text3 = SpannableString(getResources().getString(R.string.payment_gold_des1))
            text3.setSpan(UnderlineSpan(), 0, text3.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(text3)
            ssb.append(" " + getString(R.string.payment_gold_50_des2))
        } else {
            val text1 = SpannableString(getResources().getString(R.string.payment_gold_des))
            ssb.append(text1)
            ssb.append(" ")
            val text3 = SpannableString(getResources().getString(R.string.payment_gold_des1))
            text3.setSpan(UnderlineSpan(), 0, text3.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(text3)
            ssb.append(" " + getString(R.string.payment_gold_des2))
        }

        (findCachedView(R.id.descriptionText) as TextView).text = ssb
        (findCachedView(R.id.descriptionText) as TextView).movementMethod = LinkMovementMethod.getInstance()

    }

    /**
     * Attaches all click, check-change and text-change handlers. It must run after
     * readIntentExtras so that setting the starting checkbox states does not call the selection
     * methods.
     */
    private fun bindListeners() {
        //返回
        (findCachedView(R.id.backButton) as AppCompatImageView?).takeIf { it != null }?.setOnClickListener {
            finish()
        }
        //选择信用卡支付
        (findCachedView(R.id.cardOptionLayout) as RelativeLayout?).takeIf { it != null }?.setOnClickListener {
            selectCardPayment()
        }
        //选择银行转账支付
        (findCachedView(R.id.bankOptionLayout) as RelativeLayout?).takeIf { it != null }?.setOnClickListener {
            selectBankTransfer()
        }
        //提交支付
        (findCachedView(R.id.submitButton) as TextView?).takeIf { it != null }?.setOnClickListener {
            submitCardPayment()
        }

        (findCachedView(R.id.bankCheckBox) as CheckBox?).takeIf { it != null }?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                selectBankTransfer()
            } else {
                //另一种付款方式未选中时保持当前选中
                if (!(findCachedView(R.id.cardCheckBox) as CheckBox).isChecked) {
                    (findCachedView(R.id.bankCheckBox) as CheckBox).isChecked = true
                }
            }
        }

        (findCachedView(R.id.cardCheckBox) as CheckBox?).takeIf { it != null }?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                selectCardPayment()
            } else {
                //另一种付款方式未选中时保持当前选中
                if (!(findCachedView(R.id.bankCheckBox) as CheckBox).isChecked) {
                    (findCachedView(R.id.cardCheckBox) as CheckBox).isChecked = true
                }
            }
        }
        // Holds the number of characters replaced by the last edit, captured from the third
        // argument of onTextChanged. 0 means a pure insertion and 1 means a single character was
        // removed or replaced.
        var before = 0
        (findCachedView(R.id.expiryDateEdit) as EditText).addTextChangedListener(object : TextWatcher {
            // Adds the slash after the month and removes it again on delete, using the edit size
            // saved in before. The setText calls here re-enter the watcher, but they replace two
            // characters, so before becomes 2 and neither branch runs again.
            override fun afterTextChanged(p0: Editable?) {
                AppLogger.debug("==onTextChanged:p1=" + before + " p2=" + p0.toString().length)
                // Deleting the slash from "12/" leaves "12", which is then cut to its first
                // character "1", so one backspace removes both the slash and the second month
                // digit.
                if (before == 1) {
                    //监听删除
                    if (p0.toString().length == 2) {
                        //移除当前的/
                        (findCachedView(R.id.expiryDateEdit) as EditText).setText((findCachedView(R.id.expiryDateEdit) as EditText).text[0].toString())
                        (findCachedView(R.id.expiryDateEdit) as EditText?).takeIf { it != null }?.setSelection((findCachedView(R.id.expiryDateEdit) as EditText).text.length)
                    }
                }


                // Typing the second month digit turns "1" into "12", which is rewritten as "12/"
                // with the cursor moved to the end.
                if (before == 0) {
                    //监听输入
                    if (p0.toString().length == 2) {
                        //月份补全/
                        (findCachedView(R.id.expiryDateEdit) as EditText).setText("${(findCachedView(R.id.expiryDateEdit) as EditText).text.toString()}/")
                        (findCachedView(R.id.expiryDateEdit) as EditText?).takeIf { it != null }?.setSelection((findCachedView(R.id.expiryDateEdit) as EditText).text.length)

                    }

                }

            }

            // Only logs; the size of the edit is taken in onTextChanged instead.
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                AppLogger.debug("==beforeTextChanged:p1=" + p1 + " p2=" + p2 + " p3=" + p3)

            }

            // Runs before afterTextChanged for the same edit, so before already holds this edit's
            // replaced count when afterTextChanged reads it.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                AppLogger.debug("==onTextChanged:p1=" + p1 + " p2=" + p2 + " p3=" + p3)
                before = p2

            }

        })
        (findCachedView(R.id.uploadReceiptButton) as TextView?).takeIf { it != null }?.setOnClickListener {
            onUploadClick()
        }

    }

    /**
     * Asks for read/write permission and opens the photo picker only when it is granted; a denial
     * does nothing. The cropped image comes back through onActivityResult under request code 10051
     * and goes on to uploadBankReceipt.
     */
    private fun onUploadClick() {
        PermissionHelper.checkPermission(this, PermissionType.ReadWrite) { granted: Boolean ->
            if (granted) {
                selectPhoto(this, 2f, 3f)
            }
        }
    }

    /**
     * Sets the bank option as selected: the option layouts, checkboxes, labels and icons are
     * switched, and the card content is hidden while the bank content is shown. Changing the
     * checkboxes here fires their change listeners.
     */
    private fun selectBankTransfer() {
        (findCachedView(R.id.cardOptionLayout) as RelativeLayout?).takeIf { it != null }?.isSelected = false
        (findCachedView(R.id.bankOptionLayout) as RelativeLayout?).takeIf { it != null }?.isSelected = true
        (findCachedView(R.id.cardCheckBox) as CheckBox?).takeIf { it != null }?.isChecked = false
        (findCachedView(R.id.cardLabelText) as TextView?).takeIf { it != null }?.isSelected = false
        (findCachedView(R.id.cardIcon) as AppCompatImageView?).takeIf { it != null }?.setImageResource(R.drawable.credit_cards_icon_grey)

        (findCachedView(R.id.bankCheckBox) as CheckBox?).takeIf { it != null }?.isChecked = true
        (findCachedView(R.id.bankLabelText) as TextView?).takeIf { it != null }?.isSelected = true
        (findCachedView(R.id.bankIcon) as AppCompatImageView?).takeIf { it != null }?.setImageResource(R.drawable.bank_transfer_icon)

        (findCachedView(R.id.cardContentLayout) as LinearLayout?).takeIf { it != null }?.visibility = View.GONE
        (findCachedView(R.id.bankContentLayout) as LinearLayout?).takeIf { it != null }?.visibility = View.VISIBLE
    }

    /**
     * Exact mirror of selectBankTransfer, giving the card option the selected state and showing
     * the card content.
     */
    private fun selectCardPayment() {
        (findCachedView(R.id.cardOptionLayout) as RelativeLayout?).takeIf { it != null }?.isSelected = true
        (findCachedView(R.id.bankOptionLayout) as RelativeLayout?).takeIf { it != null }?.isSelected = false
        (findCachedView(R.id.cardCheckBox) as CheckBox?).takeIf { it != null }?.isChecked = true
        (findCachedView(R.id.cardLabelText) as TextView?).takeIf { it != null }?.isSelected = true
        (findCachedView(R.id.cardIcon) as AppCompatImageView?).takeIf { it != null }?.setImageResource(R.drawable.credit_cards_icon)

        (findCachedView(R.id.bankCheckBox) as CheckBox?).takeIf { it != null }?.isChecked = false
        (findCachedView(R.id.bankLabelText) as TextView?).takeIf { it != null }?.isSelected = false
        (findCachedView(R.id.bankIcon) as AppCompatImageView?).takeIf { it != null }?.setImageResource(R.drawable.bank_transfer_icon_grey)

        (findCachedView(R.id.cardContentLayout) as LinearLayout?).takeIf { it != null }?.visibility = View.VISIBLE
        (findCachedView(R.id.bankContentLayout) as LinearLayout?).takeIf { it != null }?.visibility = View.GONE
    }

    /**
     * Checks only the CVC length and that the expiry holds a slash, then builds a PayNowBody from
     * the form, levelBean and the signed-in member, and posts it with the home screen's access
     * token. A loading indicator covers the request. A non-JSON success body is ignored, an error
     * body shows its message, and a network failure shows the throwable's message.
     */
    private fun submitCardPayment() {
        //信用卡号
        val creditNo: String = (findCachedView(R.id.cardNumberEdit) as EditText).text.toString().trim()
        //CVC/CVV
        val cvc: String = (findCachedView(R.id.cvcEdit) as EditText).text.toString()
        // Length is measured after trimming, so "12 " fails with two characters.
        if (cvc.trim().length < 3) {
            ToastHelper.showToast(this, "请填写正确的cvc码！")
            return
        }
        //有效期
        val expired: String = (findCachedView(R.id.expiryDateEdit) as EditText).text.toString()
        // Only the slash is checked: "12/" passes and gives an empty year after the split.
        if (!expired.contains("/")) {
            ToastHelper.showToast(this, "格式错误")
            return
        }
        val date = Date()
        val formatToYearMonth = (findCachedView(R.id.expiryDateEdit) as EditText).text.toString()
        val yearMonthSplit = formatToYearMonth.split("/")
        val body = PayNowBody().apply {
            provider = "stripe"
        }
        val orderBean = PayNowBody.OrderBean().apply {
            // Level 2 is titled Gold and any other level Diamond; the description always says one
            // month.
            when (levelBean!!.membership_level_id) {
                2 -> {
                    title = "Gold"
                    description = "Gold-" + 1 + "months"
                }
                else -> {
                    title = "Diamond"
                    description = "Diamond-" + 1 + "months"
                }
            }
            currency = this@PaymentBankActivity.currency.toString()
            // Charges the 1-month price string as stored, commas included, not the halved amount
            // shown on screen.
            amount = levelBean!!.prices[0]._1_month.toString()
        }
        body.orderBean = orderBean

        val membershipBean = PayNowBody.MembershipBean().apply {
            client_id = DataCenter.mInstance.me.client_id
        }
        // Without a price row the method returns with no message, before the loading indicator is
        // shown.
        if (levelBean!!.price_row == null) {
            return
        }
        membershipBean.membership_level_price_id = levelBean!!.price_row.membership_level_price_id.toInt()
        membershipBean.month = 1
        body.membershipBean = membershipBean
        val extrasBean = PayNowBody.ExtrasBean().apply {
            productType = "lsm_upgrade"
            // currencyId is -1 here if the launch intent had no currency_id.
            currency_id = currencyId!!
            client_id = DataCenter.mInstance.me.client_id
            auto_renew = 1
            sourceId = levelBean!!.price_row.membership_level_price_id.toInt()
            num = 1
            price = levelBean!!.prices[0]._1_month.toString()
            month = 1.toString()
            platform = "android"
            // The coupon code depends on whether the member's city has its free-trial offer flag
            // set to 1.
            if (DataCenter.getInstance().me.city_free_trial_offer == 1) {
                coupon = "free_100%_off"
            } else {
                coupon = "free_50%_off"
            }
        }
        body.extrasBean = extrasBean
        val repeatBean = PayNowBody.RepeatBean().apply {
            interval = "quarterly"
        }
        body.repeatBean = repeatBean

        val cardBean = PayNowBody.CardBean().apply {
            email = DataCenter.getInstance().me.email
            // Split on "/" as typed, so "12/27" gives month "12" and year "27".
            expiryYear = yearMonthSplit[1]
            expiryMonth = yearMonthSplit[0]
            cvv = cvc
            number = creditNo
        }
        body.cardBean = cardBean
        val payAddressBean = PayNowBody.PayAddressBean().apply {
            email = DataCenter.getInstance().me.email
        }
        body.payAddressBean = payAddressBean
        val paymentFlowBean = PayNowBody.PaymentFlowBean().apply {
            notifyUrl = "https://api.payments.example/api/hongkong/payment/crmMembershipPayNotify"
        }
        body.paymentFlowBean = paymentFlowBean

        // Shown before the call; cleared again in onResponse and in onServerFinished.
        LoadingHelper.setLoading(this, true)
        ServerUtil.apiMelbedexCom().crmMembershipPay(HomeActivity.accessToken, body).enqueue(object : BaseCallback<ResponseBody>() {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                super.onResponse(call, response)
                LoadingHelper.setLoading(this@PaymentBankActivity, false)
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        // A response body can be read only once, so the string is kept and parsed
                        // from this copy.
                        val string: String = response.body()!!.string()
                        // Anything that does not start with "{" is skipped without feedback.
                        if (string.startsWith("{")) {
                            val content = JSONObject(string)
                            if (content.getJSONObject("transaction").getString("status") != "Sale") {
                                PaymentCompleteActivity.start(this@PaymentBankActivity)
                            }
                        }
                    }
                } else {
                    // Expects a JSON error shaped like {"error":{"body":"..."}}; any parse failure
                    // is printed and no toast appears.
                    try {
                        val errorString = response.errorBody()!!.string()
                        val jsonObject = JSONObject(errorString)
                        val errorObj = jsonObject.getJSONObject("error")
                        if (errorObj.optString("body") != null) {
                            ToastHelper.showToast(this@PaymentBankActivity, errorObj.getString("body"))
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()

                    }


                }

            }

            // Errors with no message show nothing to the user.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(call, t)
                val message = t.message
                if (message != null) {
                    ToastHelper.showToast(this@PaymentBankActivity, message)
                }
            }

            override fun onServerFinished() {
                super.onServerFinished()
                LoadingHelper.setLoading(this@PaymentBankActivity, false)
            }
        })
    }


    /**
     * Handles two separate cases. A cropped receipt arrives with RESULT_OK under request code
     * 10051. Result codes 2 to 5, sent back by started screens, close this screen or switch the
     * payment option. RESULT_OK is -1, so at most one of the two when blocks acts on a given
     * result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            resultCode == RESULT_OK -> when (requestCode) {

                10051 -> {
                    if (data != null) {
                        // UCrop.getOutput reads the cropped file's Uri from the result Intent.
                        val uri = UCrop.getOutput(data)
                        AppLogger.debug("==requestCode:" + requestCode + "/uri:" + uri)

                        // The image is loaded first, and the upload starts only when it loads, so
                        // a missing or unreadable crop uploads nothing.
                        val pictureDrawable = PhotoEditActivity.loadDrawable(this.getContentResolver(), uri)
                        if (pictureDrawable != null) {
                            uploadBankReceipt(uri!!.path)
                        }
                    } else {
                        // Shown when the result carried no Intent.
                        Toast.makeText(this, "Unknown Error!", Toast.LENGTH_SHORT).show()
                    }

                }
            }
        }
        when (resultCode) {
            2 -> {
                // Codes 2 and 3 are handed to this screen's caller before it closes.
                setResult(2)
                finish()
            }
            3 -> {
                setResult(3)
                finish()
            }
            4 -> {
                // Codes 4 and 5 switch the payment option without closing.
                selectCardPayment()
            }
            5 -> {
                selectBankTransfer()
            }
        }
    }

    /**
     * Sends the receipt image as a multipart part named "photo" together with an order string. A
     * successful response opens PaymentUploadActivity, and a failure only clears the loading
     * indicator.
     */
    private fun uploadBankReceipt(path: String?) {
        AppLogger.debug("==path:" + path)
        // The path must not be null, because File's constructor throws NullPointerException on
        // null.
        val file = File(path)
        // The file's content goes into the request body with a generic image media type.
        val imgBody = RequestBody.create(MediaType.parse("image/*"), file)
        val imgFile: MultipartBody.Part = MultipartBody.Part.createFormData("photo", "photo", imgBody)

        LoadingHelper.setLoading(this, true)
        ServerUtil.melbedexApi().saveBankReceipt(
            HomeActivity.accessToken,
            imgFile,
            "{\"productType\":\"upgrade\",\"currency_id\":1,\"client_id\":131635,\"auto_renew\":0,\"platform\":\"web\",\"sourceId\":1,\"num\":1,\"price\":\"1999.00\",\"month\":3,\"client_order_id\":0}"
        ).enqueue(object : Callback<SavePhotoResponse> {
            override fun onFailure(call: Call<SavePhotoResponse>, t: Throwable) {
                LoadingHelper.setLoading(this@PaymentBankActivity, false)
            }

            override fun onResponse(call: Call<SavePhotoResponse>, response: Response<SavePhotoResponse>) {
                LoadingHelper.setLoading(this@PaymentBankActivity, false)

                if (response.isSuccessful) {
                    PaymentUploadActivity.start(this@PaymentBankActivity)
                }
            }
        })

    }

    // 按 id 缓存已查找过的控件
    fun findCachedView(id: Int): View? {
        // Serves a view from the cache, falling back to findViewById. Views are never dropped from
        // the cache, so this relies on the content view being set once in onCreate. A null return
        // means the id is not in the current layout.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
