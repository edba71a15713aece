/*
 * Runs a profile setup flow of several pages inside one activity. The "step" and "type" intent
 * extras choose the first layout. Each page stores what the user enters in fields on the activity,
 * checks that the needed values are present, and sends them through saveProfile or savePhotos.
 * When a save succeeds, the next layout is swapped in on the same activity. Option lists are
 * fetched from the server on the first tap, cached, and shown in a picker whose selected index is
 * mapped back into the cached list to read the id. The last page lists call time slots, and
 * choosing one saves it and finishes the activity.
 */
package com.melbedex.lovestruckpremium;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbedex.lovestruckpremium.data.profile.CalltimeSlot;
import com.melbedex.lovestruckpremium.data.profile.ChildPlan;
import com.melbedex.lovestruckpremium.data.profile.ChildStatus;
import com.melbedex.lovestruckpremium.data.profile.EducationLevel;
import com.melbedex.lovestruckpremium.data.profile.Incoming;
import com.melbedex.lovestruckpremium.data.profile.RelationshipStatus;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.SavePhotoResponse;
import com.melbedex.lovestruckpremium.util.DateUtil;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.melbedex.lovestruckpremium.util.LanguageUtil;
import com.melbedex.lovestruckpremium.util.PhotoViewUtil;
import com.melbedex.lovestruckpremium.util.ProfileUtil;
import com.zensatia.R;
import com.orhanobut.logger.Logger;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileInitActivity1 extends BaseActivity {

    /**
     * Profile values are gathered across pages and read by saveProfile. An empty string or an int
     * of 0 counts as "not set" and is left out of the request. Height is sent only when above 0.
     * Gender starts as "m", so gender and gender_id are sent on every save.
     */
    String first_name;
    String job_title;
    String gender = "m";
    String dob;
    int height = 0;
    int annual_income_id;
    int education_level_id;
    int child_status_id;
    int child_plans_id;
    int relationship_status_id;
    /**
     * Read from the intent in onCreate and -1 when the extra is absent. It is passed only to the
     * annual income list request.
     */
    int default_currency_id;

    private Button btn_request;

    private IndicatorSeekBar profile_hei;
    private TextView tv_height;
    private EditText et_birth;
    private EditText et_relation;
    private EditText et_child;
    private EditText et_plan;
    private EditText et_education;
    private EditText et_incoming;
    private EditText et_job;
    private EditText et_name;
    ViewGroup rootView;
    private RadioGroup reg_profile_gender;
    private RecyclerView rvMatchList;

    /**
     * Option lists are cached from the server. Null means not fetched yet, so the tap handlers
     * fetch first and show the picker from the reply. Picker positions index straight into these
     * lists, so their order must match the strings shown.
     */
    private List<CalltimeSlot> calltimeSlots;

    private List<EducationLevel> educationLevels;

    private List<Incoming> incomings;

    private List<RelationshipStatus> relationshipStatuses;

    private List<ChildStatus> childStatus;

    private List<ChildPlan> childPlans;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Step extra from the intent. onCreate uses it to choose the first page and to seed index.
     */
    private int step;

    /**
     * Title image on the call time page. It is looked up and hidden only on the type 1 path.
     * saveTimeSlots reads it later: when it is hidden the activity only finishes, and when it is
     * null or visible WelcomeActivity is opened first.
     */
    ImageView title_profileindex3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to -1 when the caller passes no currency.
        default_currency_id=getIntent().getIntExtra("default_currency_id",-1);
        step=getIntent().getIntExtra("step",0);
        // Type 1 opens straight onto the call time slot page and skips the other pages. rootView
        // must be set before showLastOnePage, because init calls rootView.removeAllViews().
        if(getIntent().getIntExtra("type",0)==1){
            setContentView(R.layout.layout_profiletime);

            rootView=findViewById(android.R.id.content);


            showLastOnePage();

            title_profileindex3=(ImageView) findViewById(R.id.title_profileindex3);
            title_profileindex3.setVisibility(View.GONE);
            return;
        }

        // Offsets index from the step, for example step 3 gives 1 and step 0 gives -2. It is
        // incremented again after successful saves for steps 2 and 3.
        index = step - 2;
        // Steps 1 or lower show the basic details page, 2 shows the profile photos page, and 3
        // shows the relationship and children page. Any higher step shows the registration photos
        // layout, which is wired by the same init0 as step 2. Each branch sets rootView before its
        // init call, because init0 looks up the photo buttons inside it.
        if (step <= 1) {
            setContentView(R.layout.layout_profile1);
            rootView=findViewById(android.R.id.content);
            init1();
        } else if (step == 2) {
            setContentView(R.layout.layout_profilephotos);
            rootView=findViewById(android.R.id.content);
            init0();
        } else if (step == 3) {
            setContentView(R.layout.layout_profile3);
            rootView=findViewById(android.R.id.content);
            init3();
        } else {
            setContentView(R.layout.content_registration_photos);
            rootView=findViewById(android.R.id.content);
            init0();
        }

        initTitle();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded to photoViewUtil so that it can continue whatever photo
        // action asked for the permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        photoViewUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Swaps the page in place. It clears the children of the content frame held in rootView and
     * then sets the new layout, so rootView must already be assigned.
     */
    private void  init(int layout){
        rootView.removeAllViews();
        setContentView(layout);
        initTitle();
    }


    /**
     * Snapshot of the photo paths taken by getProfile0. savePhotos walks it by saveIndex.
     */
    private String[] photos;
    /**
     * Takes the current paths from photoViewUtil and returns true when at least one is non-empty.
     * For example {"", "/a.jpg", null} gives a count of 1 and therefore true. Empty and null slots
     * are counted alike because TextUtils.isEmpty covers both.
     */
    private boolean getProfile0() {
        photos = photoViewUtil.getPhotos();
        int count = 0;
        for (String photo : photos) {
            if (!TextUtils.isEmpty(photo)) {
                count++;
            }
        }
        if (count >= 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Built in a field initializer with this, so it exists before onCreate runs and before any
     * permission or activity result arrives.
     */
    PhotoViewUtil photoViewUtil=new PhotoViewUtil(this);
    /**
     * Wires a photo page. The edit buttons are looked up inside rootView. The request button
     * starts the upload chain only when at least one photo is set, and otherwise shows a toast.
     * The last_add view goes to WelcomeActivity.
     */
    private void init0(){
        photoViewUtil.setupPhotoEditButtons(rootView);
        initTitle();
        findViewById(R.id.btn_request).setOnClickListener(view->{
            if (getProfile0()) {
                //保存图片
                savePhotos();
            } else {
                Toast.makeText(getApplication(),
                        getString(R.string.reg_photos_error_req),
                        Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.last_add).setOnClickListener(view->{
            JumpUtil.jump(this,WelcomeActivity.class);
        });
    }

    /**
     * Wires the relationship and children page. Each field fetches its option list on the first
     * tap and reuses the cached list after that. The choice made in the picker sets both the field
     * text and the matching id field.
     */
    private void init3() {
        btn_request = (Button) findViewById(R.id.btn_request);
        et_plan = (EditText) findViewById(R.id.et_plan);
        et_child = (EditText) findViewById(R.id.et_child);
        et_relation = (EditText) findViewById(R.id.et_relation);


        et_relation.setOnClickListener(view -> {
            if (relationshipStatuses == null) {
                getRelations();
            } else {
                showRelations();
            }
        });
        et_plan.setOnClickListener(view -> {
            if (childPlans == null) {
                getChildPlans();
            } else {
                showChildPlans();
            }
        });
        et_child.setOnClickListener(view -> {
            if (childStatus == null) {
                getChildStatuses();
            } else {
                showChild();
            }
        });

        // All three fields must hold a choice. saveProfile(1, 3) then moves to the registration
        // photos page when the server accepts the save.
        btn_request.setOnClickListener(view -> {
           if (getProfile3()) {
               saveProfile(1,3);
           } else {
               Toast.makeText(getApplication(),
                       getString(R.string.tip1),
                       Toast.LENGTH_SHORT).show();
           }
        });

    }

    /**
     * Position in photos of the next slot to upload. It is kept across the recursive calls and the
     * asynchronous callbacks.
     */
    private int saveIndex=0;
    /**
     * Uploads the photos one at a time in slot order. Empty slots are skipped by recursing at
     * once. A non-empty slot is uploaded, and the next call starts only from that upload's success
     * callback. For example, with {"", "/p.jpg", ""}, slot 0 is skipped, "photo1" is uploaded, and
     * on success slot 2 is skipped; saveIndex then reaches 3, which equals the length, so done
     * runs. A response that is not successful leaves saveIndex unchanged and stops the chain.
     */
    private void savePhotos(){
        String photo=photos[saveIndex];
        if(TextUtils.isEmpty(photo)){
            saveIndex++;
            if(saveIndex>=photos.length){
                done();
                return;
            }
            savePhotos();
            return;
        }

        DialogUtil.showLoading(this,true);

        MultipartBody.Part multipartBody =
                MultipartBody.Part.createFormData("photo", "photo" + saveIndex, RequestBody.create(MediaType.parse("image/*"),new File(photo)));

        ServerUtil.melbedexApi().savePhoto(HomeActivity.accessToken, multipartBody).enqueue(new BaseCallback<SavePhotoResponse>(){
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(ProfileInitActivity1.this,false);
            }

            @Override
            public void onResponse(Call<SavePhotoResponse> call, Response<SavePhotoResponse> response) {
                super.onResponse(call, response);
                // Advances only on success, so a failed upload neither skips its slot nor reaches
                // done.
                if(response.isSuccessful()){
                    saveIndex++;
                    if(saveIndex>=photos.length){
                        done();
                        return;
                    }
                    savePhotos();
                }
            }
        });
    }

    /**
     * Runs after the last slot has been handled and moves on to the call time slot page.
     */
    private void done(){
        showLastOnePage();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view != null) {
                hideKeyboard(event, view, this);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Reads the focused EditText's bounds in window coordinates and hides the soft input when the
     * touch falls outside them. For example, a field with left 40 and width 200 has a right edge
     * of 240, so a touch at rawX 300 hides the keyboard. Views that are not an EditText are
     * ignored. Any exception is printed and swallowed so that touch dispatch goes on.
     */
    public static void hideKeyboard(MotionEvent event, View view, Activity activity) {
        try {
            if (view != null && (view instanceof EditText)) {
                int[] location = { 0, 0 };
                view.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int right = left + view.getWidth();
                int bottom = top + view.getHeight();
                if (event.getRawX() < left || event.getRawX() > right || event.getY() < top || event.getRawY() > bottom) {
                    IBinder token = view.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the slot at the given list position as preferred_call_time_slot_ids. The position
     * matches calltimeSlots because showCalltimeSlots builds its strings in the same order.
     */
    private void saveTimeSlots(int position){
        DialogUtil.showLoading(this,true);
        Map<String,String> param=new HashMap<>();
        param.put("lang_code",""+ LanguageUtil.getLanguage(this));
        param.put("preferred_call_time_slot_ids",""+calltimeSlots.get(position).getCall_time_slot_id());
        ServerUtil.apiMelbedexCom().putProfile(HomeActivity.accessToken,param).enqueue(new BaseCallback<ResponseBody>(){
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(ProfileInitActivity1.this,false);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                if(response.isSuccessful()){
                    // A hidden title, which happens only on the type 1 entry, just finishes.
                    // Otherwise WelcomeActivity is opened and this activity is finished.
                    if(title_profileindex3!=null&&title_profileindex3.getVisibility()!=View.VISIBLE) {
                        finish();
                    }else{
                        JumpUtil.jump(ProfileInitActivity1.this,WelcomeActivity.class);
                        finish();
                    }}
            }
        });
    }

    /**
     * Sends only the values that are set, and then swaps in the page that follows the given step.
     * The step parameter shadows the field. The type parameter is not read in this method.
     */
    private void saveProfile(int type, int step){
        DialogUtil.showLoading(this,true);
        Logger.d("saveProfile:"+first_name+" "+
                job_title+" "+
                gender+" "+
                dob+" "+
                height+" "+
                annual_income_id+" "+
                education_level_id+" "+
                child_status_id+" "+
                child_plans_id+" "+
                relationship_status_id+""
        );

        Map<String,String> param=new HashMap<>();
        param.put("lang_code",""+ LanguageUtil.getLanguage(this));
        if(!TextUtils.isEmpty(this.first_name)){param.put("first_name",this.first_name);}
        if(!TextUtils.isEmpty(this.job_title)){param.put("job_title",this.job_title);}
        if(!TextUtils.isEmpty(this.gender)){
            param.put("gender",this.gender);
            // "f" maps to gender_id "2", and any other non-empty gender value maps to "1".
            if(gender.equals("f")) {
                param.put("gender_id", "2");
            }else{
                param.put("gender_id", "1");
            }
        }

        if(!TextUtils.isEmpty(this.dob)){param.put("dob",this.dob);}
        if(this.height>0){param.put("height",""+this.height);}
        if(this.annual_income_id!=0){param.put("annual_income_id",""+this.annual_income_id);}
        if(this.education_level_id!=0){param.put("education_level_id",""+this.education_level_id);}
        if(this.child_status_id!=0){param.put("child_status_id",""+this.child_status_id);}
        if(this.child_plans_id!=0){param.put("child_plans_id",""+this.child_plans_id);}
        if(this.relationship_status_id!=0){param.put("relationship_status_id",""+this.relationship_status_id);}

        Logger.d(param);

        ServerUtil.apiMelbedexCom().putProfile(HomeActivity.accessToken,param).enqueue(new BaseCallback<ResponseBody>(){
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(ProfileInitActivity1.this,false);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                if(response.isSuccessful()){
                  // Step 1 goes to the profile photos page, step 2 to the relationship page
                  // through init, and step 3 to the registration photos page. Any other step stays
                  // on the current page. Cases 1 and 3 call setContentView directly, while case 2
                  // goes through init, which first clears rootView.
                  switch (step){
                      case 1:
                          setContentView(R.layout.layout_profilephotos);
                          rootView=findViewById(android.R.id.content);
                          init0();
                          break;
                      case 2:
                          index++;
                          init(R.layout.layout_profile3);
                          init3();
                          break;
                      case 3:
                          index++;
                          setContentView(R.layout.content_registration_photos);
                          init0();
                          break;
                  }
                }
            }
        });
    }

    /**
     * Swaps in the call time layout, binds its list view, and fetches the slots. The list is
     * filled only when the reply arrives.
     */
    private void showLastOnePage(){
        init(R.layout.layout_profiletime);;

        rvMatchList=(RecyclerView)findViewById(R.id.profile_times);
        getTimeSlot();
    }

    /**
     * Builds the list of call time slots. A tap on a row's text view is routed through the
     * adapter's item listener to saveTimeSlots. The position comes from data.indexOf(item), so if
     * two descriptions are identical, both rows resolve to the first one's position.
     */
    private void show(List<String> data) {
        mAdapter = new BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_profileoption,data) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_tv_optionvalue, item);
                helper.getView(R.id.item_tv_optionvalue).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAdapter.getOnItemClickListener().onItemClick(mAdapter, helper.getView(R.id.item_tv_optionvalue), data.indexOf(item));
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                saveTimeSlots(position);
            }
        });
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvMatchList.setLayoutManager(mLayoutManager);
        rvMatchList.setAdapter(mAdapter);
    }

    /**
     * Fetches and caches the child status list and opens the picker when a body arrives. A null
     * body leaves the cache null, so the next tap fetches again.
     */
    private void getChildStatuses() {
        DialogUtil.showLoading(this, true);
        ServerUtil.melbedexMmApi().getChildStatus((LanguageUtil.getLanguage(this))).enqueue(new BaseCallback<List<ChildStatus>>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(ProfileInitActivity1.this, false);
            }

            @Override
            public void onResponse(Call<List<ChildStatus>> call, Response<List<ChildStatus>> response) {
                super.onResponse(call, response);
                childStatus = response.body();
                if (childStatus != null) showChild();
            }
        });
    }

    /**
     * Fetches and caches the child plan list in the same way: the picker opens on a body, and a
     * null body means a refetch on the next tap.
     */
    private void getChildPlans() {
        DialogUtil.showLoading(this, true);
        ServerUtil.melbedexMmApi().getChildPlan((LanguageUtil.getLanguage(this))).enqueue(new BaseCallback<List<ChildPlan>>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(ProfileInitActivity1.this, false);
            }

            @Override
            public void onResponse(Call<List<ChildPlan>> call, Response<List<ChildPlan>> response) {
                super.onResponse(call, response);
                childPlans = response.body();
                if (childPlans != null) showChildPlans();
            }

        });
    }

    /**
     * Requires a birth date and a name. first_name is copied from the field before the name check,
     * so it holds the current text even when that text is empty. Height and gender are not checked
     * here.
     */
    private boolean getProfile1() {
        if (TextUtils.isEmpty(et_birth.getText().toString())) {
            return false;
        }
        String ret = et_name.getText().toString();
        first_name = ret;
        if (TextUtils.isEmpty(ret)) {
            return false;
        }
        return true;
    }

    /**
     * Requires an education choice, an income choice and a job title. job_title is copied from the
     * field before its emptiness check.
     */
    private boolean getProfile2() {
        if (TextUtils.isEmpty(et_education.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(et_incoming.getText().toString())) {
            return false;
        }
        job_title = et_job.getText().toString();
        if (TextUtils.isEmpty(job_title)) {
            return false;
        }

        return true;
    }

    /**
     * Checks only that the three fields show some text. The ids come from the picker that filled
     * that text.
     */
    private boolean getProfile3() {
        if (TextUtils.isEmpty(et_relation.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(et_child.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(et_plan.getText().toString())) {
            return false;
        }

        return true;
    }

    /**
     * Wires the basic details page: name, gender, height and birth date. The request button is
     * enabled only while both the name and the birth date fields are non-empty.
     */
    private void init1(){
        findViewById(R.id.btn_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getProfile1()) {
                    saveProfile(0,1);
                } else {
                    Toast.makeText(getApplication(),
                            getString(R.string.tip1),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        et_name = (EditText) findViewById(R.id.profile_name);
        et_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkPageOneButton();
            }
        });
        profile_hei = (IndicatorSeekBar) findViewById(R.id.profile_hei);
        tv_height = (TextView) findViewById(R.id.tv_height);
        et_birth = (EditText) findViewById(R.id.et_birth);
        reg_profile_gender = (RadioGroup) findViewById(R.id.reg_profile_gender);
        reg_profile_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i)
            {
                int radioButtonId = radioGroup.getCheckedRadioButtonId();

                if (radioButtonId == R.id.reg_profile_gender_male) {
                    gender="m";
                } else {
                    gender="f";
                }
                // Also pushes the chosen gender to ProfileUtil, so the value is available outside
                // this activity.
                ProfileUtil.setGender(gender);
            }
        });
        // Preset so that a height is sent even if the slider is never moved. After that, each
        // slider movement overwrites it with the progress value and updates the label, for example
        // "… 175cm".
        height = 170;
        profile_hei.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                height = seekParams.progress;
                tv_height.setText( getString(R.string.profile22)+ "   " + height + "cm");
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        // Not focusable, so a tap opens the date picker instead of the keyboard. The field can
        // only be filled by the picker.
        et_birth.setFocusable(false);
        et_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDatePicker();
            }
        });
        // Sets the starting state, which disables the button while both fields are empty.
        checkPageOneButton();
    }

    /**
     * Fetches the call time slots for the current language and fills the list when a body arrives.
     * A null body leaves the list empty.
     */
    private void getTimeSlot() {
        DialogUtil.showLoading(this, true);
        ServerUtil.melbedexMmApi().getCalltimeSlot((LanguageUtil.getLanguage(this))).enqueue(new BaseCallback<List<CalltimeSlot>>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(ProfileInitActivity1.this, false);
            }

            @Override
            public void onResponse(Call<List<CalltimeSlot>> call, Response<List<CalltimeSlot>> response) {
                super.onResponse(call, response);
                calltimeSlots = response.body();
                if (calltimeSlots != null) showCalltimeSlots();
            }
        });
    }

    /**
     * Builds the descriptions in list order so that a row position indexes calltimeSlots directly.
     */
    private void showCalltimeSlots() {
        List<String> optionList = new ArrayList<>();
        for (CalltimeSlot item : calltimeSlots) {
            optionList.add(item.getDescription());
        }
        show(optionList);
    }

    /**
     * Fetches and caches the education levels and then opens the picker.
     */
    private void getEducations() {
        DialogUtil.showLoading(this, true);
        ServerUtil.melbedexMmApi().getEducationLevels((LanguageUtil.getLanguage(this))).enqueue(new BaseCallback<List<EducationLevel>>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(ProfileInitActivity1.this, false);
            }

            @Override
            public void onResponse(Call<List<EducationLevel>> call, Response<List<EducationLevel>> response) {
                super.onResponse(call, response);
                educationLevels = response.body();
                if (educationLevels != null) showEducationLevels();
            }
        });
    }

    /**
     * Like the other list fetches, but it also passes default_currency_id, so the income list
     * depends on the currency given in the intent.
     */
    private void getIncomings() {
        DialogUtil.showLoading(this, true);
        ServerUtil.melbedexMmApi().getIncomings((LanguageUtil.getLanguage(this)),default_currency_id).enqueue(new BaseCallback<List<Incoming>>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(ProfileInitActivity1.this, false);
            }

            @Override
            public void onResponse(Call<List<Incoming>> call, Response<List<Incoming>> response) {
                super.onResponse(call, response);
                incomings = response.body();
                if (incomings != null) showIncomings();
            }
        });
    }

    /**
     * Fetches and caches the relationship statuses and opens the picker when a body arrives.
     */
    private void getRelations() {
        DialogUtil.showLoading(this, true);
        ServerUtil.melbedexMmApi().getRelations((LanguageUtil.getLanguage(this))).enqueue(new BaseCallback<List<RelationshipStatus>>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(ProfileInitActivity1.this, false);
            }

            @Override
            public void onResponse(Call<List<RelationshipStatus>> call, Response<List<RelationshipStatus>> response) {
                super.onResponse(call, response);
                relationshipStatuses = response.body();
                if (relationshipStatuses != null) showRelations();
            }
        });
    }

    /**
     * Shows a single-column picker. The type chooses which id field and which text field receive
     * the choice: 1 is education, 2 is income, 3 is relationship, 4 is child status and 5 is child
     * plans. options1 indexes both the strings and the cached list, because both come from the
     * same list in the same order. For example, picking position 2 with type 3 sets
     * relationship_status_id from relationshipStatuses.get(2) and shows options.get(2) in
     * et_relation.
     */
    private void show(int type, List<String> options) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(ProfileInitActivity1.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (type) {
                    case 1:
                        education_level_id = educationLevels.get(options1).getEducation_level_id();
                        et_education.setText(options.get(options1));
                        break;
                    case 2:
                        annual_income_id = incomings.get(options1).getAnnual_income_id();
                        et_incoming.setText(options.get(options1));
                        break;
                    case 3:
                        relationship_status_id = relationshipStatuses.get(options1).getRelationship_status_id();
                        et_relation.setText(options.get(options1));
                        break;
                    case 4:
                        child_status_id = childStatus.get(options1).getChild_status_id();
                        et_child.setText(options.get(options1));
                        break;
                    case 5:
                        child_plans_id = childPlans.get(options1).getChild_plans_id();
                        et_plan.setText(options.get(options1));
                        break;
                }
            }
        }).build();
        pickerView.setPicker(options);
        pickerView.show();
    }

    private void showEducationLevels() {
        List<String> optionList = new ArrayList<>();
        for (EducationLevel item : educationLevels) {
            optionList.add(item.getDescription());
        }
        show(1, optionList);
    }

    /**
     * Copies the incomes into a new list in the same order and replaces the cached field with it,
     * so picker positions still line up with the descriptions.
     */
    private void showIncomings() {
        List<String> optionList = new ArrayList<>();
        List<Incoming> incomings2=new ArrayList<>();
        for (Incoming item : incomings) {
            optionList.add(item.getDescription());
            incomings2.add(item);
        }
        incomings=incomings2;
        show(2, optionList);
    }

    private void showRelations() {
        List<String> optionList = new ArrayList<>();
        for (RelationshipStatus item : relationshipStatuses) {
            optionList.add(item.getDescription());
        }
        show(3, optionList);
    }

    private void showChild() {
        List<String> optionList = new ArrayList<>();
        for (ChildStatus item : childStatus) {
            optionList.add(item.getDescription());
        }
        show(4, optionList);
    }

    private void showChildPlans() {
        List<String> optionList = new ArrayList<>();
        for (ChildPlan item : childPlans) {
            optionList.add(item.getDescription());
        }
        show(5, optionList);
    }

    /**
     * Enables the request button only when both the birth date and the name are non-empty. It runs
     * after every name edit and after a date is picked.
     */
    private void checkPageOneButton(){
        if (!TextUtils.isEmpty(et_birth.getText().toString()) && !TextUtils.isEmpty(et_name.getText().toString())) {
            findViewById(R.id.btn_request).setEnabled(true);
        } else {
            findViewById(R.id.btn_request).setEnabled(false);
        }
    }

    /**
     * Formats the picked date with DateUtil.getStringDateShort into both dob and the birth field,
     * and then rechecks the button. The picker opens on a preset date. Calendar months are
     * zero-based, so the month argument 1 is the second month.
     */
    private void showDatePicker() {
        TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                dob = DateUtil.getStringDateShort(date.getTime());
                et_birth.setText(dob);
                checkPageOneButton();
            }
        }).build();

        Calendar calendar = Calendar.getInstance();
        calendar.set(1989, 1, 1);
        pickerView.setDate(calendar);
        pickerView.show();
    }

    /**
     * Wires the education and income fields and the job field. Education and income open pickers
     * that fetch their lists on the first tap.
     */
    private void init2() {

        et_job = (EditText) findViewById(R.id.et_job);

        et_incoming = (EditText) findViewById(R.id.et_incoming);
        et_education = (EditText) findViewById(R.id.et_education);

        et_education.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (educationLevels == null) {
                    getEducations();
                } else {
                    showEducationLevels();
                }
            }
        });
        et_incoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (incomings == null) {
                    getIncomings();
                } else {
                    showIncomings();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        photoViewUtil.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts at -1, is set to step minus 2 in onCreate, and goes up by one after successful saves
     * for steps 2 and 3.
     */
    private int index = -1;
    private void initTitle() {
    }

}
