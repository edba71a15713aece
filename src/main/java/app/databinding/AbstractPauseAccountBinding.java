/*
 * Holds a layout Guideline and three text views (pause button, content, title) for a pause-account
 * screen, all assigned once through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractPauseAccountBinding extends ViewDataBinding {
    /**
     * A Guideline only positions other views inside a ConstraintLayout and is not drawn.
     */
    public final Guideline guideline;
    public final TextView pauseAccountButton;
    public final TextView contentText;
    public final TextView titleText;

    protected AbstractPauseAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          Guideline guideline, TextView pauseAccountButton, TextView contentText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.pauseAccountButton = pauseAccountButton;
        this.contentText = contentText;
        this.titleText = titleText;
    }
}
