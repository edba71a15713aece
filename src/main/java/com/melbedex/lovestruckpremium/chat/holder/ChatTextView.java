/*
 * A TextView subclass with no behaviour of its own, exposing the standard constructors so it can
 * be built in code or inflated from layouts.
 */
package com.melbedex.lovestruckpremium.chat.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ChatTextView extends TextView {
    public ChatTextView(Context context) {
        super(context);
    }

    public ChatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Relies on the four-argument TextView constructor, which exists from API 21.
     */
    public ChatTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
