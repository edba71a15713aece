/*
 * Shows the page given by the url extra in an embedded web view, with JavaScript and geolocation
 * on and a JsBridge exposed to scripts as "Bridge". Each page start raises the loading indicator
 * and each finished page lowers it. Navigating to a URL ending in "/" instead posts BaseEvent code
 * 4 and closes the screen. Tapping the root layout also closes it. The activity forwards its
 * resume, pause and destroy calls to the web view.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.melbedex.lovestruckpremium.BaseActivity;
import loading.LoadingHelper;
import com.melbedex.lovestruckpremium.event.BaseEvent;
import app.common.AppLogger;
import app.bridge.JsBridge;
import com.zensatia.R;

import im.delight.android.webview.AdvancedWebView;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class GoldActivity extends BaseActivity {
    private LinearLayout rootLayout;
    private AdvancedWebView webView;

    private void onRootClicked(View view) {
        finish();
    }

    /**
     * onCreate appends "&from=android" to this url, so callers pass one that already carries a
     * query part.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, GoldActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold);
        String url = getIntent().getStringExtra("url");
        url += "&from=android";
        // replace strips every "http" occurrence from the logged text, not just the scheme.
        AppLogger.debug("==url:" + url.replace("http", ""));
        webView = (AdvancedWebView) findViewById(R.id.act_web);
        rootLayout = (LinearLayout) findViewById(R.id.root);
        rootLayout.setOnClickListener(this::onRootClicked);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setGeolocationEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setBackgroundResource(R.drawable.bg_white_top20corner);
        webView.setListener(this, new AdvancedWebView.Listener() {

            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                // A URL ending in "/" closes the page and notifies listeners
                if (url.endsWith("/")) {
                    EventBus.getDefault().post(new BaseEvent<>(4));
                    finish();
                } else {
                    // Cleared again in onPageFinished; a closing URL skips this, so no indicator
                    // is left showing.
                    LoadingHelper.setLoading(GoldActivity.this, true);
                }
            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onPageFinished(String url) {
                LoadingHelper.setLoading(GoldActivity.this, false);
            }

            @Override
            public void onDownloadRequested(String url, String userAgent, String contentDisposition, long contentLength, String mimeType, String downloadFileName) {

            }

            @Override
            public void onExternalPageRequest(String url) {

            }
        });
        // Raised before the first load so the indicator covers the page from the start;
        // onPageFinished clears it.
        LoadingHelper.setLoading(this, true);
        // Registered before loadUrl so that scripts on the first page can already see the bridge.
        webView.addJavascriptInterface(new JsBridge(this), "Bridge");
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        // The web view is paused and destroyed before the activity's own handling, the reverse of
        // onResume, which resumes it after.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        webView.onDestroy();
        super.onDestroy();
    }

    public void onClick(View view) {

    }
}
