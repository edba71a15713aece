/*
 * Binds a layout with a ConstraintLayout root and eighteen child views, four images and fourteen
 * TextViews, none driven by variables. mapBindings fills a 19-slot array from sViewsWithIds, and
 * the private constructor hands the slots to IconTextGridBinding. Only one dirty flag is ever set
 * or cleared.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

@SuppressWarnings("unchecked")
public class WelcomePageBinding extends IconTextGridBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the eighteen ids take slots 1 to 18, matching the 19 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvUserName, 1);
        sViewsWithIds.put(R.id.tvWelcome, 2);
        sViewsWithIds.put(R.id.tvWelcomePrompt1, 3);
        sViewsWithIds.put(R.id.tvWelcomePrompt2, 4);
        sViewsWithIds.put(R.id.tvWelcomePrompt3, 5);
        sViewsWithIds.put(R.id.tvWelcomePrompt4, 6);
        sViewsWithIds.put(R.id.ivLove, 7);
        sViewsWithIds.put(R.id.ivWelcome, 8);
        sViewsWithIds.put(R.id.tvWelcomePrompt5, 9);
        sViewsWithIds.put(R.id.ivCall, 10);
        sViewsWithIds.put(R.id.tvWelcomePrompt6, 11);
        sViewsWithIds.put(R.id.tvWelcomePrompt7, 12);
        sViewsWithIds.put(R.id.tvWelcomePrompt8, 13);
        sViewsWithIds.put(R.id.tvMobilePhone, 14);
        sViewsWithIds.put(R.id.tvWelcomePrompt9, 15);
        sViewsWithIds.put(R.id.tvWelcomePrompt10, 16);
        sViewsWithIds.put(R.id.tvWelcomePrompt11, 17);
        sViewsWithIds.put(R.id.ivSmile, 18);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public WelcomePageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private WelcomePageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four images come first (slots 10, 7, 18, 8), then the TextViews. The slots are not
        // in numeric order; each must match its IconTextGridBinding parameter, and a wrong index
        // between two TextViews would still compile.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[10]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[18]
            , (AppCompatImageView) bindings[8]
            , (TextView) bindings[14]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Calls invalidateAll, which sets the flag and requests the first rebind.
        invalidateAll();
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
// Uses 0x2 rather than 0x1. Only a nonzero value matters, since hasPendingBindings tests against 0
// and executeBindings clears every bit.
mDirtyFlags = 0x2L;
}
        requestRebind();
}

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the pass only clears the flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variableId is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change is ignored.
        return false;
    }
}
