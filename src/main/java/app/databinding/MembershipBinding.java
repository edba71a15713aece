/*
 * Maps the membership confirmation layout to its parent's fields. Five slots are filled (root,
 * congrats icon, level icon, level text, confirm button) and cast into place. The binding carries
 * no variables, so each bind pass only clears a flag that construction and invalidateAll set.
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

public class MembershipBinding extends AbstractMembershipBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The numbers are slot positions in the bindings array. Slot 0 belongs to the root and is
        // not listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.congrats_icon, 1);
        sViewsWithIds.put(R.id.membership_level_icon, 2);
        sViewsWithIds.put(R.id.tvUserMembershipLevel, 3);
        sViewsWithIds.put(R.id.confirm, 4);
    }

    private final LinearLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public MembershipBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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

    private MembershipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order is button, congrats icon, level icon, level text, so the slots go 4,
        // 1, 2, 3.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (TextView) bindings[3]
        );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every ID without storing anything, so the layout shows no variable
        // data.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
