/*
 * Declares the privacy mode layout's four text views plus a privacyMode value for subclasses to
 * render. Writes go through the abstract setter, and reads return the stored field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BasePrivacyModeBinding extends ViewDataBinding {
  public final TextView btnCancel;

  public final TextView btnConfirm;

  public final TextView tvDescription;

  public final TextView tvTitle;

  protected BasePrivacyModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView btnCancel, TextView tvAction, TextView tvDescription,
                                   TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    // The tvAction argument becomes btnConfirm.
    this.btnConfirm = tvAction;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  public abstract void setPrivacyMode(Boolean privacyMode);

  public Boolean getPrivacyMode() {
    return privacyMode;
  }

  /**
   * Stays null until a subclass setter assigns it.
   */
  protected Boolean privacyMode;
}
