package com.melbedex.lovestruckpremium.v5.home.events

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import com.zensatia.R

import qb.g_2

import ta.c_2
import ta.h_2

import yb.s_2

import za.k_2

class EventSubscriptionActivity : c_2() {
    /**
     * Layout for this screen.
     */
    override fun G(): Int {
        return R.layout.activity_event_subscription
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        h_2.a.g(this)

        val fragment = k_2()
        supportFragmentManager.beginTransaction()
            .add(R.id.llFragmentView, fragment)
            .commit()

        // The cast throws ClassCastException if B() returns anything other than s_2.
        val ivCloseButton: ImageView = (B() as s_2).w
        g_2.b(ivCloseButton) {
            closeOnTap(this, it)
        }

        // Any result posted under this exact key hides the close button, so the user cannot leave
        // through it afterwards.
        this.supportFragmentManager.setFragmentResultListener("SubscriptionWebCheckoutComplete", this) {
            requestKey: String, bundle: Bundle ->
                onCheckoutComplete(this, requestKey, bundle)
        }
    }

    private fun closeOnTap (activity: EventSubscriptionActivity, view: View) {
        if (activity.currentFocus != null){
            // Hide the keyboard only when some view currently has focus
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
        }
        // The screen closes whether or not the keyboard had to be hidden.
        activity.finish()
    }

    private fun onCheckoutComplete(activity: EventSubscriptionActivity, requestKey: String, bundle: Bundle) {
        (activity.B() as s_2).w.visibility = View.GONE
    }
}
