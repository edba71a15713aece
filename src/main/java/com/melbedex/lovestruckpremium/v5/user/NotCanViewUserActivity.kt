/*
 * Shows a fixed screen from one layout whose only behaviour is a back control that closes the
 * activity; initData runs before that listener is wired and does nothing.
 */
package com.melbedex.lovestruckpremium.v5.user

import android.os.Bundle
import android.view.View
import com.melbedex.lovestruckpremium.BaseActivity
import com.zensatia.R

class NotCanViewUserActivity : BaseActivity() {

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = R.layout.activity_not_can_view_user
        setContentView(binding)
        initData()
        setupBackButton()
    }

    private fun initData() {
    }

    private fun setupBackButton() {
        val btnBack: View = findViewById(R.id.btn_back)
        btnBack.setOnClickListener {
            finish()
        }
    }
}
