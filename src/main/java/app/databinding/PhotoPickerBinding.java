/*
 * Binds a picker layout with three TextView buttons, photo library, take photo and cancel, under a
 * root LinearLayout. The buttons go to BaseThreeTextBinding and the root is kept here. There are
 * no data variables, so dirtyFlags only marks a pending rebind between invalidateAll and
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

public class PhotoPickerBinding extends BaseThreeTextBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray sViewsWithIds;

  private final LinearLayout rootLayout;

  private long dirtyFlags = -1;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnPhotoLibrary, 1);
    sViewsWithIds.put(R.id.btnTakePhoto, 2);
    sViewsWithIds.put(R.id.btnCancel, 3);
  }

  public PhotoPickerBinding(DataBindingComponent bindingComponent,
      View root) {
    // Four slots: the root at 0 and btnPhotoLibrary, btnTakePhoto and btnCancel at 1, 2 and 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  private PhotoPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The cancel button at slot 3 is passed first, then the library button at 1 and take photo at
    // 2, so the order follows the superclass parameters. Because all three are TextViews, swapping
    // two here would still compile.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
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
