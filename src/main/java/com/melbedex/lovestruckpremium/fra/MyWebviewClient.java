/*
 * Subclass of JsBridge's BridgeWebViewClient that adds no behavior; its constructor just forwards
 * the BridgeWebView.
 */
package com.melbedex.lovestruckpremium.fra;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class MyWebviewClient extends BridgeWebViewClient {
    public MyWebviewClient(BridgeWebView webView) {
        super(webView);
    }
}
