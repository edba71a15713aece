/*
 * Abstract binding base that holds a RecyclerView and a TextView, assigned once from constructor
 * arguments supplied by a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("unchecked")
public abstract class ListBaseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TextView tvEmpty;

    protected ListBaseBinding(Object bindingComponent, @NonNull View root, int localFieldCount
        , RecyclerView rvList
        , TextView tvEmpty
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rvList = rvList;
        this.tvEmpty = tvEmpty;
    }
}
