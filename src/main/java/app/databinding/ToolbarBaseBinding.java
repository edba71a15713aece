/*
 * Holds a toolbar's back icon and three TextViews, the title, subtitle and action, as final fields
 * that a subclass sets once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBaseBinding extends ViewDataBinding {
  public final AppCompatImageView backIcon;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView actionText;

  /**
   * The three TextView parameters share a type, so only the caller keeps their order right.
   */
  protected ToolbarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backIcon, TextView titleText, TextView subtitleText,
      TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }
}
