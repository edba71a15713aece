/*
 * Holds the five views of a home screen as final fields that a subclass fills once through the
 * constructor: an app icon, a display area, an image carousel, an upgrade text button and a
 * TabBarView title bar.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.melbedex.lovestruckpremium.v5.util.view.TabBarView;
import com.synnapps.carouselview.CarouselView;

public abstract class HomeBaseBinding extends ViewDataBinding {
  public final AppCompatImageView appIcon;

  public final LinearLayout displayView;

  public final CarouselView carouselView;

  public final TextView upgradeButton;

  public final TabBarView titleBar;

  /**
   * Arguments are stored in declaration order; HomeBinding passes slots 2, 3, 4, 5 and 1 to fit
   * it.
   */
  protected HomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appIcon, LinearLayout displayView, CarouselView carouselView,
      TextView upgradeButton, TabBarView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appIcon = appIcon;
    this.displayView = displayView;
    this.carouselView = carouselView;
    this.upgradeButton = upgradeButton;
    this.titleBar = titleBar;
  }
}
