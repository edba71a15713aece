package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for six text views. Subclasses resolve the views and pass them in.
 */
@SuppressWarnings("unchecked")
public abstract class TextViewsBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancel;
    @NonNull
    public final TextView cancelDelete;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView pauseMyAccount;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvDeleteAccountSpecialTips;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observed fields;
     * DeleteAccountBinding passes 0.
     */
    protected TextViewsBaseBinding(Object bindingComponent, @NonNull View root, int localFieldCount
        , TextView cancel
        , TextView cancelDelete
        , TextView content
        , TextView pauseMyAccount
        , TextView title
        , TextView tvDeleteAccountSpecialTips
        ) {
        super(bindingComponent, root, localFieldCount);
        this.cancel = cancel;
        this.cancelDelete = cancelDelete;
        this.content = content;
        this.pauseMyAccount = pauseMyAccount;
        this.title = title;
        this.tvDeleteAccountSpecialTips = tvDeleteAccountSpecialTips;
    }
}
