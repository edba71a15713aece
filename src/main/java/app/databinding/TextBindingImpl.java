/*
 * Binds a single-TextView layout to TextBinding. The label is itself the root, so mapBindings
 * needs no id table and returns one slot. The constructor exposes that slot as label, and the flag
 * methods track only whether invalidateAll() has run since the last pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextBindingImpl extends TextBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because no view besides the root is looked up.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1, so every bit is set and the binding reads as dirty before the constructor's
     * invalidateAll().
     */
    private long mDirtyFlags = -1L;

    public TextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A count of 1 covers only the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, so label and the root view are the same object.
        super(bindingComponent, root, 0, (TextView) bindings[0]);
        // Because label is the root, this clears the root's mapping tag. setRootTag then puts this
        // binding on it.
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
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
            // The pass only clears the flag; the label text is set by callers.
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
