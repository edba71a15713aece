/*
 * Prepares the views of the video intro screen. A tree walk fills five slots, the root plus four
 * IDs. The private constructor casts them into the parent's fields and keeps the ConstraintLayout
 * root itself. With no variables, binding only clears a dirty flag that construction sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

public class GifBinding extends AbstractGifBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivGifBg, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvContent, 3);
        sViewsWithIds.put(R.id.btnNext, 4);
    }

    /**
     * Holds the root view from slot 0, kept here because the parent class has no field for it.
     */
    private final ConstraintLayout mRootLayout;

    /**
     * A value of -1 means pending before the first bind; executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public GifBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private GifBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order is button, video, content, title, so slots 4, 1, 3 and 2 are passed
        // in that order.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (VideoView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }
}
