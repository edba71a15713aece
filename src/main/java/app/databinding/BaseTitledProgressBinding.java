/*
 * Holds a FrameLayout container, a ProgressBar, a LinearLayout and a TabBarView in final public
 * fields. The protected constructor sets them once, after ViewDataBinding receives the binding
 * component, root and observable-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.melbedex.lovestruckpremium.v5.util.view.TabBarView;

public abstract class BaseTitledProgressBinding extends ViewDataBinding {
  public final FrameLayout frameContainer;

  public final ProgressBar progress;

  public final LinearLayout rootView;

  public final TabBarView tabBar;

  protected BaseTitledProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      FrameLayout frameContainer, ProgressBar progress,
                                      LinearLayout llFragmentView, TabBarView tabBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.progress = progress;
    // The llFragmentView argument is stored as rootView, not as frameContainer.
    this.rootView = llFragmentView;
    this.tabBar = tabBar;
  }
}
