package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the event subscription screen: the close button and the frame that holds the checkout page.
 */
public abstract class ActivityEventSubscriptionBinding extends ViewDataBinding {
    public final ImageView ivClose;
    public final LinearLayout llFragmentView;

    protected ActivityEventSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, LinearLayout llFragmentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.llFragmentView = llFragmentView;
    }
}
