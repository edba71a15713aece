/*
 * Abstract binding holder for an input layout with three exposed views: a clear-button image, an
 * editable text field and a submit label. A subclass supplies all three, in that order, together
 * with the base binding arguments in one constructor call.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class InputBinding extends ViewDataBinding {

    public final AppCompatImageView clearButton;

    public final EditText inputField;

    public final TextView submitText;

    protected InputBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView clearButton, EditText inputField, TextView submitText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.clearButton = clearButton;
        this.inputField = inputField;
        this.submitText = submitText;
    }
}
