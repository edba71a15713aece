/*
 * Binds a tab layout that includes the adapter_recommend_match_info layout, so its three slots
 * hold the root LinearLayout, a ProfileContentBinding for the include and a TabBarView title bar.
 * includedLayouts tells mapBindings to create a binding for the include at slot 1 instead of
 * storing a plain view. The outer binding keeps its own dirtyFlags and declares one local field
 * for the included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.melbedex.lovestruckpremium.v5.util.view.TabBarView;
import com.zensatia.R;

/**
 * This layout contains another binding, so every lifecycle, pending-check and invalidate call here
 * must also reach llRecommendMatchInfo.
 */
public class MatchInfoTabBinding extends BaseTabBarBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray sViewsWithIds;

  private final LinearLayout rootLayout;

  private long dirtyFlags = -1;

  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(3);
    // Index 0 attaches the include to the root view in slot 0 and maps it to slot 1 with the
    // adapter_recommend_match_info layout.
    includedLayouts.setIncludes(0, new String[] {"adapter_recommend_match_info"}, new int[] {1}, new int[] {R.layout.adapter_recommend_match_info});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleView, 2);
  }

  public MatchInfoTabBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.llRecommendMatchInfo.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    // The included binding runs its own bindings through executeBindingsOn after this one is
    // marked clean.
    executeBindingsOn(this.llRecommendMatchInfo);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (llRecommendMatchInfo.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The outer flag is set before the included binding is invalidated, and then one rebind is
      // requested for this binding.
      dirtyFlags = 2;
    }
    llRecommendMatchInfo.invalidateAll();
    requestRebind();
  }

  private MatchInfoTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count, one more than the other bindings declare.
    super(bindingComponent, root, 1
        , (ProfileContentBinding) bindings[1]
        , (TabBarView) bindings[2]
        );
    // invalidateAll below calls llRecommendMatchInfo.invalidateAll, so slot 1 must already hold a binding
    // when this runs.
    this.setContainedBinding(llRecommendMatchInfo);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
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
