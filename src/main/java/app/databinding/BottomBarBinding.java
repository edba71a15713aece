/*
 * Holds the home screen's views as public final fields set once by a subclass constructor; it
 * keeps no binding state of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.chaychan.library.BottomBarItem;

/**
 * Views of the home screen: the tab content frame, the bottom bar with its three tabs, and the included error tip.
 */
public abstract class BottomBarBinding extends ViewDataBinding {
    public final BottomBarItem clChat;
    public final BottomBarItem clHome;
    public final BottomBarItem clMy;
    /**
     * The included error tip is held as its own binding, so its views are reached through that
     * binding's fields rather than directly.
     */
    public final ErrorTipBinding errorView;
    public final LinearLayout llButtonView;
    public final FrameLayout llFragmentView;

    protected BottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomBarItem clChat, BottomBarItem clHome, BottomBarItem clMy, ErrorTipBinding errorView, LinearLayout llButtonView, FrameLayout llFragmentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clChat = clChat;
        this.clHome = clHome;
        this.clMy = clMy;
        this.errorView = errorView;
        this.llButtonView = llButtonView;
        this.llFragmentView = llFragmentView;
    }
}
