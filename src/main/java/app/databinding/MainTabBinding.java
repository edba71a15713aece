/*
 * Binds a layout with a ConstraintLayout root and six child views, none driven by variables.
 * mapBindings fills seven slots. One slot is wrapped in its own ErrorTipBinding before all six are
 * handed to BottomBarBinding. The remaining methods only set and clear a single dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

@SuppressWarnings("unchecked")
public class MainTabBinding extends BottomBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers chosen here are the indices read in the private constructor; changing one
        // needs the matching change there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.errorView, 1);
        sViewsWithIds.put(R.id.llFragmentView, 2);
        sViewsWithIds.put(R.id.llButtonView, 3);
        sViewsWithIds.put(R.id.clHome, 4);
        sViewsWithIds.put(R.id.clChat, 5);
        sViewsWithIds.put(R.id.clMy, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public MainTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MainTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three BottomBarItems come first, from slots 5, 4 and 6. The errorView slot is wrapped by
        // ErrorTipBinding.bind only when mapping found it, and null is passed otherwise. bind
        // throws if that view lacks one of its three required children.
        super(bindingComponent, root, 0
            , (com.chaychan.library.BottomBarItem) bindings[5]
            , (com.chaychan.library.BottomBarItem) bindings[4]
            , (com.chaychan.library.BottomBarItem) bindings[6]
            , (bindings[1] != null) ? ErrorTipBinding.bind((View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets the single flag 0x1 and requests the first rebind.
        invalidateAll();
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
mDirtyFlags = 0x1L;
}
        requestRebind();
}

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the pass only clears the flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variableId is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
