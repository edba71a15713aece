/*
 * Exposes the single RecyclerView of a list screen as a final field, set once by a subclass
 * through the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A screen holding one list.
 */
public abstract class TabListBinding extends ViewDataBinding {
    public final RecyclerView list;

    protected TabListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }
}
