/*
 * Fills BaseChatPromptBinding's view fields from an inflated layout that has no variables or
 * binding expressions. mapBindings walks the root into a seven-slot array using the id table. The
 * private constructor then casts each slot into a base field, clears the root's tag, attaches the
 * binding to root and queues a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

public class ChatPromptBinding extends BaseChatPromptBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot. For example, R.id.btnChatSkipForNow goes to slot 6, which the
     * constructor passes on as btnSkipForNow.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clTitleView, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.guideLine, 4);
        sViewsWithIds.put(R.id.btnChatNo, 5);
        sViewsWithIds.put(R.id.btnChatSkipForNow, 6);
    }
    private long mDirtyFlags = -1L;

    public ChatPromptBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: six come from the table, plus slot 0 for the root layout, which has no
        // table entry.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChatPromptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[1]
            , (Guideline) bindings[4]
            , (AppCompatImageView) bindings[2]
            , (TextView) bindings[3]
        );
        // Slot 0 also serves as the base rootLayout. Its tag is cleared before setRootTag ties
        // this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no views to update, so a pass only clears the pending flag and
            // hasPendingBindings turns false.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
