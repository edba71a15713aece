package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.jaygoo.widget.RangeSeekBar;

/**
 * Views of the age range step: the chosen range as text, the range bar and the next button.
 */
public abstract class AgeSeekBinding extends ViewDataBinding {
    public final TextView ageLabel;
    public final RangeSeekBar ageSeekBar;
    public final AppCompatImageView nextButton;

    protected AgeSeekBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView ageLabel, RangeSeekBar ageSeekBar, AppCompatImageView nextButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ageLabel = ageLabel;
        this.ageSeekBar = ageSeekBar;
        this.nextButton = nextButton;
    }
}
