/*
 * Lets the user edit match filters: it loads the saved requirement from the server, then the
 * attribute lists (taken from the DataCenter singleton when cached, otherwise fetched), and fills
 * the age and height bars, the summary texts and the on/off switches from them. The load runs in
 * order: onCreate clears DataCenter's pending map, initData fetches the requirement, getAttrs
 * follows, and setView renders. setView loads the switches once and registers their listener 500
 * ms later. Each accepted switch change is checked against filter access, verification and a cap
 * of five, recorded in DataCenter's map, and that whole map is posted back by saveAttrs. onResume
 * re-renders after a selector screen returns and saves again.
 */
package com.melbedex.lovestruckpremium;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.melbedex.lovestruckpremium.data.profile.Client;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.melbedex.lovestruckpremium.pay.PayUi;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.GetAttrsResponse;
import com.melbedex.lovestruckpremium.server.response.Requirement;
import com.melbedex.lovestruckpremium.server.response.RequirementResponse;
import com.melbedex.lovestruckpremium.util.LanguageUtil;
import com.melbedex.lovestruckpremium.util.ProfileUtil;
import com.melbedex.lovestruckpremium.util.WidgetUtil;
import com.zensatia.R;
import com.orhanobut.logger.Logger;
import com.suke.widget.SwitchButton;

import java.util.Map;

