/*
 * Hosts a web page whose title and address arrive as intent extras, shown in an AdvancedWebView
 * under a title bar. startWebViewActivity packs those extras, and onCreate reads them, wires the
 * back button, the page listener and a JavaScript bridge, then loads the page. The listener shows
 * a loading dialog for each page and treats an address ending in a slash as a logout signal.
 * Lifecycle callbacks are forwarded to the web view so it resumes, pauses and is destroyed along
 * with the activity.
 */
package com.melbedex.lovestruckpremium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.zensatia.R;

import im.delight.android.webview.AdvancedWebView;

import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class WebActivity extends BaseActivity {

    private AdvancedWebView act_web;

    /**
     * The keys "title" and "url" must match the ones read back in onCreate.
     */
    public static void startWebViewActivity(Activity context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String title = getIntent().getStringExtra("title");
        final String url = getIntent().getStringExtra("url");
        act_web = findViewById(R.id.act_web);
        // Back walks the web history first and closes the screen only when there is no earlier
        // page.
        initTitlebar(title, () -> {
            if (act_web.canGoBack()) {
                act_web.goBack();
            } else {
                finish();
            }
        }, null);
        act_web.setGeolocationEnabled(true);
        act_web.setListener(this, new AdvancedWebView.Listener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                LogUtils.d("==onPageStarted:url=" + url);
                // Any address ending in "/" posts a LOG_OUT event to subscribers and closes this
                // screen instead of showing the loading dialog.
                if (url.endsWith("/")) {
                    EventBus.getDefault().post(new BaseEvent<>(BaseEvent.LOG_OUT));
                    WebActivity.this.finish();
                } else {
                    DialogUtil.showLoading(WebActivity.this, true);
                }
            }

            @Override
            public void onPageFinished(String url) {
                // Hides the dialog that onPageStarted showed for this page.
                DialogUtil.showLoading(WebActivity.this, false);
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
        // Page scripts reach this object under the name Bridge, and only its methods marked
        // @JavascriptInterface can be called from them.
        act_web.addJavascriptInterface(new AddJavaScriptInterface(this), "Bridge");

        act_web.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        act_web.onResume();
    }

    @Override
    protected void onPause() {
        // The web view pauses before the activity does and resumes after it, mirroring the order
        // of the superclass calls.
        act_web.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        act_web.onDestroy();
        super.onDestroy();
    }

    public class AddJavaScriptInterface {
        Context mContext;

        public AddJavaScriptInterface(Context c) {
        }

        @JavascriptInterface
        public void finish(String json) {
            WebActivity.this.finish();
        }
    }
}
