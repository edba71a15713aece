/*
 * Holds three TextViews in final public fields, set once by the protected constructor after
 * ViewDataBinding receives the component, root and field count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseThreeTextBinding extends ViewDataBinding {
  public final TextView btnCancel;

  public final TextView btnPhotoLibrary;

  public final TextView btnTakePhoto;

  protected BaseThreeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView tvFirst, TextView tvSecond, TextView tvThird) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assignment is by position: the first view becomes btnCancel, the second btnPhotoLibrary and
    // the third btnTakePhoto.
    this.btnCancel = tvFirst;
    this.btnPhotoLibrary = tvSecond;
    this.btnTakePhoto = tvThird;
  }
}
