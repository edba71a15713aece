package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * The six photo slots are nested bindings for included layouts, not plain views.
 * UploadPhotoBindingImpl forwards dirty checks, resets and the lifecycle owner to each of them.
 */
public abstract class UploadPhotoBinding extends ViewDataBinding {
    public final AppCompatImageView nextButton;
    /**
     * Slot numbers in these names do not follow include order. UploadPhotoBindingImpl fills
     * photoSlot1 from binding slot 5 and photoSlot3 from slot 1.
     */
    public final AbstractAvatarBinding photoSlot1;
    public final AbstractAvatarBinding photoSlot2;
    public final AbstractAvatarBinding photoSlot3;
    public final AbstractAvatarBinding photoSlot4;
    public final AbstractAvatarBinding photoSlot5;
    public final AbstractAvatarBinding photoSlot6;
    public final AppCompatImageView firstImageMark;
    public final TextView addPhotoTipsText;
    public final TextView levelTitleText;

    protected UploadPhotoBinding(Object component, View root, int flag, AppCompatImageView nextButton, AbstractAvatarBinding photoSlot1, AbstractAvatarBinding photoSlot2, AbstractAvatarBinding photoSlot3, AbstractAvatarBinding photoSlot4, AbstractAvatarBinding photoSlot5, AbstractAvatarBinding photoSlot6, AppCompatImageView firstImageMark, TextView addPhotoTipsText, TextView levelTitleText) {
        super(component, root, flag);
        this.nextButton = nextButton;
        this.photoSlot1 = photoSlot1;
        this.photoSlot2 = photoSlot2;
        this.photoSlot3 = photoSlot3;
        this.photoSlot4 = photoSlot4;
        this.photoSlot5 = photoSlot5;
        this.photoSlot6 = photoSlot6;
        this.firstImageMark = firstImageMark;
        this.addPhotoTipsText = addPhotoTipsText;
        this.levelTitleText = levelTitleText;
    }
}
