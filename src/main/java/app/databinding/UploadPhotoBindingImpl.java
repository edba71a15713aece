/*
 * Builds the upload-photo binding in four steps. Static tables describe eleven slots, and
 * mapBindings uses them to fill an array: the root in slot 0, the six included layouts in slots 1
 * to 6, and four id'd views in slots 7 to 10. The private constructor casts the slots into the
 * superclass and registers the six nested bindings as contained in this one. After that, every
 * state change on this binding is passed on to each nested binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zensatia.R;

/**
 * The root holds six included layout_upload_image layouts plus four views with ids. The included
 * bindings are handled alongside this one in invalidateAll(), hasPendingBindings(), executeBindings() and setLifecycleOwner.
 */
public class UploadPhotoBindingImpl extends UploadPhotoBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the same 11 slots that the constructor passes to mapBindings.
        IncludedLayouts includes = new IncludedLayouts(11);
        sIncludes = includes;
        String[] layoutNames = new String[6];
        layoutNames[0] = "layout_upload_image";
        layoutNames[1] = "layout_upload_image";
        layoutNames[2] = "layout_upload_image";
        layoutNames[3] = "layout_upload_image";
        layoutNames[4] = "layout_upload_image";
        layoutNames[5] = "layout_upload_image";
        // All six includes sit directly under the root (slot 0), take slots 1 to 6, and use the
        // same layout resource.
        includes.setIncludes(0, layoutNames, new int[]{1, 2, 3, 4, 5, 6}, new int[]{R.layout.layout_upload_image, R.layout.layout_upload_image, R.layout.layout_upload_image, R.layout.layout_upload_image, R.layout.layout_upload_image, R.layout.layout_upload_image});
        sViewsWithIds = new SparseIntArray();
        // Id'd views continue numbering after the includes, at slots 7 to 10.
        sViewsWithIds.put(R.id.tvLevelTitle, 7);
        sViewsWithIds.put(R.id.tvAddPhotoTipsText, 8);
        sViewsWithIds.put(R.id.ivFirstImageMark, 9);
        sViewsWithIds.put(R.id.btnNext, 10);
    }

    private final ConstraintLayout mRootLayout;
    /**
     * Starts with every bit set, so the binding is dirty before the constructor calls
     * invalidateAll().
     */
    private long mDirtyFlags = -1L;

    public UploadPhotoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private UploadPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Combined with the superclass parameter order, each field ends up with the matching slot:
        // bindings[5] reaches clFiveImage as photoSlot1, bindings[1] reaches clOneImage as
        // photoSlot3, and so on. The labels take slot 8 (tips) and slot 7 (level title).
        super(bindingComponent, root, 6, (AppCompatImageView) bindings[10], (AbstractAvatarBinding) bindings[5], (AbstractAvatarBinding) bindings[4], (AbstractAvatarBinding) bindings[1], (AbstractAvatarBinding) bindings[6], (AbstractAvatarBinding) bindings[3], (AbstractAvatarBinding) bindings[2], (AppCompatImageView) bindings[9], (TextView) bindings[8], (TextView) bindings[7]);
        // Registers each nested binding as contained in this one, so a rebind request from a child
        // goes through this binding rather than being scheduled on its own.
        setContainedBinding(this.clFiveImage);
        setContainedBinding(this.clFourImage);
        setContainedBinding(this.clOneImage);
        setContainedBinding(this.clSixImage);
        setContainedBinding(this.clThreeImage);
        setContainedBinding(this.clTwoImage);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is bit 6. Any non-zero value counts as pending, because hasPendingBindings() only
            // tests against 0.
            this.mDirtyFlags = 64L;
        }
        // Children are invalidated before the single requestRebind() below, so one pass covers all
        // seven bindings.
        this.clOneImage.invalidateAll();
        this.clTwoImage.invalidateAll();
        this.clThreeImage.invalidateAll();
        this.clFourImage.invalidateAll();
        this.clFiveImage.invalidateAll();
        this.clSixImage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks the binding's own flag under the lock first. The children are then asked
            // outside the lock, and the first one that reports pending work ends the check.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.clOneImage.hasPendingBindings()) {
            return true;
        }
        if (this.clTwoImage.hasPendingBindings() || this.clThreeImage.hasPendingBindings() || this.clFourImage.hasPendingBindings() || this.clFiveImage.hasPendingBindings() || this.clSixImage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The superclass gets the owner first, then each of the six children gets the same owner,
        // so live data in any slot follows one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.clOneImage.setLifecycleOwner(lifecycleOwner);
        this.clTwoImage.setLifecycleOwner(lifecycleOwner);
        this.clThreeImage.setLifecycleOwner(lifecycleOwner);
        this.clFourImage.setLifecycleOwner(lifecycleOwner);
        this.clFiveImage.setLifecycleOwner(lifecycleOwner);
        this.clSixImage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears this binding's flag first, then runs each child's bindings in the order one
            // to six. The only real view work in this pass comes from the children.
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.clOneImage);
        executeBindingsOn(this.clTwoImage);
        executeBindingsOn(this.clThreeImage);
        executeBindingsOn(this.clFourImage);
        executeBindingsOn(this.clFiveImage);
        executeBindingsOn(this.clSixImage);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field is ever reported as changed, so only invalidateAll() or a child can make
        // this binding dirty.
        return false;
    }
}
