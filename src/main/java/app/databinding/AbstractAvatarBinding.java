package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class AbstractAvatarBinding extends ViewDataBinding {
    public final AppCompatImageView editImage;
    public final RoundedImageView imageView;
    public final AppCompatImageView leftImage;
    public final ConstraintLayout root;

    /**
     * The View root goes to the superclass. The public field root is set from the ConstraintLayout
     * passed as root2, not from that View.
     */
    protected AbstractAvatarBinding(Object bindingComponent, View root, int localFieldCount,
        AppCompatImageView editImage, RoundedImageView imageView, AppCompatImageView leftImage,
        ConstraintLayout root2) {
        super(bindingComponent, root, localFieldCount);
        this.editImage = editImage;
        this.imageView = imageView;
        this.leftImage = leftImage;
        this.root = root2;
    }
}
