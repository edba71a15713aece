/*
 * Keeps typed references to a name-editing layout: a title and a content TextView, an EditText, a
 * RelativeLayout and the parent LinearLayout, filled once by a subclass through the protected
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractEditNameBinding extends ViewDataBinding {
    public final TextView content;
    public final EditText etName;
    public final LinearLayout llParent;
    public final RelativeLayout lineView;
    public final TextView titleText;

    /**
     * Each argument goes straight into the field of the same name; several share the TextView
     * type, so argument order matters.
     */
    protected AbstractEditNameBinding(Object bindingComponent, View root, int localFieldCount,
        TextView content, EditText etName, LinearLayout llParent, RelativeLayout lineView,
        TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.content = content;
        this.etName = etName;
        this.llParent = llParent;
        this.lineView = lineView;
        this.titleText = titleText;
    }
}
