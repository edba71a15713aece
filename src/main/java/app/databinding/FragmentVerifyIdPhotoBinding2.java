/*
 * Binds the ID photo layout and its one variable, editable. Two dirty bits are kept: 0x1 for a
 * changed editable value and 0x2 for a full invalidation. Either bit makes a rebind pending until
 * executeBindings resets both, and the variable is not applied to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

/**
 * Binds fragment_verify_id_photo.
 */
public class FragmentVerifyIdPhotoBinding2 extends FragmentVerifyIdPhotoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivPhoto, 1);
        sViewsWithIds.put(R.id.ivErrorPrompt, 2);
        // Photo is slot 1, error prompt slot 2 and next button slot 3, so mapBindings needs 4
        // slots.
        sViewsWithIds.put(R.id.btnNext, 3);
    }

    private final LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public FragmentVerifyIdPhotoBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentVerifyIdPhotoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's order of button, prompt, photo, which reverses the
        // slot numbers 3, 2, 1.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageView) bindings[1]
        );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the invalidation bit 0x2 and replaces any pending 0x1 bit, since a full
            // rebind covers it.
            mDirtyFlags = 0x2L;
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
    public void setEditable(Boolean editable) {
        this.editable = editable;
        synchronized (this) {
            // OR keeps an invalidation bit that is already pending. For example, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners with id 1, the same id that setVariable matches for this variable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1 is handled. Its value is cast to Boolean, so a value of another type throws
        // ClassCastException, while any other id returns false.
        if (1 == variableId) {
            setEditable((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears both bits at once, so hasPendingBindings is false until the next change or
            // invalidation.
            mDirtyFlags = 0L;
        }
    }
}
