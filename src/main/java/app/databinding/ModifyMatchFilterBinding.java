package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melbedex.lovestruckpremium.v5.util.view.TabBarView;

/**
 * Views of the screen that edits one match filter: the title bar and the list of choices.
 */
public abstract class ModifyMatchFilterBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final TabBarView titleView;

    protected ModifyMatchFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, TabBarView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
}
