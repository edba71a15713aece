/*
 * Holds the loading dialog's single image view, supplied once by a subclass constructor.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * The loading dialog: one image that the dialog spins.
 */
public abstract class DialogLoadingBinding extends ViewDataBinding {
    public final AppCompatImageView ivLoading;

    protected DialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLoading = ivLoading;
    }
}
