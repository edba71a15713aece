/*
 * Binds the filter screen. The public constructor looks up 36 views by id into a 37-slot array
 * whose slot 0 is the LinearLayout root. The private constructor casts the views and passes them
 * to the base class in its argument order. No variables or observable fields are bound, so
 * executeBindings only clears the dirty flag, and the base fields never change after construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.zensatia.R;

public class FilterBinding extends AbstractFilterBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    /**
     * Starts as -1 with all bits set. invalidateAll in the constructor replaces it with 1, and
     * only executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        viewIds = new SparseIntArray();
        // These numbers are the array indices cast in the private constructor; renumbering one
        // means changing that cast too.
        viewIds.put(R.id.filter_gender, 1);
        viewIds.put(R.id.filter_gender_tv, 2);
        viewIds.put(R.id.filter_age_tv, 3);
        viewIds.put(R.id.filter_age, 4);
        viewIds.put(R.id.filter_basicindex, 5);
        viewIds.put(R.id.match_filters_content, 6);
        viewIds.put(R.id.filter_height_tv, 7);
        viewIds.put(R.id.filter_height, 8);
        viewIds.put(R.id.switch_height, 9);
        viewIds.put(R.id.filter_edu, 10);
        viewIds.put(R.id.filter_edu_tv, 11);
        viewIds.put(R.id.switch_edu, 12);
        viewIds.put(R.id.filter_income, 13);
        viewIds.put(R.id.filter_income_tv, 14);
        viewIds.put(R.id.switch_income, 15);
        viewIds.put(R.id.filter_relation, 16);
        viewIds.put(R.id.filter_relation_tv, 17);
        viewIds.put(R.id.switch_relation, 18);
        viewIds.put(R.id.filter_child, 19);
        viewIds.put(R.id.filter_child_tv, 20);
        viewIds.put(R.id.switch_child, 21);
        viewIds.put(R.id.filter_plan, 22);
        viewIds.put(R.id.filter_plan_tv, 23);
        viewIds.put(R.id.switch_plan, 24);
        viewIds.put(R.id.filter_reli, 25);
        viewIds.put(R.id.filter_reli_tv, 26);
        viewIds.put(R.id.switch_religion, 27);
        viewIds.put(R.id.filter_eth, 28);
        viewIds.put(R.id.filter_eth_tv, 29);
        viewIds.put(R.id.switch_eth, 30);
        viewIds.put(R.id.filter_smoke, 31);
        viewIds.put(R.id.filter_smoke_tv, 32);
        viewIds.put(R.id.switch_smoke, 33);
        viewIds.put(R.id.filter_drink, 34);
        viewIds.put(R.id.filter_drink_tv, 35);
        viewIds.put(R.id.switch_drink, 36);
    }

    public FilterBinding(DataBindingComponent bindingComponent, View root) {
        // 37 covers the root in slot 0 plus ids 1 to 36.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, includes, viewIds));
    }

    private FilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace of a few slots: 4 (filter_age) becomes ageSeekBar, 3 becomes ageLabel, 5
        // (filter_basicindex) becomes filterLimitText, 6 (match_filters_content) becomes
        // matchContentView. Slots 31 and 32 (filter_smoke) fill smokeLayout and smokeLabel, and 18
        // (switch_relation) fills switchRelation. A wrong index of the right type compiles but
        // binds the wrong row.
        super(bindingComponent, root, 0, (RangeSeekBar) bindings[4], (TextView) bindings[3], (TextView) bindings[5], (LinearLayout) bindings[19], (TextView) bindings[20], (LinearLayout) bindings[34], (TextView) bindings[35], (LinearLayout) bindings[10], (TextView) bindings[11], (LinearLayout) bindings[28], (TextView) bindings[29], (LinearLayout) bindings[1], (TextView) bindings[2], (RangeSeekBar) bindings[8], (TextView) bindings[7], (LinearLayout) bindings[13], (TextView) bindings[14], (LinearLayout) bindings[22], (TextView) bindings[23], (LinearLayout) bindings[16], (TextView) bindings[17], (LinearLayout) bindings[25], (TextView) bindings[26], (LinearLayout) bindings[31], (TextView) bindings[32], (TextView) bindings[6], (SwitchButton) bindings[21], (SwitchButton) bindings[36], (SwitchButton) bindings[12], (SwitchButton) bindings[30], (SwitchButton) bindings[9], (SwitchButton) bindings[15], (SwitchButton) bindings[24], (SwitchButton) bindings[18], (SwitchButton) bindings[27], (SwitchButton) bindings[33]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then stores this binding on the
        // root view so it can be looked up from the view.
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
        // Reports any variable as set without keeping it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With local field count 0, no observable is registered, so this never asks for a rebind.
        return false;
    }
}
