/*
 * Upgrade screen that auto-plays a carousel of perks for the user's current level and opens a
 * PaymentDialog from its upgrade button. Confirming the dialog saves a "dia_call_back" flag to the
 * user's profile on the server. On a successful reply it updates the cached user in DataCenter,
 * posts a CALL_ME event on the EventBus, closes the dialog and finishes. Result codes 2 and 3
 * returned from child screens are passed up to this screen's caller, so a chain of screens closes
 * together.
 */
package com.melbedex.lovestruckpremium.v5.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.databinding.HomeBaseBinding
import app.onboarding2.OnboardingSteps
import base.BaseActivity
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.DataCenter
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import com.zensatia.R
import dialog.PaymentDialog
import eventbus.BusEvent
import eventbus.EventBus
import loading.LoadingHelper
import membership.CarouselItem
import membership.MembershipLevel
import retrofit2.Call
import retrofit2.Response
import okhttp3.ResponseBody

class PaymentV6Activity : BaseActivity<HomeBaseBinding>() {
    private var timer: CountDownTimer? = null
    private var dialog: PaymentDialog? = null
    /**
     * Filled once by setupCarousel; createCarouselView reads it by page index, so its size must
     * match the carousel's pageCount.
     */
    private val carouselItems = ArrayList<CarouselItem>()

    companion object launcher {
        fun start(act: Activity?, level: String = "1") {
            val i = Intent(act, PaymentV6Activity::class.java)
            i.putExtra("level", level)
            act?.startActivityForResult(i, 1)
        }
    }

    override fun getLayoutId(): Int = R.layout.act_new_pay_v6


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked; any request code returning 2 or 3 passes the same code
        // up and closes this screen, while other codes, such as RESULT_OK or RESULT_CANCELED,
        // leave it open.
        when(resultCode) {
            2 -> { setResult(2); finish() }
            3 -> { setResult(3); finish() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners go first so the carousel's view factory is registered before pageCount is set
        // and autoplay starts asking for pages.
        setupListeners()
        setupCarousel()
    }

    private fun setupCarousel() {
        val currentLevelId = UserViewModel.getInstance().member_level_id
        val carouselItemsFromOnBoard = OnboardingSteps.getPerksForStage(currentLevelId)

        // An empty perks list leaves the carousel unset, with no pages and no autoplay.
        if (carouselItemsFromOnBoard.isNotEmpty()) {
            carouselItems.addAll(carouselItemsFromOnBoard)

            binding!!.carouselView.pageCount = carouselItems.size
            // Each slide stays for 2000 ms, so a three-item list cycles every 6 seconds.
            binding!!.carouselView.slideInterval = 2000
            binding!!.carouselView.startAutoPlay()
        }
    }

    private fun createCarouselView(position: Int): View {
        // With a null parent the layout's root layout params are not applied; the carousel sizes
        // the returned view itself.
        val view = layoutInflater.inflate(R.layout.item_payment_update_mecarousel, null)

        val imageView = view.findViewById<ImageView>(R.id.item_carousel_img)
        val tip1 = view.findViewById<TextView>(R.id.item_carousel_tip1)
        val tip2 = view.findViewById<TextView>(R.id.item_carousel_tip2)

        // An index outside carouselItems still returns the inflated view, showing the layout's
        // default image and text.
        if (position >= 0 && position < carouselItems.size) {
            val item = carouselItems[position]
            imageView.setImageResource(item.imageResId)
            tip1.text = getString(item.tip1ResId)
            tip2.text = getString(item.tip2ResId)
        }

        return view
    }

    private fun setupListeners() {
        binding!!.upgradeButton.setOnClickListener {
            showPaymentDialog()
        }

        binding!!.carouselView.setViewListener { position ->
            createCarouselView(position)
        }
    }

    private fun saveCallBackPreference() {
        val body: MutableMap<String, String> = HashMap()
        // The flag is sent as the string "1"; after a successful save the cached user is set to
        // the matching int 1.
        body["dia_call_back"] = "1"

        ServerUtil.apiMelbedexCom()
            .saveProfile(UserViewModel.getInstance().access_token, body)
            .enqueue(object : BaseCallback<ResponseBody>() {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    super.onResponse(call, response)
                    // On a non-success reply nothing changes locally and the dialog stays open, so
                    // the user can confirm again.
                    if (response.isSuccessful) {
                        DataCenter.getInstance().me.setShow_dia_call_back_section(1)
                        EventBus.instance.post(BusEvent("CALL_ME"))
                        dialog?.dismiss()
                        finish()
                    }
                }

                override fun onServerFinished() {
                    super.onServerFinished()
                    // Clears this activity's loading indicator when BaseCallback reports the call
                    // as finished, separately from the success handling in onResponse.
                    LoadingHelper.setLoading(this@PaymentV6Activity, false)
                }
            })
    }

    private fun showPaymentDialog() {
        // The dialog is built once and reused, but the guest flag is set again on every show,
        // because the level can change while the screen is open.
        if (dialog == null) {
            dialog = PaymentDialog(this, object : PaymentDialog.Listener {
                override fun onConfirm() {
                    saveCallBackPreference()
                }

                override fun cancel() {
                    dialog?.dismiss()
                }
            })
        }
        val isGuest = UserViewModel.getInstance().member_level_id == MembershipLevel.GUEST.id
        dialog?.setGuest(isGuest)
        dialog?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        // Dismissing here keeps an open dialog from outliving its destroyed activity window.
        dialog?.dismiss()
    }
}
