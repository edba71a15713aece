/*
 * Binding base that exposes a layout's title TextView and next image view as public final fields,
 * set once by a subclass through the protected constructor, which passes the rest to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * A page with a title and a next button.
 */
public abstract class TitleNextBinding extends ViewDataBinding {
    public final AppCompatImageView btnNext;
    public final TextView tvTitle;

    protected TitleNextBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView btnNext, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.tvTitle = tvTitle;
    }
}
