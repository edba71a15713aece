package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Holds the filter screen's views: 36 fields, each set once in the constructor. Most filter rows
 * pair a LinearLayout with a TextView and a SwitchButton. Age and height use a RangeSeekBar in
 * place of the layout.
 */
public abstract class AbstractFilterBinding extends ViewDataBinding {
    public final RangeSeekBar ageSeekBar;
    public final TextView ageTv;
    public final TextView basicindex;
    public final LinearLayout childLayout;
    public final TextView childTv;
    public final LinearLayout drinkLayout;
    public final TextView drinkTv;
    public final LinearLayout eduLayout;
    public final TextView eduTv;
    public final LinearLayout ethnicityLayout;
    public final TextView ethnicityTv;
    public final LinearLayout genderLayout;
    public final TextView genderTv;
    public final RangeSeekBar heightSeekBar;
    public final TextView heightTv;
    public final LinearLayout incomeLayout;
    public final TextView incomeTv;
    public final LinearLayout isDrinkLayout;
    public final TextView isDrinkTv;
    public final LinearLayout planLayout;
    public final TextView planTv;
    public final LinearLayout relationLayout;
    public final TextView relationTv;
    public final LinearLayout religionLayout;
    public final TextView religionTv;
    /**
     * showWhat and several switches are named differently from their layout ids. The FilterBinding
     * id table is what ties them together.
     */
    public final TextView showWhat;
    public final SwitchButton switchChild;
    public final SwitchButton switchDrink;
    public final SwitchButton switchEdu;
    public final SwitchButton switchEthic;
    public final SwitchButton switchHeight;
    public final SwitchButton switchIncome;
    public final SwitchButton switchIntent;
    public final SwitchButton switchIsdrink;
    public final SwitchButton switchReli;
    public final SwitchButton switchSmoke;

    /**
     * Parameters are alphabetical, except isDrinkLayout and isDrinkTv. They follow religionTv
     * here, although they are declared after incomeTv. Subclasses must pass arguments in this
     * parameter order, not field order, or views land in the wrong fields.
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
        // localFieldCount goes straight to ViewDataBinding. FilterBinding passes 0, since it
        // observes no variables.
        super(bindingComponent, root, localFieldCount);
        this.ageSeekBar = ageSeekBar;
        this.ageTv = ageTv;
        this.basicindex = basicindex;
        this.childLayout = childLayout;
        this.childTv = childTv;
        this.drinkLayout = drinkLayout;
        this.drinkTv = drinkTv;
        this.eduLayout = eduLayout;
        this.eduTv = eduTv;
        this.ethnicityLayout = ethnicityLayout;
        this.ethnicityTv = ethnicityTv;
        this.genderLayout = genderLayout;
        this.genderTv = genderTv;
        this.heightSeekBar = heightSeekBar;
        this.heightTv = heightTv;
        this.incomeLayout = incomeLayout;
        this.incomeTv = incomeTv;
        this.planLayout = planLayout;
        this.planTv = planTv;
        this.relationLayout = relationLayout;
        this.relationTv = relationTv;
        this.religionLayout = religionLayout;
        this.religionTv = religionTv;
        this.isDrinkLayout = isDrinkLayout;
        this.isDrinkTv = isDrinkTv;
        this.showWhat = showWhat;
        this.switchChild = switchChild;
        this.switchDrink = switchDrink;
        this.switchEdu = switchEdu;
        this.switchEthic = switchEthic;
        this.switchHeight = switchHeight;
        this.switchIncome = switchIncome;
        this.switchIntent = switchIntent;
        this.switchIsdrink = switchIsdrink;
        this.switchReli = switchReli;
        this.switchSmoke = switchSmoke;
    }
}
