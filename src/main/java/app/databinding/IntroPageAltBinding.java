/*
 * Binds a layout with a ConstraintLayout root, a VideoView and three TextViews, none driven by
 * variables. mapBindings fills a 5-slot array from sViewsWithIds, and the private constructor
 * passes the slots to VideoAltBaseBinding. The flag methods only record whether the first rebind
 * has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

@SuppressWarnings("unchecked")
public class IntroPageAltBinding extends VideoAltBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so these four ids take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivGifBg, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvContent, 3);
        sViewsWithIds.put(R.id.btnNext, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public IntroPageAltBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IntroPageAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced through the base constructor: slot 4 goes to btnNext, slot 1 to ivGifBg, slot 3
        // to tvContent, and slot 2 to tvNext.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (VideoView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets 0x1 and requests the first rebind.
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
mDirtyFlags = 0x1L;
}
        requestRebind();
}

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the pass is only this reset.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variableId is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }
}
