/*
 * Builds the landing-screen carousels and runs spring animations on their pages with the Rebound
 * library. intLandCarousel inflates one shared layout per page and shows only the item for that
 * position. It records that item in a map and, when a page is selected for the first time, runs
 * that page's animation while swapping the background image. setView2 to setView4 chain springs
 * made by startTrans, startAlpha and startScale, each stage starting from the update or rest
 * callback of the one before. intCarousel fills each page from parallel image and text arrays
 * chosen by the device language.
 */
package com.melbedex.lovestruckpremium.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.melbedex.lovestruckpremium.MatchMakerWorkActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.zensatia.R;
import com.orhanobut.logger.Logger;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers and resource tables only; the maps used by the landing carousel are locals of
 * intLandCarousel, so each call starts with empty maps.
 */
public class Constant {
    /**
     * Both addresses end in an empty token parameter, so a token string is concatenated after them
     * to form the request.
     */
    public static String URL_Gold="https://www.matchservice.example/v2/hongkong/payment/gold?token=";
    public static String URL_SILVER="https://www.matchservice.example/v2/hongkong/payment/silver?token=";
    /**
     * Expects the activity's layout to contain landing_carouselView and landing_bg, and sets up
     * five pages that auto-advance.
     */
    public static void  intLandCarousel(AppCompatActivity appCompatActivity){
        CarouselView carouselView=appCompatActivity.findViewById(R.id.landing_carouselView);
        ImageView landing_bg=appCompatActivity.findViewById(R.id.landing_bg);
        // Maps each position to the item made visible on that page's latest inflation;
        // onPageSelected reads it to find what to animate. An entry is written only when the
        // carousel asks for that page, and re-creating a page overwrites it.
        Map<Integer,View>  views=new HashMap<>();
        // Positions already selected at least once; a missing entry, read as null, means that
        // page's animation has not run yet.
        Map<Integer,Boolean>  viewsV=new HashMap<>();
        carouselView.setViewListener(position -> {
            // Every page inflates the same layout holding all five items, and all of them are
            // hidden first so only the one for this position shows.
            View layout = appCompatActivity.getLayoutInflater().inflate(R.layout.view_land1, null);
            LinearLayout item_land5=(LinearLayout) layout.findViewById(R.id.item_land5);
            LinearLayout item_land4=(LinearLayout)layout.findViewById(R.id.item_land4);
            LinearLayout item_land3=(LinearLayout)layout.findViewById(R.id.item_land3);
            LinearLayout item_land2=(LinearLayout) layout.findViewById(R.id.item_land2);
            LinearLayout item_land1=(LinearLayout) layout.findViewById(R.id.item_land1);
            item_land5.setVisibility(View.GONE);
            item_land2.setVisibility(View.GONE);
            item_land3.setVisibility(View.GONE);
            item_land4.setVisibility(View.GONE);
            item_land1.setVisibility(View.GONE);
            // Positions 0 to 4 map to item_land1 to item_land5; any other position leaves every
            // item hidden and stores nothing in the map.
            switch (position){
                case 0:
                    item_land1.setVisibility(View.VISIBLE);
                    views.put(position,item_land1);
                    break;
                case 1:
                    item_land2.setVisibility(View.VISIBLE);
                    views.put(position,item_land2);
                    break;
                case 2:
                    item_land3.setVisibility(View.VISIBLE);
                    views.put(position,item_land3);
                    ImageView img1= layout.findViewById(R.id.item_carousel_img3_2);
                    ImageView img2=layout.findViewById(R.id.item_carousel_img3_3);
                    ImageView img3=layout.findViewById(R.id.item_carousel_img3_5);
                    // Swaps in chat images for the detected language; when none of the three
                    // checks holds, the images from the layout stay.
                    if (MatchMakerWorkActivity.isCn()){
                        img1.setImageResource(R.mipmap.chat_message_1_c);
                        img2.setImageResource(R.mipmap.chat_message_2_c);
                        img3.setImageResource(R.mipmap.chat_message_3_c);
                    }else if (MatchMakerWorkActivity.isZh()) {
                        img1.setImageResource(R.mipmap.chat_message_1_z);
                        img2.setImageResource(R.mipmap.chat_message_2_z);
                        img3.setImageResource(R.mipmap.chat_message_3_z);
                    }else  if (MatchMakerWorkActivity.isTh()){
                        img1.setImageResource(R.mipmap.chat_message_1_t);
                        img2.setImageResource(R.mipmap.chat_message_2_t);
                        img3.setImageResource(R.mipmap.chat_message_3_t);
                    }
                    break;
                case 3:
                    item_land4.setVisibility(View.VISIBLE);
                    views.put(position,item_land4);
                    break;
                case 4:
                    item_land5.setVisibility(View.VISIBLE);
                    views.put(position,item_land5);

                    ImageView view1=layout.findViewById(R.id.item_carousel_img5_1);
                    ImageView view2=layout.findViewById(R.id.item_carousel_img5_2);
                    ImageView view3=layout.findViewById(R.id.item_carousel_img5_3);
                    // Same language choice, applied to the profile images on page 4.
                    if (MatchMakerWorkActivity.isCn()){
                        view1.setImageResource(R.mipmap.elite_profile1_c);
                        view2.setImageResource(R.mipmap.elite_profile2_c);
                        view3.setImageResource(R.mipmap.elite_profile3_c);
                    }else if (MatchMakerWorkActivity.isZh()){
                        view1.setImageResource(R.mipmap.elite_profile1_z);
                        view2.setImageResource(R.mipmap.elite_profile2_z);
                        view3.setImageResource(R.mipmap.elite_profile3_z);
                    }
                    else if (MatchMakerWorkActivity.isTh()){
                        view1.setImageResource(R.mipmap.elite_profile1_t);
                        view2.setImageResource(R.mipmap.elite_profile2_t);
                        view3.setImageResource(R.mipmap.elite_profile3_t);
                    }
                    break;
                default:
                    break;
            }
            return layout;
        });
        carouselView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // each page animates only the first time it is shown
                if (viewsV.get(position)==null) {
                    // Position 0 has no case and never animates; positions 1 to 4 map to setView1
                    // to setView4. For example, the first selection of page 3 runs setView3 on
                    // item_land4.
                    switch (position){
                        case 2:
                            setView2(views.get(position));
                            break;
                        case 3:
                            setView3(views.get(position));
                            break;
                        case 4:
                            setView4(views.get(position));
                            break;
                        case 1:
                            setView1(views.get(position));
                    }
                }
                // Set after the check so later returns to this page skip the animation; position 0
                // is flagged as well.
                viewsV.put(position,Boolean.TRUE);
                // Page 0 has its own background, and every other page shares the second image.
                if (position==0){
                    landing_bg.setImageResource(R.mipmap.bg_image_1_gaitubao_1619x1080);
                }else {
                    landing_bg.setImageResource(R.mipmap.bg_image_2_gaitubao_1619x1080);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Advances every 3000 ms across five pages, matching switch cases 0 to 4.
        carouselView.setSlideInterval(3000);
        carouselView.setPageCount(5);
        carouselView.playCarousel();
    }
    /**
     * Slides item_carousel_img2 up into place with a spring of tension 150 and friction 50. It
     * returns without animating when the given view has no such child.
     */
    public static void  setView1(View view1){
        View item_carousel_img2=view1.findViewById(R.id.item_carousel_img2);
        if (item_carousel_img2==null) return ;
        // Stays hidden until the first spring update so it does not appear at its final spot
        // before the spring moves it.
        item_carousel_img2.setVisibility(View.INVISIBLE);
        SpringSystem mSpringSystem = SpringSystem.create();
        Spring mSpringY = mSpringSystem.createSpring();
        mSpringY.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(150d, 50d));
        mSpringY.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(@NonNull Spring spring) {
                // The spring value becomes the vertical offset and falls from the start value to
                // 0, so the image rises into its laid-out position.
                float v=(float) spring.getCurrentValue();
                item_carousel_img2.setTranslationY(v);
                item_carousel_img2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSpringAtRest(@NonNull Spring spring) {
                super.onSpringAtRest(spring);
                Logger.d("SimpleSpringListener:onSpringAtRest");
            }

            @Override
            public void onSpringActivate(@NonNull Spring spring) {
                super.onSpringActivate(spring);
                Logger.d("SimpleSpringListener:onSpringActivate");
            }

            @Override
            public void onSpringEndStateChange(@NonNull Spring spring) {
                super.onSpringEndStateChange(spring);
                Logger.d("SimpleSpringListener:onSpringEndStateChange");
            }
        });
        // Starts at the offset DensityUtil gives for 400 and targets 0; an end value that differs
        // from the current value sets the spring moving.
        mSpringY.setCurrentValue(DensityUtil.dip2px(MyApplication.get(), 400));
        mSpringY.setEndValue(0);
    }
    /**
     * Runs a three-stage animation on the chat page. First msg1 slides up partway, then msg1 and
     * item_carousel_img3_3 slide the rest of the way together while the image fades in, and
     * finally msg3 fades in. Each stage starts from the previous spring's update once its value is
     * within 10 of the target.
     */
    public static void  setView2(View view1){
        View msg1=view1.findViewById(R.id.msg1);
        View msg3=view1.findViewById(R.id.msg3);
        View item_carousel_img3_3=view1.findViewById(R.id.item_carousel_img3_3);
        msg1.setVisibility(View.INVISIBLE);
        item_carousel_img3_3.setVisibility(View.INVISIBLE);
        msg3.setVisibility(View.INVISIBLE);
        // This is the handover point. The second stage starts from the same dip2px(200) value, so
        // msg1 continues without a jump.
        int end=DensityUtil.dip2px(MyApplication.get(), 200);
        startTrans(DensityUtil.dip2px(MyApplication.get(), 400),end).addListener(new SimpleSpringListener(){
            @Override
            public void onSpringUpdate(@NonNull Spring spring) {
                float v=(float)spring.getCurrentValue();
                msg1.setTranslationY(v);
                msg1.setVisibility(View.VISIBLE);
                // The spring approaches its end value slowly, so the handover fires at end+10
                // instead of waiting for rest. For example, if end is 400, the next stage starts
                // once v reaches 410. Destroying the spring stops its later updates, so this block
                // runs once.
                if (v<=end+10){
                    spring.destroy();
                    startTrans(DensityUtil.dip2px(MyApplication.get(), 200),0)
                            .addListener(new SimpleSpringListener(){
                                @Override
                                public void onSpringUpdate(@NonNull Spring spring) {
                                    float v=(float)spring.getCurrentValue();
                                    msg1.setTranslationY(v);
                                    item_carousel_img3_3.setTranslationY(v);
                                    // Near zero both views are snapped to exactly 0, since the
                                    // stopped spring would otherwise leave them a few units off.
                                    if (v<=10){
                                        msg1.setTranslationY(0);
                                        item_carousel_img3_3.setTranslationY(0);
                                        spring.destroy();
                                        startAlpha(0,1).addListener(new SimpleSpringListener(){
                                            @Override
                                            public void onSpringUpdate(@NonNull Spring spring) {
                                                float v=(float)spring.getCurrentValue();
                                                msg3.setVisibility(View.VISIBLE);
                                                msg3.setAlpha(v);
                                            }
                                        });
                                    }
                                }
                            });
                    // Starts together with the second slide, so the image fades in while it moves
                    // up.
                    startAlpha(0,1).addListener(new SimpleSpringListener(){
                        @Override
                        public void onSpringUpdate(@NonNull Spring spring) {
                            float v=(float)spring.getCurrentValue();
                            item_carousel_img3_3.setVisibility(View.VISIBLE);
                            item_carousel_img3_3.setAlpha(v);
                        }
                    });
                }
            }
        });
    }
    /**
     * Creates a spring in its own SpringSystem, with tension 120 and friction 30, already heading
     * from start toward end. It advances on later animation frames, so a listener the caller adds
     * right after return still receives every update.
     */
    private static Spring startTrans(float start,float end){
        SpringSystem mSpringSystem = SpringSystem.create();
        Spring mSpringY = mSpringSystem.createSpring();
        mSpringY.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(120d, 30d));
        mSpringY.setCurrentValue(start);
        mSpringY.setEndValue(end);
        return mSpringY;
    }
    /**
     * Same as startTrans but with the settings setView1 uses (150, 50); callers use it for alpha
     * going from 0 to 1.
     */
    private static Spring startAlpha(float start,float end ){
        SpringSystem mSpringSystem = SpringSystem.create();
        Spring mSpringY = mSpringSystem.createSpring();
        mSpringY.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(150d, 50d));
        mSpringY.setCurrentValue(start);
        mSpringY.setEndValue(end);
        return mSpringY;
    }
    /**
     * On the event page, event1 slides up to the dip2px(100) mark, then event1 and event2 move up
     * the last stretch together while event2 fades in. The handover uses the same end+10 threshold
     * as setView2.
     */
    public static void  setView3(View view1){
        View event1=view1.findViewById(R.id.event1);
        View event2=view1.findViewById(R.id.event2);
        event1.setVisibility(View.INVISIBLE);
        event2.setVisibility(View.INVISIBLE);
        int end=DensityUtil.dip2px(MyApplication.get(), 100);
        startTrans(DensityUtil.dip2px(MyApplication.get(), 400),end).addListener(new SimpleSpringListener(){
            @Override
            public void onSpringUpdate(@NonNull Spring spring) {
                float v=(float)spring.getCurrentValue();
                event1.setTranslationY(v);
                event1.setVisibility(View.VISIBLE);
                if (v<=end+10){
                    spring.destroy();
                    // Starts at the first stage's end value so event1 keeps its place at the
                    // handover; event2 moves with it from the same offset.
                    startTrans(DensityUtil.dip2px(MyApplication.get(), 100),0)
                            .addListener(new SimpleSpringListener(){
                                @Override
                                public void onSpringUpdate(@NonNull Spring spring) {
                                    float v=(float)spring.getCurrentValue();
                                    event1.setTranslationY(v);
                                    event2.setTranslationY(v);
                                }
                            });
                    startAlpha(0,1).addListener(new SimpleSpringListener(){
                        @Override
                        public void onSpringUpdate(@NonNull Spring spring) {
                            float v=(float)spring.getCurrentValue();
                            event2.setVisibility(View.VISIBLE);
                            event2.setAlpha(v);
                        }
                    });
                }
            }
        });
    }
        /**
         * Pops the three profile images in one after another. Each scales from 0 to 1, and the
         * next starts only when the previous spring comes to rest.
         */
        public static void  setView4(View view){
            View item_carousel_img5_1=view.findViewById(R.id.item_carousel_img5_1);
            View item_carousel_img5_2=view.findViewById(R.id.item_carousel_img5_2);
            View item_carousel_img5_3=view.findViewById(R.id.item_carousel_img5_3);
            // All three are hidden first, and each becomes visible on its own spring's first
            // update.
            item_carousel_img5_2.setVisibility(View.INVISIBLE);
            item_carousel_img5_3.setVisibility(View.INVISIBLE);
            item_carousel_img5_1.setVisibility(View.INVISIBLE);
            startScale().addListener(new SimpleSpringListener(){
                @Override
                public void onSpringUpdate(@NonNull Spring spring) {
                    float v=(float) spring.getCurrentValue();
                    item_carousel_img5_1.setScaleX(v);
                    item_carousel_img5_1.setScaleY(v);
                    item_carousel_img5_1.setVisibility(View.VISIBLE);
                }

                // Rest comes only after the bouncing scale settles, so the second image waits for
                // the first to stop moving.
                @Override
                public void onSpringAtRest(@NonNull Spring spring) {
                    startScale().addListener(new SimpleSpringListener(){
                        @Override
                        public void onSpringUpdate(@NonNull Spring spring) {
                            float v=(float) spring.getCurrentValue();
                            item_carousel_img5_2.setScaleX(v);
                            item_carousel_img5_2.setScaleY(v);
                            item_carousel_img5_2.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onSpringAtRest(@NonNull Spring spring) {
                            startScale().addListener(new SimpleSpringListener(){
                                @Override
                                public void onSpringUpdate(@NonNull Spring spring) {
                                    float v=(float) spring.getCurrentValue();
                                    item_carousel_img5_3.setScaleX(v);
                                    item_carousel_img5_3.setScaleY(v);
                                    item_carousel_img5_3.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                }
            });
        }
        /**
         * Friction of 5 against tension 100 lets the scale overshoot past 1 and oscillate before
         * settling, which gives the bounce.
         */
        private static Spring startScale(){
            SpringSystem mSpringSystem = SpringSystem.create();
            Spring mSpringY = mSpringSystem.createSpring();
            mSpringY.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100d, 5d));
            mSpringY.setCurrentValue(0);
            mSpringY.setEndValue(1);
            return mSpringY;
        }
        /**
         * Per-language images for intCarousel; each array starts with the shared logo, has five
         * entries and lines up index for index with textRes and subtextRes.
         */
        public static int[] imagesCn = {R.mipmap.app_screen_logo,
                R.mipmap.icon1_cn,
                R.mipmap.icon2_cn,
                R.mipmap.icon3_cn,
                R.mipmap.icon4_cn
        };
        public static int[] imagesEn   = {R.mipmap.app_screen_logo,
                R.mipmap.icon1_eng,
                R.mipmap.icon2_eng,
                R.mipmap.icon3_eng,
                R.mipmap.icon4_eng,
        };
        public static int[] imagesHk = {R.mipmap.app_screen_logo,
                R.mipmap.icon1_zh,
                R.mipmap.icon2_zh,
                R.mipmap.icon3_zh,
                R.mipmap.icon4_zh,
        };
        /**
         * Titles use the odd-numbered strings and subtitles the even ones, so position p shows
         * land_tv(2p+1) and land_tv(2p+2). For example, position 2 shows land_tv5 and land_tv6.
         */
        public static int[] textRes={R.string.land_tv1,R.string.land_tv3,R.string.land_tv5,R.string.land_tv7,R.string.land_tv9};
        public static int[] subtextRes={R.string.land_tv2,R.string.land_tv4,R.string.land_tv6,R.string.land_tv8,R.string.land_tv10};
    /**
     * Fills the same carousel view with one image and two texts per page. zh_CN selects imagesCn,
     * zh_HK selects imagesHk, and any other language string selects imagesEn.
     */
    public static void  intCarousel(AppCompatActivity appCompatActivity,int i) {
        CarouselView carouselView=appCompatActivity.findViewById(R.id.landing_carouselView);
        int[] hah;
        String  s=LanguageUtil.getLanguage(appCompatActivity);
        if (s.equals("zh_CN")) {
            hah = imagesCn;
        }else if (s.equals("zh_HK")) {
            hah = imagesHk;
        }else {
            hah = imagesEn;
        }
        // Page count comes from the image array, and positions also index textRes and subtextRes,
        // so all three arrays must keep the same length.
        carouselView.setPageCount(hah.length);
        carouselView.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(final int position) {
                View view = appCompatActivity.getLayoutInflater().inflate(R.layout.item_landcarousel, null);
                ImageView iv_landcarousel=(ImageView)view.findViewById(R.id.iv_landcarousel);
                TextView tv_landcarousel_tip1=(TextView)view.findViewById(R.id.tv_landcarousel_tip1);
                TextView tv_landcarousel_tip2=(TextView)view.findViewById(R.id.tv_landcarousel_tip2);
                tv_landcarousel_tip1.setText(textRes[position]);
                tv_landcarousel_tip2.setText(subtextRes[position]);
                iv_landcarousel.setImageResource(hah[position]);
                return view;
            }
        });
    }
}
