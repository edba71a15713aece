/*
 * Binds a name-entry layout: mapBindings gathers the LinearLayout root and three views into four
 * slots, which the constructor hands to the parent before scheduling a first pass with
 * invalidateAll. No variables or observable fields exist, so setVariable stores nothing,
 * onFieldChange never asks for a rebind, and executeBindings just clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

/**
 * Binds fragment_input_name.
 */
public class LevelInputCardBindingImpl extends InputBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inputField, 1);
        sViewsWithIds.put(R.id.clearButton, 2);
        sViewsWithIds.put(R.id.submitText, 3);
    }

    private final LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public LevelInputCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LevelInputCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order is clearButton from slot 2 as an image view, inputField from slot 1, then
        // submitText from slot 3; passing them in registration order instead would fail the casts,
        // since slot 1 holds an EditText.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[2]
                , (EditText) bindings[1]
                , (TextView) bindings[3]
        );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use, so a call
        // from another thread sees a consistent value.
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
