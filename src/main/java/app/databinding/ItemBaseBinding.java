/*
 * Holds the views of one list row as final fields that a subclass sets once: its ConstraintLayout
 * root, a circular avatar and four TextViews for the content, name, time and unread state.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemBaseBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final CircleImageView avatar;

  public final TextView contentText;

  public final TextView nameText;

  public final TextView timeText;

  public final TextView unread;

  protected ItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, CircleImageView avatar, TextView contentText, TextView nameText,
      TextView timeText, TextView unreadText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.avatar = avatar;
    this.contentText = contentText;
    this.nameText = nameText;
    this.timeText = timeText;
    // The unreadText argument lands in the field named unread; MessageItemBinding passes slot 5
    // here.
    this.unread = unreadText;
  }
}
