/*
 * Holds a single AppCompatImageView, photoIcon, which the subclass constructor sets once after
 * ViewDataBinding receives the component, the root and the local field count.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBaseBinding extends ViewDataBinding {
  public final AppCompatImageView photoIcon;

  protected ImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView photoIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoIcon = photoIcon;
  }
}
