/*
 * Abstract binding base that holds thirteen views of one layout as public final fields. There is
 * an EditText, six TextViews besides the titles, a ProgressBar, a Guideline, a ConstraintLayout
 * and an image button. A subclass finds each view in its inflated tree and hands it to the
 * constructor, which only stores it. The fields are never reassigned afterwards, so every
 * reference stays valid for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class CodeInputBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView btnNext;
    @NonNull
    public final ConstraintLayout clCodeInputView;
    @NonNull
    public final EditText etCodeInput;
    @NonNull
    public final Guideline guideLine;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView titleView1;
    @NonNull
    public final TextView tvChangePhone;
    @NonNull
    public final TextView tvCodeFour;
    @NonNull
    public final TextView tvCodeOne;
    @NonNull
    public final TextView tvCodeThree;
    @NonNull
    public final TextView tvCodeTwo;
    @NonNull
    public final TextView tvPhoneNumber;

    /**
     * Parameters are in alphabetical name order, not layout order. Nine of them share the TextView
     * type, so passing two of them in swapped positions would still compile but put the wrong view
     * in a field.
     */
    protected CodeInputBaseBinding(Object bindingComponent, @NonNull View root, int localFieldCount
        , AppCompatImageView btnNext
        , ConstraintLayout clCodeInputView
        , EditText etCodeInput
        , Guideline guideLine
        , ProgressBar progress
        , TextView titleView
        , TextView titleView1
        , TextView tvChangePhone
        , TextView tvCodeFour
        , TextView tvCodeOne
        , TextView tvCodeThree
        , TextView tvCodeTwo
        , TextView tvPhoneNumber
        ) {
        // localFieldCount is handed to ViewDataBinding unchanged; it sizes the table of observable
        // fields the binding can watch.
        super(bindingComponent, root, localFieldCount);
        this.btnNext = btnNext;
        this.clCodeInputView = clCodeInputView;
        this.etCodeInput = etCodeInput;
        this.guideLine = guideLine;
        this.progress = progress;
        this.titleView = titleView;
        this.titleView1 = titleView1;
        this.tvChangePhone = tvChangePhone;
        this.tvCodeFour = tvCodeFour;
        this.tvCodeOne = tvCodeOne;
        this.tvCodeThree = tvCodeThree;
        this.tvCodeTwo = tvCodeTwo;
        this.tvPhoneNumber = tvPhoneNumber;
    }
}
