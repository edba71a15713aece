/*
 * Explains the matchmaker service through a fixed four-page carousel and lets the user start it.
 * It reuses the matchmaker layout, replacing the preview text and the trial button label. Tapping
 * the button sends the automateNewMsgs request and, on success, opens the home screen and closes
 * this one. Each carousel page is filled by setView with a title and a screenshot for the current
 * app language. The static language and gender checks choose between localized and gender-specific
 * image resources, and the setItem helpers apply the same choice to other item layouts.
 */
package com.melbedex.lovestruckpremium;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.melbedex.lovestruckpremium.util.LanguageUtil;
import com.zensatia.R;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class MatchMakerWorkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_matchmakers);
        TextView text=findViewById(R.id.preview1);
        text.setText(R.string.mm_work);

        TextView btn=findViewById(R.id.matchmaker_trial);
        btn.setText(R.string.mm_work1);
        // Each tap calls initPush again; the loading dialog shown there signals a request in
        // progress.
        btn.setOnClickListener(v -> initPush());

        initCarousel();
    }

    private void initPush(){
        // Shown before enqueueing and hidden only in onServerFinished, so it is dismissed whether
        // the call succeeds or fails.
        DialogUtil.showLoading(this, true);
        ServerUtil.apiMelbedexCom().automateNewMsgs(HomeActivity.accessToken).enqueue(new BaseCallback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                // Only a successful status leaves the screen; on any other status the user stays
                // here with the dialog dismissed and may tap again.
                if(response.isSuccessful()){
                    // Opens home with index 0, and finishing removes this screen from the back
                    // stack.
                    JumpUtil.jumpHomeWithNew(MatchMakerWorkActivity.this,0);
                    finish();
                }
            }

            @Override
            public void onServerFinished() {
                super.onServerFinished();
                // Runs once the request has ended, success or failure, using the activity
                // reference the callback holds.
                DialogUtil.showLoading(MatchMakerWorkActivity.this, false);
            }
        });
    }


    private void initCarousel() {

        CarouselView carouselView = (CarouselView) findViewById(R.id.matchmaker_carouselView);
            // Fill and stroke colours style the carousel's page indicator; both use the same gray
            // resource.
            carouselView.setFillColor(getResources().getColor(R.color.gray1));
            carouselView.setStrokeColor(getResources().getColor(R.color.gray1));
        carouselView.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                // A fresh view is inflated for every page request rather than recycled, and
                // setView fills it in place.
                View view = getLayoutInflater().inflate(R.layout.mm_work, null);
              setView(position,view);
                return view;
            }
        });
        // Fixed at four to match the four positions setView handles; a larger count would show
        // pages with the layout's default title and image.
        carouselView.setPageCount(4);


    }

    /**
     * Maps a page position to a title string and a screenshot. The language checks run in order
     * Hong Kong Chinese, mainland Chinese, Thai, and anything else falls to the English image; for
     * example a stored language of "ZH_cn" matches isCn because the comparison ignores case, so
     * position 1 shows screen2_c.
     */
    private void setView(int position,View view){
        TextView title=view.findViewById(R.id.work_title);
        ImageView imageView=view.findViewById(R.id.work_image);
        if(position==0) {
            title.setText(R.string.maker1);
            if(isZh()){
                imageView.setImageResource(R.mipmap.screen1_z);
            }else if(isCn()){
                imageView.setImageResource(R.mipmap.screen1_c);
            }else if(isTh()){
                imageView.setImageResource(R.mipmap.screen1_t);
            }else{
                imageView.setImageResource(R.mipmap.screen1_e);
            }
        }else if(position==1){
            title.setText(R.string.maker2);
            if(isZh()){
                imageView.setImageResource(R.mipmap.screen2_z);
            }else if(isCn()){
                imageView.setImageResource(R.mipmap.screen2_c);
            }else if(isTh()){
                imageView.setImageResource(R.mipmap.screen2_t);
            }else{
                imageView.setImageResource(R.mipmap.screen2_e);
            }
        }else if(position==2){
            title.setText(R.string.maker3);
            if(isZh()){
                imageView.setImageResource(R.mipmap.screen3_z);
            }else if(isCn()){
                imageView.setImageResource(R.mipmap.screen3_c);
            }else if(isTh()){
                imageView.setImageResource(R.mipmap.screen3_t);
            }else{
                imageView.setImageResource(R.mipmap.screen3_e);
            }
        }else if(position==3){
            title.setText(R.string.maker4);
            if(isZh()){
                imageView.setImageResource(R.mipmap.screen4_z);
            }else if(isCn()){
                imageView.setImageResource(R.mipmap.screen4_c);
            }else if(isTh()){
                imageView.setImageResource(R.mipmap.screen4_t);
            }else{
                imageView.setImageResource(R.mipmap.screen4_e);
            }
        }

    }
    /**
     * Fills the line and match images of an item view: the line image depends on language only,
     * while the match image shows the opposite gender, the female image when isMale is true.
     */
    private void setItem1(View view){
        ImageView line= view.findViewById(R.id.item_carousel_img3_2);
        ImageView m= view.findViewById(R.id.item_carousel_img3_3);
        if(isZh()){
            line.setImageResource(R.mipmap.chat_line1_z);
            if(isMale()){
                m.setImageResource(R.mipmap.new_match_female_z);
            }else{
                m.setImageResource(R.mipmap.new_match_male_z);
            }
        }else if(isCn()){
            line.setImageResource(R.mipmap.chat_line1_c);
            if(isMale()){
                m.setImageResource(R.mipmap.new_match_female_c);
            }else{
                m.setImageResource(R.mipmap.new_match_male_c);
            }
        }else if(isTh()){
            line.setImageResource(R.mipmap.chat_line1_t);
            if(isMale()){
                m.setImageResource(R.mipmap.new_match_female_t);
            }else{
                m.setImageResource(R.mipmap.new_match_male_t);
            }
        }else{
            line.setImageResource(R.mipmap.chat_line1_e);
            if(isMale()){
                m.setImageResource(R.mipmap.new_match_female_e);
            }else{
                m.setImageResource(R.mipmap.new_match_male_e);
            }
        }
    }
    /**
     * Same language branching and opposite-gender choice as setItem1, applied to a single message
     * image.
     */
    private void setItem2(View view){
        ImageView message= view.findViewById(R.id.iv_item2);
        if(isZh()){
            if(isMale()){
                message.setImageResource(R.mipmap.send_invite_female_z);
            }else{
                message.setImageResource(R.mipmap.send_invite_male_z);
            }
        }else if(isCn()){
            if(isMale()){
                message.setImageResource(R.mipmap.send_invite_female_c);
            }else{
                message.setImageResource(R.mipmap.send_invite_male_c);
            }
        }else if(isTh()){
            if(isMale()){
                message.setImageResource(R.mipmap.send_invite_female_th);
            }else{
                message.setImageResource(R.mipmap.send_invite_male_t);
            }
        }else{
            if(isMale()){
                message.setImageResource(R.mipmap.send_invite_female_e);
            }else{
                message.setImageResource(R.mipmap.send_invite_male_e);
            }
        }
    }

    /**
     * Sets two images that come as a pair, the _1 and _2 resources, always taken from the same
     * language and gender branch.
     */
    private void setItem3(View view){
        ImageView line= view.findViewById(R.id.iv1_item3);
        ImageView match= view.findViewById(R.id.iv2_item3);
        if(isZh()){
            if(isMale()){
                line.setImageResource(R.mipmap.match_invite_female_1_z);
                match.setImageResource(R.mipmap.match_invite_female_2_z);
            }else{
                line.setImageResource(R.mipmap.match_invite_male_1_z);
                match.setImageResource(R.mipmap.match_invite_male_2_z);
            }
        }else if(isCn()){
            if(isMale()){
                line.setImageResource(R.mipmap.match_invite_female_1_c);
                match.setImageResource(R.mipmap.match_invite_female_2_c);
            }else{
                line.setImageResource(R.mipmap.match_invite_male_1_c);
                match.setImageResource(R.mipmap.match_invite_male_2_c);
            }
        }else if(isTh()){
            if(isMale()){
                line.setImageResource(R.mipmap.match_invite_female_1_t);
                match.setImageResource(R.mipmap.match_invite_female_2_t);
            }else{
                line.setImageResource(R.mipmap.match_invite_male_1_t);
                match.setImageResource(R.mipmap.match_invite_male_2_t);
            }
        }else{
            if(isMale()){
                line.setImageResource(R.mipmap.match_invite_female_1_e);
                match.setImageResource(R.mipmap.match_invite_female_2_e);
            }else{
                line.setImageResource(R.mipmap.match_invite_male_1_e);
                match.setImageResource(R.mipmap.match_invite_male_2_e);
            }
        }
    }

    /**
     * Depends only on language, not on gender.
     */
    private void setItem4(View view){
        ImageView message= view.findViewById(R.id.iv2_item4);
        if(isZh()){
            message.setImageResource(R.mipmap.date_confirmation_z);
        }else if(isCn()){
            message.setImageResource(R.mipmap.date_confirmation_c);
        }else if(isTh()){
            message.setImageResource(R.mipmap.date_confirmation_t);
        }else{
            message.setImageResource(R.mipmap.date_confirmation_e);
        }
    }

    /**
     * Each check calls LanguageUtil.getLanguage anew, so nothing is cached here. Calling
     * equalsIgnoreCase on the literal means a null language returns false instead of throwing.
     */
    public static boolean isEn() {
        String lang = LanguageUtil.getLanguage(MyApplication.get());
        return "en_US".equalsIgnoreCase(lang);
    }


    public static boolean isZh() {
        String lang = LanguageUtil.getLanguage(MyApplication.get());
        return "zh_HK".equalsIgnoreCase(lang);
    }

    public static boolean isCn() {
        String lang = LanguageUtil.getLanguage(MyApplication.get());
        return "zh_CN".equalsIgnoreCase(lang);
    }


    public static boolean isTh() {
        String lang = LanguageUtil.getLanguage(MyApplication.get());
        // Matches only the bare code "th", so a region-qualified value such as th_TH falls through
        // to the English branch.
        return "th".equalsIgnoreCase(lang);
    }
    public static boolean isMale() {
        // The receiver here is the static gender field, so it must be set before any call or a
        // NullPointerException is thrown; "M" and "m" both count as male.
        return CommpleteProfileActivity.gender.equalsIgnoreCase("m");
    }

}
