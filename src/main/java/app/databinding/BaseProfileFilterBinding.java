/*
 * Exposes a large form's views as public final fields for a subclass to fill in. Only the
 * constructor sets them, and no binding logic lives here. Most fields come in pairs: a
 * LinearLayout for the row and a view that shows or edits its value.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.melbedex.lovestruckpremium.v5.util.view.TabBarView;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Views of the profile editor: one row (layout and value) per profile field, the height bar, the scroll view and the title bar.
 */
public abstract class BaseProfileFilterBinding extends ViewDataBinding {
    /**
     * Most rows are paired with a TextView. filterFirst and filterLast are paired with EditText
     * fields instead, so their values are edited directly.
     */
    public final LinearLayout filterChild;
    public final TextView filterChildTv;
    public final LinearLayout filterDegree;
    public final TextView filterDegreeTv;
    public final LinearLayout filterDob;
    public final TextView filterDobTv;
    public final LinearLayout filterDrink;
    public final TextView filterDrinkTv;
    public final LinearLayout filterEdu;
    public final TextView filterEduTv;
    public final LinearLayout filterEth;
    public final TextView filterEthTv;
    public final LinearLayout filterFirst;
    public final EditText filterFirstTv;
    public final LinearLayout filterFood;
    public final TextView filterFoodTv;
    /**
     * A separator view rather than a row, so it has no paired value view.
     */
    public final View filterFoodViewLine;
    public final LinearLayout filterGender;
    public final TextView filterGenderTv;
    public final LinearLayout filterHeight;
    public final TextView filterHeightTv;
    public final LinearLayout filterHoroscope;
    public final TextView filterHoroscopeTv;
    public final LinearLayout filterIncome;
    public final TextView filterIncomeTv;
    public final LinearLayout filterJob;
    public final TextView filterJobTv;
    public final LinearLayout filterLast;
    public final EditText filterLastTv;
    public final LinearLayout filterMarry;
    public final TextView filterMarryTv;
    /**
     * An EditText with no row layout paired with it.
     */
    public final EditText filterMeEt;
    public final LinearLayout filterNation;
    public final TextView filterNationTv;
    public final LinearLayout filterPlan;
    public final TextView filterPlanTv;
    public final LinearLayout filterReli;
    public final TextView filterReliTv;
    public final LinearLayout filterSmo;
    public final TextView filterSmoTv;
    /**
     * The seek bar belongs to the height setting, alongside the filterHeight row and its text.
     */
    public final IndicatorSeekBar profileHei;
    /**
     * The scroll container and the title bar sit outside the row pairs.
     */
    public final NestedScrollView scrollView;
    public final TabBarView titleView;

    /**
     * Arguments are positional and many share the same type, such as LinearLayout or TextView.
     * Swapping two of them still compiles but binds the wrong view, so a subclass must pass the
     * views in exactly this order.
     */
    protected BaseProfileFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout filterChild, TextView filterChildTv, LinearLayout filterDegree, TextView filterDegreeTv, LinearLayout filterDob, TextView filterDobTv, LinearLayout filterDrink, TextView filterDrinkTv, LinearLayout filterEdu, TextView filterEduTv, LinearLayout filterEth, TextView filterEthTv, LinearLayout filterFirst, EditText filterFirstTv, LinearLayout filterFood, TextView filterFoodTv, View filterFoodViewLine, LinearLayout filterGender, TextView filterGenderTv, LinearLayout filterHeight, TextView filterHeightTv, LinearLayout filterHoroscope, TextView filterHoroscopeTv, LinearLayout filterIncome, TextView filterIncomeTv, LinearLayout filterJob, TextView filterJobTv, LinearLayout filterLast, EditText filterLastTv, LinearLayout filterMarry, TextView filterMarryTv, EditText filterMeEt, LinearLayout filterNation, TextView filterNationTv, LinearLayout filterPlan, TextView filterPlanTv, LinearLayout filterReli, TextView filterReliTv, LinearLayout filterSmo, TextView filterSmoTv, IndicatorSeekBar profileHei, NestedScrollView scrollView, TabBarView titleView) {
        // The parent class must be set up first; the final fields are then assigned one by one
        // from the matching parameters.
        super(_bindingComponent, _root, _localFieldCount);
        this.filterChild = filterChild;
        this.filterChildTv = filterChildTv;
        this.filterDegree = filterDegree;
        this.filterDegreeTv = filterDegreeTv;
        this.filterDob = filterDob;
        this.filterDobTv = filterDobTv;
        this.filterDrink = filterDrink;
        this.filterDrinkTv = filterDrinkTv;
        this.filterEdu = filterEdu;
        this.filterEduTv = filterEduTv;
        this.filterEth = filterEth;
        this.filterEthTv = filterEthTv;
        this.filterFirst = filterFirst;
        this.filterFirstTv = filterFirstTv;
        this.filterFood = filterFood;
        this.filterFoodTv = filterFoodTv;
        this.filterFoodViewLine = filterFoodViewLine;
        this.filterGender = filterGender;
        this.filterGenderTv = filterGenderTv;
        this.filterHeight = filterHeight;
        this.filterHeightTv = filterHeightTv;
        this.filterHoroscope = filterHoroscope;
        this.filterHoroscopeTv = filterHoroscopeTv;
        this.filterIncome = filterIncome;
        this.filterIncomeTv = filterIncomeTv;
        this.filterJob = filterJob;
        this.filterJobTv = filterJobTv;
        this.filterLast = filterLast;
        this.filterLastTv = filterLastTv;
        this.filterMarry = filterMarry;
        this.filterMarryTv = filterMarryTv;
        this.filterMeEt = filterMeEt;
        this.filterNation = filterNation;
        this.filterNationTv = filterNationTv;
        this.filterPlan = filterPlan;
        this.filterPlanTv = filterPlanTv;
        this.filterReli = filterReli;
        this.filterReliTv = filterReliTv;
        this.filterSmo = filterSmo;
        this.filterSmoTv = filterSmoTv;
        this.profileHei = profileHei;
        this.scrollView = scrollView;
        this.titleView = titleView;
    }
}
