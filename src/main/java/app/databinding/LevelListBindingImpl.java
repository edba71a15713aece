/*
 * Binds an importance-question layout of six text views under a LinearLayout root. mapBindings
 * fills seven slots, and the constructor re-sorts them into the parent's name-ordered parameters.
 * It then leaves one pass pending; since there are no variables, that pass only clears the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

/**
 * Binds fragment_looks_importance.
 */
public class LevelListBindingImpl extends LevelListBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots follow registration: levelFour is slot 1, levelTwo 2, levelFive 3, levelThree 4,
        // levelOne 5, levelTitle 6; slot 0 is the root.
        sViewsWithIds.put(R.id.levelFour, 1);
        sViewsWithIds.put(R.id.levelTwo, 2);
        sViewsWithIds.put(R.id.levelFive, 3);
        sViewsWithIds.put(R.id.levelThree, 4);
        sViewsWithIds.put(R.id.levelOne, 5);
        sViewsWithIds.put(R.id.levelTitle, 6);
    }

    private final LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public LevelListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LevelListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument takes the slot of the field it fills, e.g. the first parameter, levelFive,
        // reads slot 3 and the third, levelOne, reads slot 5; all six are TextViews, so a wrong
        // index would compile, pass the cast and silently swap texts.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
        );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    /**
     * Only resets the flag to 0, as there are no variables to push into the views;
     * hasPendingBindings then returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
