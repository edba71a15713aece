/*
 * Exposes the two views of an input step, an image view and an editable text field, as final
 * public fields set once by a subclass through the constructor, which takes icon before
 * levelInput.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the self-introduction step: the text input and the next icon.
 */
public abstract class LevelInputBinding extends ViewDataBinding {
    public final AppCompatImageView icon;
    public final EditText levelInput;

    protected LevelInputBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView icon, EditText levelInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.levelInput = levelInput;
    }
}