import me.jessyan.autosize.utils.LogUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class MatchFilterActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Ten switches that count, together with advancedFilters, toward the limit of five enabled
   * filters; switch_verified is included here, so it counts too.
   */
  SwitchButton []basicFilters;
  /**
   * Three switches that setSwitcher fills from the requirement only when
   * ProfileUtil.advancedFilter() is true.
   */
  SwitchButton []advancedFilters;
  /**
   * Stays null until getAttrs succeeds, so a non-null value means the first render has already
   * happened.
   */
  private GetAttrsResponse attrs;
  @Override
  protected void onResume() {
    super.onResume();
    // onResume also runs on the first start, before any data has arrived, so the null check holds
    // back rendering until getAttrs has run. After a return from AttrSelectActivity it re-renders,
    // then saves after 600 ms, which is after the 500 ms checkSwitch that setView posts.
    if(attrs!=null) {
      setView();

      mHandler.postDelayed(()->{
        saveAttrs();
      },600);
    }
  }

  private LinearLayout filterView;
  private TextView filter_gender_tv;
  private RangeSeekBar filterAge;
  private TextView filterAgeTv;

  private TextView filterHeightTv;
  private RangeSeekBar filterHeight;

  private LinearLayout filter_gender;
  /**
   * Set from the getFilters response in initData; setView, setHeight and checkSwitch all read it,
   * so none of them may run before that response has been handled.
   */
  private Requirement requirement;
  /**
   * Must run before initView, which attaches listeners to these views; the two switch arrays built
   * at the end are what the counting and the listener registration iterate.
   */
  private void findView(){
    filterView = (LinearLayout) findViewById(R.id.filter_view);
    filter_nation_tv = (TextView) findViewById(R.id.filter_nation_tv);
    filter_nation = (LinearLayout) findViewById(R.id.filter_nation);
    filter_gender_tv = (TextView) findViewById(R.id.filter_gender_tv);
    filterAgeTv=(TextView)findViewById(R.id.filter_age_tv);
    filterAge=(RangeSeekBar) findViewById(R.id.filter_age);
    filterHeightTv=(TextView)findViewById(R.id.filter_height_tv);
    filterHeight=(RangeSeekBar) findViewById(R.id.filter_height);

    filter_gender = (LinearLayout) findViewById(R.id.filter_gender);
    filterEth = (LinearLayout) findViewById(R.id.filter_eth);
    filterEthTv = (TextView) findViewById(R.id.filter_eth_tv);
    filterChild = (LinearLayout) findViewById(R.id.filter_child);
    filterChildTv = (TextView) findViewById(R.id.filter_child_tv);
    filterPlan = (LinearLayout) findViewById(R.id.filter_plan);
    filterPlanTv = (TextView) findViewById(R.id.filter_plan_tv);
    filterEdu = (LinearLayout) findViewById(R.id.filter_edu);
    filterEduTv = (TextView) findViewById(R.id.filter_edu_tv);
    filterIncome = (LinearLayout) findViewById(R.id.filter_income);
    filterIncomeTv = (TextView) findViewById(R.id.filter_income_tv);
    filterReli = (LinearLayout) findViewById(R.id.filter_reli);
    filterReliTv = (TextView) findViewById(R.id.filter_reli_tv);
    filterSmoke = (LinearLayout) findViewById(R.id.filter_smoke);
    filterSmokeTv = (TextView) findViewById(R.id.filter_smoke_tv);
    filterDrink = (LinearLayout) findViewById(R.id.filter_drink);
    filterDrinkTv = (TextView) findViewById(R.id.filter_drink_tv);
    filterEat = (LinearLayout) findViewById(R.id.filter_eat);
    filterEatTv = (TextView) findViewById(R.id.filter_eat_tv);

    filter_basicindex = (TextView) findViewById(R.id.filter_basicindex);
    filter_relation = (LinearLayout) findViewById(R.id.filter_relation);
    filter_relation_tv = (TextView) findViewById(R.id.filter_relation_tv);
    switch_height=(SwitchButton) findViewById(R.id.switch_height);
    switch_verified=(SwitchButton) findViewById(R.id.switch_verified);
    switch_eth=(SwitchButton) findViewById(R.id.switch_eth);
    switch_relation=(SwitchButton) findViewById(R.id.switch_relation);
    switch_religion=(SwitchButton) findViewById(R.id.switch_religion);
    switch_smoke=(SwitchButton) findViewById(R.id.switch_smoke);
    switch_drink=(SwitchButton) findViewById(R.id.switch_drink);
    switch_food=(SwitchButton) findViewById(R.id.switch_food);
    switch_edu=(SwitchButton) findViewById(R.id.switch_edu);
    switch_income=(SwitchButton) findViewById(R.id.switch_income);
    switch_child=(SwitchButton) findViewById(R.id.switch_child);
    switch_plan=(SwitchButton) findViewById(R.id.switch_plan);
    switch_nation=(SwitchButton) findViewById(R.id.switch_nation);
    basicFilters=new SwitchButton[]{switch_height,switch_verified,switch_eth,switch_relation,
      switch_child,switch_plan,switch_religion,switch_smoke,
      switch_drink,switch_food};
    advancedFilters=new SwitchButton[]{switch_edu,switch_income,switch_nation};
  }
  private TextView filter_relation_tv,filterReliTv,filterSmokeTv,filterDrinkTv,filterEatTv,filter_nation_tv,filterPlanTv,filterIncomeTv,filterEduTv,filterEthTv,filterChildTv;
  private LinearLayout filter_relation,filterReli,filterSmoke,filterDrink, filterEat,filter_nation,filterEth,filterChild,filterPlan,filterEdu,filterIncome;
  private TextView filter_basicindex;
  private SwitchButton switch_height,switch_verified,switch_eth,switch_relation,
    switch_child,switch_plan,switch_religion,switch_smoke,
    switch_drink,switch_food,switch_edu,switch_income,switch_nation;
  private Client me;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_matchfilter);

    // Reset so that setView loads the switches from the requirement only once for each instance of
    // the activity.
    setSwitcher=false;
    // Clearing the shared map drops edits left from an earlier visit, so saveAttrs posts only
    // changes made on this screen, and setSwitch has nothing to overlay on the first load.
    Map<String, String> mapData = DataCenter.getInstance().getMapData();
    if(mapData!=null)
    mapData.clear();

    initTitlebar("");
    findView();
    initView();
    initData();
  }

  /**
   * Posts every pending key/value pair in DataCenter's map with the access token; an empty map
   * sends nothing. The map is not cleared here, so each later call resends all the edits gathered
   * since onCreate. The response body is not read.
   */
  private void saveAttrs() {
    Map mapData = DataCenter.getInstance().getMapData();
    Logger.d("saveAttrs"+mapData);
    if(mapData.size()>0) {
      ServerUtil.melbedexApi().
        saveFilters(HomeActivity.accessToken, mapData).
        enqueue(new BaseCallback<ResponseBody>() {
          @Override
          public void onServerFinished() {
            super.onServerFinished();
          }

          @Override
          public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            super.onResponse(call, response);

          }
        });
    }
  }

  /**
   * With no height text stored in DataCenter, the range comes from the requirement. It falls back
   * to 150–190 when min exceeds max or either is below 140. Example: 200/170 becomes 150–190,
   * while 160/180 is kept and shown as "160cm-180cm". When text is stored, that text is shown and
   * DataCenter applies its stored range to the bar.
   */
  private void setHeight(){
    String height = DataCenter.getInstance().getHeight();
        if(TextUtils.isEmpty(height)) {
          int heightMin = requirement.getHeight_min();
          int heightMax = requirement.getHeight_max();
          if ((heightMin > heightMax) || (heightMin < 140) || (heightMax < 140)) {
            heightMin = 150;
            heightMax = 190;
          }
          filterHeight.setProgress(heightMin, heightMax);
          filterHeightTv.setText(heightMin + "cm" + "-" + heightMax+ "cm");
        }else {
          filterHeightTv.setText(height);
          DataCenter.getInstance ().setHeightSeek(filterHeight);
        }

  }
  private boolean isEmpty(TextView textView){
    return TextUtils.isEmpty(textView.getText().toString());
  }
  /**
   * Turns off each switch whose summary text is blank, so that a filter with no chosen value does
   * not stay enabled. setSwitcher runs this in the same posted block, right after
   * initCheckListener. These setChecked(false) calls therefore go through the listener, which
   * records the switch as off and calls saveAttrs. Height and verified have no summary text and
   * are not touched.
   */
  private void checkEmpty(){
    if(isEmpty(filterEthTv)){
      switch_eth.setChecked(false);
    }
    if(isEmpty(filterChildTv)){
      switch_child.setChecked(false);
    }
   if(isEmpty(filterPlanTv)){
      switch_plan.setChecked(false);
   }
   if(isEmpty(filterEduTv)){
     switch_edu.setChecked(false);
   }
   if(isEmpty(filterIncomeTv)){
     switch_income.setChecked(false);
   }
   if(isEmpty(filterReliTv)){
     switch_religion.setChecked(false);
   }
   if(isEmpty(filterSmokeTv)){
     switch_smoke.setChecked(false);
   }
   if(isEmpty(filterDrinkTv)){
     switch_drink.setChecked(false);
   }
   if(isEmpty(filterDrinkTv)){
     switch_drink.setChecked(false);
   }
   if(isEmpty(filterEatTv)){
     switch_food.setChecked(false);
   }
   if(isEmpty(filter_nation_tv)){
     switch_nation.setChecked(false);
   }
   if(isEmpty(filter_relation_tv)){
     switch_relation.setChecked(false);
   }
  }
  /**
   * Fills the gender and summary labels by passing the requirement's ids to DataCenter lookups.
   * The age range falls back to 18–45 when max is below min or either is under 18; for example,
   * 16–30 becomes 18–45.
   */
  private void setView(){
    LogUtils.d("==:"+getString(R.string.man));
    filter_gender_tv.setText (DataCenter.getInstance().getFilterGender(MatchFilterActivity.this,requirement.getGender ()));
    int ageMin = requirement.getAge_range_min();
    int ageMax = requirement.getAge_range_max();
    if((ageMax<ageMin)||(ageMin<18)||(ageMax<18)) {
      ageMin = 18;
      ageMax = 45;
    }
    filterAge.setProgress(ageMin,ageMax);

    setHeight();
    filterEthTv.setText(DataCenter.getInstance().getEthnicity(requirement.getEthnicity_ids()));
    filterChildTv.setText(DataCenter.getInstance().getChildStatus(requirement.getChild_status_ids()));
   filterPlanTv.setText(DataCenter.getInstance().getChildPlans(requirement.getChild_plans_ids()));
   filterEduTv.setText(DataCenter.getInstance().getEducationLevel(requirement.getMin_education_level_id()+""));
   filterIncomeTv.setText(DataCenter.getInstance().getIncoming(requirement.getAnnual_income_min_id(),requirement.getAnnual_income_max_id()));
   filterReliTv.setText(DataCenter.getInstance().getReligion(requirement.getReligion_ids()));
   filterSmokeTv.setText(DataCenter.getInstance().getSmoke(requirement.getSmoking_ids()));
   filterDrinkTv.setText(DataCenter.getInstance().getDrink(requirement.getDrinking_ids()+""));
   filterEatTv.setText(DataCenter.getInstance().getFoodHabit(requirement.getFood_habit_ids()+""));
   filter_nation_tv.setText(DataCenter.getInstance().getNations(requirement.getNationality_ids()+""));
   filter_relation_tv.setText(DataCenter.getInstance().getRelation(requirement.getRelationship_status_ids()+""));
    // Switches are loaded from the requirement only on the first render, so a later onResume
    // re-render keeps the switch states the user has set.
    if(!setSwitcher) {
      setSwitcher = true;
      setSwitcher();
    }

    // After 500 ms, checkSwitch hides and clears the summaries of switched-off filters,
    // overwriting the texts set just above. Passing false means it never opens a selector by
    // itself here.
    mHandler.postDelayed(()->{
      checkSwitch(false);
    },500);
    // The form is shown only once it has been filled, so the empty layout is never visible.
    filterView.setVisibility(View.VISIBLE);
  }
  /**
   * Shows the loading indicator and fetches the saved requirement. On an HTTP success it goes on
   * to getAttrs, and on an unsuccessful response the screen closes. A successful response is
   * expected to have a body.
   */
  private void initData() {
    me = DataCenter.getInstance().getMe();

    DialogUtil.showActivityLoading(this,true);
    long t2 = System.currentTimeMillis();
    ServerUtil.melbedexApi().
      getFilters(HomeActivity.accessToken).
      enqueue(new BaseCallback<RequirementResponse>() {
        @Override
        public void onServerFinished() {
          super.onServerFinished();
          DialogUtil.showLoading(MatchFilterActivity.this,false);
        }
        @Override
        public void onResponse(Call<RequirementResponse> call, Response<RequirementResponse> response){
          super.onResponse(call, response);


          if(response.isSuccessful()) {
            requirement = response.body().getRequirement();

              getAttrs();
          }else{
            finish();
          }

        }
      });
  }



  /**
   * Reuses the attribute response cached in DataCenter when there is one. Otherwise it fetches one
   * for the current language and currency id, caches it for later screens and renders. An
   * unsuccessful response closes the screen, just as in initData.
   */
  private void getAttrs() {
    if(DataCenter.getInstance().getGetAttrsResponse()!=null){
      attrs=DataCenter.getInstance().getGetAttrsResponse();
      setView();
    }else {
      DialogUtil.showActivityLoading(this, true);
      long t1 = System.currentTimeMillis();
      ServerUtil.melbedexMmApi().
              getAttrs(HomeActivity.accessToken, LanguageUtil.getLanguage(MatchFilterActivity.this),
                      DataCenter.getInstance().getCurrencyId() + "").
              enqueue(new BaseCallback<GetAttrsResponse>() {
                @Override
                public void onServerFinished() {
                  super.onServerFinished();
                  DialogUtil.showLoading(MatchFilterActivity.this, false);
                }


                @Override
                public void onResponse(Call<GetAttrsResponse> call, Response<GetAttrsResponse> response) {
                  super.onResponse(call, response);
                  if(response.isSuccessful()) {
                    attrs = response.body();
                    LogUtils.d("==time0:"+(System.currentTimeMillis()-t1));
                    DataCenter.getInstance ().setGetAttrsResponse (attrs);
                    setView();
                    LogUtils.d("==time1:"+(System.currentTimeMillis()-t1));
                  }else{
                    finish();
                  }
                }
              });
    }
  }


  String gender="m";

  boolean setSwitcher=false;
  /**
   * The age bar updates its label and DataCenter's age on every change, but saves only when a
   * thumb is released, so one drag sends a single request. The height bar ignores changes while
   * switch_height is off, and releasing a thumb while it is off turns the switch on.
   */
  private void initView(){
    filterAge.setOnRangeChangedListener(new OnRangeChangedListener() {
      @Override
      public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
        filterAgeTv.setText((int)min+"-"+(int)max);
        DataCenter.getInstance().setAge((int)min,(int)max);
      }

      @Override
      public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

      }

      @Override
      public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
        saveAttrs();
      }
    });
    filterHeight.setOnRangeChangedListener(new OnRangeChangedListener() {
      @Override
      public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
        // While the switch is off, checkSwitch pins the bar at 150–150; returning here keeps that
        // programmatic move out of the label and out of DataCenter.
        if(!switch_height.isChecked())
          return;
        filterHeightTv.setText((int)min+"cm"+"-"+(int)max+"cm");
        DataCenter.getInstance ().setHeight((int)min,(int)max);
      }

      @Override
      public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

      }

      @Override
      public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
        // Height has no save on release; the save comes from the switch listener when this
        // setChecked(true) goes through it.
        if(!switch_height.isChecked()){
          switch_height.setChecked(true);
          setHeight();
        }
      }
    });
    filterEth.setOnClickListener(this);
    filterChild.setOnClickListener(this);
    filterPlan .setOnClickListener(this);
    filterEdu.setOnClickListener(this);
    filterIncome.setOnClickListener(this);
    filterReli.setOnClickListener(this);
    filterSmoke.setOnClickListener(this);
    filterDrink.setOnClickListener(this);
    filterEat.setOnClickListener(this);
    filter_relation.setOnClickListener(this);
    filter_nation.setOnClickListener(this);
    filter_gender.setOnClickListener(this);

  }

  // A tap on a disabled filter only turns its switch on; otherwise the selector opens.
  @Override
  public void onClick(View v) {
    // AttrSelectActivity receives only the title resource id under "title", which is what tells it
    // which attribute to edit. Gender opens without any switch check. Coming back triggers
    // onResume, which re-renders and saves.
    Intent intent = new Intent(this, AttrSelectActivity.class);
    int id = v.getId();
    switch (id){
      case R.id.filter_gender:
        intent.putExtra("title",R.string.gender);
        break;
      case R.id.filter_eth:
        if(!switch_eth.isChecked()){
          switch_eth.setChecked(true);
          return;
        }
        intent.putExtra("title",R.string.eth);
        break;
      case R.id.filter_child:
        if(!switch_child.isChecked()){
          switch_child.setChecked(true);
          return;
        }
        intent.putExtra("title",R.string.child);
        break;
      case R.id.filter_plan:
        if(!switch_plan.isChecked()){
          switch_plan.setChecked(true);
          return;
        }
        intent.putExtra("title",R.string.child_plan);
        break;
      case R.id.filter_edu:
        if(!switch_edu.isChecked()){
          switch_edu.setChecked(true);
          return;
        }
        intent.putExtra("title",R.string.education);
        break;
      case R.id.filter_income:
        if(!switch_income.isChecked()){
          switch_income.setChecked(true);
          return;
        }
        intent.putExtra("title",R.string.incoming);
        break;
      case R.id.filter_reli:
        if(!switch_religion.isChecked()){
          switch_religion.setChecked(true);
          return;
        }
        intent.putExtra("title",R.string.religion);
        break;
      case R.id.filter_smoke:
        if(!switch_smoke.isChecked()){
          switch_smoke.setChecked(true);
          return;
        }
        intent.putExtra("title",R.string.smoke);
        break;
      case R.id.filter_drink:
        if(!switch_drink.isChecked()){
          switch_drink.setChecked(true);
          return;
        }
        intent.putExtra("title",R.string.drink);
        break;
      case R.id.filter_eat:
        if(!switch_food.isChecked()){
          switch_food.setChecked(true);
          return;
        }
        intent.putExtra("title",R.string.eat);
        break;
      case R.id.filter_relation:
        if(!switch_relation.isChecked()){
          switch_relation.setChecked(true);
          return;
        }
        intent.putExtra("title",R.string.relation);
        break;
      case R.id.filter_nation:
        if(!switch_nation.isChecked()){
          switch_nation.setChecked(true);
          return;
        }
        intent.putExtra("title",R.string.filter6);
        break;
    }
    startActivity(intent);

  }

  @Override
  public void onMessageEvent(BaseEvent event) {
    super.onMessageEvent(event);
    int type = event.getType();
  }
  /**
   * When the summary is empty, it clicks the text's parent, which is expected to be the row
   * registered with onClick. Because the switch is already on at this point, onClick opens the
   * selector instead of toggling the switch.
   */
  private void check(TextView tv){
    String strings = tv.getText().toString();
    if(TextUtils.isEmpty(strings)){
      View parent = (View)tv.getParent();
      parent.performClick();
    }
  }
  /**
   * For each text-backed filter, it shows the summary only while its switch is on, clearing it
   * when off and refilling it from the requirement when on. INVISIBLE keeps the row's layout
   * space. With needGoToFill true, an enabled filter whose summary is still empty opens its
   * selector. Height is handled last: off pins the bar at 150–150, and on re-runs setHeight.
   */
  private void checkSwitch(boolean needGoToFill){
    filter_nation_tv.setVisibility(switch_nation.isChecked()?View.VISIBLE:View.INVISIBLE);
    if(!switch_nation.isChecked()){
      filter_nation_tv.setText("");
    }else {
      filter_nation_tv.setText(DataCenter.getInstance().getNations(requirement.getNationality_ids() + ""));
      if(needGoToFill){
        check(filter_nation_tv);
      }
    }
    filter_relation_tv.setVisibility(switch_relation.isChecked()?View.VISIBLE:View.INVISIBLE);
    if(!switch_relation.isChecked()){
      filter_relation_tv.setText("");
    }else {
      filter_relation_tv.setText(DataCenter.getInstance().getRelation(requirement.getRelationship_status_ids() + ""));
      if(needGoToFill){
        check(filter_relation_tv);
      }
    }

    filterEatTv.setVisibility(switch_food.isChecked()?View.VISIBLE:View.INVISIBLE);
    if(!switch_food.isChecked()){
      filterEatTv.setText("");
    }else {
      filterEatTv.setText(DataCenter.getInstance().getFoodHabit(requirement.getFood_habit_ids() + ""));
      if(needGoToFill){
        check(filterEatTv);
      }
    }

    filterDrinkTv.setVisibility(switch_drink.isChecked()?View.VISIBLE:View.INVISIBLE);
    if(!switch_drink.isChecked()){
      filterDrinkTv.setText("");
    }else {
      filterDrinkTv.setText(DataCenter.getInstance().getDrink(requirement.getDrinking_ids() + ""));
      if(needGoToFill){
        check(filterDrinkTv);
      }
    }

    filterSmokeTv.setVisibility(switch_smoke.isChecked()?View.VISIBLE:View.INVISIBLE);
    if(!switch_smoke.isChecked()){
      filterSmokeTv.setText("");
    }else {
      filterSmokeTv.setText(DataCenter.getInstance().getSmoke(requirement.getSmoking_ids()));
      if(needGoToFill){
        check(filterSmokeTv);
      }
    }

    filterReliTv.setVisibility(switch_religion.isChecked()?View.VISIBLE:View.INVISIBLE);
    if(!switch_religion.isChecked()){
      filterReliTv.setText("");
    }else {
      filterReliTv.setText(DataCenter.getInstance().getReligion(requirement.getReligion_ids()));
      if(needGoToFill){
        check(filterReliTv);
      }
    }

    filterIncomeTv.setVisibility(switch_income.isChecked()?View.VISIBLE:View.INVISIBLE);
    if(!switch_income.isChecked()){
      filterIncomeTv.setText("");
    }else {
      filterIncomeTv.setText(DataCenter.getInstance().getIncoming(requirement.getAnnual_income_min_id(),requirement.getAnnual_income_max_id()));
      if(needGoToFill){
        check(filterIncomeTv);
      }
    }

    filterEthTv.setVisibility(switch_eth.isChecked()?View.VISIBLE:View.INVISIBLE);
    if(!switch_eth.isChecked()){
      filterEthTv.setText("");
    }else {
      filterEthTv.setText(DataCenter.getInstance ().getEthnicity(requirement.getEthnicity_ids ()));
      if(needGoToFill){
        check(filterEthTv);
      }
    }
    filterChildTv.setVisibility(switch_child.isChecked()?View.VISIBLE:View.INVISIBLE);
    if(!switch_child.isChecked()){
      filterChildTv.setText("");
    }else {
      filterChildTv.setText(DataCenter.getInstance().getChildStatus(requirement.getChild_status_ids()));
      if(needGoToFill){
        check(filterChildTv);
      }
    }
    filterPlanTv.setVisibility(switch_plan.isChecked()?View.VISIBLE:View.INVISIBLE);
    if(!switch_plan.isChecked()){
     filterPlanTv.setText("");
    }else {
     filterPlanTv.setText(DataCenter.getInstance().getChildPlans(requirement.getChild_plans_ids()));
      if(needGoToFill){
        check(filterPlanTv);
      }
    }

    filterEduTv.setVisibility(switch_edu.isChecked()?View.VISIBLE:View.INVISIBLE);
    if(!switch_edu.isChecked()){
     filterEduTv.setText("");
    }else {
    filterEduTv.setText(DataCenter.getInstance().getEducationLevel(requirement.getMin_education_level_id()+""));
      if(needGoToFill){
        check(filterEduTv);
      }
    }

    if(!switch_height.isChecked()){
      filterHeight.setProgress(150,150);
    }else {
      setHeight();
    }

  }

  /**
   * A switch is on only when its importance id equals 1; any other value leaves it off. setSwitch
   * then overlays pending map values, and on the first load that map is empty because onCreate
   * cleared it. The listener is attached 500 ms later, so these programmatic setChecked calls skip
   * validation, DataCenter writes and saving.
   */
  private void setSwitcher() {
    switch_height.setChecked(requirement.getHeight_importance_id()==1);
    switch_verified.setChecked(requirement.getMust_be_verified()==1);
    switch_eth.setChecked(requirement.getEthnicity_importance_id()==1);
    switch_relation.setChecked(requirement.getRelationship_status_importance_id()==1);

    switch_religion.setChecked(requirement.getReligion_importance_id()==1);
    switch_smoke.setChecked(requirement.getSmoking_importance_id()==1);
    switch_drink.setChecked(requirement.getDrinking_importance_id()==1);
    switch_food.setChecked(requirement.getFood_habit_importance_id()==1);
    switch_child.setChecked(requirement.getChild_status_importance_id()==1);
    switch_plan.setChecked(requirement.getChild_plans_importance_id()==1);

      // Without advanced filter access, the three advanced switches are neither recoloured nor
      // loaded from the requirement.
      if(ProfileUtil.advancedFilter ()){
        WidgetUtil.setOffColor (switch_edu);
        WidgetUtil.setOffColor (switch_income);
        WidgetUtil.setOffColor (switch_nation);
        switch_edu.setChecked(requirement.getMin_education_level_importance_id()==1);

        switch_income.setChecked(requirement.getAnnual_income_importance_id()==1);
        switch_nation.setChecked(requirement.getNationality_importance_id()==1);
      }

      setSwitch();

      mHandler.postDelayed(() -> {
        initCheckListener();
        checkEmpty();
      },500);

  }

  /**
   * Counts the checked switches in both arrays (thirteen in all) and shows the count over 5; for
   * example, three enabled filters show the filter8 text followed by "3/5". The 5 matches the cap
   * enforced in initCheckListener.
   */
  private void setBasicIndex(){
    int basic=0;
    for (SwitchButton temp: basicFilters) {
      if(temp.isChecked()){
        basic++;
      }
    }
    for (SwitchButton temp: advancedFilters) {
      if(temp.isChecked()){
        basic++;
      }
    }
    filter_basicindex.setText(getString(R.string.filter8)+basic+"/5");
  }
  /**
   * One listener is shared by every switch. Turning a filter other than verified on requires
   * advanced filter access. Without it, the switch is reverted, and members at level 2 or below
   * are sent to GoldActivity with a page carrying the token and language. Next, the checked
   * switches are counted, including the one just turned on. A count above five shows an error tip
   * and reverts; for example, a sixth filter gives 6 and is turned back off.
   */
  private void initCheckListener(){
    setBasicIndex();
    SwitchButton.OnCheckedChangeListener listener=(v, isChecked)->{
      Logger.d("onCheckedChanged:"+isChecked);
      switch (v.getId()){
        case R.id.switch_height:
        case R.id.switch_eth:
        case R.id.switch_relation:
        case R.id.switch_religion:
        case R.id.switch_smoke:
        case R.id.switch_drink:
        case R.id.switch_food:
        case R.id.switch_edu:
        case R.id.switch_income:
        case R.id.switch_child:
        case R.id.switch_plan:
        case R.id.switch_nation:
          if(isChecked){
            if(!ProfileUtil.advancedFilter()){
              if(DataCenter.getInstance().getMe().getMembership_level_id()<=2){
                // The revert is posted, so it fires this listener again with false. That call
                // passes every check, records the switch as off and saves.
                switcherBack(v);
                String url = "https://app.example/platinum?top_nav=0&page=2&token=" + HomeActivity.accessToken + "&lang=" + LanguageUtil.getLanguage(MyApplication.get());
                GoldActivity.startGoldActivity (this,url);
                return;
              }else{
                switcherBack (v);
                return;
              }
            }
            int basicCount=0;
            for(SwitchButton cell:basicFilters){
              if(cell.isChecked()){
                basicCount++;
              }
            }
            for(SwitchButton cell:advancedFilters){
              if(cell.isChecked()){
                basicCount++;
              }
            }
            if(basicCount>5){
              DialogUtil.showTip(this,getString(R.string.error),getString(R.string.filter7),getString(R.string.ok));
              switcherBack (v);
              return;
            }
          }
          setBasicIndex();
          break;
        case R.id.switch_verified:
          // Turning verified on is allowed only for an account whose is_verified is not 0;
          // otherwise the switch reverts and the verification UI opens.
          if(isChecked&&DataCenter.getInstance ().getMe ().getIs_verified ()==0){
            switcherBack(v);
            PayUi.showVerified (this);
            return;
          }
          setBasicIndex();
          break;
      }
       // An accepted change is recorded in DataCenter by switch id and saved at once. checkSwitch
       // runs after 500 ms with isChecked, so a newly enabled filter with an empty summary opens
       // its selector.
       DataCenter.getInstance ().setSwitch (v.getId(),isChecked);
      mHandler.postDelayed(()->{
        checkSwitch(isChecked);
      },500);
      saveAttrs();
    };
    for(SwitchButton cell:basicFilters){
      cell.setOnCheckedChangeListener(listener);
    }
    for(SwitchButton cell:advancedFilters){
      cell.setOnCheckedChangeListener(listener);
    }

  }
  /**
   * Overlays switch states from DataCenter's pending map for each importance key present: the
   * value "1" turns the switch on and any other value turns it off. A null or empty map leaves all
   * switches as they are.
   */
  public void setSwitch(){

    Map<String, String> mapData = DataCenter.getInstance().getMapData();
    if(mapData==null)
      return;
    if(mapData.size()==0)
      return;
    if(mapData.containsKey("must_be_verified")) {
      String string = mapData.get("must_be_verified");
      switch_verified.setChecked(string.equals("1"));
    }
    if(mapData.containsKey("nationality_importance_id")) {
      String string = mapData.get("nationality_importance_id");
      switch_nation.setChecked(string.equals("1"));
    }
    if(mapData.containsKey("height_importance_id")) {
      String string = mapData.get("height_importance_id");
      switch_height.setChecked(string.equals("1"));
    }
    if(mapData.containsKey("ethnicity_importance_id")) {
      String string = mapData.get("ethnicity_importance_id");
      switch_eth.setChecked(string.equals("1"));
    }
    if(mapData.containsKey("relationship_status_importance_id")) {
      String string = mapData.get("relationship_status_importance_id");
      switch_relation.setChecked(string.equals("1"));
    }
    if(mapData.containsKey("religion_importance_id")) {
      String string = mapData.get("religion_importance_id");
      switch_religion.setChecked(string.equals("1"));
    }
    if(mapData.containsKey("smoking_importance_id")) {
      String string = mapData.get("smoking_importance_id");
      switch_smoke.setChecked(string.equals("1"));
    }
    if(mapData.containsKey("drinking_importance_id")) {
      String string = mapData.get("drinking_importance_id");
      switch_drink.setChecked(string.equals("1"));
    }
    if(mapData.containsKey("food_habit_importance_id")) {
      String string = mapData.get("food_habit_importance_id");
      switch_food.setChecked(string.equals("1"));
    }
    if(mapData.containsKey("min_education_level_importance_id")) {
      String string = mapData.get("min_education_level_importance_id");
      switch_edu.setChecked(string.equals("1"));
    }
    if(mapData.containsKey("annual_income_importance_id")) {
      String string = mapData.get("annual_income_importance_id");
      switch_income.setChecked(string.equals("1"));
    }
    if(mapData.containsKey("child_status_importance_id")) {
      String string = mapData.get("child_status_importance_id");
      switch_child.setChecked(string.equals("1"));
    }
    if(mapData.containsKey("child_plans_importance_id")) {
      String string = mapData.get("child_plans_importance_id");
      switch_plan.setChecked(string.equals("1"));
    }
  }
  /**
   * Posting the revert, instead of setting it inline, lets the current check-change callback
   * finish before the switch is turned back off.
   */
  private void switcherBack(SwitchButton switchBtn){
    mHandler.post(()->{
      switchBtn.setChecked(false);
    });
  }
  /**
   * A no-argument Handler binds to the Looper of the thread that creates the activity, the main
   * thread, so every delayed render, listener registration and save runs on the UI thread.
   */
  Handler mHandler=new Handler();
}
