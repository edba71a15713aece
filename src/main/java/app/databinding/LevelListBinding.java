/*
 * Wires a level list layout. Three slots are mapped: the LinearLayout root, the title at 1 and the
 * list at 2. They are handed to the parent. invalidateAll queues a rebind that does nothing except
 * clear the pending flag, since no data is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatia.R;

public class LevelListBinding extends AbstractLevelListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvLevelTitle, 1);
        sViewsWithIds.put(R.id.rlItemList, 2);
    }

    private final LinearLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public LevelListBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root plus the two entries registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks work as pending. requestRebind then schedules
            // executeBindings, which resets the flag to 0.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private LevelListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The list comes from slot 2 and the title from slot 1. This follows the parent's
        // parameter order, not the order of the ID table.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (TextView) bindings[1]
        );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
