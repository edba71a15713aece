/*
 * Hosts a chat conversation in a ChatFragment declared in its layout. It fills the title bar with
 * the other user's photo, name and last-active text when the fragment supplies them. Other screens
 * open it through startChatDetailActivity, whose flags reuse an existing instance. In that case
 * onNewIntent points the fragment at the new user and reloads it.
 */
package com.melbedex.lovestruckpremium;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbedex.lovestruckpremium.chat.ChatFragment;
import com.melbedex.lovestruckpremium.chat.MsgResponse;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.zensatia.R;

public class ChatDetailActivity extends BaseActivity {
    ChatFragment chatFragment;
    String userId;
    String name;

    public static void startChatDetailActivity(Activity context, String name, String userId, int resultId) {
        Intent intent = new Intent(context, ChatDetailActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an instance already on the stack receives onNewIntent
        // instead of a new one being created. A resultId of -1 means no result is expected.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("name", name);
        intent.putExtra("userId", userId);
        if (resultId != -1)
            context.startActivityForResult(intent, resultId);
        else
            context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chatdetail);
        name = getIntent().getStringExtra("name");
        userId = getIntent().getStringExtra("userId");
        findViewById(R.id.btn_back).setOnClickListener(v -> {
            finish();
        });
        // The fragment comes from the layout, so it exists once setContentView has run. It is then
        // pointed at the user from the extras.
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.chat_frag);
        chatFragment.setUserId(userId, name);
    }

    public void setTitle(MsgResponse.Target_client target_client) {
        // A null target is ignored and the title bar stays as it is.
        if (target_client == null) return;
        setTitle(target_client.photo_url, target_client.first_name, target_client.last_active_text);
    }

    public void setTitle(String headUrl, String title, String content) {
        TextView name = (TextView) findViewById(R.id.tv_firstname);
        TextView last_time = (TextView) findViewById(R.id.tv_lasttime);
        ImageView iv = (ImageView) findViewById(R.id.titlebar_headicon);

        // A non-empty photo url loads the icon and makes a tap open the user's detail. An empty
        // one leaves the icon unchanged and unclickable. An empty name hides the last-active text
        // and leaves the name view as it was.
        if (!headUrl.equals("")) {
            Glide.with(MyApplication.get()).load(headUrl).into(iv);
            iv.setOnClickListener(v -> {
                JumpUtil.jumpDetail(this, userId);
            });
        }
        if (!title.equals("")) {
            name.setText(title);
            last_time.setText(content);
            last_time.setVisibility(View.VISIBLE);
            name.setOnClickListener(v -> {
                JumpUtil.jumpDetail(this, userId);
            });
        } else {
            last_time.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // keep the latest intent so its extras are read instead of the original ones
        setIntent(intent);
        // The fragment is pointed at the user from the new extras and reloaded, but only if
        // onCreate has already found it.
        if (chatFragment != null) {
            userId = getIntent().getStringExtra("userId");
            name = getIntent().getStringExtra("name");
            chatFragment.setUserId(userId, name);
            chatFragment.onRefresh();
        }
    }
}
