/*
 * Holds the views of a country code layout in final public fields: a flag ImageView, code and
 * country TextViews, a ConstraintLayout and a plain View named viewLine. The protected constructor
 * sets them once, after ViewDataBinding receives the binding component, root and observable-field
 * count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseCountryCodeBinding extends ViewDataBinding {
  public final ImageView ivFlag;

  public final ConstraintLayout rootView;

  public final TextView tvCode;

  public final TextView tvCountry;

  public final View viewLine;

  protected BaseCountryCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView ivFlag, ConstraintLayout rootView, TextView tvCode,
                                   TextView tvCountry, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFlag = ivFlag;
    this.rootView = rootView;
    this.tvCode = tvCode;
    this.tvCountry = tvCountry;
    this.viewLine = viewLine;
  }
}
