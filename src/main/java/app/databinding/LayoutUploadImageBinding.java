/*
 * Builds the binding for one photo slot layout by letting mapBindings collect its root and three
 * id-tagged views into an array, then handing them to the parent in its constructor's order. It
 * declares no variables or observed fields, so its rebind cycle only sets and clears a dirty flag:
 * invalidateAll marks a pass pending, executeBindings clears it, and hasPendingBindings reports
 * which state holds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zensatia.R;

/**
 * Binds layout_upload_image, one photo slot; its root is the rootView field.
 */
public class LayoutUploadImageBinding extends AbstractAvatarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The numbers are slots in the array mapBindings returns; slot 0 is the root, so the array
        // size passed below is 4.
        sViewsWithIds.put(R.id.ivImage, 1);
        sViewsWithIds.put(R.id.ivAdd, 2);
        sViewsWithIds.put(R.id.ivRemove, 3);
    }

    private long mDirtyFlags = -1L;

    public LayoutUploadImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutUploadImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are picked by slot, not by order of registration: slot 2 (ivAdd) comes first,
        // slot 1 (ivImage) second as a RoundedImageView, slot 3 third and the ConstraintLayout
        // root from slot 0 last; a view of another type under these ids throws ClassCastException
        // here.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[2]
                , (RoundedImageView) bindings[1]
                , (AppCompatImageView) bindings[3]
                , (ConstraintLayout) bindings[0]
        );
        this.rootView.setTag(null);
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
