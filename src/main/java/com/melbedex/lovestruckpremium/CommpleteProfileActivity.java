/*
 * Walks the user through profile setup one step at a time (name, gender, birth date, job title,
 * photos), reusing one layout and sending each answer to the profile endpoint as soon as it is
 * given. onCreate reads the starting step, then checkLogin makes sure an access token exists
 * before setView calls setIndex, which raises index and runs that step's init method. Answers
 * collect in mapData, and every saveAttrs call sends the whole map, so later requests repeat
 * earlier fields. Photos go up as a chain of one request per slot, and the chain ends by opening
 * the home screen. Option lists fetched from the server are shown in a RecyclerView, and clicks on
 * them are routed by the current index.
 */
package com.melbedex.lovestruckpremium;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaygoo.widget.RangeSeekBar;
import com.melbedex.lovestruckpremium.data.profile.EducationLevel;
import com.melbedex.lovestruckpremium.data.profile.Incoming;
import com.melbedex.lovestruckpremium.data.profile.RelationshipStatus;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.Login;
import com.melbedex.lovestruckpremium.server.response.SavePhotoResponse;
import com.melbedex.lovestruckpremium.util.CommonServerUtil;
import com.melbedex.lovestruckpremium.util.DateUtil;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.melbedex.lovestruckpremium.util.LanguageUtil;
import com.melbedex.lovestruckpremium.util.PhotoViewUtil;
import com.melbedex.lovestruckpremium.util.ViewStateHelper;
import com.zensatia.R;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class CommpleteProfileActivity extends BaseActivity {
    /**
     * One indicator per step; initView puts them in indexViews in this order so that indicator i
     * belongs to index i.
     */
    private ImageView indi1, indi2, indi3, indi4, indi5;
    private TextView tvOptionstitle;
    private RecyclerView rvMatchList;
    private LinearLayout llJob;
    private EditText etBirth;
    private TextView profile_question, profile_question2;
    private EditText etBirth2;
    private LinearLayout llJob2;
    private RadioGroup reg_profile_gender1;
    private RadioButton reg_profile_gender_male1;
    private RadioButton reg_profile_gender_female1;

    private RadioGroup regProfileGender;
    private RadioButton regProfileGenderMale, regProfileGenderFemale;
    private RangeSeekBar filterAge;
    private LinearLayout llAgegender;
    private Button btnRequest, btnRequestjob, btnRequestjob2;
    private LinearLayout indexView ,ll_options,  ll_options2;
    private View ll_photos;
    TextView btn_requestAddlater;
    private TextView tv_age;
    /**
     * Static, so every instance shares it; it is sent as is with the income lookup and stays 0
     * until assigned.
     */
    public static int default_currency_id;

    /**
     * These stay 0 until a choice is made in the option list; saveProfile treats 0 as not chosen
     * for most of them.
     */
    private int relationship_status_id, education_level_id, annual_income_id;
    private int ageMax, ageMin;
    ImageView[] indexViews;
    public static String name;

    /**
     * Static with default "m", so a value chosen in an earlier instance in the same process
     * carries over, and it is what initGenderView sends before any radio is checked.
     */
    public static String gender = "m";

    View btn_requestphoto;
    /**
     * Current step, -1 before the first setIndex; setIndex raises it before choosing a view, so -1
     * leads to step 0.
     */
    int index = -1;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    private LinearLayoutManager mLayoutManager;

    private List<RelationshipStatus> relationshipStatuses;
    private List<EducationLevel> educationLevels;
    private List<Incoming> incomings;

    /**
     * Built by a field initializer, so it gets the activity before onCreate runs.
     */
    PhotoViewUtil photoViewUtil = new PhotoViewUtil(CommpleteProfileActivity.this);
    /**
     * Snapshot taken by hasAnyPhoto; savePhotos reads only this array, so hasAnyPhoto must run
     * before a chain starts.
     */
    private String[] photos;
    /**
     * Next slot to upload; it is not reset after a failure, so a retry resumes at the slot that
     * failed instead of resending earlier ones.
     */
    private int saveIndex = 0;
    /**
     * Set when an upload chain starts and cleared on a failed response or a network failure, so a
     * second tap can't start a parallel chain.
     */
    private boolean isSaveing = false;
    private String job_title;
    /**
     * Holds every answer keyed by its server field name; it is never cleared, so each saveAttrs
     * sends all answers given so far.
     */
    Map<String, String> mapData = new HashMap<>();
    /**
     * Set only by the date picker callback; null until a date is picked.
     */
    String dob;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_completeprofile);
        // Trace: step 3 gives 3, is lowered to 2, and setView's setIndex raises it back to 3,
        // which opens the job view; a missing step gives -1, which is not lowered and becomes 0
        // (name).
        index = getIntent().getIntExtra("step", -1);
        indexView = findViewById(R.id.index_view);
        if(index>=0) index--;
        initView();
        checkLogin();
        // For a start past step 0 the name view is not set up here; etBirth only gets the text
        // "1". Otherwise the name view is set up now and again once setIndex reaches step 0.
        if (index > 0) {
            etBirth.setText("1");
        } else {
            initNameView();
        }
    }

    private void initNameView() {

        llJob.setVisibility(View.VISIBLE);
        llJob2.setVisibility(View.GONE);
        llAgegender.setVisibility(View.GONE);
        ll_options.setVisibility(View.GONE);
        profile_question.setText(R.string.name_q);
        etBirth.setHint(R.string.name_hint);
        etBirth.setText("");
        ViewStateHelper.setButtonStatus(etBirth, btnRequestjob);
        // btnRequestjob is shared by the name, gender and birthday steps; each later
        // setOnClickListener replaces this listener.
        btnRequestjob.setOnClickListener(view -> {
            hide();
            name = etBirth.getText().toString();
            mapData.put("first_name", name);
            // The save is not awaited: setIndex moves on at once, whatever the server answers.
            saveAttrs(false);
            setIndex();
        });
        etBirth.setFocusable(true);
        // Focus is requested before the delayed showSoftInput, which acts on the focused field.
        etBirth.requestFocus();
        etBirth.postDelayed(() -> {
            InputMethodManager inputManager = (InputMethodManager) etBirth.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etBirth, 0);
        }, 100);
    }

    private void initGenderView() {
        // Disabled so the step can't be passed until a radio button is checked; the click listener
        // below checks this flag too.
        btnRequestjob.setEnabled(false);
        profile_question.setText(R.string.gender_q);
        etBirth.setVisibility(View.GONE);
        reg_profile_gender1.setVisibility(View.VISIBLE);
        // Each change of choice is saved at once, and gender_id is refreshed to match.
        reg_profile_gender1.setOnCheckedChangeListener((group, checkedId) -> {
            gender = reg_profile_gender_male1.isChecked() ? "m" : "f";
            mapData.put("gender", gender);
            saveAttrs(false);
            setGenderId();
            btnRequestjob.setEnabled(true);
        });
        // The current static gender and its id go into mapData now, so they ride along with the
        // next save even if no radio is ever checked.
        mapData.put("gender", gender);
        setGenderId();
        btnRequestjob.setOnClickListener(view -> {
            if (btnRequestjob.isEnabled()) setIndex();
        });
    }

    private void initBirthdayView() {
        etBirth.setText("");
        profile_question.setText(R.string.birth_q);
        etBirth.setVisibility(View.VISIBLE);
        // Not focusable, so a tap opens the date picker rather than the keyboard; the text can
        // only come from the picker.
        etBirth.setFocusable(false);
        etBirth.setHint(R.string.birth_hint);
        reg_profile_gender1.setVisibility(View.GONE);
        ll_options.setVisibility(View.GONE);
        llJob.setVisibility(View.VISIBLE);
        etBirth.setOnClickListener(view -> {
            showDatePicker();
        });
        ViewStateHelper.setButtonStatus(etBirth, btnRequestjob);
        btnRequestjob.setOnClickListener(view -> {
            hide();
            // dob is the same string the picker wrote into etBirth.
            mapData.put("dob", dob);
            saveAttrs(false);
            setIndex();
        });

    }

    private void initJobView() {
        // The job step uses a second field, panel and button, so the first set's listeners are
        // left as they were.
        etBirth2.setText("");
        llJob.setVisibility(View.GONE);
        llJob2.setVisibility(View.VISIBLE);
        llAgegender.setVisibility(View.GONE);
        ll_options.setVisibility(View.GONE);
        ViewStateHelper.setButtonStatus(etBirth2, btnRequestjob2);
        etBirth2.setHint(R.string.profile_j);
        btnRequestjob2.setOnClickListener(view -> {
            hide();
            job_title=etBirth2.getText().toString();
            mapData.put("job_title",job_title);
            saveAttrs(false);
            setIndex();
        });
        etBirth2.setFocusable(true);
        etBirth2.requestFocus();
        etBirth2.postDelayed(() -> {
            InputMethodManager inputManager = (InputMethodManager) etBirth2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etBirth2, 0);
        }, 100);
    }

    private void initIncomingsView() {
        llJob.setVisibility(View.GONE);
        llAgegender.setVisibility(View.GONE);
        // The list panel is shown before getIncomings fills it; the title is set first and rows
        // appear once the response arrives.
        ll_options.setVisibility(View.VISIBLE);
        tvOptionstitle.setText(R.string.profile_i);
        getIncomings();
    }

    private void initPhotoView() {
        llJob.setVisibility(View.GONE);
        llJob2.setVisibility(View.GONE);
        llAgegender.setVisibility(View.GONE);
        // The step indicator is hidden for the photo step.
        indexView.setVisibility(View.GONE);
        ll_options.setVisibility(View.VISIBLE);
        photoViewUtil.setupPhotoEditButtons(ll_options);
        btn_requestphoto.setEnabled(true);
        ll_options.setFocusable(true);
        btn_requestphoto.setOnClickListener(view -> {
            // The else branch also runs while a chain is in progress, so a second tap shows the
            // same error toast.
            if (hasAnyPhoto() && !isSaveing) {
                isSaveing = true;
                savePhotos();
            } else {
                Toast.makeText(getApplication(), getString(R.string.reg_photos_error_req),
                        Toast.LENGTH_SHORT).show();
            }
        });
        btn_requestAddlater.setOnClickListener((View view) -> {
            // Skips photos and goes home with 1, where done() passes 0.
            JumpUtil.jumpHomeWithNew(CommpleteProfileActivity.this,1);
            finish();
        });
    }

    private boolean hasAnyPhoto() {
        // Side effect: refreshes the photos field that savePhotos walks through.
        photos = photoViewUtil.getPhotos();
        int count = 0;
        for (String photo : photos) {
            if (!TextUtils.isEmpty(photo)) {
                count++;
            }
        }
        // True as soon as one slot holds a non-empty path.
        return count >= 1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        photoViewUtil.onRequestPermissionsResult(CommpleteProfileActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoViewUtil.onActivityResult(requestCode, resultCode, data);
    }

    private void savePhotos() {
        // Once every slot has been handled, another call does nothing.
        if (saveIndex >= photos.length) {
            return;
        }
        String photo = photos[saveIndex];
        // Empty slots are skipped at once by recursion, with no request. Example: for ["a", "",
        // "b"], slot 0 uploads, its success moves to slot 1, which is skipped, slot 2 uploads, and
        // its success makes saveIndex 3, which calls done().
        if (TextUtils.isEmpty(photo)) {
            saveIndex++;
            if (saveIndex >= photos.length) {
                done();
            } else {
                savePhotos();
            }
            return;
        }

        DialogUtil.showLoading(CommpleteProfileActivity.this, true);
        MultipartBody.Part body = MultipartBody.Part.createFormData("photo", "photo" + saveIndex, RequestBody.create(MediaType.parse("image/*"), new File(photo)));
        ServerUtil.melbedexApi().savePhoto(HomeActivity.accessToken, body).enqueue(new BaseCallback<SavePhotoResponse>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(CommpleteProfileActivity.this, false);
            }

            @Override
            public void onResponse(Call<SavePhotoResponse> call, Response<SavePhotoResponse> response) {
                super.onResponse(call, response);
                // A failed response stops the chain without moving saveIndex. isSaveing is reset
                // here, so the button can start it again.
                if (!response.isSuccessful()) {
                    isSaveing = false;
                    return;
                }
                // Only a successful upload moves to the next slot.
                saveIndex++;
                if (saveIndex >= photos.length) {
                    done();
                } else {
                    savePhotos();
                }
            }

            @Override
            public void onFailure(Call<SavePhotoResponse> call, Throwable t) {
                super.onFailure(call, t);
                // A network failure ends the chain the same way, keeping saveIndex for the retry.
                isSaveing = false;
            }
        });
    }

    private void showDatePicker() {
        // The chosen date is formatted by DateUtil and written to both dob and the field.
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
            dob = DateUtil.getStringDateShort(date.getTime());
            etBirth.setText(dob);
        }).setLabel("", "", "", "", "", "")
                .build();
        Calendar calendar=Calendar.getInstance();
        // Calendar months count from zero, so this opens the picker at 1 February 1989.
        calendar.set(1989,1,1);
        pvTime.setDate(calendar);
        pvTime.show();
    }

    private void checkLogin() {
        // With a token already held the view is set up at once; otherwise setView waits for the
        // login response.
        if (TextUtils.isEmpty(HomeActivity.accessToken)) {
            // The stored token is sent with every "+" removed.
            String token = JumpUtil.token.replace("+", "");
            DialogUtil.showLoading(this, true);
            ServerUtil.melbedexApi().login(token, "1").enqueue(new BaseCallback<Login>() {
                @Override
                public void onServerFinished() {
                    super.onServerFinished();
                    DialogUtil.showLoading(CommpleteProfileActivity.this, false);
                }

                @Override
                public void onResponse(Call<Login> call, Response<Login> response) {
                    super.onResponse(call, response);
                    if (response.isSuccessful()) {
                        // The token goes into static HomeActivity.accessToken, which every later
                        // request here reads.
                        HomeActivity.accessToken = response.body().getAccess_token();
                        CommonServerUtil.saveLogin(response.body());
                        setView();
                    } else {
                        // Any unsuccessful login answer sends the user to the verification screen
                        // and closes this one.
                        jumpTo(VerifyMobileActivity2.class);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<Login> call, Throwable t) {
                    // A network failure only runs the base handling; no step view is set up.
                    super.onFailure(call, t);
                }
            });
        } else {
            setView();
        }

    }

    private void setIndex() {
        // Empties the adapter's list so rows from an earlier step don't stay visible.
        if (mAdapter != null) {
            List<String> strings = mAdapter.getData();
            if (strings != null) {
                strings.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
        index++;
        // Every indicator gets circle2, then only the one matching the new index gets circle1;
        // e.g. index 2 highlights indi3.
        for (int i = 0; i < indexViews.length; i++) {
            indexViews[i].setBackgroundResource(R.drawable.sp_indi_circle2);
            if (i == index) this.indexViews[i].setBackgroundResource(R.drawable.sp_indi_circle1);
        }
        // An index above 4 changes nothing on screen.
        switch (index) {
            case 0:
                initNameView();
                break;
            case 1:
                initGenderView();
                break;
            case 2:
                initBirthdayView();
                break;
            case 3:
                initJobView();
                break;
            case 4:
                initPhotoView();
                break;

        }
    }

    private void setGenderId() {
        // "f" maps to "2"; any other value, including the default "m", maps to "1".
        if (gender.equals("f")) {
            mapData.put("gender_id", "2");
        } else {
            mapData.put("gender_id", "1");
        }
    }

    private void hide() {
        View view = getCurrentFocus();
        // Does nothing when no view has focus.
        if (view != null) {
            IBinder ibinder = view.getWindowToken();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(ibinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void saveAttrs(boolean gotoHome) {
        // The loading dialog is only shown when going home, but onServerFinished hides it in every
        // case.
        if(gotoHome)
        DialogUtil.showLoading(this, true);
        Logger.d(mapData);
        ServerUtil.apiMelbedexCom().putProfile(HomeActivity.accessToken, mapData).enqueue(new BaseCallback<ResponseBody>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(CommpleteProfileActivity.this, false);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                // Only a save with gotoHome leaves the activity; with false, the outcome is
                // ignored.
                if (response.isSuccessful() && gotoHome) {
                    done();
                }
            }
        });
    }

    private void done() {
        // Passes 0 to the home jump, unlike the "add later" path, which passes 1.
        JumpUtil.jumpHomeWithNew(CommpleteProfileActivity.this,0);
        finish();
    }

    private void initPush() {
        DialogUtil.showLoading(this, true);
        // Asks the server to automate new messages, then goes home on success; an unsuccessful
        // answer leaves the user here.
        ServerUtil.apiMelbedexCom().automateNewMsgs(HomeActivity.accessToken).enqueue(new BaseCallback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    JumpUtil.jumpHomeWithNew(CommpleteProfileActivity.this,0);
                    finish();
                }
            }

            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(CommpleteProfileActivity.this, false);
            }


        });
    }

    private void setView() {
        // Clears the job and age panels before setIndex chooses which view to show.
        llJob.setVisibility(View.GONE);
        llAgegender.setVisibility(View.GONE);
        ll_options.setVisibility(View.VISIBLE);
        setIndex();

    }

    private void getRelations() {
        DialogUtil.showLoading(this, true);
        ServerUtil.melbedexMmApi().getRelations(LanguageUtil.getLanguage(this)).enqueue(new BaseCallback<List<RelationshipStatus>>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(CommpleteProfileActivity.this, false);
            }

            @Override
            public void onResponse(Call<List<RelationshipStatus>> call, Response<List<RelationshipStatus>> response) {
                super.onResponse(call, response);
                // Retrofit gives a null body for an unsuccessful response, in which case no rows
                // are shown.
                relationshipStatuses = response.body();
                if (relationshipStatuses != null) showRelations();

            }
        });

    }

    private void showRelations() {
        List<String> list = new ArrayList<>();
        for (RelationshipStatus status : relationshipStatuses) {
            list.add(status.getDescription());
        }
        show(list);
    }

    private void getEducations() {
        DialogUtil.showLoading(this, true);
        ServerUtil.melbedexMmApi().getEducationLevels(LanguageUtil.getLanguage(this)).enqueue(new BaseCallback<List<EducationLevel>>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(CommpleteProfileActivity.this, false);
            }

            @Override
            public void onResponse(Call<List<EducationLevel>> call, Response<List<EducationLevel>> response) {
                super.onResponse(call, response);
                educationLevels = response.body();
                if (educationLevels != null) showEducationLevels();

            }
        });

    }

    private void showEducationLevels() {
        List<String> list = new ArrayList<>();
        for (EducationLevel status : educationLevels) {
            list.add(status.getDescription());
        }
        show(list);
    }

    private void show(List<String> items) {
        // Builds a new adapter for each list; items is the list whose contents setIndex later
        // clears.
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_profileoption, items) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_tv_optionvalue, item);
                helper.getView(R.id.item_tv_optionvalue).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is found with indexOf, so two rows with the same text both
                        // report the first one's position.
                        mAdapter.getOnItemClickListener().onItemClick(mAdapter, helper.getView(R.id.item_tv_optionvalue), items.indexOf(item));
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The list that position indexes into is chosen by the current step index.
            switch (index) {
                case 0:
                    relationship_status_id = relationshipStatuses.get(position).getRelationship_status_id();
                    break;
                case 1:
                    education_level_id = educationLevels.get(position).getEducation_level_id();

                    break;
                case 2:
                    annual_income_id = incomings.get(position).getAnnual_income_id();
                    // Only the income choice goes into mapData; the relationship and education ids
                    // stay in fields that saveProfile reads.
                    mapData.put("annual_income_id", "" + annual_income_id);
                    break;
                case 3:
                    break;
            }
            // Sends mapData as it stands, not the relationship or education id picked just now.
            saveAttrs(false);
        });
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        // A fresh layout manager is attached each time a list is shown.
        rvMatchList.setLayoutManager(mLayoutManager);
        rvMatchList.setAdapter(mAdapter);
    }

    private void getIncomings() {
        DialogUtil.showLoading(this, true);
        // The currency id is passed with the language, so the income ranges depend on
        // default_currency_id.
        ServerUtil.melbedexMmApi().getIncomings(LanguageUtil.getLanguage(this), default_currency_id).enqueue(new BaseCallback<List<Incoming>>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(CommpleteProfileActivity.this, false);
            }

            @Override
            public void onResponse(Call<List<Incoming>> call, Response<List<Incoming>> response) {
                super.onResponse(call, response);
                incomings = response.body();
                if (incomings != null) showIncomings();

            }
        });

    }

    private void showIncomings() {
        List<String> list = new ArrayList<>();
        // Built in the same order as the description list, so row i maps to incomings.get(i).
        List<Incoming> incomingList = new ArrayList<>();
        for (Incoming status : incomings) {
            list.add(status.getDescription());
            incomingList.add(status);
        }
        incomings = incomingList;
        show(list);
    }


    private void initView() {
        indi1 = (ImageView) findViewById(R.id.indi_1);
        indi2 = (ImageView) findViewById(R.id.indi_2);
        indi3 = (ImageView) findViewById(R.id.indi_3);
        indi4 = (ImageView) findViewById(R.id.indi_4);
        indi5 = (ImageView) findViewById(R.id.indi_5);
        // This order fixes the mapping from index 0–4 to indicators indi1–indi5.
        indexViews = new ImageView[]{indi1, indi2, indi3, indi4, indi5};
        tvOptionstitle = (TextView) findViewById(R.id.tv_optionstitle);
        rvMatchList = (RecyclerView) findViewById(R.id.rv_match_list);
        llJob = (LinearLayout) findViewById(R.id.ll_job);
        ll_options = (LinearLayout) findViewById(R.id.ll_options);
        etBirth = (EditText) findViewById(R.id.et_birth);
        profile_question = (TextView) findViewById(R.id.profile_question);
        btnRequestjob = (Button) findViewById(R.id.btn_requestjob);


        llJob2 = (LinearLayout) findViewById(R.id.ll_job2);
        etBirth2 = (EditText) findViewById(R.id.et_birth2);
        profile_question2 = (TextView) findViewById(R.id.profile_question2);
        btnRequestjob2 = (Button) findViewById(R.id.btn_requestjob2);


        llAgegender = (LinearLayout) findViewById(R.id.ll_agegender);
        regProfileGender = (RadioGroup) findViewById(R.id.reg_profile_gender);
        regProfileGenderMale = (RadioButton) findViewById(R.id.reg_profile_gender_male);
        regProfileGenderFemale = (RadioButton) findViewById(R.id.reg_profile_gender_female);
        filterAge = (RangeSeekBar) findViewById(R.id.filter_age);
        btnRequest = (Button) findViewById(R.id.btn_request1);
        tv_age = (TextView) findViewById(R.id.tv_age);

        reg_profile_gender1 = (RadioGroup) findViewById(R.id.reg_profile_gender1);
        reg_profile_gender_male1 = (RadioButton) findViewById(R.id.reg_profile_gender_male1);
        reg_profile_gender_female1 = (RadioButton) findViewById(R.id.reg_profile_gender_female1);

        ll_photos = findViewById(R.id.ll_photos);
        btn_requestphoto = findViewById(R.id.btn_request);
        btn_requestAddlater=findViewById(R.id.btn_add_later);
    }

    private void saveProfile() {
        DialogUtil.showLoading(CommpleteProfileActivity.this, true);
        // A separate map from mapData, carrying the language code and the option ids.
        Map<String, String> map = new HashMap<String, String>();
        map.put("lang_code", "" + LanguageUtil.getLanguage(this));
        // Optional fields are added only when set: a non-empty job title, or an id other than 0.
        if (!TextUtils.isEmpty(job_title))
            map.put("job_title", job_title);
        if (annual_income_id != 0)
            map.put("annual_income_id", "" + annual_income_id);
        if (education_level_id != 0)
            map.put("education_level_id", "" + education_level_id);
        if (relationship_status_id != 0)
            map.put("relationship_status_id", "" + relationship_status_id);

        // Written again without a condition, so relationship_status_id is always sent, as "0" when
        // none was chosen.
        map.put("relationship_status_id", "" + relationship_status_id);
        ServerUtil.apiMelbedexCom().putProfile(HomeActivity.accessToken, map).enqueue(new BaseCallback<ResponseBody>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(CommpleteProfileActivity.this, false);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // On success a second request sends mapData with the loading dialog shown, and
                    // its success calls done().
                    saveAttrs(true);
                }
            }
        });
    }

}
