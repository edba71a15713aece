/*
 * Binds the profile card layout to ProfileContentBinding. A static table assigns each view id a
 * slot number. mapBindings walks the inflated tree into a 19-slot array, and the private
 * constructor casts each slot to the field it belongs to. The binding declares no variables, so
 * mDirtyFlags only records whether invalidateAll() has run since the last executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melbedex.lovestruckpremium.widget.layout.UnevenLayout;
import com.zensatia.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ProfileContentBindingImpl extends ProfileContentBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots 1 to 18 of the array that mapBindings returns. Slot 0 is the root
        // view, which needs no entry, so the array holds 19 entries. That is the count passed in
        // the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.tvRecommendedInfo, 3);
        sViewsWithIds.put(R.id.tvIntroduceMe, 4);
        sViewsWithIds.put(R.id.ivFirstImage, 5);
        sViewsWithIds.put(R.id.tvNameAndAge, 6);
        sViewsWithIds.put(R.id.llJob, 7);
        sViewsWithIds.put(R.id.tvJob, 8);
        sViewsWithIds.put(R.id.llUniversity, 9);
        sViewsWithIds.put(R.id.tvUniversity, 10);
        sViewsWithIds.put(R.id.tvAboutMeTag, 11);
        sViewsWithIds.put(R.id.tvAboutMe, 12);
        sViewsWithIds.put(R.id.tvMyBasicsTag, 13);
        sViewsWithIds.put(R.id.unevenLayout, 14);
        sViewsWithIds.put(R.id.rlImages, 15);
        sViewsWithIds.put(R.id.tvNoLongerAvailable, 16);
        sViewsWithIds.put(R.id.ivStartMessage, 17);
        sViewsWithIds.put(R.id.ivNext, 18);
    }

    /**
     * -1 sets every bit, so the binding is dirty before invalidateAll() runs.
     */
    private long mDirtyFlags = -1L;

    public ProfileContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ProfileContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers come from the table above. For example, slot 5 (ivFirstImage) becomes
        // firstImage, and slot 0, the root, becomes cardLayout.
        super(bindingComponent, root, 0, (RoundedImageView) bindings[5], (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[18], (AppCompatImageView) bindings[17], (LinearLayout) bindings[7], (LinearLayout) bindings[9], (androidx.core.widget.NestedScrollView) bindings[1], (androidx.appcompat.widget.LinearLayoutCompat) bindings[15], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[13], (TextView) bindings[6], (TextView) bindings[16], (TextView) bindings[3], (TextView) bindings[10], (UnevenLayout) bindings[14]);
        // Clears the root's binding tag, which was read during mapping. setRootTag then stores
        // this binding on the root so the binding can be looked up again from the view.
        this.cardLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so that a rebind request sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value is enough, because hasPendingBindings() only compares against 0.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding pass. No view values are set here; callers
            // fill the exposed views themselves.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports true for any variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields are registered, so false here means
        // no field change ever marks the binding dirty.
        return false;
    }
}
