/*
 * Binds the age range layout. Three tagged views are located by id and passed to AgeSeekBinding,
 * and the root is kept in mRootLayout. Binding state is a single dirty flag, set by invalidateAll
 * and cleared by executeBindings, because no values are pushed into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.zensatia.R;

/**
 * Binds fragment_age_range.
 */
public class AgeSeekBindingImpl extends AgeSeekBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ageLabel, 1);
        sViewsWithIds.put(R.id.ageSeekBar, 2);
        // The label is slot 1, the range bar slot 2 and the next button slot 3. With the root in
        // slot 0, the array needs 4 slots.
        sViewsWithIds.put(R.id.nextButton, 3);
    }

    private final LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public AgeSeekBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AgeSeekBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type of the view in that slot, and the order must match
        // AgeSeekBinding's constructor: label, bar, button.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (RangeSeekBar) bindings[2]
                , (AppCompatImageView) bindings[3]
        );
        this.mRootLayout = (LinearLayout) bindings[0];
        // Removes the tag from the root after mapping and then stores this binding as the root's
        // tag.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 means a full rebind; requestRebind schedules executeBindings.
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
        // No observable fields are tracked, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
