package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * One row of a multiple-choice list: its text and the check mark shown when it is selected.
 */
public abstract class StatusItemBinding extends ViewDataBinding {
    public final AppCompatImageView ivStatus;
    public final TextView statusText;

    protected StatusItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivStatus, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivStatus = ivStatus;
        this.statusText = statusText;
    }
}
