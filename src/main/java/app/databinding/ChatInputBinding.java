/*
 * Binds a chat input layout of five slots with no data variables: the root ConstraintLayout, a
 * TabBarView title bar, a RoundedImageView avatar, an EditText and a send image. mapBindings fills
 * the slots from sViewsWithIds, and the private constructor casts them into InputBaseBinding's
 * fields while keeping the root here. dirtyFlags tracks only whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melbedex.lovestruckpremium.v5.util.view.TabBarView;
import com.zensatia.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChatInputBinding extends InputBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Kept here because InputBaseBinding has no root field; the shown code touches only its tag, in
   * the constructor.
   */
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleView, 1);
    sViewsWithIds.put(R.id.ivUserHead, 2);
    sViewsWithIds.put(R.id.etInput, 3);
    sViewsWithIds.put(R.id.btnSend, 4);
  }

  public ChatInputBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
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

  private ChatInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4 (btnSend) goes first because the superclass takes the send button before the input,
    // the avatar and the title bar.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[4]
        , (EditText) bindings[3]
        , (RoundedImageView) bindings[2]
        , (TabBarView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Reports any variable id as handled while ignoring the value.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
