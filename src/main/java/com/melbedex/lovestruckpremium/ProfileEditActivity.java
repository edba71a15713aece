/*
 * Loads the signed-in user's profile and the server's lists of attribute choices, fills an edit
 * form with them, and sends the changed values back when the screen is destroyed. onCreate binds
 * the views and calls initData, which fetches the profile; getAttrs then takes the choice lists
 * from the DataCenter cache or fetches them; setView fills the form and only then attaches the
 * listeners. Tapping a choice row opens a picker through show, and the selected item's id is kept
 * in a field; text edits and the height slider write to other fields. saveProfile, run from
 * onDestroy, sends only the fields the user changed.
 */
package com.melbedex.lovestruckpremium;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.melbedex.lovestruckpremium.data.profile.ChildPlan;
import com.melbedex.lovestruckpremium.data.profile.ChildStatus;
import com.melbedex.lovestruckpremium.data.profile.Client;
import com.melbedex.lovestruckpremium.data.profile.Drink;
import com.melbedex.lovestruckpremium.data.profile.EducationLevel;
import com.melbedex.lovestruckpremium.data.profile.Ethnicity;
import com.melbedex.lovestruckpremium.data.profile.FoodHabit;
import com.melbedex.lovestruckpremium.data.profile.Incoming;
import com.melbedex.lovestruckpremium.data.profile.Nation;
import com.melbedex.lovestruckpremium.data.profile.RelationshipStatus;
import com.melbedex.lovestruckpremium.data.profile.Religion;
import com.melbedex.lovestruckpremium.data.profile.Smoke;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.ClientMe;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.GetAttrsResponse;
import com.melbedex.lovestruckpremium.util.LanguageUtil;
import com.zensatia.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.LogUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Picker type codes, 1 to 11, passed to show so its selection callback knows which cached list
     * to read the id from and which row label to update.
     */
    public final static int SMOKE = 0x01, FOOD = 0x02, DRINK = 0x03, RELI = 0x04, EDU = 0x05, INCOMES = 0x06, PLANS = 0x07, CHILD = 0x08, MARRY = 0x09, ETH = 0x0a, NATION = 0x0b;

    private LinearLayout filterSmo;
    private LinearLayout filterFood;
    private LinearLayout filterDrink;
    private LinearLayout filterReli;
    private LinearLayout filterDegree;
    private LinearLayout filterIncome;
    private LinearLayout filterPlan;
    private LinearLayout filterChild;
    private LinearLayout filterMarry;
    private LinearLayout filterEth;
    private LinearLayout filterNation;
    private TextView filterSmoTv;
    private TextView filterFoodTv;
    private TextView filterDrinkTv;
    private TextView filterReliTv;
    private TextView filterDegreeTv;
    private TextView filterIncomeTv;
    private TextView filterPlanTv;
    private TextView filterChildTv;
    private TextView filterMarryTv;
    private TextView filterEthTv;
    private TextView filterNationTv;
    private LinearLayout filterGender;
    private TextView filterGenderTv;
    private LinearLayout filterDob;
    private TextView filterDobTv;
    private LinearLayout filterHeight;
    private TextView filterHeightTv;

    private RoundedImageView titlebarHeadicon;

    /**
     * Selected attribute ids, 0 until the user picks an item in this session; saveProfile treats 0
     * as unchosen and leaves that key out of the request.
     */
    int smoking_id;
    int food_habit_id;
    int drinking_id;
    int religion_id;
    int education_level_id;
    int annual_income_id;
    int child_plans_id;
    int child_status_id;
    int relationship_status_id;
    int ethnicity_id;
    int nationality_id;
    /**
     * Lists taken from attrs in onClick just before a picker opens; show reads them with the
     * picker index, so each must stay in the same order as the description strings built from it.
     */
    private List<Smoke> smoking;
    private List<FoodHabit> foodHabit;
    private List<Drink> drinking;
    private List<Religion> religions;
    private List<EducationLevel> educationLevels;
    private List<Incoming> annualIncomes;
    private List<ChildPlan> childPlans;
    private List<ChildStatus> childStatus;
    private List<RelationshipStatus> relationshipStatus;
    private List<Ethnicity> ethnicity;
    private List<Nation> nationality;
    private LinearLayout filterEdu;
    private LinearLayout filterJob;
    private LinearLayout filterFirst;
    private LinearLayout filterLast;
    private EditText filterJobTv;
    private EditText filterEduTv;
    private EditText filterFirstTv;
    private EditText filterLastTv;
    private EditText filterMeEt;
    private IndicatorSeekBar profile_hei;
    /**
     * Stays -1 until the slider is dragged; saveProfile sends height only when it is above 0, so
     * the height the profile loaded with is not sent back.
     */
    int height = -1;
    /**
     * These stay null until the user edits the matching field, because the text watchers that set
     * them are attached after setView has put the loaded text in place.
     */
    String university_name;
    String first_name;
    String last_name;
    String job_title;
    String aboutMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_editprofile);
        // The back action finishes the activity, and leaving the screen this way runs onDestroy
        // and so the profile save.
        initTitlebar(getString(R.string.me_profile), this::finish, null);
        initView();
        // initView must run first, because setView, reached later through the network callbacks,
        // writes into the views bound there.
        initData();
    }

    private void initData() {
        // The loading dialog stays up until the profile request finishes; onServerFinished hides
        // it whatever the outcome.
        DialogUtil.showLoading(this, true);
        ServerUtil.melbedexApi().getMe(HomeActivity.accessToken).enqueue(new BaseCallback<ClientMe>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(ProfileEditActivity.this, false);
            }

            @Override
            public void onResponse(Call<ClientMe> call, Response<ClientMe> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // The fetched client is stored both in the shared DataCenter and in the field
                    // me, which setView and initHeight read.
                    Client me = response.body().getClient();
                    DataCenter.getInstance().setMe(me);
                    ProfileEditActivity.this.me = me;
                    // Attributes are loaded only after the profile succeeds, because setView needs
                    // both me and attrs; on an unsuccessful response the form stays empty and no
                    // listeners are attached.
                    getAttrs();
                }
            }
        });
    }

    /**
     * Binds views only; no listener is set here, so taps do nothing until setView calls
     * initListeners, initHeight and initEditViews.
     */
    private void initView() {
        filterSmo = findViewById(R.id.filter_smo);
        filterSmoTv = findViewById(R.id.filter_smo_tv);
        filterFood = findViewById(R.id.filter_food);
        filterFoodTv = findViewById(R.id.filter_food_tv);
        filterDrink = findViewById(R.id.filter_drink);
        filterDrinkTv = findViewById(R.id.filter_drink_tv);
        filterReli = findViewById(R.id.filter_reli);
        filterReliTv = findViewById(R.id.filter_reli_tv);
        filterDegree = findViewById(R.id.filter_degree);
        filterDegreeTv = findViewById(R.id.filter_degree_tv);
        filterIncome = findViewById(R.id.filter_income);
        filterIncomeTv = findViewById(R.id.filter_income_tv);
        filterPlan = findViewById(R.id.filter_plan);
        filterPlanTv = findViewById(R.id.filter_plan_tv);
        filterChild = findViewById(R.id.filter_child);
        filterChildTv = findViewById(R.id.filter_child_tv);
        filterMarry = findViewById(R.id.filter_marry);
        filterMarryTv = findViewById(R.id.filter_marry_tv);
        filterEth = findViewById(R.id.filter_eth);
        filterEthTv = findViewById(R.id.filter_eth_tv);
        filterNation = findViewById(R.id.filter_nation);
        filterNationTv = findViewById(R.id.filter_nation_tv);
        filterGender = findViewById(R.id.filter_gender);
        filterGenderTv = findViewById(R.id.filter_gender_tv);
        filterDob = findViewById(R.id.filter_dob);
        filterDobTv = findViewById(R.id.filter_dob_tv);
        filterHeight = findViewById(R.id.filter_height);
        filterHeightTv = findViewById(R.id.filter_height_tv);
        filterFirst = findViewById(R.id.filter_first);
        filterFirstTv = findViewById(R.id.filter_first_tv);
        filterLast = findViewById(R.id.filter_last);
        filterLastTv = findViewById(R.id.filter_last_tv);
        filterEdu = findViewById(R.id.filter_edu);
        filterEduTv = findViewById(R.id.filter_edu_tv);
        filterJob = findViewById(R.id.filter_job);
        filterJobTv = findViewById(R.id.filter_job_tv);
        filterMeEt = findViewById(R.id.filter_me_et);
    }

    /**
     * Server response holding every choice list; set once in getAttrs and read by onClick each
     * time a picker opens.
     */
    private GetAttrsResponse attrs;

    private void getAttrs() {
        // A response already held by DataCenter is reused, so the choice lists are fetched at most
        // once while that cache holds them.
        if (DataCenter.getInstance().getGetAttrsResponse() != null) {
            attrs = DataCenter.getInstance().getGetAttrsResponse();
            setView();
        } else {
            DialogUtil.showActivityLoading(this, true);
            // The request sends the token, the current language code and the currency id turned
            // into a string, so the descriptions come back in the app's language.
            ServerUtil.melbedexMmApi().getAttrs(HomeActivity.accessToken, LanguageUtil.getLanguage(this), DataCenter.getInstance().getCurrencyId() + "").enqueue(new BaseCallback<GetAttrsResponse>() {
                @Override
                public void onServerFinished() {
                    super.onServerFinished();
                    DialogUtil.showLoading(ProfileEditActivity.this, false);
                }

                @Override
                public void onResponse(Call<GetAttrsResponse> call, Response<GetAttrsResponse> response) {
                    super.onResponse(call, response);
                    if (response.isSuccessful()) {
                        attrs = response.body();
                        // The response is cached for later screens before the form is filled.
                        DataCenter.getInstance().setGetAttrsResponse(attrs);
                        setView();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Collects the visible descriptions of the tapped attribute in list order, so picker index
        // n matches element n of the cached list.
        List<String> strings = new ArrayList<>();
        // The row and its inner label lead to the same picker, since both are registered with this
        // listener.
        switch (v.getId()) {
            case R.id.filter_smo:
            case R.id.filter_smo_tv:
                // The list is taken again on each tap; attrs is always set here because these
                // listeners are only attached from setView, after attrs has been assigned.
                smoking = attrs.getSmoking();
                for (Smoke smoke : smoking) {
                    strings.add(smoke.getDescription());
                }
                show(SMOKE, strings);
                break;
            case R.id.filter_child:
            case R.id.filter_child_tv:
                childStatus = attrs.getChildStatus();
                for (ChildStatus status : childStatus) {
                    strings.add(status.getDescription());
                }
                show(CHILD, strings);
                break;
            case R.id.filter_degree:
            case R.id.filter_degree_tv:
                educationLevels = attrs.getEducationLevel();
                for (EducationLevel educationLevel : educationLevels) {
                    strings.add(educationLevel.getDescription());
                }
                show(EDU, strings);
                break;
            case R.id.filter_dob_tv:
                showDatePicker();
                break;
            case R.id.filter_drink:
            case R.id.filter_drink_tv:
                drinking = attrs.getDrinking();
                for (Drink d : drinking) {
                    strings.add(d.getDescription());
                }
                show(DRINK, strings);
                break;
            case R.id.filter_eth:
            case R.id.filter_eth_tv:
                ethnicity = attrs.getEthnicity();
                for (Ethnicity e : ethnicity) {
                    strings.add(e.getDescription());
                }
                show(ETH, strings);
                break;
            case R.id.filter_food:
            case R.id.filter_food_tv:
                foodHabit = attrs.getFoodHabit();
                for (FoodHabit f : foodHabit) {
                    strings.add(f.getDescription());
                }
                show(FOOD, strings);
                break;
            case R.id.filter_income:
            case R.id.filter_income_tv:
                annualIncomes = attrs.getAnnualIncome();
                for (Incoming incoming : annualIncomes) {
                    strings.add(incoming.getDescription());
                }
                show(INCOMES, strings);
                break;
            case R.id.filter_marry:
            case R.id.filter_marry_tv:
                relationshipStatus = attrs.getRelationshipStatus();
                for (RelationshipStatus status : relationshipStatus) {
                    strings.add(status.getDescription());
                }
                show(MARRY, strings);
                break;
            case R.id.filter_nation:
            case R.id.filter_nation_tv:
                nationality = attrs.getNationality();
                for (Nation nation : nationality) {
                    strings.add(nation.getDescription());
                }
                show(NATION, strings);
                break;
            case R.id.filter_plan:
            case R.id.filter_plan_tv:
                childPlans = attrs.getChildPlans();
                for (ChildPlan plan : childPlans) {
                    strings.add(plan.getDescription());
                }
                show(PLANS, strings);
                break;
            case R.id.filter_reli:
            case R.id.filter_reli_tv:
                religions = attrs.getReligion();
                for (Religion r : religions) {
                    strings.add(r.getDescription());
                }
                show(RELI, strings);
                break;
        }
    }

    /**
     * Opens a date wheel that starts on a fixed date; the selection callback is empty, so choosing
     * a date changes no field here.
     */
    private void showDatePicker() {
        TimePickerView pvTime = new TimePickerBuilder(ProfileEditActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
            }
        }).build();
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months count from 0, so month 1 starts the wheel on 1 February 1989.
        selectedDate.set(1989, 1, 1);
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    /**
     * Registers this activity for every choice row and label that onClick handles; the height,
     * name, job, education and about-me views get their own listeners in initHeight and
     * initEditViews.
     */
    private void initListeners() {
        filterSmo.setOnClickListener(this);
        filterSmoTv.setOnClickListener(this);
        filterFood.setOnClickListener(this);
        filterFoodTv.setOnClickListener(this);
        filterDrink.setOnClickListener(this);
        filterDrinkTv.setOnClickListener(this);
        filterReli.setOnClickListener(this);
        filterReliTv.setOnClickListener(this);
        filterDegree.setOnClickListener(this);
        filterDegreeTv.setOnClickListener(this);
        filterIncome.setOnClickListener(this);
        filterIncomeTv.setOnClickListener(this);
        filterPlan.setOnClickListener(this);
        filterPlanTv.setOnClickListener(this);
        filterChild.setOnClickListener(this);
        filterChildTv.setOnClickListener(this);
        filterMarry.setOnClickListener(this);
        filterMarryTv.setOnClickListener(this);
        filterNation.setOnClickListener(this);
        filterNationTv.setOnClickListener(this);
        filterEth.setOnClickListener(this);
        filterEthTv.setOnClickListener(this);
    }

    /**
     * Runs once both me and attrs are ready; all the text is set before the watchers and slider
     * listener are attached, so filling the form does not count as a user edit.
     */
    private void setView() {
        filterFirstTv.setText(me.getFirst_name());
        filterLastTv.setText(me.getLast_name());
        // Any gender value other than "m" shows the female label.
        filterGenderTv.setText(me.getGender().equals("m") ? R.string.reg_male : R.string.reg_female);
        filterDobTv.setText(me.getDob());
        // Appending " cm" means this string is never empty, so the placeholder path in setValue is
        // not taken; a height of 0 shows as "0 cm".
        setValue(filterHeightTv, me.getHeight() + " cm", R.string.edit6);
        setValue(filterEthTv, me.getEthnicity(), R.string.eth);
        setValue(filterNationTv, me.getNationality(), R.string.filter6);
        setValue(filterMarryTv, me.getRelationship_status(), R.string.edit8);
        setValue(filterChildTv, me.getChild_status(), R.string.child);
        setValue(filterPlanTv, me.getChild_plans(), R.string.child_plan);
        setValue(filterJobTv, me.getJob_title(), R.string.edit9);
        setValue(filterIncomeTv, me.getAnnual_income(), R.string.edit10);
        setValue(filterEduTv, me.getUniversity_name(), R.string.edit11);
        setValue(filterDegreeTv, me.getEducation_level(), R.string.edit12);
        setValue(filterReliTv, me.getReligion(), R.string.edit13);
        setValue(filterSmoTv, me.getSmoking_status(), R.string.edit14);
        setValue(filterDrinkTv, me.getDrinking_status(), R.string.edit15);
        // Concatenating with an empty string likewise keeps the value from being empty, so the
        // food row never gets its placeholder.
        setValue(filterFoodTv, me.getFood_habit() + "", R.string.edit16);
        String self_intro = me.getSelf_intro();
        filterMeEt.setText(self_intro);
        initHeight();
        initEditViews();
        initListeners();
    }

    /**
     * Marks an unset row in blue and, for a non-negative string id, fills in the edit19 template
     * with that row's label; passing -1 keeps the existing text and changes only the color.
     */
    private void setEmpty(TextView filterTv, int id) {
        filterTv.setTextColor(getResources().getColor(R.color.blue));
        if (id < 0) return;
        filterTv.setText(String.format(getString(R.string.edit19), getString(id)));
    }

    /**
     * EditText rows always get the raw value with no placeholder, since the user types there;
     * plain labels get the placeholder when the value is null or empty and black text otherwise.
     */
    private void setValue(TextView tv, String value, int id) {
        if (tv instanceof EditText) {
            tv.setText(value);
            return;
        }
        if (TextUtils.isEmpty(value)) {
            setEmpty(tv, id);
        } else {
            tv.setTextColor(getResources().getColor(R.color.black));
            tv.setText(value);
        }
    }

    /**
     * Tapping the height row or its label toggles the slider between shown and hidden.
     */
    private void initHeight() {
        // The lambdas read profile_hei when tapped, which happens after the findViewById below has
        // assigned it.
        filterHeightTv.setOnClickListener(v -> {
            if (profile_hei.getVisibility() == View.VISIBLE) {
                profile_hei.setVisibility(View.GONE);
            } else {
                profile_hei.setVisibility(View.VISIBLE);
            }
        });
        filterHeight.setOnClickListener(v -> {
            if (profile_hei.getVisibility() == View.VISIBLE) {
                profile_hei.setVisibility(View.GONE);
            } else {
                profile_hei.setVisibility(View.VISIBLE);
            }
        });
        profile_hei = findViewById(R.id.profile_hei);
        // The slider starts at the loaded height; this happens before its listener is attached, so
        // height stays -1 until the user drags.
        profile_hei.setProgress(me.getHeight());
        profile_hei.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Each slider move records the new value and shows it right away; for example,
                // dragging to 172 sets height to 172 and shows "172 cm".
                height = seekParams.progress;
                filterHeightTv.setText(height + " cm");
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
    }

    /**
     * Builds a single-column picker over the given descriptions; on selection, options1 is the
     * chosen index and picks the item from the list that onClick cached for this type.
     */
    private void show(int type, List<String> strings) {
        final OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (type) {
                    case SMOKE:
                        // For example, choosing the third smoking entry gives options1 = 2, so
                        // smoking_id becomes smoking.get(2)'s id and the label shows
                        // strings.get(2).
                        smoking_id = smoking.get(options1).getSmoking_id();
                        filterSmoTv.setText(strings.get(options1));
                        break;
                    case FOOD:
                        food_habit_id = foodHabit.get(options1).getFood_habit_id();
                        filterFoodTv.setText(strings.get(options1));
                        break;
                    case DRINK:
                        drinking_id = drinking.get(options1).getDrinking_id();
                        filterDrinkTv.setText(strings.get(options1));
                        break;
                    case RELI:
                        religion_id = religions.get(options1).getReligion_id();
                        // setValue with -1 turns the label black for a non-empty description; an
                        // empty description only turns it blue and leaves the old text, because -1
                        // stops setEmpty before it formats.
                        setValue(filterReliTv, strings.get(options1), -1);
                        break;
                    case EDU:
                        education_level_id = educationLevels.get(options1).getEducation_level_id();
                        filterDegreeTv.setText(strings.get(options1));
                        break;
                    case INCOMES:
                        annual_income_id = annualIncomes.get(options1).getAnnual_income_id();
                        setValue(filterIncomeTv, strings.get(options1), -1);
                        break;
                    case PLANS:
                        child_plans_id = childPlans.get(options1).getChild_plans_id();
                        setValue(filterPlanTv, strings.get(options1), -1);
                        break;
                    case CHILD:
                        child_status_id = childStatus.get(options1).getChild_status_id();
                        filterChildTv.setText(strings.get(options1));
                        break;
                    case MARRY:
                        relationship_status_id = relationshipStatus.get(options1).getRelationship_status_id();
                        setValue(filterMarryTv, strings.get(options1), -1);
                        break;
                    case ETH:
                        ethnicity_id = ethnicity.get(options1).getEthnicity_id();
                        setValue(filterEthTv, strings.get(options1), -1);
                        break;
                    case NATION:
                        nationality_id = nationality.get(options1).getNationality_id();
                        setValue(filterNationTv, strings.get(options1), -1);
                        break;
                }
            }
        }).build();
        pvOptions.setPicker(strings);
        pvOptions.show();
    }

    /**
     * Builds the update from fields the user changed: text fields are sent only when non-empty,
     * height only when above 0, and ids only when not 0, so clearing a text field leaves it out of
     * the request.
     */
    private void saveProfile() {
        DialogUtil.showLoading(this, true);
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(university_name)) {
            map.put("university_name", university_name);
        }
        if (!TextUtils.isEmpty(aboutMe)) {
            map.put("self_intro", aboutMe);
        }
        if (!TextUtils.isEmpty(last_name)) {
            map.put("last_name", last_name);
        }
        if (!TextUtils.isEmpty(first_name)) {
            map.put("first_name", first_name);
        }
        if (!TextUtils.isEmpty(job_title)) {
            map.put("job_title", job_title);
        }
        if (height > 0) {
            map.put("height", height + "");
        }
        if (religion_id != 0) {
            map.put("religion_id", religion_id + "");
        }
        if (drinking_id != 0) {
            map.put("drinking_id", drinking_id + "");
        }
        if (food_habit_id != 0) {
            map.put("food_habit_id", food_habit_id + "");
        }
        if (smoking_id != 0) {
            map.put("smoking_id", smoking_id + "");
        }
        if (annual_income_id != 0) {
            map.put("annual_income_id", annual_income_id + "");
        }
        if (nationality_id != 0) {
            map.put("nationality_id", nationality_id + "");
        }
        if (ethnicity_id != 0) {
            map.put("ethnicity_id", ethnicity_id + "");
        }
        if (education_level_id != 0) {
            map.put("education_level_id", education_level_id + "");
        }
        if (child_status_id != 0) {
            map.put("child_status_id", child_status_id + "");
        }
        if (child_plans_id != 0) {
            map.put("child_plans_id", child_plans_id + "");
        }
        if (relationship_status_id != 0) {
            map.put("relationship_status_id", relationship_status_id + "");
        }
        LogUtils.d("==map:" + map.size());
        // With nothing changed no request is made; lang_code is added only after this check, so it
        // can never be sent alone.
        if (map.size() == 0) {
            finish();
            return;
        }
        map.put("lang_code", LanguageUtil.getLanguage(this) + "");
        Logger.d(map);
        // The update is sent with the stored access token; on success the activity is finished,
        // and in both cases onServerFinished hides the loading dialog.
        ServerUtil.apiMelbedexCom().putProfile(HomeActivity.accessToken, map).enqueue(new BaseCallback<ResponseBody>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(ProfileEditActivity.this, false);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    finish();
                }
            }
        });
    }

    /**
     * Profile loaded in initData; setView and initHeight read it, so neither may run before the
     * profile response arrives.
     */
    Client me;

    private void initEditViews() {
        // Shared tap handler for the text fields: it makes the tapped view focusable in touch mode
        // and gives it focus so typing can begin.
        View.OnClickListener listener = v -> {
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
        };
        filterMeEt.setOnClickListener(listener);
        filterEduTv.setOnClickListener(listener);
        // Tapping the education row moves focus to its field, places the cursor at the end of the
        // text and, after a 100 ms delay, asks the input method to show the keyboard for that
        // field.
        filterEdu.setOnClickListener(v -> {
            filterEduTv.setFocusable(true);
            filterEduTv.requestFocus();
            filterEduTv.setSelection(filterEduTv.getText().length());
            filterEduTv.postDelayed(() -> {
                InputMethodManager inputManager = (InputMethodManager) filterEduTv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(filterEduTv, 0);
            }, 100);
        });
        filterFirst.setOnClickListener(listener);
        filterFirstTv.setOnClickListener(listener);
        // This second setOnClickListener on filterFirst replaces the shared listener set just
        // above, so the row uses this focus-and-keyboard handler.
        filterFirst.setOnClickListener(v -> {
            filterFirstTv.setFocusable(true);
            filterFirstTv.requestFocus();
            filterFirstTv.setSelection(filterFirstTv.getText().length());
            filterFirstTv.postDelayed(() -> {
                InputMethodManager inputManager = (InputMethodManager) filterFirstTv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(filterFirstTv, 0);
            }, 100);
        });
        filterLastTv.setOnClickListener(listener);
        filterJobTv.setOnClickListener(listener);
        filterJob.setOnClickListener(v -> {
            filterJobTv.setFocusable(true);
            filterJobTv.requestFocus();
            filterJobTv.setSelection(filterJobTv.getText().length());
            filterJobTv.postDelayed(() -> {
                InputMethodManager inputManager = (InputMethodManager) filterJobTv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(filterJobTv, 0);
            }, 100);
        });
        // Each watcher copies the whole text into its field after every change, so the value
        // saveProfile reads is the final text, not the changes in between.
        filterMeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                aboutMe = filterMeEt.getText().toString();
            }
        });
        filterEduTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                university_name = filterEduTv.getText().toString();
            }
        });
        filterFirstTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                first_name = filterFirstTv.getText().toString();
            }
        });
        filterLastTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                last_name = filterLastTv.getText().toString();
            }
        });
        filterJobTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                job_title = filterJobTv.getText().toString();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen triggers the save; saveProfile only enqueues the request, so its
        // response arrives after this method has returned.
        saveProfile();
        super.onDestroy();
        LogUtils.d("==onDestroy");
    }
}
