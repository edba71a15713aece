/*
 * Keeps typed references to an avatar layout's add icon, RoundedImageView, remove icon and
 * ConstraintLayout, set once by the protected constructor and read through public final fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class AbstractAvatarBinding extends ViewDataBinding {
    public final AppCompatImageView ivAdd;
    public final RoundedImageView ivImage;
    public final AppCompatImageView ivRemove;
    public final ConstraintLayout rootView;

    /**
     * editImage is stored as ivAdd and leftImage as ivRemove, so subclasses must pass views by
     * position, not by name.
     */
    protected AbstractAvatarBinding(Object bindingComponent, View root, int localFieldCount,
        AppCompatImageView editImage, RoundedImageView imageView, AppCompatImageView leftImage,
        ConstraintLayout root2) {
        super(bindingComponent, root, localFieldCount);
        this.ivAdd = editImage;
        this.ivImage = imageView;
        this.ivRemove = leftImage;
        this.rootView = root2;
    }
}
