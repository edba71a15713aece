/*
 * Abstract binding base holding four TextViews as public final fields, set once by the constructor
 * from views a subclass has already resolved.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class ItemTextBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvAction;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvPrompt;
    @NonNull
    public final TextView tvTitle;

    protected ItemTextBaseBinding(Object bindingComponent, @NonNull View root, int localFieldCount
        , TextView tvAction
        , TextView tvContent
        , TextView tvSubtitle
        , TextView tvTitle
        ) {
        super(bindingComponent, root, localFieldCount);
        this.tvAction = tvAction;
        this.tvContent = tvContent;
        // The tvSubtitle argument is stored in tvPrompt; the other three keep their parameter
        // names.
        this.tvPrompt = tvSubtitle;
        this.tvTitle = tvTitle;
    }
}
