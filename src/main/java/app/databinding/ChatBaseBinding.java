/*
 * Keeps twenty final view references for a chat screen, covering the header, the message list, the
 * input row and several prompt panels, so that a concrete binding can hand them over once from its
 * mapped views. Subclasses pass the binding component, root view and local field count straight to
 * ViewDataBinding and supply each view in the constructor's parameter order. Because the fields
 * are final, they are never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.stfalcon.chatkit.messages.MessagesList;

public abstract class ChatBaseBinding extends ViewDataBinding {
  public final TextView beenBlocked;

  public final ImageView btnBack;

  public final TextView chatAgain1;

  public final TextView expiredText;

  public final LinearLayout expiredView;

  public final FrameLayout messageView;

  public final LinearLayout bottomPromptView;

  public final ConstraintLayout editView;

  public final LinearLayout nameValueView;

  public final EditText messageInput;

  public final MessagesList messagesList;

  public final TextView notCanView;

  public final ConstraintLayout rootLayout;

  public final TextView renewName;

  public final AppCompatImageView backButton;

  public final AppCompatImageView sendPicButton;

  public final ConstraintLayout titleView;

  public final TextView matchTime;

  public final TextView title;

  public final RoundedImageView userAvatar;

  /**
   * Parameter order is the contract with subclasses: ChatBinding passes its mapped slots in
   * exactly this sequence. Many parameters share the TextView or LinearLayout type, so reordering
   * them here would still compile while shifting which view lands in which field.
   */
  protected ChatBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView beenBlocked, ImageView backButton, TextView chatAgain, TextView expiredText,
      LinearLayout expiredView, FrameLayout messageView, LinearLayout bottomPromptView,
      ConstraintLayout editView, LinearLayout nameValueView, EditText messageInput,
      MessagesList messagesList, TextView notCanView, ConstraintLayout rootLayout,
      TextView renewName, AppCompatImageView sendButton, AppCompatImageView sendPicButton,
      ConstraintLayout titleView, TextView matchTime, TextView title,
      RoundedImageView userAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beenBlocked = beenBlocked;
    // btnBack takes the backButton argument, and the backButton field further down takes the
    // sendButton argument; in ChatBinding that puts the view from slot 11 into backButton.
    this.btnBack = backButton;
    this.chatAgain1 = chatAgain;
    this.expiredText = expiredText;
    this.expiredView = expiredView;
    this.messageView = messageView;
    this.bottomPromptView = bottomPromptView;
    this.editView = editView;
    this.nameValueView = nameValueView;
    this.messageInput = messageInput;
    this.messagesList = messagesList;
    this.notCanView = notCanView;
    this.rootLayout = rootLayout;
    this.renewName = renewName;
    this.backButton = sendButton;
    this.sendPicButton = sendPicButton;
    this.titleView = titleView;
    this.matchTime = matchTime;
    this.title = title;
    this.userAvatar = userAvatar;
  }
}
