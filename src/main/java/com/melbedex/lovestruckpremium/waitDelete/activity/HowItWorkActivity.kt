/*
 * Shows the verification-process screen under a titled bar and opens PaymentV6Activity with the
 * argument "1" when the upgrade text is tapped.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity

import android.os.Bundle
import android.widget.TextView
import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.v5.pay.PaymentV6Activity
import com.zensatia.R

class HowItWorkActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = R.layout.activity_how_it_works
        setContentView(binding)
        initTitlebar(getString(R.string.verification_process))

        // The ?. skips wiring the listener if the layout lacks this view.
        findViewById<TextView>(R.id.tvVerifyUpgrade)?.setOnClickListener {
            PaymentV6Activity.start(this, "1")
        }
    }

    companion object {
    }
}
