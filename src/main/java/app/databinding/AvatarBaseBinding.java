/*
 * Abstract binding base that keeps one AppCompatImageView and two TextViews as public final
 * fields. A subclass looks up the views and passes them in, and the fields are set once.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class AvatarBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView btnNext;
    @NonNull
    public final TextView etDay;
    @NonNull
    public final TextView tvName;

    protected AvatarBaseBinding(Object bindingComponent, @NonNull View root, int localFieldCount
        , AppCompatImageView ivAvatar
        , TextView tvDesc
        , TextView tvName
        ) {
        super(bindingComponent, root, localFieldCount);
        // Views are matched by position: the ivAvatar argument is stored as btnNext and tvDesc as
        // etDay, so callers must pass views in that order.
        this.btnNext = ivAvatar;
        this.etDay = tvDesc;
        this.tvName = tvName;
    }
}
