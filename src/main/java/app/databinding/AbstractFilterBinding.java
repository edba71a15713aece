/*
 * Holds typed references to the views of a filter screen, so callers can read and set filter
 * values without looking views up. Age and height use RangeSeekBar widgets. Gender, child, drink,
 * edu, eth, income, plan, relation, religion and smoke each have a LinearLayout row with a
 * TextView label. Ten SwitchButton fields pair with height and with every row except gender. All
 * 36 fields are final and are assigned once by the protected constructor, which a subclass calls
 * with views it has already located.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.kyleduo.switchbutton.SwitchButton;

public abstract class AbstractFilterBinding extends ViewDataBinding {
    public final RangeSeekBar ageSeekBar;
    public final TextView ageLabel;
    /**
     * Filled from the basicindex argument; it is a plain TextView, not one of the per-row labels.
     */
    public final TextView filterLimitText;
    public final LinearLayout childLayout;
    public final TextView childLabel;
    public final LinearLayout drinkLayout;
    public final TextView drinkLabel;
    public final LinearLayout eduLayout;
    public final TextView eduLabel;
    public final LinearLayout ethLayout;
    public final TextView ethLabel;
    public final LinearLayout genderLayout;
    public final TextView genderLabel;
    public final RangeSeekBar heightSeekBar;
    public final TextView heightLabel;
    public final LinearLayout incomeLayout;
    public final TextView incomeLabel;
    public final LinearLayout planLayout;
    public final TextView planLabel;
    public final LinearLayout relationLayout;
    public final TextView relationLabel;
    public final LinearLayout religionLayout;
    public final TextView religionLabel;
    public final LinearLayout smokeLayout;
    public final TextView smokeLabel;
    /**
     * Filled from the argument named showWhat, the last TextView before the switches.
     */
    public final TextView matchContentView;
    public final SwitchButton switchChild;
    public final SwitchButton switchDrink;
    public final SwitchButton switchEdu;
    public final SwitchButton switchEth;
    public final SwitchButton switchHeight;
    public final SwitchButton switchIncome;
    public final SwitchButton switchPlan;
    public final SwitchButton switchRelation;
    public final SwitchButton switchReligion;
    public final SwitchButton switchSmoke;

    /**
     * The arguments follow a fixed positional order that differs from the field order. Many share
     * a type (LinearLayout, TextView, SwitchButton), so a swapped argument still compiles but
     * fills a field with the wrong view. A subclass must pass views in exactly this sequence.
     */
    protected AbstractFilterBinding(Object bindingComponent, View root, int localFieldCount,
        RangeSeekBar ageSeekBar, TextView ageTv, TextView basicindex, LinearLayout childLayout,
        TextView childTv, LinearLayout drinkLayout, TextView drinkTv, LinearLayout eduLayout,
        TextView eduTv, LinearLayout ethnicityLayout, TextView ethnicityTv,
        LinearLayout genderLayout, TextView genderTv, RangeSeekBar heightSeekBar,
        TextView heightTv, LinearLayout incomeLayout, TextView incomeTv,
        LinearLayout planLayout, TextView planTv, LinearLayout relationLayout,
        TextView relationTv, LinearLayout religionLayout, TextView religionTv,
        LinearLayout isDrinkLayout, TextView isDrinkTv,
        TextView showWhat, SwitchButton switchChild,
        SwitchButton switchDrink, SwitchButton switchEdu, SwitchButton switchEthic,
        SwitchButton switchHeight, SwitchButton switchIncome, SwitchButton switchIntent,
        SwitchButton switchIsdrink, SwitchButton switchReli, SwitchButton switchSmoke) {
        super(bindingComponent, root, localFieldCount);
        this.ageSeekBar = ageSeekBar;
        this.ageLabel = ageTv;
        this.filterLimitText = basicindex;
        this.childLayout = childLayout;
        this.childLabel = childTv;
        this.drinkLayout = drinkLayout;
        this.drinkLabel = drinkTv;
        this.eduLayout = eduLayout;
        this.eduLabel = eduTv;
        this.ethLayout = ethnicityLayout;
        this.ethLabel = ethnicityTv;
        this.genderLayout = genderLayout;
        this.genderLabel = genderTv;
        this.heightSeekBar = heightSeekBar;
        this.heightLabel = heightTv;
        this.incomeLayout = incomeLayout;
        this.incomeLabel = incomeTv;
        this.planLayout = planLayout;
        this.planLabel = planTv;
        this.relationLayout = relationLayout;
        this.relationLabel = relationTv;
        this.religionLayout = religionLayout;
        this.religionLabel = religionTv;
        // smokeLayout and smokeLabel come from the isDrinkLayout and isDrinkTv arguments, the last
        // LinearLayout and TextView pair before showWhat.
        this.smokeLayout = isDrinkLayout;
        this.smokeLabel = isDrinkTv;
        this.matchContentView = showWhat;
        this.switchChild = switchChild;
        this.switchDrink = switchDrink;
        this.switchEdu = switchEdu;
        this.switchEth = switchEthic;
        this.switchHeight = switchHeight;
        this.switchIncome = switchIncome;
        // switchPlan comes from switchIntent, and switchRelation from switchIsdrink. Because the
        // names differ, match callers by position when changing this list.
        this.switchPlan = switchIntent;
        this.switchRelation = switchIsdrink;
        this.switchReligion = switchReli;
        this.switchSmoke = switchSmoke;
    }
}
