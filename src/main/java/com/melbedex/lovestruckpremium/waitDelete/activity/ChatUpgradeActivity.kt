/*
 * Shows a matched user's avatar, a name and age line and two messages filled with the name, all
 * from values passed in the launching intent, plus buttons to close or open the payment screen.
 * onCreate reads every extra into fields before bindUserInfo and setupListeners use them, so that
 * order matters.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.melbedex.lovestruckpremium.BaseActivity
import com.melbedex.lovestruckpremium.data.match.MatchChildBean
import app.image.UrlImageLoader
import com.melbedex.lovestruckpremium.v5.pay.PaymentV6Activity
import com.zensatia.R
import de.hdodenhof.circleimageview.CircleImageView

class ChatUpgradeActivity : BaseActivity() {

    companion object {
    }

    /**
     * Filled once from intent extras in onCreate; any of them may be null if the caller left it
     * out.
     */
    private var userPic: String? = null
    private var userName: String? = null
    private var userAge: String? = null
    private var labelArrayBeans: List<MatchChildBean.LabelButtonBean.LabelArrayBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = R.layout.act_chat_upgrade
        setContentView(binding)

        userPic = intent.getStringExtra("userPic")
        userName = intent.getStringExtra("userName")
        userAge = intent.getStringExtra("userAge")


        // Read from the "arrayBeans" parcelable list extra; null when that extra is absent.
        labelArrayBeans =
            intent.getParcelableArrayListExtra<MatchChildBean.LabelButtonBean.LabelArrayBean>("arrayBeans")

        bindUserInfo()
        setupListeners()
    }

    private fun bindUserInfo() {
        // Nothing is shown unless a picture was passed in
        userPic?.let { pic ->
            val ivHead = findViewById<CircleImageView>(R.id.ivUserAvatar)
            UrlImageLoader.loadImage(ivHead, pic)

            val tvName = findViewById<TextView>(R.id.tvUserNameAge)
            // Name and age are joined with a comma and no space, e.g. name N and age 25 give
            // "N,25".
            tvName?.text = "${userName},${userAge}"

            val tv1 = findViewById<TextView>(R.id.tvWaitingMessage)
            tv1?.let {
                // Each template is filled through String.format with the user name as its only
                // argument.
                val template = resources.getString(R.string.waiting_for_cindy_to_message_you_first)
                it.text = String.format(template, userName)
            }

            val tv2 = findViewById<TextView>(R.id.tvMatchExpireMessage)

            tv2?.let {
                val template = resources.getString(R.string.cindy_has_to_message_you_with_in_72_hours_before_the_match_expires)
                it.text = String.format(template, userName)
            }
        }
    }


    private fun setupListeners() {
        // Every view lookup here uses ?., so a layout lacking one of these views just skips that
        // listener.
        val btnClose = findViewById<AppCompatImageView>(R.id.ivClose)
        btnClose?.setOnClickListener {
            finish()
        }

        val btnUpgrade = findViewById<TextView>(R.id.tvUpgrade)
        btnUpgrade?.setOnClickListener {
            PaymentV6Activity.start(this, "1")
        }
    }
}
