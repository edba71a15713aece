package com.melbedex.lovestruckpremium.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives JPush broadcasts. When a notification is opened, the page and action ids from its
 * extras are kept here for the home tabs, and the home screen is brought up.
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * The page a notification points at (11 to 18) and the member it is about. Both stay set until
     * the tab that shows them has scrolled to that member.
     */
    public static int PAGE_ID;
    public static int ACTION_ID;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            readIds(bundle.getString(JPushInterface.EXTRA_EXTRA));
            Logger.d("push opened:" + PAGE_ID + ":" + ACTION_ID);
            // A home screen that is already open switches tab on this event; a new one reads
            // PAGE_ID when it builds its tabs.
            EventBus.getDefault().post(new BaseEvent<>(BaseEvent.PUSH_OPENED));

            Intent home = new Intent(context, HomeActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(home);
        }
    }

    /**
     * The extras are a JSON object such as {"page_id":11,"action_id":42}. Missing or unreadable
     * values leave 0, which the tabs ignore.
     */
    private void readIds(String extra) {
        PAGE_ID = 0;
        ACTION_ID = 0;
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(extra);
            PAGE_ID = jo.optInt("page_id");
            ACTION_ID = jo.optInt("action_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
