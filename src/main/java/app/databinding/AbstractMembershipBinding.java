/*
 * Keeps the membership screen's confirm button, two icons and level text in final fields, filled
 * once by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractMembershipBinding extends ViewDataBinding {
    public final TextView confirmButton;
    public final AppCompatImageView congratsIcon;
    public final AppCompatImageView membershipLevelIcon;
    public final TextView membershipLevelText;

    /**
     * Arguments are positional: button, congrats icon, level icon, level text. The two icons share
     * a type, so swapping them would still compile.
     */
    protected AbstractMembershipBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        TextView confirmButton, AppCompatImageView congratsIcon,
                                        AppCompatImageView membershipLevelIcon, TextView membershipLevelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.congratsIcon = congratsIcon;
        this.membershipLevelIcon = membershipLevelIcon;
        this.membershipLevelText = membershipLevelText;
    }
}
