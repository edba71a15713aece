/*
 * Shows the membership level the user now holds after a payment, in a screen started for a result
 * with request code 1. The level id is read from the cached current-user value held by the
 * UserViewModel singleton, mapped to a MembershipLevel entry, and that entry's label and colour
 * are put on one text view. Its confirm button only closes the screen. All view access goes
 * through the nullable binding, so when binding is null the label and click handler are just
 * skipped.
 */
package com.melbedex.lovestruckpremium.v5.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.databinding.AbstractMembershipBinding
import base.BaseActivity
import com.melbedex.lovestruckpremium.server.response.ClientMe
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import com.zensatia.R
import membership.MembershipLevel

class PaymentCompleteActivity : BaseActivity<AbstractMembershipBinding>() {

    companion object {
        fun start(act: Activity) {
            // PaymentV6Activity.start uses the same request code 1, so a caller that launches both
            // can tell them apart only by result code, not by request code.
            act.startActivityForResult(
                Intent(act, PaymentCompleteActivity::class.java),
                1
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.act_pay_complete

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, which is where BaseActivity is expected to set up binding;
        // before that the safe calls would make every step do nothing.
        showMembershipLevel()
        setupCloseButton()
    }

    private fun setupCloseButton() {
        binding?.confirmButton?.setOnClickListener {
            finish()
        }

    }

    // Unknown or missing levels fall through to SUPER_VIP
    private fun showMembershipLevel() {
        // The `as ClientMe?` cast turns a null LiveData value into a null level id, but a non-null
        // value of another type would throw ClassCastException.
        val levelId = (UserViewModel.getInstance().getMeLiveData().value as ClientMe?)?.client?.membership_level_id
        when(levelId) {
            // Each branch takes both the label and the colour from the same enum entry, so they
            // always match; for example, a GOLD id shows GOLD's text in GOLD's colour.
            MembershipLevel.GUEST.id -> {
                binding?.membershipLevelText?.setText(MembershipLevel.GUEST.labelRes)
                binding?.membershipLevelText?.setTextColor(resources.getColor(MembershipLevel.GUEST.colorRes))
            }

            MembershipLevel.STARTER.id -> {
                binding?.membershipLevelText?.setText(MembershipLevel.STARTER.labelRes)
                binding?.membershipLevelText?.setTextColor(resources.getColor(MembershipLevel.STARTER.colorRes))
            }

            MembershipLevel.SILVER.id -> {
                binding?.membershipLevelText?.setText(MembershipLevel.SILVER.labelRes)
                binding?.membershipLevelText?.setTextColor(resources.getColor(MembershipLevel.SILVER.colorRes))
            }

            MembershipLevel.GOLD.id -> {
                binding?.membershipLevelText?.setText(MembershipLevel.GOLD.labelRes)
                binding?.membershipLevelText?.setTextColor(resources.getColor(MembershipLevel.GOLD.colorRes))
            }

            MembershipLevel.DIAMOND.id -> {
                binding?.membershipLevelText?.setText(MembershipLevel.DIAMOND.labelRes)
                binding?.membershipLevelText?.setTextColor(resources.getColor(MembershipLevel.DIAMOND.colorRes))
            }

            MembershipLevel.VIP.id -> {
                binding?.membershipLevelText?.setText(MembershipLevel.VIP.labelRes)
                binding?.membershipLevelText?.setTextColor(resources.getColor(MembershipLevel.VIP.colorRes))
            }

            else -> {
                binding?.membershipLevelText?.setText(MembershipLevel.SUPER_VIP.labelRes)
                binding?.membershipLevelText?.setTextColor(resources.getColor(MembershipLevel.SUPER_VIP.colorRes))
            }
        }
    }
}
