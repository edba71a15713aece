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
 * bindings are handled alongside this one in r(), q(), h() and setLifecycleOwner.
 */
public class UploadPhotoBindingImpl extends UploadPhotoBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized 11 to match the slot count passed to mapBindings.
        IncludedLayouts includes = new IncludedLayouts(11);
        sIncludes = includes;
        String[] layoutNames = new String[6];
        layoutNames[0] = "layout_upload_image";
        layoutNames[1] = "layout_upload_image";
        layoutNames[2] = "layout_upload_image";
        layoutNames[3] = "layout_upload_image";
        layoutNames[4] = "layout_upload_image";
        layoutNames[5] = "layout_upload_image";
        // All six includes sit under the root (index 0) and fill slots 1 to 6 in order. Each array
        // needs one entry per include.
        includes.setIncludes(0, layoutNames, new int[]{1, 2, 3, 4, 5, 6}, new int[]{R.layout.layout_upload_image, R.layout.layout_upload_image, R.layout.layout_upload_image, R.layout.layout_upload_image, R.layout.layout_upload_image, R.layout.layout_upload_image});
        // Views with ids take slots 7 to 10, after the six includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvLevelTitle, 7);
        sViewsWithIds.put(R.id.tvAddPhotoTipsText, 8);
        sViewsWithIds.put(R.id.ivFirstImageMark, 9);
        sViewsWithIds.put(R.id.btnNext, 10);
    }

    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public UploadPhotoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private UploadPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 6 where the other bindings pass 0, one for each included binding. Slot mapping:
        // photoSlot1 from 5, 2 from 4, 3 from 1, 4 from 6, 5 from 3, 6 from 2.
        super(bindingComponent, root, 6, (AppCompatImageView) bindings[10], (AbstractAvatarBinding) bindings[5], (AbstractAvatarBinding) bindings[4], (AbstractAvatarBinding) bindings[1], (AbstractAvatarBinding) bindings[6], (AbstractAvatarBinding) bindings[3], (AbstractAvatarBinding) bindings[2], (AppCompatImageView) bindings[9], (TextView) bindings[8], (TextView) bindings[7]);
        // Each included binding goes through z() before the root is handled.
        z(this.photoSlot1);
        z(this.photoSlot2);
        z(this.photoSlot3);
        z(this.photoSlot4);
        z(this.photoSlot5);
        z(this.photoSlot6);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        B(root);
        r();
    }

    @Override
    public void r() {
        synchronized (this) {
            // 64 is bit 6 (2^6). Each included binding is then reset in turn.
            this.mDirtyFlags = 64L;
        }
        this.photoSlot3.r();
        this.photoSlot6.r();
        this.photoSlot5.r();
        this.photoSlot2.r();
        this.photoSlot1.r();
        this.photoSlot4.r();
        x();
    }

    @Override
    public boolean q() {
        synchronized (this) {
            // Only this binding's own flags are read under the lock. The included bindings are
            // queried outside it, and the first dirty one ends the check.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.photoSlot3.q()) {
            return true;
        }
        if (this.photoSlot6.q() || this.photoSlot5.q() || this.photoSlot2.q() || this.photoSlot1.q() || this.photoSlot4.q()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the same owner to all six included bindings.
        super.setLifecycleOwner(lifecycleOwner);
        this.photoSlot3.setLifecycleOwner(lifecycleOwner);
        this.photoSlot6.setLifecycleOwner(lifecycleOwner);
        this.photoSlot5.setLifecycleOwner(lifecycleOwner);
        this.photoSlot2.setLifecycleOwner(lifecycleOwner);
        this.photoSlot1.setLifecycleOwner(lifecycleOwner);
        this.photoSlot4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void h() {
        synchronized (this) {
            // Clears this binding's flags, then calls j() on each included binding.
            this.mDirtyFlags = 0L;
        }
        j(this.photoSlot3);
        j(this.photoSlot6);
        j(this.photoSlot5);
        j(this.photoSlot2);
        j(this.photoSlot1);
        j(this.photoSlot4);
    }
}
