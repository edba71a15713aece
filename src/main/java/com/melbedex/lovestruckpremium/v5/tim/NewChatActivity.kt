/*
 * Hosts a chat screen. launch packs the peer's name, ids, picture and unread flag into an intent.
 * onCreate builds a ChatActivity fragment from those extras and adds it to llFragmentView. The
 * activity then passes its onStart and activity results on to that fragment. The fragment
 * reference is set only in onCreate, so earlier calls are skipped by the null checks.
 */
package com.melbedex.lovestruckpremium.v5.tim

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.chat.ChatActivity
import app.databinding.FrameBinding
import base.BaseActivity
import com.zensatia.R

class NewChatActivity : BaseActivity<FrameBinding>() {

    private var chatFragment: ChatActivity? = null

    override fun getLayoutId(): Int { return R.layout.activity_chat }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for requests started from the fragment's image flow arrive at this host
        // activity, so they are handed on here.
        chatFragment?.onActivityResultImage(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing string extras come through as null, and isUnreadMsg falls back to true when it
        // is absent, which matches the launch default.
        chatFragment = ChatActivity(false, intent.getStringExtra("mId"), intent.getStringExtra("userId"),
            intent.getStringExtra("userPic"), intent.getStringExtra("name"), intent.getBooleanExtra("isUnreadMsg", true))
        supportFragmentManager.beginTransaction().add(R.id.llFragmentView, chatFragment!!).commit()
    }

    override fun onStart() {
        super.onStart()
        chatFragment?.onStartView()
    }

    companion object {

        fun launch(activity: Activity?, name: String?, mId: String?,
                   userId: String?, userPic: String?, reqCode: Int, isUnreadMsg: Boolean = true) {
            val intent = Intent(activity, NewChatActivity::class.java)
            // An instance already in the task and the screens above it are closed and a fresh one
            // is started, so a second chat screen is not stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("name", name)
            intent.putExtra("userId", userId)
            intent.putExtra("userPic", userPic)
            intent.putExtra("mId", mId)
            intent.putExtra("isUnreadMsg", isUnreadMsg)

            // A reqCode of -1 means no result is wanted. Any other value, for example 100,
            // delivers a result to the caller's onActivityResult with that code. A null activity
            // starts nothing.
            if (reqCode != -1) {
                activity?.startActivityForResult(intent, reqCode)
            } else {
                activity?.startActivity(intent)
            }
        }
    }

}
