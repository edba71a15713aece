/*
 * Abstract binding holder for a layout whose only exposed view is one TextView label, stored from
 * the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding {
    public final TextView label;

    protected TextBinding(Object component, View root, int flag, TextView label) {
        super(component, root, flag);
        this.label = label;
    }
}
