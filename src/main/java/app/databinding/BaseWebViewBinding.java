/*
 * Holds one AdvancedWebView in a final public field, set by the protected constructor after
 * ViewDataBinding receives the binding component, root and observable-field count.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import im.delight.android.webview.AdvancedWebView;

public abstract class BaseWebViewBinding extends ViewDataBinding {
  public final AdvancedWebView webView;

  protected BaseWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               AdvancedWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }
}
