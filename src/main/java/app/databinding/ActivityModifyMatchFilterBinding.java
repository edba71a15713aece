/*
 * Binds the match filter layout by locating its title bar and list through view ids and handing
 * them to the parent binding. Dirty-flag handling is the same as in the other layout bindings:
 * invalidateAll marks a rebind, and executeBindings only clears the mark because nothing here is
 * bound to data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melbedex.lovestruckpremium.v5.util.view.TabBarView;
import com.zensatia.R;

/**
 * Binds activity_modify_match_filter.
 */
public class ActivityModifyMatchFilterBinding extends ModifyMatchFilterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        // Slots follow the order in which the ids are put: titleView is slot 1 and recyclerView is
        // slot 2, which is why mapBindings is asked for 3 slots including the root.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    private final LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public ActivityModifyMatchFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityModifyMatchFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor rather than slot numbers, so slot 2 (the
        // list) comes before slot 1 (the title bar). A wrong cast here fails with
        // ClassCastException at inflation.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (TabBarView) bindings[1]
        );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // The root now carries this binding as its tag, so the binding can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x1 makes hasPendingBindings true until the scheduled executeBindings resets
            // the flags to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
