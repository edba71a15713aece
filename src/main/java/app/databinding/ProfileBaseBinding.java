/*
 * Holds seventeen final view references for a profile screen: a title, two containers and three
 * rows, an image carousel, text fields for the name, age, city, tag, bio, info and status, a
 * footer, a circular avatar and an edit button. A subclass supplies every view through the
 * constructor, which stores each argument under the field of the same name after ViewDataBinding
 * receives the component, the root and the local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.synnapps.carouselview.CarouselView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileBaseBinding extends ViewDataBinding {
  public final TextView titleText;

  public final LinearLayout container;

  public final ConstraintLayout rootLayout;

  public final LinearLayout firstRow;

  public final LinearLayout secondRow;

  public final LinearLayout thirdRow;

  public final CarouselView carouselView;

  public final TextView nameText;

  public final TextView ageText;

  public final TextView cityText;

  public final LinearLayout footerLayout;

  public final TextView tagText;

  public final TextView bioText;

  public final TextView infoText;

  public final TextView statusText;

  public final CircleImageView profileAvatar;

  public final TextView editButton;

  /**
   * Nine TextView and five LinearLayout parameters mean that a caller who swaps two of the same
   * type still compiles, so arguments must follow this order exactly.
   */
  protected ProfileBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, LinearLayout container, ConstraintLayout rootLayout,
      LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow,
      CarouselView carouselView, TextView nameText, TextView ageText, TextView cityText,
      LinearLayout footerLayout, TextView tagText, TextView bioText, TextView infoText,
      TextView statusText, CircleImageView profileAvatar, TextView editButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.container = container;
    this.rootLayout = rootLayout;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.carouselView = carouselView;
    this.nameText = nameText;
    this.ageText = ageText;
    this.cityText = cityText;
    this.footerLayout = footerLayout;
    this.tagText = tagText;
    this.bioText = bioText;
    this.infoText = infoText;
    this.statusText = statusText;
    this.profileAvatar = profileAvatar;
    this.editButton = editButton;
  }
}
