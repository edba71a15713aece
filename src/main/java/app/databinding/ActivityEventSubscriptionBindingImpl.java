/*
 * Connects the two views of the subscription layout to the fields of its abstract parent and
 * records whether a rebind is pending. No variables or observed fields exist, so a binding pass
 * only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

/**
 * Binds activity_event_subscription.
 */
public class ActivityEventSubscriptionBindingImpl extends ActivityEventSubscriptionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to a slot in the array that mapBindings fills. Slot 0 is the root,
        // which is why 3 slots are requested for two views.
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.llFragmentView, 2);
    }

    private final LinearLayout mRootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until executeBindings first
     * runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityEventSubscriptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityEventSubscriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[2]
        );
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag on the root once mapping is done. setRootTag then attaches this
        // binding to the root.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit, and it marks the whole layout for rebinding.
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
        // No variable is stored; every id is reported as accepted.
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
