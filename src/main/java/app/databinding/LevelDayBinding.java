/*
 * Binds a level screen with a title, a day field and a next button inside a ConstraintLayout root.
 * The public constructor finds the three views by id into four slots, and the private one hands
 * them to AvatarBaseBinding and marks the binding dirty. Nothing is bound, so each rebind just
 * clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

public class LevelDayBinding extends AvatarBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    /**
     * -1 keeps the binding pending from creation; the constructor's invalidateAll then sets it to
     * 1.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tvLevelTitle, 1);
        viewIds.put(R.id.etDay, 2);
        viewIds.put(R.id.btnNext, 3);
    }

    public LevelDayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private LevelDayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass as btnNext (3) cast to AppCompatImageView, then etDay (2) and
        // tvLevelTitle (1) as TextView.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable is accepted and dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
