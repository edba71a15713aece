/*
 * Fills AbstractShareOptionsBinding from a layout of four LinearLayout rows under a LinearLayout
 * root. The public constructor maps fb_view, ig_view, photo_view and camera_view to slots 1 to 4,
 * and the private one passes them as camera, fb, ig, photo. Nothing is bound, so executeBindings
 * just clears the dirty flag set at construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

public class ShareOptionsBinding extends AbstractShareOptionsBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.fb_view, 1);
        viewIds.put(R.id.ig_view, 2);
        viewIds.put(R.id.photo_view, 3);
        viewIds.put(R.id.camera_view, 4);
    }

    public ShareOptionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private ShareOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 goes first because the superclass takes cameraView before fbView, igView and
        // photoView.
        super(bindingComponent, root, 0, (LinearLayout) bindings[4], (LinearLayout) bindings[1], (LinearLayout) bindings[2], (LinearLayout) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero flags, from construction or invalidateAll, count as pending until
            // executeBindings clears them.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no change triggers a rebind.
        return false;
    }
}
