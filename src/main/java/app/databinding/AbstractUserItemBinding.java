/*
 * Holds a user row's photo icon, level text and name text in final fields, supplied once through
 * the protected constructor in that order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractUserItemBinding extends ViewDataBinding {
    public final AppCompatImageView photoIcon;
    public final TextView levelText;
    public final TextView userNameText;

    /**
     * The level and name views are both TextViews, so their order is not type-checked.
     */
    protected AbstractUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      AppCompatImageView photoIcon, TextView levelText, TextView userNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoIcon = photoIcon;
        this.levelText = levelText;
        this.userNameText = userNameText;
    }
}
