/*
 * Abstract binding holder for a list layout: a RecyclerView plus two labels, an empty-state text
 * and a count text. The subclass constructor hands over the views in that order and stores them as
 * final public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public final TextView emptyText;

    public final TextView countText;

    protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, TextView emptyText, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.countText = countText;
    }
}
