/*
 * Hosts the page named by the url extra in an AdvancedWebView, with an optional title bar whose
 * back action walks the page history before closing. Page start and finish toggle the loading
 * indicator. A JsBridge object is exposed to page scripts as Bridge, and the activity's resume,
 * pause and destroy calls are forwarded to the web view.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melbedex.lovestruckpremium.BaseActivity;
import loading.LoadingHelper;
import com.melbedex.lovestruckpremium.event.BaseEvent;
import app.bridge.JsBridge;
import com.zensatia.R;

import org.greenrobot.eventbus.EventBus;

import im.delight.android.webview.AdvancedWebView;

@Deprecated
public class WebActivity extends BaseActivity {

    private AdvancedWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");

        webView = findViewById(R.id.act_web);
        if (!TextUtils.isEmpty(title)) {
            // With a title, the bar's back action goes through goBackOrFinish; without one, the
            // whole bar is hidden.
            initTitlebar(title, this::goBackOrFinish, null);
        } else {
            findViewById(R.id.titlebar).setVisibility(View.GONE);
        }
        webView.setGeolocationEnabled(true);

        webView.setListener(this, new AdvancedWebView.Listener() {
            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                // A URL ending with "/" closes this page
                if (url.endsWith("/")) {
                    // Subscribers receive a BaseEvent with code 4 before the screen finishes, and
                    // no loading indicator is shown for such a URL.
                    EventBus.getDefault().post(new BaseEvent<>(4));
                    WebActivity.this.finish();
                } else {
                    // Cleared again in onPageFinished.
                    LoadingHelper.setLoading(WebActivity.this, true);
                }
            }

            @Override
            public void onExternalPageRequest(String url) {

            }

            @Override
            public void onPageFinished(String url) {
                LoadingHelper.setLoading(WebActivity.this, false);
            }

            @Override
            public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

            }
        });
        // Page scripts reach the bridge under the name Bridge. It is registered before loadUrl so
        // the first page load can see it.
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
        // The web view pauses before super.onPause and is destroyed before super.onDestroy, the
        // reverse of onResume, where it resumes after super.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        webView.onDestroy();
        super.onDestroy();
    }

    private void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
