/*
 * Abstract binding holder for a photo-upload screen: a next button, six nested avatar bindings for
 * the photo slots, a first-image marker and two labels. The constructor only stores what the
 * subclass passes in. Because the slot parameters are not in field order, the caller must line its
 * arguments up with the mapping below.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class UploadPhotoBinding extends ViewDataBinding {
    public final AppCompatImageView btnNext;
    public final AbstractAvatarBinding clFiveImage;
    public final AbstractAvatarBinding clFourImage;
    public final AbstractAvatarBinding clOneImage;
    public final AbstractAvatarBinding clSixImage;
    public final AbstractAvatarBinding clThreeImage;
    public final AbstractAvatarBinding clTwoImage;
    public final AppCompatImageView ivFirstImageMark;
    public final TextView addPhotoTipsText;
    public final TextView levelTitleText;

    /**
     * The slot parameters fill the fields in this order: photoSlot1 goes to clFiveImage, then
     * clFour, clOne, clSix, clThree and clTwo. A caller that wants clOneImage filled must pass it
     * third.
     */
    protected UploadPhotoBinding(Object component, View root, int flag, AppCompatImageView nextButton, AbstractAvatarBinding photoSlot1, AbstractAvatarBinding photoSlot2, AbstractAvatarBinding photoSlot3, AbstractAvatarBinding photoSlot4, AbstractAvatarBinding photoSlot5, AbstractAvatarBinding photoSlot6, AppCompatImageView firstImageMark, TextView addPhotoTipsText, TextView levelTitleText) {
        super(component, root, flag);
        this.btnNext = nextButton;
        this.clFiveImage = photoSlot1;
        this.clFourImage = photoSlot2;
        this.clOneImage = photoSlot3;
        this.clSixImage = photoSlot4;
        this.clThreeImage = photoSlot5;
        this.clTwoImage = photoSlot6;
        this.ivFirstImageMark = firstImageMark;
        this.addPhotoTipsText = addPhotoTipsText;
        this.levelTitleText = levelTitleText;
    }
}
