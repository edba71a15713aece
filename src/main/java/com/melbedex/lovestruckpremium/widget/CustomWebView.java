/*
 * Subclasses AdvancedWebView without adding behavior. Each of the three constructors passes its
 * arguments unchanged to the matching superclass constructor.
 */
package com.melbedex.lovestruckpremium.widget;

import android.content.Context;
import android.util.AttributeSet;

import im.delight.android.webview.AdvancedWebView;

public class CustomWebView extends AdvancedWebView {
    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
