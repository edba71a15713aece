/*
 * Abstract binding base that stores a Guideline, an AppCompatImageView and a TextView as public
 * final fields. Each is assigned once from the same-named constructor parameter that a subclass
 * supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class GuidelineBaseBinding extends ViewDataBinding {
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final TextView tvTitle;

    /**
     * A subclass must pass the three views in this order.
     */
    protected GuidelineBaseBinding(Object bindingComponent, @NonNull View root, int localFieldCount
        , Guideline guideline
        , AppCompatImageView ivIcon
        , TextView tvTitle
        ) {
        super(bindingComponent, root, localFieldCount);
        this.guideline = guideline;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }
}
