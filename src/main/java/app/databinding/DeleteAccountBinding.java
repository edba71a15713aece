/*
 * Binds a layout with a LinearLayout root and six TextView children, none driven by variables.
 * mapBindings fills a 7-slot array from sViewsWithIds, with slot 0 as the root. The private
 * constructor passes slots 1 to 6 to TextViewsBaseBinding in that class's parameter order. The
 * flag methods only track whether the first rebind has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

@SuppressWarnings("unchecked")
public class DeleteAccountBinding extends TextViewsBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here decide which array index each id lands in; the constructor below must
        // read the same indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.tvDeleteAccountSpecialTips, 3);
        sViewsWithIds.put(R.id.pause_my_account, 4);
        sViewsWithIds.put(R.id.cancel_delete, 5);
        sViewsWithIds.put(R.id.cancel, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public DeleteAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DeleteAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is cancel (6), cancel_delete (5), content (2), pause_my_account (4), title
        // (1), then tvDeleteAccountSpecialTips (3). This is the base parameter order, not the slot
        // order.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets mDirtyFlags to 0x1 and requests a rebind; executeBindings later resets it to 0.
        invalidateAll();
    }

@Override
public boolean hasPendingBindings() {
synchronized (this) {
return mDirtyFlags != 0;
}
}

@Override
public void invalidateAll() {
synchronized (this) {
mDirtyFlags = 0x1L;
}
        requestRebind();
}

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variableId and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
