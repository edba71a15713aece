/*
 * Abstract binding base that stores six TextViews as public final fields. Their field names differ
 * from the constructor parameter names.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class TextViewsBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvCancelDelete;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvPauseAccount;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDeleteTips;

    protected TextViewsBaseBinding(Object bindingComponent, @NonNull View root, int localFieldCount
        , TextView cancel
        , TextView cancelDelete
        , TextView content
        , TextView pauseMyAccount
        , TextView title
        , TextView tvDeleteAccountSpecialTips
        ) {
        super(bindingComponent, root, localFieldCount);
        // Parameters named after layout ids go to tv-prefixed fields. For example, pauseMyAccount
        // goes to tvPauseAccount and tvDeleteAccountSpecialTips goes to tvDeleteTips.
        this.tvCancel = cancel;
        this.tvCancelDelete = cancelDelete;
        this.tvContent = content;
        this.tvPauseAccount = pauseMyAccount;
        this.tvTitle = title;
        this.tvDeleteTips = tvDeleteAccountSpecialTips;
    }
}
