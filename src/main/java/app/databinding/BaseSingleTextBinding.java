/*
 * Holds a single TextView in a final public field, set by the protected constructor after
 * ViewDataBinding receives the binding component, root and observable-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseSingleTextBinding extends ViewDataBinding {
  public final TextView tvText;

  protected BaseSingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvText = tvText;
  }
}
