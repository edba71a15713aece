/*
 * Holds a VideoView and four TextViews in final public fields, set once by the protected
 * constructor after ViewDataBinding receives the binding component, root and observable-field
 * count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseVideoBinding extends ViewDataBinding {
  public final TextView btnNext;

  public final VideoView ivGifBg;

  public final TextView tvSkip;

  public final TextView tvSubtitle;

  public final TextView tvFooter;

  protected BaseVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             TextView tvHeader, VideoView videoView, TextView tvSkip,
                             TextView tvSubtitle, TextView tvFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    // The tvHeader argument becomes btnNext and videoView becomes ivGifBg; the other three keep
    // their names.
    this.btnNext = tvHeader;
    this.ivGifBg = videoView;
    this.tvSkip = tvSkip;
    this.tvSubtitle = tvSubtitle;
    this.tvFooter = tvFooter;
  }
}
