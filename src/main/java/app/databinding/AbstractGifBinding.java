/*
 * Stores four views for a screen with a video background, a title, body text and a next button. A
 * subclass passes them once, and final fields hold them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractGifBinding extends ViewDataBinding {
    public final TextView btnNext;
    public final VideoView ivGifBg;
    public final TextView contentText;
    public final TextView titleText;

    protected AbstractGifBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView nextButton, VideoView videoView, TextView contentText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        // nextButton fills btnNext and videoView fills ivGifBg.
        this.btnNext = nextButton;
        this.ivGifBg = videoView;
        this.contentText = contentText;
        this.titleText = titleText;
    }
}
