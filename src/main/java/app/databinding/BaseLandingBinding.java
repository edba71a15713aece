/*
 * Holds the landing layout's views in final public fields: a start button, a guideline, two
 * AppCompatImageViews, a content LinearLayout and a text view. The protected constructor sets them
 * once, after ViewDataBinding receives the binding component, root and observable-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class BaseLandingBinding extends ViewDataBinding {
  public final Button btnStart;

  public final Guideline guideline;

  public final AppCompatImageView ivLanding;

  public final LinearLayout llContent;

  public final TextView textView3;

  public final AppCompatImageView ivDecor;

  protected BaseLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               Button btnStart, Guideline guideline, AppCompatImageView ivLanding,
                               LinearLayout llContent, TextView tvTitle, AppCompatImageView ivDecor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStart = btnStart;
    this.guideline = guideline;
    this.ivLanding = ivLanding;
    this.llContent = llContent;
    // The constructor argument named tvTitle is stored in textView3, so callers must pass that
    // view in the fifth position.
    this.textView3 = tvTitle;
    this.ivDecor = ivDecor;
  }
}
