package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the phone entry screen: back and clear icons, phone field, divider, progress
 * bar and three text views.
 */
@SuppressWarnings("unchecked")
public abstract class PhoneBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final AppCompatImageView ivClear;
    @NonNull
    public final View viewDivider;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView tvAction;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;

    /**
     * Parameter order differs from field order, with viewDivider second. Subclasses must pass
     * views in this order.
     */
    protected PhoneBaseBinding(Object bindingComponent, @NonNull View root, int localFieldCount
        , AppCompatImageView ivBack
        , View viewDivider
        , EditText etPhone
        , AppCompatImageView ivClear
        , ProgressBar progress
        , TextView tvTitle
        , TextView tvSubtitle
        , TextView tvAction
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.viewDivider = viewDivider;
        this.etPhone = etPhone;
        this.ivClear = ivClear;
        this.progress = progress;
        this.tvAction = tvAction;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }
}
