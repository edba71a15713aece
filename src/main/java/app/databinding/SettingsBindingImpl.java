/*
 * Binds a settings screen layout to AbstractSettingsBinding. The static table gives 29 view ids
 * the slots 1 to 29, and mapBindings fills a 30-slot array in which slot 0 is the LinearLayout
 * root. The private constructor casts each slot into the superclass argument list in that class's
 * own order and keeps the root locally. invalidateAll(), hasPendingBindings() and
 * executeBindings() then just set, test and clear one flag word.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.melbedex.lovestruckpremium.v5.util.view.TabBarView;
import com.zensatia.R;

/**
 * Binding for a settings layout with a LinearLayout root. It declares no variables, so its only
 * dirty state is the bit that invalidateAll() sets.
 */
public class SettingsBindingImpl extends AbstractSettingsBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot numbers here decide which array index each view lands in, so the casts in the
        // private constructor must use the same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.settings_langsel, 2);
        sViewsWithIds.put(R.id.tvSettingsLangTag, 3);
        sViewsWithIds.put(R.id.settings_lang, 4);
        sViewsWithIds.put(R.id.settings_phone, 5);
        sViewsWithIds.put(R.id.ll_settings_email, 6);
        sViewsWithIds.put(R.id.settings_email, 7);
        sViewsWithIds.put(R.id.ll_settings_account, 8);
        sViewsWithIds.put(R.id.account_label, 9);
        sViewsWithIds.put(R.id.account_label_btn, 10);
        sViewsWithIds.put(R.id.tvPause, 11);
        sViewsWithIds.put(R.id.tvActive, 12);
        sViewsWithIds.put(R.id.settings_type, 13);
        sViewsWithIds.put(R.id.settings_name, 14);
        sViewsWithIds.put(R.id.llMoneyView, 15);
        sViewsWithIds.put(R.id.settings_money, 16);
        sViewsWithIds.put(R.id.privacyModelSpacing, 17);
        sViewsWithIds.put(R.id.privacy_view, 18);
        sViewsWithIds.put(R.id.tvPrivacyModelTag, 19);
        sViewsWithIds.put(R.id.tvPrivacyModelPrompt, 20);
        sViewsWithIds.put(R.id.switch_privacy, 21);
        sViewsWithIds.put(R.id.switch_push, 22);
        sViewsWithIds.put(R.id.switch_emailnotify, 23);
        sViewsWithIds.put(R.id.settings_legal1sel, 24);
        sViewsWithIds.put(R.id.settings_legal2sel, 25);
        sViewsWithIds.put(R.id.tvAppName, 26);
        sViewsWithIds.put(R.id.settings_version, 27);
        sViewsWithIds.put(R.id.settings_logout, 28);
        sViewsWithIds.put(R.id.settings_account_delete, 29);
    }

    /**
     * The root is slot 0 of the array and is not one of the superclass arguments, so it is kept
     * here only to clear its tag.
     */
    private final LinearLayout mRootLayout;
    /**
     * -1 has every bit set, so the binding counts as dirty even before invalidateAll() runs.
     */
    private long mDirtyFlags = -1L;

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 30 is the 29 id'd views plus the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments do not follow table order. Slot 9 (account_label) is the first view argument,
        // slot 1 (titleView) is the 23rd, and slot 17 is passed as a plain View.
        super(bindingComponent, root, 0, (TextView) bindings[9], (LinearLayout) bindings[10], (LinearLayout) bindings[15], (LinearLayout) bindings[8], (LinearLayout) bindings[6], (View) bindings[17], (ConstraintLayout) bindings[18], (TextView) bindings[29], (TextView) bindings[7], (TextView) bindings[4], (LinearLayout) bindings[2], (TextView) bindings[24], (TextView) bindings[25], (TextView) bindings[28], (TextView) bindings[16], (TextView) bindings[14], (TextView) bindings[5], (TextView) bindings[13], (TextView) bindings[27], (SwitchButton) bindings[23], (SwitchButton) bindings[21], (SwitchButton) bindings[22], (TabBarView) bindings[1], (TextView) bindings[12], (AppCompatImageView) bindings[26], (TextView) bindings[11], (TextView) bindings[20], (TextView) bindings[19], (TextView) bindings[3]);
        this.mRootLayout = (LinearLayout) bindings[0];
        // Removes the mapping tag from the root before setRootTag attaches this binding to it.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Resets the flags to exactly 1 and then calls requestRebind(). After this, hasPendingBindings() reports true until executeBindings()
     * runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll() and executeBindings() use, so a
        // check cannot interleave with a half-done update.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The binding pass only resets the flag; no view is written.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change notification never triggers a rebind.
        return false;
    }
}
