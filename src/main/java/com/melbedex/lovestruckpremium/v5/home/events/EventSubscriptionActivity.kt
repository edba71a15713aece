/*
 * Hosts a WebFragment in llFragmentView and lets the user leave through the ivClose button, which
 * first hides the keyboard and then finishes the activity. When the fragment manager delivers a
 * result under "SubscriptionWebCheckoutComplete", the close button is hidden, so it can no longer
 * be tapped.
 */
package com.melbedex.lovestruckpremium.v5.home.events

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import com.zensatia.R

import ui.setDebouncedClickListener

import base.BaseActivity
import base.LanguageManager

import app.databinding.ActivityEventSubscriptionBinding

import app.webpage.WebFragment

class EventSubscriptionActivity : BaseActivity<ActivityEventSubscriptionBinding>() {
    /**
     * Layout for this screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_event_subscription
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LanguageManager.init(this)

        val fragment = WebFragment()
        supportFragmentManager.beginTransaction()
            .add(R.id.llFragmentView, fragment)
            .commit()

        val ivCloseButton: ImageView = binding.ivClose
        ivCloseButton.setDebouncedClickListener {
            closeOnTap(this, it)
        }

        // With this activity as lifecycle owner, the listener follows its lifecycle. The key must
        // match the one the result is set under.
        this.supportFragmentManager.setFragmentResultListener("SubscriptionWebCheckoutComplete", this) {
            requestKey: String, bundle: Bundle ->
                onCheckoutComplete(this, requestKey, bundle)
        }
    }

    private fun closeOnTap (activity: EventSubscriptionActivity, view: View) {
        if (activity.currentFocus != null){
            // Hide the keyboard only when some view currently has focus
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // currentFocus is read again, and the ?. passes a null token if focus was lost since
            // the check.
            imm.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
        }
        activity.finish()
    }

    private fun onCheckoutComplete(activity: EventSubscriptionActivity, requestKey: String, bundle: Bundle) {
        // The request key and bundle are ignored, because only the arrival of the result matters.
        activity.binding.ivClose.visibility = View.GONE
    }
}
