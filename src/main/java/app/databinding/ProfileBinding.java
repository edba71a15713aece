/*
 * Gives the profile screen typed access to seventeen views. One tree walk fills eighteen slots:
 * the root at 0 and each registered ID at 1 to 17. The private constructor casts them, including a
 * CarouselView and a CircleImageView, into the parent constructor's positional parameters. There
 * are no variables or observed fields, so the only state is a dirty flag that construction sets
 * and each bind pass clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.synnapps.carouselview.CarouselView;
import com.zensatia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileBinding extends ProfileBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each value is the slot the view gets in the bindings array. The values must stay unique
        // and below the size passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clTopTitle, 1);
        sViewsWithIds.put(R.id.edit_view, 2);
        sViewsWithIds.put(R.id.me_profile, 3);
        sViewsWithIds.put(R.id.user_head, 4);
        sViewsWithIds.put(R.id.tvAddPhotoPrompt, 5);
        sViewsWithIds.put(R.id.setting_view, 6);
        sViewsWithIds.put(R.id.me_setting, 7);
        sViewsWithIds.put(R.id.me_nameage, 8);
        sViewsWithIds.put(R.id.user_id, 9);
        sViewsWithIds.put(R.id.llLeverView, 10);
        sViewsWithIds.put(R.id.tvUserMembershipLevel, 11);
        sViewsWithIds.put(R.id.call_time_view, 12);
        sViewsWithIds.put(R.id.tvPhoneNumber, 13);
        sViewsWithIds.put(R.id.tvServicePhone, 14);
        sViewsWithIds.put(R.id.callTime, 15);
        sViewsWithIds.put(R.id.llDisplayView, 16);
        sViewsWithIds.put(R.id.me_carouselView, 17);
    }

    private final LinearLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public ProfileBinding(DataBindingComponent bindingComponent, View root) {
        // 18 is the root plus the 17 IDs above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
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
            // The value 2 behaves like 1 here, since only zero versus nonzero is checked.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not the order of the ID table. The
        // call-time text from slot 15 comes first and the user ID text from slot 9 comes last.
        super(bindingComponent, root, 0
                , (TextView) bindings[15]
                , (LinearLayout) bindings[12]
                , (ConstraintLayout) bindings[1]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[10]
                , (CarouselView) bindings[17]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[11]
                , (CircleImageView) bindings[4]
                , (TextView) bindings[9]
        );
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the root tag, records this binding on the root, then queues the first bind.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
