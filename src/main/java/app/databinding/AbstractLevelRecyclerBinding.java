/*
 * Keeps a level title TextView and a RecyclerView item list as final fields for a subclass to
 * fill.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractLevelRecyclerBinding extends ViewDataBinding {
    public final RecyclerView itemListView;
    public final TextView tvLevelTitle;

    /**
     * The rlItemList argument is stored as itemListView; tvLevelTitle keeps its name.
     */
    protected AbstractLevelRecyclerBinding(Object bindingComponent, View root, int localFieldCount,
        RecyclerView rlItemList, TextView tvLevelTitle) {
        super(bindingComponent, root, localFieldCount);
        this.itemListView = rlItemList;
        this.tvLevelTitle = tvLevelTitle;
    }
}
