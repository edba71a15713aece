/*
 * Holds the two views of a layout with a completion button, a TextView and its LinearLayout
 * container, as final public fields that a subclass constructor sets once.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBaseBinding extends ViewDataBinding {
  public final TextView completeButton;

  public final LinearLayout container;

  protected ButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView completeButton, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeButton = completeButton;
    this.container = container;
  }
}
