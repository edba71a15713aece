/*
 * Connects the detail layout to its typed view fields. One walk of the view tree collects the root
 * plus eight views found by ID, and the private constructor casts each one into the slot the
 * parent expects. There are no variables or observable fields, so the bind cycle only moves a
 * dirty flag from set to cleared.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DetailBinding extends AbstractDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array; slot 0 is left for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumb, 1);
        sViewsWithIds.put(R.id.detail_date_nameage, 2);
        sViewsWithIds.put(R.id.llDetails, 3);
        sViewsWithIds.put(R.id.detail_date_userjob, 4);
        sViewsWithIds.put(R.id.llUniversity, 5);
        sViewsWithIds.put(R.id.tvUniversity, 6);
        sViewsWithIds.put(R.id.tvChatStatus, 7);
        sViewsWithIds.put(R.id.tvChatCount, 8);
    }

    /**
     * Starts at -1, with every bit set, so the binding reports pending work until executeBindings
     * first runs. The code only ever tests zero versus nonzero.
     */
    private long mDirtyFlags = -1L;

    public DetailBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for 9 slots: the root at index 0 and the eight IDs at 1 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private DetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (ConstraintLayout) bindings[0]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[5]
                , (RoundedImageView) bindings[1]
                , (TextView) bindings[8]
                , (AppCompatImageView) bindings[7]
                , (TextView) bindings[6]
        );
        // Clears the root's tag, then records this binding on the root so the binding can be found
        // from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable ID and stores nothing, so no variable affects the views.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
