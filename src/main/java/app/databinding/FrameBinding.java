/*
 * Abstract binding holder for a layout that exposes a single FrameLayout; a subclass passes that
 * container to the constructor, which keeps it next to the base binding state.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

    public final FrameLayout frameContainer;

    protected FrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout frameContainer) {
        super(_bindingComponent, _root, _localFieldCount);

        this.frameContainer = frameContainer;
    }
}
