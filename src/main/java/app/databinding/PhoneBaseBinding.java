/*
 * Abstract binding base that keeps eight views as public final fields. There are two
 * AppCompatImageViews, an EditText, a plain View, a ProgressBar and three TextViews, assigned once
 * by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class PhoneBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView btnNext;
    @NonNull
    public final EditText etPhoneInput;
    @NonNull
    public final AppCompatImageView ivFlag;
    @NonNull
    public final View btnViewCityCode;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView tvCityCode;
    @NonNull
    public final TextView titleView1;
    @NonNull
    public final TextView titleView;

    /**
     * Parameter order differs from field order, with btnViewCityCode second. Subclasses must pass
     * views in this order.
     */
    protected PhoneBaseBinding(Object bindingComponent, @NonNull View root, int localFieldCount
        , AppCompatImageView btnNext
        , View btnViewCityCode
        , EditText etPhoneInput
        , AppCompatImageView ivFlag
        , ProgressBar progress
        , TextView titleView
        , TextView titleView1
        , TextView tvCityCode
        ) {
        super(bindingComponent, root, localFieldCount);
        // Each parameter is stored in its same-named field. titleView and titleView1 are both
        // TextViews, so a caller that swaps them swaps the fields without a compile error.
        this.btnNext = btnNext;
        this.btnViewCityCode = btnViewCityCode;
        this.etPhoneInput = etPhoneInput;
        this.ivFlag = ivFlag;
        this.progress = progress;
        this.tvCityCode = tvCityCode;
        this.titleView1 = titleView1;
        this.titleView = titleView;
    }
}
