/*
 * Binds a phone input screen inside a ConstraintLayout root: a progress bar, two titles, a
 * city-code picker with flag and code text, the phone EditText and a next button. Views are found
 * by id into nine slots and passed to PhoneBaseBinding in its own order. No variables are bound,
 * so the only state here is the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

public class PhoneInputBinding extends PhoneBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.progress, 1);
        viewIds.put(R.id.titleView, 2);
        viewIds.put(R.id.titleView1, 3);
        viewIds.put(R.id.btnViewCityCode, 4);
        viewIds.put(R.id.ivFlag, 5);
        viewIds.put(R.id.tvCityCode, 6);
        viewIds.put(R.id.etPhoneInput, 7);
        // These slot numbers are the indices cast in the private constructor; slot 0 is the root,
        // so there are nine slots in all.
        viewIds.put(R.id.btnNext, 8);
    }

    public PhoneInputBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private PhoneInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the order btnNext (8), btnViewCityCode (4) as a plain View, etPhoneInput (7),
        // ivFlag (5), progress (1), titleView (2), titleView1 (3), tvCityCode (6).
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[8], (View) bindings[4], (EditText) bindings[7], (AppCompatImageView) bindings[5], (ProgressBar) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[6]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then ties this binding to the root view.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
