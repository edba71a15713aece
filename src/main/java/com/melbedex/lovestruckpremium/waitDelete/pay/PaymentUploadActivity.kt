/*
 * Opens a screen for a result using request code 1. The close button, the back view and the back
 * key each set result 2 and finish, and a caller that handles 2 the way PaymentUpgradeActivity
 * does then closes as well.
 */
package com.melbedex.lovestruckpremium.waitDelete.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.server.response.DataCenter
import com.zensatia.R

class PaymentUploadActivity : BaseActivity() {

    companion object {

        fun start(activity: Activity) {
            // Request code 1 is what the launching activity receives in onActivityResult, together
            // with the result code set here.
            activity.startActivityForResult(
                Intent(
                    activity,
                    PaymentUploadActivity::class.java
                ), 1
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_payment_upload)
        initTitlebar("")
        onInitViews()
        loadUserInfo()
        setupClickListeners()
    }

    private fun onInitViews() {
    }

    private fun setupClickListeners() {
        // Close, back and the back key all return result code 2, which PaymentUpgradeActivity treats as a
        // signal to finish as well.
        findViewById<AppCompatImageView>(R.id.btnClose)?.setOnClickListener {
            setResult(2)
            finish()
        }
        findViewById<TextView>(R.id.btnBack)?.setOnClickListener {
            setResult(2)
            finish()
        }
    }

    /**
     * Overridden without calling super, so the back key also sets result 2 before finishing.
     */
    override fun onBackPressed() {
        setResult(2)
        finish()
    }


    private fun loadUserInfo() {
        // Reads the current user from DataCenter into a local value that the method does not use
        // further.
        val me = DataCenter.getInstance().me
    }

}
