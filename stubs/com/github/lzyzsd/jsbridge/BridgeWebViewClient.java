// Stand-in for JsBridge (com.github.lzyzsd:jsbridge): only the members the app calls.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    static final String YY_SCHEMA = "yy://";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Bridge messages use the yy:// scheme and are not pages to load.
        return url != null && url.startsWith(YY_SCHEMA);
    }
}
