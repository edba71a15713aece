/*
 * Binds a home screen whose NestedScrollView root wraps a LinearLayout holding five included
 * sections, each with its own child binding. The public constructor fills a seven-slot array from
 * the include table alone, since no ids are listed. The private constructor registers the
 * children. Lifecycle owner, invalidation, pending checks and execution are all forwarded to the
 * five children, so the parent is only as up to date as each of them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zensatia.R;

public class HomeContentBinding extends AbstractHomeContentBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private long mDirtyFlags = -1L;
    private final NestedScrollView mboundView0;
    private final LinearLayout mboundView1;

    static {
        // Seven entries, one per binding slot: the root, the LinearLayout and the five includes.
        includes = new ViewDataBinding.IncludedLayouts(7);
        String[] strArr = new String[5];
        strArr[0] = "layout_cb_welcome";
        strArr[1] = "layout_cb_meet_the_team";
        strArr[2] = "layout_cb_clients_are_saying";
        strArr[3] = "layout_cb_success_stories";
        strArr[4] = "layout_cb_love_struck_info";
        // The five included layouts sit inside the LinearLayout at index 1 and take binding slots 2 to 6
        includes.setIncludes(1, strArr, new int[]{2, 3, 4, 5, 6}, new int[]{R.layout.layout_cb_welcome, R.layout.layout_cb_meet_the_team, R.layout.layout_cb_clients_are_saying, R.layout.layout_cb_success_stories, R.layout.layout_cb_love_struck_info});
        // Slots 0 and 1 and the five includes fill the array without any id lookup.
        viewIds = null;
    }

    public HomeContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private HomeContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the local field count. Include slots map to fields as follows: 2 is welcome, 3 is
        // meetTheTeam, 4 is clientSaying, 5 is successStory and 6 is melbeDex.
        super(bindingComponent, root, 5, (AbstractMeetTeamBinding) bindings[4], (WelcomeBinding2) bindings[6], (ListBinding) bindings[3], (RecyclerBinding) bindings[5], (IconTextGridBinding) bindings[2]);
        // Registering each child with this parent lets a child's own rebind request go through the
        // parent.
        setContainedBinding(this.clientSaying);
        setContainedBinding(this.melbeDex);
        setContainedBinding(this.meetTheTeam);
        setContainedBinding(this.successStory);
        setContainedBinding(this.welcome);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // The LinearLayout in slot 1 is kept so its tag can be cleared like the root's.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Children receive the same owner, so each section observes with the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.welcome.setLifecycleOwner(lifecycleOwner);
        this.meetTheTeam.setLifecycleOwner(lifecycleOwner);
        this.clientSaying.setLifecycleOwner(lifecycleOwner);
        this.successStory.setLifecycleOwner(lifecycleOwner);
        this.melbeDex.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Children run in include order, after this binding's own flag is cleared.
        executeBindingsOn(this.welcome);
        executeBindingsOn(this.meetTheTeam);
        executeBindingsOn(this.clientSaying);
        executeBindingsOn(this.successStory);
        executeBindingsOn(this.melbeDex);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Checked after the own flag, so a clean parent still reports pending work while any
        // section is dirty.
        if (this.welcome.hasPendingBindings() || this.meetTheTeam.hasPendingBindings() || this.clientSaying.hasPendingBindings() || this.successStory.hasPendingBindings() || this.melbeDex.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is 1 shifted left by 6; any non-zero value marks pending work.
            this.mDirtyFlags = 64L;
        }
        // Each section is invalidated before the parent's rebind is requested, so the coming pass
        // runs all five.
        this.welcome.invalidateAll();
        this.meetTheTeam.invalidateAll();
        this.clientSaying.invalidateAll();
        this.successStory.invalidateAll();
        this.melbeDex.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ignores every variable and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
