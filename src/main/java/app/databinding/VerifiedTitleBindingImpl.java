/*
 * Binds the verified-title layout to VerifiedTitleBinding. A four-entry id table gives the
 * guideline, both icons and the title the slots 1 to 4, and mapBindings adds the ConstraintLayout
 * root at slot 0. The constructor passes slots 1 to 4 in order to the superclass and keeps the
 * root itself. The remaining methods set, test or clear a single dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

public class VerifiedTitleBindingImpl extends VerifiedTitleBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots follow the superclass parameter order exactly, so the constructor can pass
        // bindings[1] to bindings[4] in sequence.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideLine, 1);
        sViewsWithIds.put(R.id.icon_verified, 2);
        sViewsWithIds.put(R.id.icon_verified_clock, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
    }

    private final ConstraintLayout mRootLayout;
    /**
     * Starts at -1 so that every bit reads as dirty before invalidateAll().
     */
    private long mDirtyFlags = -1L;

    public VerifiedTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is the four id'd views plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private VerifiedTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Guideline) bindings[1], (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[3], (TextView) bindings[4]);
        // The root is not exposed by the superclass, so it is kept here to clear its tag.
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules a pass; the flag set just before keeps hasPendingBindings() true until that
        // pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flag without touching any view; icon visibility and title text are left
            // to callers.
            this.mDirtyFlags = 0L;
        }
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
