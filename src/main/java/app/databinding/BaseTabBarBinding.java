/*
 * Holds a TabBarView and a ProfileContentBinding in final public fields, set once by the protected
 * constructor after ViewDataBinding receives the component, root and field count.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.melbedex.lovestruckpremium.v5.util.view.TabBarView;

public abstract class BaseTabBarBinding extends ViewDataBinding {
  public final ProfileContentBinding llRecommendMatchInfo;

  public final TabBarView tabBar;

  protected BaseTabBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ProfileContentBinding includeFilter, TabBarView tabBar) {
    super(_bindingComponent, _root, _localFieldCount);
    // The includeFilter argument is stored as llRecommendMatchInfo.
    this.llRecommendMatchInfo = includeFilter;
    this.tabBar = tabBar;
  }
}
