/*
 * Holds the four views of a message input screen as final fields that a subclass sets once: a send
 * image, a text field, an avatar and a TabBarView title bar.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.melbedex.lovestruckpremium.v5.util.view.TabBarView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class InputBaseBinding extends ViewDataBinding {
  public final AppCompatImageView btnSend;

  public final EditText input;

  public final RoundedImageView avatar;

  public final TabBarView titleBar;

  protected InputBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView sendButton, EditText input, RoundedImageView avatar,
      TabBarView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    // The sendButton argument is stored under the name btnSend.
    this.btnSend = sendButton;
    this.input = input;
    this.avatar = avatar;
    this.titleBar = titleBar;
  }
}
