/*
 * Keeps typed references to nine views of a detail layout. They include a rounded thumbnail, text
 * for name, job, university and chat count, and a chat status icon. A subclass finds the views and
 * passes them to the protected constructor. The fields are final, so each reference stays fixed
 * for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class AbstractDetailBinding extends ViewDataBinding {
    public final TextView detailDateNameAge;
    public final TextView detailDateUserJob;
    public final ConstraintLayout rootLayout;
    public final LinearLayout detailsLayout;
    public final LinearLayout universityLayout;
    public final RoundedImageView thumbImage;
    public final TextView tvChatCount;
    public final AppCompatImageView chatStatusIcon;
    public final TextView universityText;

    protected AbstractDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    TextView detailDateNameAge, TextView detailDateUserJob, ConstraintLayout rootLayout,
                                    LinearLayout detailsLayout, LinearLayout universityLayout, RoundedImageView thumbImage,
                                    TextView chatCountText, AppCompatImageView chatStatusIcon, TextView universityText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailDateNameAge = detailDateNameAge;
        this.detailDateUserJob = detailDateUserJob;
        this.rootLayout = rootLayout;
        this.detailsLayout = detailsLayout;
        this.universityLayout = universityLayout;
        this.thumbImage = thumbImage;
        // The chatCountText argument is stored in tvChatCount. Parameter and field names can
        // differ, so the position of each argument in the caller decides which view a field holds.
        this.tvChatCount = chatCountText;
        this.chatStatusIcon = chatStatusIcon;
        this.universityText = universityText;
    }
}
