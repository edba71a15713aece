/*
 * Holds the views of a chat prompt layout in final public fields: a ConstraintLayout root, a
 * second ConstraintLayout, a guideline, an icon and three text views. A subclass looks the views
 * up and passes them to the protected constructor, which first forwards the binding component,
 * root view and observable-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class BaseChatPromptBinding extends ViewDataBinding {
  public final TextView btnChatNo;

  public final TextView btnSkipForNow;

  public final ConstraintLayout rootLayout;

  public final ConstraintLayout clTitleView;

  public final Guideline guideLine;

  public final AppCompatImageView ivIcon;

  public final TextView tvTitle;

  /**
   * Every field is final, so a view passed as null here stays null for the binding's whole life.
   */
  protected BaseChatPromptBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView btnChatNo, TextView btnSkipForNow,
                                  ConstraintLayout rootLayout, ConstraintLayout clTitleView,
                                  Guideline guideLine, AppCompatImageView ivIcon,
                                  TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChatNo = btnChatNo;
    this.btnSkipForNow = btnSkipForNow;
    this.rootLayout = rootLayout;
    this.clTitleView = clTitleView;
    this.guideLine = guideLine;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }
}
