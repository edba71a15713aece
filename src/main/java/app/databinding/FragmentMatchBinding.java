/*
 * Binds a layout that includes a nested profile layout and shows or hides three views based on a
 * nullable Boolean refreshing value. setRefreshing stores the value, marks a dirty bit and
 * requests a rebind. executeBindings then turns the value into VISIBLE or GONE and applies it to
 * all three views. Lifecycle owner, pending checks, invalidation and execution are each passed on
 * to the included binding, so the two stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.melbedex.lovestruckpremium.v5.util.view.CustomRefreshListView;
import com.zensatia.R;

@SuppressWarnings("unchecked")
public class FragmentMatchBinding extends RefreshListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes one layout whose binding lands in slot 4. The 8 is the total
        // slot count, matching the mapBindings call below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"adapter_recommend_match_info"}, new int[] {4}, new int[] {R.layout.adapter_recommend_match_info});
        // Slots 1 to 3 are not listed here. They hold the views with binding expressions, found
        // through their binding tags, which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivTitle, 5);
        sViewsWithIds.put(R.id.ivMatchSetting, 6);
        sViewsWithIds.put(R.id.refreshLayout, 7);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppCompatImageView ivBackground;
    // 0x2: refreshing changed, 0x4: set by invalidateAll
    private long mDirtyFlags = -1L;

    public FragmentMatchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMatchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as localFieldCount; onFieldChange still returns false for every field.
        super(bindingComponent, root, 1
            , (View) bindings[1]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[5]
            , (ProfileContentBinding) bindings[4]
            , (CustomRefreshListView) bindings[7]
            , (TextView) bindings[3]
            );
        this.btnPrivacyMode.setTag(null);
        // Registers the included binding as a child of this one.
        this.setContainedBinding(this.llRecommendMatchInfo);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivBackground = (AppCompatImageView) bindings[2];
        this.ivBackground.setTag(null);
        this.emptyText.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner as this binding, so both follow one lifecycle.
        llRecommendMatchInfo.setLifecycleOwner(lifecycleOwner);
    }

@Override
public boolean hasPendingBindings() {
synchronized (this) {
if (mDirtyFlags != 0) {
return true;
}
}
        // Checked outside the lock: the child may still have work even when this binding's own
        // flags are clear.
        if (llRecommendMatchInfo.hasPendingBindings()) {
            return true;
        }
        return false;
}

@Override
public void invalidateAll() {
synchronized (this) {
// 0x4 falls inside the 0x6 mask tested in executeBindings, so a full invalidate also recomputes
// the visibility.
mDirtyFlags = 0x4L;
}
        llRecommendMatchInfo.invalidateAll();
        requestRebind();
}

    @Override
    public void setRefreshing(@Nullable Boolean Refreshing) {
        this.refreshing = Refreshing;
        synchronized(this) {
            // ORed in, so a pending invalidate-all bit is kept rather than overwritten.
            mDirtyFlags |= 0x2L;
        }
        // 3 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A setter running during this pass then
            // marks a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean Refreshing = refreshing;
        int refreshingViewVISIBLEViewGONE = 0;
        boolean safeUnboxRefreshing = false;

        if ((dirtyFlags & 0x6L) != 0) {
                // safeUnbox turns null into false, so an unset refreshing hides the views.
                safeUnboxRefreshing = ViewDataBinding.safeUnbox(Refreshing);
            if((dirtyFlags & 0x6L) != 0) {
                    if(safeUnboxRefreshing) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
            }
                // read refreshing ? View.VISIBLE : View.GONE
                refreshingViewVISIBLEViewGONE = ((safeUnboxRefreshing) ? (View.VISIBLE) : (View.GONE));
        }

        // All three views get the same visibility. For example, refreshing true gives
        // View.VISIBLE, while false or null gives View.GONE.
        if ((dirtyFlags & 0x6L) != 0) {
            this.btnPrivacyMode.setVisibility(refreshingViewVISIBLEViewGONE);
            this.ivBackground.setVisibility(refreshingViewVISIBLEViewGONE);
            this.emptyText.setVisibility(refreshingViewVISIBLEViewGONE);
        }
        // Runs the included binding's pending work after this layout's own views are set.
        ViewDataBinding.executeBindingsOn(llRecommendMatchInfo);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            // The cast throws ClassCastException if variable id 3 is given a value that is not a
            // Boolean.
            setRefreshing((Boolean) variable);
        } else {
            // Any other id is reported back as not handled.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
