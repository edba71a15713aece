/*
 * Holds a RecyclerView for the level items and a title TextView. A subclass constructor supplies
 * both by position, and they are never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractLevelListBinding extends ViewDataBinding {
    public final RecyclerView itemList;
    public final TextView levelTitleText;

    /**
     * The parameter order is list first, then title.
     */
    protected AbstractLevelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       RecyclerView itemList, TextView levelTitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.levelTitleText = levelTitleText;
    }
}
