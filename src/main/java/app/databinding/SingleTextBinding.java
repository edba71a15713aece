/*
 * Gives an option row's single TextView to callers as a final field, set once by a subclass
 * through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * One selectable text row of an option list.
 */
public abstract class SingleTextBinding extends ViewDataBinding {
    public final TextView title;

    protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }
}
