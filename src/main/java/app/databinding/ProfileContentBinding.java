/*
 * Abstract binding holder for a profile card layout, exposing nineteen views as final public
 * fields: images, the next and start-message buttons, job and university rows, a scroll view, an
 * images row, the card root, several text labels and an uneven layout. A concrete subclass looks
 * the views up and passes them positionally into the one constructor, which only stores them.
 * Callers then read the fields directly to fill in profile data.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.melbedex.lovestruckpremium.widget.layout.UnevenLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ProfileContentBinding extends ViewDataBinding {
    public final RoundedImageView firstImage;
    public final AppCompatImageView icon;
    /**
     * Filled from the constructor's nextButton parameter.
     */
    public final AppCompatImageView ivNext;
    public final AppCompatImageView ivStartMessage;
    public final LinearLayout jobLayout;
    public final LinearLayout universityLayout;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final androidx.appcompat.widget.LinearLayoutCompat imagesLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout cardLayout;
    public final TextView aboutMeText;
    public final TextView aboutMeTitleText;
    public final TextView introduceMeText;
    public final TextView jobText;
    public final TextView basicsTitleText;
    public final TextView nameAndAgeText;
    /**
     * Filled from the constructor's noLongerAvailableText parameter.
     */
    public final TextView tvNoLongerAvailable;
    public final TextView recommendedInfoText;
    public final TextView universityText;
    public final UnevenLayout unevenLayout;

    /**
     * Arguments are matched by position only. Several neighbours share a type (four
     * AppCompatImageView, eight TextView), so swapping two of them in a caller still compiles but
     * binds the wrong view to the field.
     */
    protected ProfileContentBinding(Object component, View root, int flag, RoundedImageView firstImage, AppCompatImageView icon, AppCompatImageView nextButton, AppCompatImageView startMessageButton, LinearLayout jobLayout, LinearLayout universityLayout, androidx.core.widget.NestedScrollView scrollView, androidx.appcompat.widget.LinearLayoutCompat imagesLayout, androidx.constraintlayout.widget.ConstraintLayout cardLayout, TextView aboutMeText, TextView aboutMeTitleText, TextView introduceMeText, TextView jobText, TextView basicsTitleText, TextView nameAndAgeText, TextView noLongerAvailableText, TextView recommendedInfoText, TextView universityText, UnevenLayout unevenLayout) {
        super(component, root, flag);
        this.firstImage = firstImage;
        this.icon = icon;
        this.ivNext = nextButton;
        this.ivStartMessage = startMessageButton;
        this.jobLayout = jobLayout;
        this.universityLayout = universityLayout;
        this.scrollView = scrollView;
        this.imagesLayout = imagesLayout;
        this.cardLayout = cardLayout;
        this.aboutMeText = aboutMeText;
        this.aboutMeTitleText = aboutMeTitleText;
        this.introduceMeText = introduceMeText;
        this.jobText = jobText;
        this.basicsTitleText = basicsTitleText;
        this.nameAndAgeText = nameAndAgeText;
        this.tvNoLongerAvailable = noLongerAvailableText;
        this.recommendedInfoText = recommendedInfoText;
        this.universityText = universityText;
        this.unevenLayout = unevenLayout;
    }
}
