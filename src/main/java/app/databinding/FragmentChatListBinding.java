/*
 * Binds the chat list layout and holds its views itself, extending ViewDataBinding directly
 * instead of going through an abstract parent. The search box, cancel button and list are found by
 * id and stored in final fields. A dirty flag records pending rebinds, and executeBindings clears
 * it without touching the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melbedex.lovestruckpremium.v5.util.view.CustomRefreshListView;
import com.zensatia.R;

/**
 * Binds fragment_chat_list: the search box, its cancel button and the conversation list.
 */
public class FragmentChatListBinding extends ViewDataBinding {

    /**
     * Assigned in the private constructor after super, because no parent class takes these views.
     */
    public final TextView cancel;
    public final CustomRefreshListView refreshLayout;
    public final EditText searchInput;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots: searchInput is 1, cancel is 2 and refreshLayout is 3. With the root at 0,
        // mapBindings needs 4 slots.
        sViewsWithIds.put(R.id.searchInput, 1);
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
    }

    private final LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public FragmentChatListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentChatListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as the local field count means no observable fields are watched, which
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.cancel = (TextView) bindings[2];
        this.refreshLayout = (CustomRefreshListView) bindings[3];
        this.searchInput = (EditText) bindings[1];
        // Clears the root's layout tag and then tags the root with this binding.
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x1 and calling requestRebind leaves hasPendingBindings true until
            // executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
