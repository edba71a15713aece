/*
 * Binds one message row layout: the root ConstraintLayout at slot 0 and five id'd views at slots 1
 * to 5, which the private constructor casts into ItemBaseBinding's fields. No data variables are
 * bound, so dirtyFlags only records whether a rebind is pending; it starts pending at -1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageItemBinding extends ItemBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray sViewsWithIds;

  private long dirtyFlags = -1;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_head, 1);
    sViewsWithIds.put(R.id.tv_name, 2);
    sViewsWithIds.put(R.id.tv_time, 3);
    sViewsWithIds.put(R.id.tv_content, 4);
    sViewsWithIds.put(R.id.unread, 5);
  }

  public MessageItemBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds));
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

  private MessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to fit the superclass: tv_content at 4 goes before tv_name at 2 and
    // tv_time at 3, and unread at 5 comes last.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (CircleImageView) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        );
    // rootLayout is the superclass field holding slot 0. Its tag is cleared before setRootTag
    // registers this binding on the root and invalidateAll schedules the first pass.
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
