/*
 * Abstract binding holder for a two-line text layout: a LinearLayout container plus a title and a
 * subtitle label. The constructor takes them in that order and stores them as final public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {

    public final LinearLayout container;

    public final TextView titleText;

    public final TextView subtitleText;

    protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout container, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
