/*
 * Maps the profile filter layout's views onto BaseProfileFilterBinding without variables or
 * expressions. A static table gives 43 view ids slots 1–43, and mapBindings fills a 44-slot array
 * from the root. The private constructor casts each slot and passes them in the base constructor's
 * parameter order, then clears the root's tag and queues a rebind. The dirty flag only records
 * whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melbedex.lovestruckpremium.v5.util.view.TabBarView;
import com.zensatia.R;
import com.warkiz.widget.IndicatorSeekBar;

public class ProfileFilterBinding extends BaseProfileFilterBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each filter row's container slot is directly followed by its text slot, for example
        // filter_gender at 8 and filter_gender_tv at 9. Slots 1–3 (titleView, scrollView,
        // filter_me_et), 16 (profile_hei) and 41 (filter_food_viewLine) stand alone.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.filter_me_et, 3);
        sViewsWithIds.put(R.id.filter_first, 4);
        sViewsWithIds.put(R.id.filter_first_tv, 5);
        sViewsWithIds.put(R.id.filter_last, 6);
        sViewsWithIds.put(R.id.filter_last_tv, 7);
        sViewsWithIds.put(R.id.filter_gender, 8);
        sViewsWithIds.put(R.id.filter_gender_tv, 9);
        sViewsWithIds.put(R.id.filter_dob, 10);
        sViewsWithIds.put(R.id.filter_dob_tv, 11);
        sViewsWithIds.put(R.id.filter_horoscope, 12);
        sViewsWithIds.put(R.id.filter_horoscope_tv, 13);
        sViewsWithIds.put(R.id.filter_height, 14);
        sViewsWithIds.put(R.id.filter_height_tv, 15);
        sViewsWithIds.put(R.id.profile_hei, 16);
        sViewsWithIds.put(R.id.filter_eth, 17);
        sViewsWithIds.put(R.id.filter_eth_tv, 18);
        sViewsWithIds.put(R.id.filter_nation, 19);
        sViewsWithIds.put(R.id.filter_nation_tv, 20);
        sViewsWithIds.put(R.id.filter_marry, 21);
        sViewsWithIds.put(R.id.filter_marry_tv, 22);
        sViewsWithIds.put(R.id.filter_child, 23);
        sViewsWithIds.put(R.id.filter_child_tv, 24);
        sViewsWithIds.put(R.id.filter_plan, 25);
        sViewsWithIds.put(R.id.filter_plan_tv, 26);
        sViewsWithIds.put(R.id.filter_job, 27);
        sViewsWithIds.put(R.id.filter_job_tv, 28);
        sViewsWithIds.put(R.id.filter_income, 29);
        sViewsWithIds.put(R.id.filter_income_tv, 30);
        sViewsWithIds.put(R.id.filter_degree, 31);
        sViewsWithIds.put(R.id.filter_degree_tv, 32);
        sViewsWithIds.put(R.id.filter_edu, 33);
        sViewsWithIds.put(R.id.filter_edu_tv, 34);
        sViewsWithIds.put(R.id.filter_reli, 35);
        sViewsWithIds.put(R.id.filter_reli_tv, 36);
        sViewsWithIds.put(R.id.filter_smo, 37);
        sViewsWithIds.put(R.id.filter_smo_tv, 38);
        sViewsWithIds.put(R.id.filter_drink, 39);
        sViewsWithIds.put(R.id.filter_drink_tv, 40);
        sViewsWithIds.put(R.id.filter_food_viewLine, 41);
        sViewsWithIds.put(R.id.filter_food, 42);
        sViewsWithIds.put(R.id.filter_food_tv, 43);
    }
    /**
     * Starts as all ones; the constructor's invalidateAll sets it to 1, and executeBindings sets
     * it to 0.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public ProfileFilterBinding(DataBindingComponent bindingComponent, View root) {
        // 44 is the 43 table slots plus slot 0, the root, which has no entry in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private ProfileFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor, not the slot numbers: it starts with slot 23
        // (filter_child) and ends with slots 16, 2 and 1. The casts must match the layout: slots
        // 3, 5 and 7 are EditText, 16 is an IndicatorSeekBar, 2 a NestedScrollView and 1 a
        // TabBarView. Adding a view means a new table entry, a larger count in mapBindings and a
        // new argument here.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[23]
            , (TextView) bindings[24]
            , (LinearLayout) bindings[31]
            , (TextView) bindings[32]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[39]
            , (TextView) bindings[40]
            , (LinearLayout) bindings[33]
            , (TextView) bindings[34]
            , (LinearLayout) bindings[17]
            , (TextView) bindings[18]
            , (LinearLayout) bindings[4]
            , (EditText) bindings[5]
            , (LinearLayout) bindings[42]
            , (TextView) bindings[43]
            , (View) bindings[41]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[14]
            , (TextView) bindings[15]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[13]
            , (LinearLayout) bindings[29]
            , (TextView) bindings[30]
            , (LinearLayout) bindings[27]
            , (TextView) bindings[28]
            , (LinearLayout) bindings[6]
            , (EditText) bindings[7]
            , (LinearLayout) bindings[21]
            , (TextView) bindings[22]
            , (EditText) bindings[3]
            , (LinearLayout) bindings[19]
            , (TextView) bindings[20]
            , (LinearLayout) bindings[25]
            , (TextView) bindings[26]
            , (LinearLayout) bindings[35]
            , (TextView) bindings[36]
            , (LinearLayout) bindings[37]
            , (TextView) bindings[38]
            , (IndicatorSeekBar) bindings[16]
            , (NestedScrollView) bindings[2]
            , (TabBarView) bindings[1]
        );
        // The root is kept only in this private field; the base constructor does not receive it.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions, so the pass just marks the bindings as current.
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
        // Queues a pass; because executeBindings writes nothing, its only effect is clearing the
        // flag.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, including ids this binding has no variable for.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count passed to super is 0.
        return false;
    }
}
