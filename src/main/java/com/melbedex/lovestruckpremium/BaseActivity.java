/*
 * Shared base for the app's activities. It registers each instance with EventBus, tracks whether
 * it is in the foreground, and builds the common title bar. onStart registers and onDestroy
 * unregisters, so events still arrive while an activity is paused. Error events are shown only by
 * the instance that is currently resumed. Activity results go to PayUtil first and reach default
 * handling only when PayUtil does not consume them.
 */
package com.melbedex.lovestruckpremium;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.melbedex.lovestruckpremium.event.ErrorEvent;
import com.melbedex.lovestruckpremium.pay.PayUtil;
import com.zensatia.R;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {
    protected ImageView btn_back;
    protected TextView tv_title;
    protected TextView tv_action;
    protected ImageView titlebar_headicon;
    protected RoundedImageView user_headicon;
    /**
     * Static, so it reflects whichever activity last resumed or paused across all subclasses.
     * resumedHere below is the per-instance flag.
     */
    public static boolean isResumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlebar_headicon = findViewById(R.id.titlebar_headicon);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again after every stop, so registration is guarded to avoid registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    protected void jumpTo(Class target) {
        Intent intent = new Intent(this, target);
        startActivity(intent);
    }

    protected void jumpTo(Class target, Bundle bundle) {
        Intent intent = new Intent(this, target);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Title bar whose back button finishes the activity, with no right-side action.
     */
    public void initTitlebar(String title) {
        initTitlebar(title, () -> {
            finish();
        }, null);
    }

    protected void initTitleIcon() {
        titlebar_headicon = findViewById(R.id.titlebar_headicon);
        Glide.with(this).load(getHeadIcon()).into(titlebar_headicon);
        titlebar_headicon.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), MeActivity.class));
        });
    }

    /**
     * Delivered on the main thread. Only type 5 is handled, and it is cast to ErrorEvent, so that
     * type has to arrive as an ErrorEvent. The tip is shown only when this instance is resumed, so
     * background activities that are still registered do not show it too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // type 5 carries an error message
        if (event.getType() == 5) {
            ErrorEvent errorEvent = (ErrorEvent) event;
            if (isResume()) {
                DialogUtil.showSimpleTip(this, errorEvent.getData());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        resumedHere = true;
        // Looked up again on each resume because subclasses set their layout after super.onCreate,
        // when the first lookup may find nothing. The icon is reloaded only when the view exists
        // and is visible.
        titlebar_headicon = findViewById(R.id.titlebar_headicon);
        if (titlebar_headicon != null && titlebar_headicon.getVisibility() == View.VISIBLE) {
            Glide.with(this).load(getHeadIcon()).into(titlebar_headicon);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        resumedHere = false;
    }

    private boolean resumedHere;

    protected boolean isResume() {
        return resumedHere;
    }

    /**
     * Back starts the given activity, then finishes this one.
     */
    protected void initTitlebar(String title, Class toActivity) {
        initTitlebar(title, () -> {
            startActivity(new Intent(getApplicationContext(), toActivity));
            finish();
        }, null);
    }

    /**
     * Back finishes the activity. The given runnable becomes the right-side action, not the back
     * action.
     */
    protected void initTitlebar(String title, Runnable leftAction) {
        initTitlebar(title, () -> {
            finish();
        }, leftAction);
    }

    /**
     * Does nothing when the layout has no title bar. A null action hides its button.
     */
    protected void initTitlebar(String title, Runnable leftAction, Runnable rightAction) {
        View view = findViewById(R.id.titlebar);
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        btn_back = findViewById(R.id.btn_back);
        btn_back.setVisibility(leftAction == null ? View.GONE : View.VISIBLE);
        tv_title = findViewById(R.id.tv_title);
        tv_action = findViewById(R.id.tv_action);
        tv_action.setVisibility(rightAction == null ? View.GONE : View.VISIBLE);
        btn_back.setOnClickListener(v -> leftAction.run());
        tv_action.setOnClickListener(v -> rightAction.run());
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PayUtil returns true when it consumed the result, and only then is default handling
        // skipped.
        if (!PayUtil.getInstance().handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    private String getHeadIcon() {
        return "";
    }
}
