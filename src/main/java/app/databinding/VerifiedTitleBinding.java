/*
 * Abstract binding holder for a title row with a verification state. It exposes a layout
 * guideline, two verification icons and a title label, stored from the constructor in that order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class VerifiedTitleBinding extends ViewDataBinding {
    public final Guideline guideline;
    public final AppCompatImageView verifiedIcon;
    public final AppCompatImageView verifiedClockIcon;
    public final TextView titleText;

    /**
     * verifiedIcon and verifiedClockIcon share a type, so swapping them in a caller compiles but
     * exposes the wrong icon under each name.
     */
    protected VerifiedTitleBinding(Object component, View root, int flag, Guideline guideline, AppCompatImageView verifiedIcon, AppCompatImageView verifiedClockIcon, TextView titleText) {
        super(component, root, flag);
        this.guideline = guideline;
        this.verifiedIcon = verifiedIcon;
        this.verifiedClockIcon = verifiedClockIcon;
        this.titleText = titleText;
    }
}
