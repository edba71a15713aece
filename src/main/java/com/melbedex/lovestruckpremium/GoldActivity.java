/*
 * Shows a web page, whose url comes from the intent, inside an AdvancedWebView presented as a
 * sheet that slides out on close. startGoldActivity launches it. onCreate sets up the page
 * listener, exposes a JavaScript object named "Bridge" and loads the url. Any page start whose url
 * ends in "/" posts BaseEvent(4) and closes the screen, and page script can also close it through
 * Bridge.finish. Each close path in this class goes through the overridden finish, so the exit
 * transition is always applied.
 */
package com.melbedex.lovestruckpremium;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.zensatia.R;

import im.delight.android.webview.AdvancedWebView;

import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class GoldActivity extends BaseActivity {

    private AdvancedWebView act_web;
    private LinearLayout root;

    public static void startGoldActivity(Context context, String url) {
        Intent intent = new Intent(context, GoldActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold);
        String url = getIntent().getStringExtra("url");
        act_web = findViewById(R.id.act_web);
        root = findViewById(R.id.root);
        // Taps on the root layout that no child consumes start the animated close.
        root.setOnClickListener(v -> closeActivity(true));
        act_web.setGeolocationEnabled(true);

        act_web.setVerticalScrollBarEnabled(true);

        act_web.setBackgroundResource(R.drawable.bg_white_top20corner);

        act_web.setListener(this, new AdvancedWebView.Listener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                LogUtils.d("==onPageStarted:url=" + url);
                // A url ending in "/" is treated as the signal to leave; any other page start
                // shows the loading overlay instead.
                if (url.endsWith("/")) {
                    EventBus.getDefault().post(new BaseEvent(4));
                    finish();
                } else {
                    DialogUtil.showActivityLoading(GoldActivity.this, true);
                }

            }

            @Override
            public void onPageFinished(String url) {
                DialogUtil.showLoading(GoldActivity.this, false);
                LogUtils.d("==onPageFinished:url=" + url);

            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                LogUtils.d("==onPageError:url=" + failingUrl);

            }

            @Override
            public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
                LogUtils.d("==onDownloadRequested:url=" + url);

            }

            @Override
            public void onExternalPageRequest(String url) {
                LogUtils.d("==onExternalPageRequest:url=" + url);

            }
        });

        // The overlay is shown before the first load as well as on each later page start.
        DialogUtil.showActivityLoading(this, true);
        // Page script sees this object as "Bridge", and only its @JavascriptInterface methods can
        // be called.
        act_web.addJavascriptInterface(new AddJavaScriptInterface(this), "Bridge");
        act_web.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded to the web view; onPause forwards before calling super.
        act_web.onResume();
    }

    @Override
    protected void onPause() {
        act_web.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        act_web.onDestroy();
        super.onDestroy();
    }

    /**
     * Gives page script a finish(String) method that closes this activity; the argument is not
     * read.
     */
    public class AddJavaScriptInterface {
        Context mContext;

        public AddJavaScriptInterface(Context c) {
        }

        @JavascriptInterface
        public void finish(String toast) {
            GoldActivity.this.finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the transition applies: R.anim.open for the activity being
        // revealed and none for this one.
        overridePendingTransition(R.anim.open, 0);
    }

    /**
     * The slide-out animation is always played; the flag is not read. setFillAfter keeps root in
     * its final state, and the background is cleared to transparent just before finish.
     */
    private void closeActivity(boolean isAnimation) {
        Animation hiddenAction = null;
        hiddenAction = AnimationUtils.loadAnimation(this, R.anim.bottom_dialog_out);
        hiddenAction.setFillAfter(true);
        hiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                root.setBackgroundColor(Color.TRANSPARENT);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        root.startAnimation(hiddenAction);
    }

    /**
     * Back presses take the animated close instead of finishing at once.
     */
    public void onBackPressed() {
        closeActivity(true);
    }


    public void onClick(View v) {

    }
}
