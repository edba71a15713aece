package com.melbedex.lovestruckpremium.waitDelete.pay

import com.melbedex.lovestruckpremium.HomeActivity
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.util.Currency
import java.util.Locale

/**
 * Price formatting for Google Play prices, and the server check of a finished purchase.
 */
object PaymentHelper {

    /**
     * Sends the order to the server, which checks it with Google Play; callback gets the server's
     * verdict and its reply text.
     */
    fun verify(controller: PaymentController, callback: (Boolean, String?) -> Unit) {
        val memberType = controller.memberType
        if (controller.orderId.isNullOrEmpty() || memberType == null) {
            callback(false, null)
            return
        }
        ServerUtil.apiMelbedexCom().payInfo(
            HomeActivity.accessToken, controller.orderId, memberType.months.toString(),
            controller.amount, controller.currency, memberType.level, "1"
        ).enqueue(object : BaseCallback<ResponseBody>() {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                super.onResponse(call, response)
                // The verdict is the body's own "success": a 2xx answer may still say unpaid.
                val text = response.body()?.string()
                callback(text != null && text.startsWith("{") && JSONObject(text).optBoolean("success"), text)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(call, t)
                callback(false, t.message)
            }
        })
    }

    fun formatPrice(priceInMicros: Long, currencyCode: String): String =
        format(priceInMicros / 1000000.0, currencyCode)

    /**
     * The price before a discount of the given fraction (0.5 for 50%), from the discounted price.
     */
    fun formatDiscountPrice(priceInMicros: Long, discount: Double, currencyCode: String): String {
        val price = priceInMicros / 1000000.0
        return format(if (discount in 0.0..0.99) price / (1 - discount) else price, currencyCode)
    }

    private fun format(value: Double, currencyCode: String): String {
        val digits = try {
            Currency.getInstance(currencyCode).defaultFractionDigits.coerceAtLeast(0)
        } catch (e: IllegalArgumentException) {
            2
        }
        return String.format(Locale.US, "%." + digits + "f", value)
    }
}
