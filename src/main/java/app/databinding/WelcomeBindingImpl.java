/*
 * Binds the welcome layout to WelcomeBinding2. mapBindings fills a seven-slot array, with the
 * LinearLayout root at slot 0 and six id'd views at slots 1 to 6. The constructor reorders those
 * slots into the superclass parameter order. Dirty tracking is one flag word that invalidateAll()
 * sets and executeBindings() clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

public class WelcomeBindingImpl extends WelcomeBinding2 {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Table order differs from the superclass parameters, so the constructor below picks slots
        // by number rather than in sequence.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llCallView, 1);
        sViewsWithIds.put(R.id.ivLove, 2);
        sViewsWithIds.put(R.id.ivWelcome, 3);
        sViewsWithIds.put(R.id.tvContactUs, 4);
        sViewsWithIds.put(R.id.tvTerms, 5);
        sViewsWithIds.put(R.id.tvPrivacyPolicy, 6);
    }

    private final LinearLayout mRootLayout;
    /**
     * -1 marks every bit dirty until invalidateAll() runs.
     */
    private long mDirtyFlags = -1L;

    public WelcomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 covers the six id'd views plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private WelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the reordering: tvPrivacyPolicy (slot 6) is passed as the fifth view argument
        // and tvTerms (slot 5) as the sixth, so each text field gets the view that matches its
        // name.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[3], (LinearLayout) bindings[1], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[5]);
        // Slot 0 is the root and must be a LinearLayout for this cast to succeed.
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the value 2 (bit 1), where the other bindings here use 1. hasPendingBindings() only tests for
            // non-zero, so either value marks the binding dirty.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings(), because the constructor
            // ends with invalidateAll().
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass only clears the flag; no view is updated here.
            this.mDirtyFlags = 0L;
        }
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
