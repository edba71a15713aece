/*
 * Binds the chat layout's views into ChatBaseBinding's fields without any data variables. The
 * public constructor has mapBindings fill a 20-slot array, placing each id listed in sViewsWithIds
 * at its fixed slot and the root at slot 0; the private constructor then casts each slot into
 * place. dirtyFlags is the only state: invalidateAll sets it and executeBindings clears it, and
 * every read and write in the methods happens under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.stfalcon.chatkit.messages.MessagesList;

public class ChatBinding extends ChatBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 with every bit set, so hasPendingBindings reports true from construction until
   * the first executeBindings clears it.
   */
  private long dirtyFlags = -1;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 19 here plus the root at 0 give the 20 passed to mapBindings, so a new view needs
    // a new slot and a larger count.
    sViewsWithIds.put(R.id.titleView, 1);
    sViewsWithIds.put(R.id.btnBack, 2);
    sViewsWithIds.put(R.id.userIcon, 3);
    sViewsWithIds.put(R.id.llNameValue, 4);
    sViewsWithIds.put(R.id.tvTitle, 5);
    sViewsWithIds.put(R.id.tvMatchTime, 6);
    sViewsWithIds.put(R.id.flMessageView, 7);
    sViewsWithIds.put(R.id.messagesList, 8);
    sViewsWithIds.put(R.id.ll_edit, 9);
    sViewsWithIds.put(R.id.message_input, 10);
    sViewsWithIds.put(R.id.send_button, 11);
    sViewsWithIds.put(R.id.sendpic_button, 12);
    sViewsWithIds.put(R.id.llBottomPromptView, 13);
    sViewsWithIds.put(R.id.been_blocked, 14);
    sViewsWithIds.put(R.id.expired_view, 15);
    sViewsWithIds.put(R.id.expired_text, 16);
    sViewsWithIds.put(R.id.renew_name, 17);
    sViewsWithIds.put(R.id.chat_again1, 18);
    sViewsWithIds.put(R.id.notCanView, 19);
  }

  public ChatBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includedLayouts, sViewsWithIds));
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

  private ChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast picks the slot given to its id above, so been_blocked at 14 becomes beenBlocked
    // and send_button at 11 becomes backButton. A view whose type differs from its cast throws
    // ClassCastException.
    super(bindingComponent, root, 0
        , (TextView) bindings[14]
        , (ImageView) bindings[2]
        , (TextView) bindings[18]
        , (TextView) bindings[16]
        , (LinearLayout) bindings[15]
        , (FrameLayout) bindings[7]
        , (LinearLayout) bindings[13]
        , (ConstraintLayout) bindings[9]
        , (LinearLayout) bindings[4]
        , (EditText) bindings[10]
        , (MessagesList) bindings[8]
        , (TextView) bindings[19]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[17]
        , (AppCompatImageView) bindings[11]
        , (AppCompatImageView) bindings[12]
        , (ConstraintLayout) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (RoundedImageView) bindings[3]
        );
    // Slot 0 has no id entry, so the root is found by its tag. That tag is cleared after mapping,
    // before setRootTag registers this binding on the root view.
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
