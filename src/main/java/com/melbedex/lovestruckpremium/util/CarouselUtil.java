/*
 * Builds benefit carousels for membership and upgrade screens from parallel static arrays of
 * drawable and string resource ids. Each set method picks an image list, a title list and a
 * subtitle list from the membership level, a caller-given ELITE_TYPE or the pay type held by
 * PayUtil. Many then move one slide to the front and install a view listener that inflates a slide
 * layout for each page, reading all three lists at the same position. Most also restyle the action
 * button they are given and attach its click handler. setRecyclerCarousel instead shows remote
 * images by URL with a page counter. Each trio of lists must stay the same length and in step,
 * because every page reads all three at one index.
 */
package com.melbedex.lovestruckpremium.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melbedex.lovestruckpremium.GoldActivity;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.pay.PayUi;
import com.melbedex.lovestruckpremium.pay.PayUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import app.image.UrlImageLoader;
import com.melbedex.lovestruckpremium.widget.dialog.SheduleDialog;
import com.zensatia.R;
import com.synnapps.carouselview.CarouselView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds no instance state. Every method reads the static arrays below and works only on the views
 * it is handed, so one instance can serve any number of screens. setRecyclerCarousel is static and
 * needs no instance.
 */
public class CarouselUtil {
    /**
     * Silver benefit slides as parallel arrays. Entry i of imagesSilver, titleSilver and
     * subtitleSilver together describe one slide, four in all.
     */
    public static int[] imagesSilver = {R.mipmap.unlimited_invites_silver, R.mipmap.date_invite_silver,
        R.mipmap.second_chances_silver, R.mipmap.profile_review};

    public static int[] titleSilver = {R.string.benefit_tv1, R.string.benefit_tv7,
        R.string.benefit_tv31, R.string.benefit_tv21};

    public static int[] subtitleSilver = {R.string.benefit_tv2, R.string.benefit_tv8,
        R.string.benefit_tv32, R.string.benefit_tv22};

    public static int[] imagesGold = {
        R.mipmap.send_unlimited_date_invites,
        R.mipmap.date_invite_gold,
        R.mipmap.send_date_invites_to_elite,

        R.mipmap.advanced_match_filtering,
        R.mipmap.match_boost,
        R.mipmap.privacy_mode,
        R.mipmap.second_chances_gold,
        R.mipmap.profile_review
    };

    public static int[] titleGold = {R.string.benefit_tv23, R.string.benefit_tv13,
        R.string.benefit_tv11, R.string.benefit_tv9};

    public static int[] subtitleGold = {R.string.benefit_tv24, R.string.benefit_tv14,
        R.string.benefit_tv12, R.string.benefit_tv10};

    /**
     * The full eleven-slide diamond set, parallel with titleDiamond and subtitleDiamond. The fixed
     * currentPos values in setDiamondCarousel, setMatchmakerDiamondCarousel and
     * setPlatinumCarousel are indexes into this order. Reordering or shortening these three arrays
     * therefore changes which slide each ELITE_TYPE brings to the front, and index 8 for
     * ELITE_SECOND needs at least nine entries.
     */
    public static int[] imagesDiamond = {
        R.mipmap.matchmaker_gaitubao_200x160,
        R.mipmap.send_date_invites_gaitubao_200x160,
        R.mipmap.icon_verified_2,
        R.mipmap.date_coaching,
        R.mipmap.join_arranged_dates_gaitubao_250x200,
        R.mipmap.join_unlimited_events_gaitubao_200x160,
        R.mipmap.icon_invite_elite,
        R.mipmap.second_chances_gaitubao_200x160,
        R.mipmap.send_date_invites_gaitubao_200x160,
        R.mipmap.privacy_mode_gaitubao_200x160,
        R.mipmap.join_unlimited_events_gaitubao_200x160
    };

    /**
     * Titles parallel to imagesDiamond. For example, index 4 is diamond_t11_1 and index 8 is
     * benefit_tv21, the titles that ELITE_INVITE and ELITE_SECOND bring forward.
     */
    public static int[] titleDiamond = {
        R.string.diamond_t7,
        R.string.diamond_t0, R.string.diamond_tt8,
        R.string.diamond_t8, R.string.diamond_t11_1,
        R.string.diamond_t5,
        R.string.diamond_t4, R.string.diamond_t6,
        R.string.benefit_tv21,
        R.string.diamond_freedate,
        R.string.diamond_tt9
    };

    public static int[] subtitleDiamond = {
        R.string.diamond_t71,
        R.string.diamond_t01, R.string.diamond_tt81,
        R.string.diamond_t81, R.string.diamond_t111,
        R.string.diamond_t51,
        R.string.diamond_t41, R.string.diamond_t61,
        R.string.benefit_tv22,
        R.string.diamond_freedate1,
        R.string.diamond_tt91
    };


    /**
     * A four-slide diamond set. setDiamondCarousel uses it for a gold member on the upgrade view
     * whose membership level id is 3; its subtitles are in subtitleDiamond3 at the same indexes.
     */
    public static int[] imagesDiamond3 = {
        R.mipmap.icon_verified_2,
        R.mipmap.icon_credits,
        R.mipmap.matchmaker_gaitubao_200x160,
        R.mipmap.date_coaching,
    };

    public static int[] titleDiamond3 = {
        R.string.diamond_tt8,
        R.string.diamond_t0,
        R.string.diamond_t7,
        R.string.diamond_t8,
    };

    public static int[] subtitleDiamond3 = {
        R.string.diamond_tt81,
        R.string.diamond_t01,
        R.string.diamond_t71,
        R.string.diamond_t81,
    };

    /**
     * Boxed copy of imagesDiamond, filled by the instance initializer of an anonymous ArrayList
     * subclass. Static fields initialize in textual order, so this must stay below imagesDiamond;
     * placed above it, the loop would iterate a null array and class initialization would fail.
     * The set methods copy this list before rotating, so its order is kept for later calls.
     */
    public static ArrayList<Integer> imageslDiamond = new ArrayList<Integer>() {{
        for (int imagesD : imagesDiamond)
            add(imagesD);
    }};
    /**
     * Boxed titleDiamond, built the same way and kept index-aligned with imageslDiamond.
     */
    public static ArrayList<Integer> titlelDiamond = new ArrayList<Integer>() {{
        for (int titleD : titleDiamond)
            add(titleD);
    }};
    /**
     * Boxed subtitleDiamond, index-aligned with the two lists above. All three have eleven
     * entries.
     */
    public static ArrayList<Integer> subtitlelDiamond = new ArrayList<Integer>() {{
        for (int subtileD : subtitleDiamond)
            add(subtileD);
    }};

    /**
     * Five heading strings, each paired with the body string at the same index of subtextRes.
     */
    public static int[] textRes = {R.string.land_tv1, R.string.land_tv3, R.string.land_tv5, R.string.land_tv7, R.string.land_tv9};
    public static int[] subtextRes = {R.string.land_tv2, R.string.land_tv4, R.string.land_tv6, R.string.land_tv8, R.string.land_tv10};

    /**
     * Six slides read by setMeCarousel. A member with id at most 1 sees all six. A member with id
     * 2 sees only entries 4 and 5, which are also the pages where the button switches to the gold
     * upgrade style.
     */
    public static int[] imagesTemp = {R.mipmap.send_date_invites_gold, R.mipmap.arranged_dates_gold,
        R.mipmap.elite_invite_gold, R.mipmap.date_credits_gold, R.mipmap.profile_assistance_gold,
        R.mipmap.coaching_gold};
    public static int[] textTemp = {R.string.diamond_t0, R.string.diamond_tt8,
        R.string.diamond_einvite, R.string.gold_freedate, R.string.diamond_tt9,
        R.string.diamond_t11_1};
    public static int[] subTextTemp = {R.string.diamond_t01, R.string.diamond_tt81,
        R.string.diamond_einvite1, R.string.diamond_freedate1, R.string.diamond_tt91,
        R.string.gold_t111};

    /**
     * Six-slide sets for setPayCarousel, chosen by PayUtil's pay type: Temp1 for EVENT_JOIN, Temp3
     * for ELITE_DATE and Temp2 for any other type. All three hold the same six images in different
     * orders, so the first page differs by type.
     */
    public static int[] imagesTemp1 = {R.mipmap.arranged_dates_gold, R.mipmap.send_date_invites_gold,
        R.mipmap.elite_invite_gold, R.mipmap.date_credits_gold, R.mipmap.profile_assistance_gold,
        R.mipmap.coaching_gold};
    public static int[] textTemp1 = {R.string.diamond_tt8, R.string.diamond_t0,
        R.string.diamond_einvite, R.string.diamond_freedate, R.string.diamond_tt9,
        R.string.diamond_t11_11};
    public static int[] subTextTemp1 = {R.string.diamond_tt81, R.string.diamond_t01,
        R.string.diamond_einvite1, R.string.diamond_freedate1, R.string.diamond_tt91,
        R.string.gold_t111};

    public static int[] imagesTemp2 = {R.mipmap.elite_invite_gold, R.mipmap.send_date_invites_gold,
        R.mipmap.arranged_dates_gold, R.mipmap.date_credits_gold, R.mipmap.profile_assistance_gold,
        R.mipmap.coaching_gold};
    public static int[] textTemp2 = {R.string.diamond_einvite, R.string.diamond_t0,
        R.string.diamond_tt8, R.string.gold_freedate, R.string.diamond_tt9,
        R.string.diamond_t11_11};
    public static int[] subTextTemp2 = {R.string.diamond_einvite1, R.string.diamond_t01,
        R.string.diamond_tt81, R.string.diamond_freedate1, R.string.diamond_tt91,
        R.string.gold_t111};

    public static int[] imagesTemp3 = {R.mipmap.send_date_invites_gold, R.mipmap.arranged_dates_gold,
        R.mipmap.elite_invite_gold, R.mipmap.date_credits_gold, R.mipmap.profile_assistance_gold,
        R.mipmap.coaching_gold};

    public static int[] textTemp3 = {R.string.diamond_t0, R.string.diamond_tt8,
        R.string.diamond_einvite, R.string.diamond_freedate, R.string.diamond_tt9,
        R.string.diamond_t11_11};
    public static int[] subTextTemp3 = {R.string.diamond_t01, R.string.diamond_tt81,
        R.string.diamond_einvite1, R.string.diamond_freedate1, R.string.diamond_tt91,
        R.string.gold_t111};

    /**
     * Four-slide set that setDiamondCarousel shows when a basic member opens the upgrade view.
     */
    public static int[] imagesTemp4 = {R.mipmap.join_dates_gold, R.mipmap.match_boost_gaitubao_yellow,
        R.mipmap.privacy_mode_gaitubao_yellow, R.mipmap.event_ticket_discount_gold};

    public static int[] textTemp4 = {R.string.gold_new_join_date, R.string.gold_new_search_boost,
        R.string.gold_new_privacy_mode, R.string.gold_new_event_tickets};

    public static int[] subTextTemp4 = {R.string.gold_new_join_date_content, R.string.gold_new_search_boost_content,
        R.string.gold_new_privacy_mode_content, R.string.gold_new_event_tickets_content};

    /**
     * Two-slide set used by setMatchmakerDiamondCarousel for ELITE_UPGRADE and by
     * setDiamondCarouselV3 for PLATINUM.
     */
    public static int[] imagesTemp5 = {R.mipmap.matchmaker_gaitubao_200x160, R.mipmap.date_coaching};

    public static int[] textTemp5 = {R.string.diamond_new_personal_matchmaker_label,
        R.string.diamond_new_coaching_sessions_label};
    public static int[] subTextTemp5 = {R.string.diamond_new_personal_matchmaker_content,
        R.string.diamond_new_coaching_sessions_content};

    // A value of 1 marks a slide without an image.
    public static int[] imagesTemp6 = {R.mipmap.send_date_invites_gaitubao_200x160,
        R.mipmap.perfect_match_filters_gaitubao_200x160,
        R.mipmap.unlimited_elite_invite,
        R.mipmap.second_chances_gaitubao_200x160,
        1,
        R.mipmap.privacy_mode_gaitubao_200x160,
        R.mipmap.join_arranged_dates_gaitubao_250x200};

    /**
     * Titles parallel to imagesTemp6. setDiamondCarouselV3 shows these seven slides to non-basic
     * members for types other than ELITE_UPGRADE and PLATINUM, and its non-basic currentPos values
     * index this order. For example, SETTING_BOOST gives 5, bringing privacy_mode with platinum_t6
     * to the front, while index 4, platinum_t5, is the slide without an image.
     */
    public static int[] textTemp6 = {
        R.string.platinum_t1, R.string.platinum_t2, R.string.platinum_t3,
        R.string.platinum_t4, R.string.platinum_t5, R.string.platinum_t6,
        R.string.platinum_t7};

    public static int[] subTextTemp6 = {
        R.string.platinum_t01, R.string.platinum_t02, R.string.platinum_t03,
        R.string.platinum_t04, R.string.platinum_t05, R.string.platinum_t06,
        R.string.platinum_t07};

    /**
     * Four-slide set for the ELITE_UPGRADE case of setPlatinumCarousel, parallel with textTemp66
     * and subTextTemp66.
     */
    public static int[] imagesTemp66 = {
        R.mipmap.arranged_dates_black, R.mipmap.perfect_match_filters_2_black,
        R.mipmap.unlimited_elite_invite_black, R.mipmap.second_chances_black
    };
    public static int[] textTemp66 = {
        R.string.platinum_t1, R.string.platinum_t2, R.string.platinum_t3, R.string.platinum_t4
    };

    public static int[] subTextTemp66 = {
        R.string.platinum_t01, R.string.platinum_t02, R.string.platinum_t03, R.string.platinum_t04
    };

    /**
     * One-slide set for setCreditCarousel, which therefore shows a single page.
     */
    public static int[] imagesTemp7 = {R.mipmap.arranged_dates_gold};
    public static int[] textTemp7 = {R.string.credits_label1};
    public static int[] subTextTemp7 = {R.string.credits_content1};

    /**
     * Shows remote images by URL and keeps tvNumber at "current/total". A null list is treated as
     * empty, which yields "0/0" and zero pages and attaches no page listener. For three images the
     * label starts at "1/3" and becomes "3/3" when page index 2 is selected, because
     * onPageSelected adds one to the zero-based position.
     */
    public static void setRecyclerCarousel(Context context, CarouselView carouselView, List<String> images, TextView tvNumber) {
        if (images == null){
            images = new ArrayList<>();
        }
        // images is reassigned above, so it is not effectively final and the lambdas below could
        // not capture it. They capture this copy instead.
        List<String> finalImages = images;
        if (images.size() == 0) {
            tvNumber.setText("0/0");
        } else {
            tvNumber.setText("1/" + images.size());
            carouselView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    tvNumber.setText(position + 1 + "/" + finalImages.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // Each page loads finalImages at its position into the image view the carousel supplies,
        // through UrlImageLoader, whether or not a context was given.
        carouselView.setImageListener(((position, imageView) -> {
            if(context == null) {
                UrlImageLoader.INSTANCE.loadImage(imageView, finalImages.get(position));
            }else{
                UrlImageLoader.INSTANCE.loadImage(imageView, finalImages.get(position));
            }
        }));
        // The page count equals the list size, so every position passed to the listeners indexes
        // finalImages.
        carouselView.setPageCount(images.size());
    }

    /**
     * Builds six pay-screen slides whose order follows PayUtil's current pay type. The type is
     * read inside the listener, so it is taken each time a page view is built, not once when this
     * method runs.
     */
    public void setPayCarousel(AppCompatActivity context, CarouselView carouselView) {
        carouselView.setViewListener(position -> {
            // A fresh slide view is inflated for every page, so no views are shared between pages.
            View view = context.getLayoutInflater().inflate(R.layout.item_mecarousel, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_carousel_img);
            TextView textfont = (TextView) view.findViewById(R.id.item_carousel_tip1);
            TextView subfont = (TextView) view.findViewById(R.id.item_carousel_tip2);
            // Example: for ELITE_DATE, page 0 shows send_date_invites_gold with diamond_t0. For
            // EVENT_JOIN it shows arranged_dates_gold with diamond_tt8. Any other type starts with
            // elite_invite_gold and diamond_einvite.
            if (PayUtil.getInstance().type == ELITE_TYPE.ELITE_DATE) {
                // An image id of 1 leaves the image view as the layout inflated it.
                if (imagesTemp3[position] != 1)
                    imageView.setImageResource(imagesTemp3[position]);
                textfont.setText(textTemp3[position]);
                subfont.setText(subTextTemp3[position]);
            } else if (PayUtil.getInstance().type == ELITE_TYPE.EVENT_JOIN) {
                if (imagesTemp1[position] != 1)
                    imageView.setImageResource(imagesTemp1[position]);
                textfont.setText(textTemp1[position]);
                subfont.setText(subTextTemp1[position]);
            } else {
                if (imagesTemp2[position] != 1)
                    imageView.setImageResource(imagesTemp2[position]);
                textfont.setText(textTemp2[position]);
                subfont.setText(subTextTemp2[position]);
            }
            return view;
        });
        // The count comes from imagesTemp2 whichever set the listener uses. The Temp1 and Temp3
        // arrays must keep at least that many entries, or positions near the end would index past
        // them.
        carouselView.setPageCount(imagesTemp2.length);
    }

    /**
     * Overload without a type. The null ELITE_TYPE skips the switch, so the eleven diamond slides
     * show in array order with the get_diamond button text.
     */
    public void setDiamondCarousel(AppCompatActivity context, CarouselView carouselView, TextView buttonView) {
        setDiamondCarousel(context, carouselView, null, buttonView);
    }

    /**
     * Fills the membership screen carousel and its button. ELITE_UPGRADE restyles the screen for
     * the member's next tier and swaps the slide lists. The other listed types keep the eleven
     * diamond slides, call stopCarousel and move one slide to the front. The lists start as copies
     * of the shared diamond lists, so the rotation below never reorders the static ones.
     */
    public void setDiamondCarousel(AppCompatActivity context, CarouselView carouselView, ELITE_TYPE eliteType, TextView buttonView) {
        List<Integer> url = new ArrayList<>(imageslDiamond);
        List<Integer> title = new ArrayList<>(titlelDiamond);
        List<Integer> subTitle = new ArrayList<>(subtitlelDiamond);
        // A null activity returns here, after the copies but before any view is touched.
        if (context == null) return;

        // findViewById returns null when the activity has no me_logoiv, so every use of imageView
        // is null-checked.
        ImageView imageView = context.findViewById(R.id.me_logoiv);
        // Default text, kept for every type that the upgrade branch does not restyle.
        buttonView.setText(R.string.get_diamond);
        if (eliteType != null) {
            int currentPos = 0;
            switch (eliteType) {
                case ELITE_UPGRADE: {
                    // Basic members get the gold upgrade: the four Temp4 slides, the gold fill
                    // colour and logo, black button text, and a button that opens the gold page in
                    // GoldActivity.
                    if (ProfileUtil.isBasicMembership()) {
                        buttonView.setText(R.string.upgrade_gold);
                        carouselView.setFillColor(MyApplication.get().getResources().getColor(R.color.gold_end));
                        if (imageView != null) {
                            imageView.setImageResource(R.mipmap.gold_logo_gaitubao_1083x134);
                        }
                        buttonView.setTextColor(MyApplication.get().getResources().getColor(R.color.black));
                        buttonView.setBackgroundResource(R.drawable.sp_bg_upgradegold);
                        url = new ArrayList<Integer>() {{
                            for (int imagesT : imagesTemp4)
                                add(imagesT);
                        }};
                        title = new ArrayList<Integer>() {{
                            for (int titleT : textTemp4)
                                add(titleT);
                        }};
                        subTitle = new ArrayList<Integer>() {{
                            for (int subtileT : subTextTemp4)
                                add(subtileT);
                        }};
                        buttonView.setOnClickListener(v -> {
                            // The URL carries HomeActivity.accessToken and the app language as
                            // read when the button is tapped, not when the carousel is built.
                            String url1 = "https://app.example/gold?top_nav=0&token=" + HomeActivity.accessToken + "&lang=" + LanguageUtil.getLanguage(MyApplication.get());
                            GoldActivity.startGoldActivity(context, url1);
                        });
                    } else if (ProfileUtil.isGoldMembership()) {
                        // Gold members with level id 2 get the platinum logo and button; any other
                        // level gets the diamond ones. A member who is neither basic nor gold
                        // leaves this case with the default slides and get_diamond text.
                        if (DataCenter.getInstance().getMe().getMembership_level_id() == 2){
                            buttonView.setText(R.string.upgrade_platinum);
                            if (imageView != null) {
                                imageView.setImageResource(R.mipmap.melbedex_platinum);
                            }
                            buttonView.setBackgroundResource(R.drawable.sp_bg_platinum);
                            buttonView.setTextColor(Color.WHITE);
                        } else {
                            buttonView.setText(R.string.get_diamond);
                            if (imageView != null) {
                                imageView.setImageResource(R.mipmap.dia_logo_gaitubao_1078x114);
                            }
                            buttonView.setBackgroundResource(R.drawable.sp_bg_diamond);
                            buttonView.setTextColor(Color.BLACK);
                        }
                        carouselView.setFillColor(MyApplication.get().getResources().getColor(R.color.diamond));
                        // Runs after both branches above, so the button text ends white whichever
                        // style was chosen.
                        buttonView.setTextColor(MyApplication.get().getResources().getColor(R.color.white));
                        // Level id 3 sees the four Diamond3 slides; every other gold level sees
                        // all eleven diamond slides.
                        if (DataCenter.getInstance().getMe().getMembership_level_id() == 3){
                            url = new ArrayList<Integer>() {{
                                for (int imagesT : imagesDiamond3)
                                    add(imagesT);
                            }};
                            title = new ArrayList<Integer>() {{
                                for (int titleT : titleDiamond3)
                                    add(titleT);
                            }};
                            subTitle = new ArrayList<Integer>() {{
                                for (int subtileT : subtitleDiamond3)
                                    add(subtileT);
                            }};
                        }else{
                            url = new ArrayList<Integer>() {{
                                for (int imagesT : imagesDiamond)
                                    add(imagesT);
                            }};
                            title = new ArrayList<Integer>() {{
                                for (int titleT : titleDiamond)
                                    add(titleT);
                            }};
                            subTitle = new ArrayList<Integer>() {{
                                for (int subtileT : subtitleDiamond)
                                    add(subtileT);
                            }};
                        }
                        buttonView.setOnClickListener(v -> {
                            // The level is read at tap time. Levels 3 to 6 open the scheduling
                            // dialog; lower or higher levels open the diamond benefits with type
                            // TWO.
                            if (DataCenter.getInstance().getMe().getMembership_level_id() >= 3 &&
                                    DataCenter.getInstance().getMe().getMembership_level_id() < 7){
                                SheduleDialog sheduleDialog = new SheduleDialog(context);
                                sheduleDialog.show();
                            } else{
                                PayUi.showDiamondBenefits(context, ELITE_TYPE.TWO);
                            }
                        });
                    }
                }
                break;
                // The remaining cases choose the index, within the eleven default diamond slides,
                // of the slide to show first, and call stopCarousel.
                case ELITE_DATE:
                    currentPos = 1;
                    carouselView.stopCarousel();
                    break;
                case ELITE_EVENT:
                    carouselView.stopCarousel();
                    currentPos = 2;
                    break;
                case ELITE_INVITE:
                    currentPos = 4;
                    carouselView.stopCarousel();
                    break;
                case SETTING_PRIVACY:
                    currentPos = 6;
                    carouselView.stopCarousel();
                    break;
                case SETTING_BOOST:
                    currentPos = 7;
                    carouselView.stopCarousel();
                    break;
                case ELITE_FILTER_OTHER:
                    carouselView.stopCarousel();
                    currentPos = 3;
                    break;
                case ELITE_SECOND:
                    currentPos = 8;
                    carouselView.stopCarousel();
                    break;
            }
            // A currentPos of 0 means no move. That covers ELITE_UPGRADE and any type without a
            // case, which keeps the shorter upgrade lists from being indexed by these fixed
            // positions.
            if (currentPos>0) {
                // Moves the chosen entry to the front of all three lists, keeping them aligned.
                // remove receives an int, so it removes by index, not by value. Example:
                // ELITE_INVITE sets 4, so icon_invite_elite's neighbour at index 4,
                // join_arranged_dates with diamond_t11_1, becomes page 0, and the old pages 0 to 3
                // shift to 1 to 4.
                int startItem = url.get(currentPos);
                url.remove(currentPos);
                url.add(0,startItem);
                int startItem1 = title.get(currentPos);
                title.remove(currentPos);
                title.add(0,startItem1);
                int startItem2 = subTitle.get(currentPos);
                subTitle.remove(currentPos);
                subTitle.add(0,startItem2);
            }
        }

        // Effectively final copies let the lambda capture the lists that url, title and subTitle
        // were last reassigned to.
        List<Integer> finalUrl = url;
        List<Integer> finalTitle = title;
        List<Integer> finalSubTitle = subTitle;
        // Each page is built on demand from the three lists at its position. The page count below
        // is url.size(), so positions stay in range while title and subTitle have the same length.
        carouselView.setViewListener(position -> {
            View view = context.getLayoutInflater().inflate(R.layout.item_mecarousel, null);
            ImageView imageView1 = (ImageView) view.findViewById(R.id.item_carousel_img);
            TextView textfont = (TextView) view.findViewById(R.id.item_carousel_tip1);
            TextView subfont = (TextView) view.findViewById(R.id.item_carousel_tip2);
            imageView1.setImageResource(finalUrl.get(position));
            textfont.setText(finalTitle.get(position));
            subfont.setText(finalSubTitle.get(position));
            return view;
        });
        // Auto-advance interval in milliseconds.
        carouselView.setSlideInterval(3000);
        carouselView.setPageCount(url.size());
    }

    /**
     * Shows the eleven diamond slides in array order, with the diamond logo and button and no
     * reordering. The initial copies are replaced by fresh lists built from the same arrays.
     */
    public void setMeDiamondCarousel(AppCompatActivity context, CarouselView carouselView, ELITE_TYPE eliteType, TextView buttonView) {
        List<Integer> url = new ArrayList<>(imageslDiamond);
        List<Integer> title = new ArrayList<>(titlelDiamond);
        List<Integer> subTitle = new ArrayList<>(subtitlelDiamond);
        if (context == null) return;

        ImageView imageView = context.findViewById(R.id.me_logoiv);
        buttonView.setTextColor(MyApplication.get().getResources().getColor(R.color.white));
        buttonView.setText(R.string.get_diamond);
        if (imageView != null) {
            imageView.setImageResource(R.mipmap.dia_logo_gaitubao_1078x114);
        }

        buttonView.setBackgroundResource(R.drawable.sp_bg_diamond);
        buttonView.setTextColor(Color.BLACK);
        url = new ArrayList<Integer>() {{
            for (int imagesT : imagesDiamond)
                add(imagesT);
        }};
        title = new ArrayList<Integer>() {{
            for (int titleT : titleDiamond)
                add(titleT);
        }};
        subTitle = new ArrayList<Integer>() {{
            for (int subtileT : subtitleDiamond)
                add(subtileT);
        }};
        // Same level test as in setDiamondCarousel: levels 3 to 6 open the scheduling dialog,
        // others the diamond benefits with type TWO.
        buttonView.setOnClickListener(v -> {
            if (DataCenter.getInstance().getMe().getMembership_level_id() >= 3 &&
                    DataCenter.getInstance().getMe().getMembership_level_id() < 7){
                SheduleDialog sheduleDialog = new SheduleDialog(context);
                sheduleDialog.show();
            } else{
                PayUi.showDiamondBenefits(context, ELITE_TYPE.TWO);
            }
        });

        List<Integer> finalUrl = url;
        List<Integer> finalTitle = title;
        List<Integer> finalSubTitle = subTitle;
        carouselView.setViewListener(position -> {
            View view = context.getLayoutInflater().inflate(R.layout.item_mecarousel, null);
            ImageView imageView1 = (ImageView) view.findViewById(R.id.item_carousel_img);
            TextView textfont = (TextView) view.findViewById(R.id.item_carousel_tip1);
            TextView subfont = (TextView) view.findViewById(R.id.item_carousel_tip2);
            imageView1.setImageResource(finalUrl.get(position));
            textfont.setText(finalTitle.get(position));
            subfont.setText(finalSubTitle.get(position));
            return view;
        });
        carouselView.setSlideInterval(3000);
        carouselView.setPageCount(url.size());
    }

    // Matchmaker upgrade page.
    public void setMatchmakerDiamondCarousel(AppCompatActivity context, CarouselView carouselView, ELITE_TYPE eliteType, TextView buttonView) {
        // ELITE_UPGRADE replaces the slides with the two Temp5 slides, styles the button for the
        // matchmaker and sends taps to PayUi.showShedule. The other listed types rotate one of the
        // eleven default diamond slides to the front, leaving the button text as it was.
        List<Integer> url = new ArrayList<>(imageslDiamond);
        List<Integer> title = new ArrayList<>(titlelDiamond);
        List<Integer> subTitle = new ArrayList<>(subtitlelDiamond);
        if (context == null) return;

        ImageView imageView = context.findViewById(R.id.me_logoiv);

        // A null type skips both the restyle and the rotation, leaving the eleven diamond slides
        // in order.
        if (eliteType != null) {
            int currentPos = 0;
            switch (eliteType) {
                case ELITE_UPGRADE: {
                    buttonView.setText(R.string.go_matchmaker);
                    if (imageView != null) {
                        imageView.setImageResource(R.mipmap.dia_logo_gaitubao_1078x114);
                    }
                    carouselView.setFillColor(MyApplication.get().getResources().getColor(R.color.diamond));
                    buttonView.setTextColor(MyApplication.get().getResources().getColor(R.color.white));
                    buttonView.setBackgroundResource(R.drawable.sp_bg_diamond);
                    url = new ArrayList<Integer>() {{
                        for (int imagesT : imagesTemp5)
                            add(imagesT);
                    }};
                    title = new ArrayList<Integer>() {{
                        for (int titleT : textTemp5)
                            add(titleT);
                    }};
                    subTitle = new ArrayList<Integer>() {{
                        for (int subtileT : subTextTemp5)
                            add(subtileT);
                    }};
                    buttonView.setOnClickListener(v -> {
                        PayUi.showShedule(context);
                    });
                }
                break;
                case ELITE_DATE:
                    currentPos = 1;
                    carouselView.stopCarousel();
                    break;
                case ELITE_EVENT:
                    carouselView.stopCarousel();
                    currentPos = 2;
                    break;
                case ELITE_FILTER_OTHER:
                    carouselView.stopCarousel();
                    currentPos = 3;
                    break;
                case ELITE_INVITE:
                    currentPos = 4;
                    carouselView.stopCarousel();
                    break;
                case SETTING_PRIVACY:
                    currentPos = 6;
                    carouselView.stopCarousel();
                    break;
                case SETTING_BOOST:
                    currentPos = 7;
                    carouselView.stopCarousel();
                    break;
                case ELITE_SECOND:
                    currentPos = 8;
                    carouselView.stopCarousel();
                    break;
            }
            // Same index rules as setDiamondCarousel. For example, SETTING_PRIVACY sets 6, so
            // icon_invite_elite with diamond_t4 opens the carousel.
            if (currentPos>0) {
                int startItem = url.get(currentPos);
                url.remove(currentPos);
                url.add(0,startItem);
                int startItem1 = title.get(currentPos);
                title.remove(currentPos);
                title.add(0,startItem1);
                int startItem2 = subTitle.get(currentPos);
                subTitle.remove(currentPos);
                subTitle.add(0,startItem2);
            }
        }
        // The button is made visible for every type, including a null one.
        buttonView.setVisibility(View.VISIBLE);
        List<Integer> finalUrl = url;
        List<Integer> finalTitle = title;
        List<Integer> finalSubTitle = subTitle;
        carouselView.setViewListener(position -> {
            View view = context.getLayoutInflater().inflate(R.layout.item_mecarousel, null);
            ImageView imageView1 = (ImageView) view.findViewById(R.id.item_carousel_img);
            TextView textfont = (TextView) view.findViewById(R.id.item_carousel_tip1);
            TextView subfont = (TextView) view.findViewById(R.id.item_carousel_tip2);
            imageView1.setImageResource(finalUrl.get(position));
            textfont.setText(finalTitle.get(position));
            subfont.setText(finalSubTitle.get(position));
            return view;
        });
        carouselView.setSlideInterval(3000);
        carouselView.setPageCount(url.size());
    }

    // Credit pay upgrade carousel
    public void setCreditCarousel(AppCompatActivity context, CarouselView carouselView, TextView textView) {
        // Returns before touching any view when the activity is null. Otherwise it shows the
        // single Temp7 slide in the item_credit_mecarousel layout and sends button taps to
        // JumpUtil.jumpCreditsPay.
        if (context == null) return;

        ImageView imageView = context.findViewById(R.id.me_logoiv);
        textView.setText(R.string.go_credits);
        if (imageView != null) {
            imageView.setImageResource(R.mipmap.dia_logo_gaitubao_1078x114);
        }
        carouselView.setFillColor(MyApplication.get().getResources().getColor(R.color.diamond));
        textView.setTextColor(MyApplication.get().getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.sp_bg_diamond);
        List<Integer> url = new ArrayList<Integer>() {{
            for (int imagesT : imagesTemp7)
                add(imagesT);
        }};
        List<Integer> title = new ArrayList<Integer>() {{
            for (int titleT : textTemp7)
                add(titleT);
        }};
        List<Integer> subTitle = new ArrayList<Integer>() {{
            for (int subtileT : subTextTemp7)
                add(subtileT);
        }};
        textView.setText(MyApplication.get().getResources().getText(R.string.go_credits));
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(v -> {
            JumpUtil.jumpCreditsPay(context);
        });

        List<Integer> finalUrl = url;
        List<Integer> finalTitle = title;
        List<Integer> finalSubTitle = subTitle;
        carouselView.setViewListener(position -> {
            // This carousel alone inflates item_credit_mecarousel, and it expects the same three
            // view ids as item_mecarousel.
            View view = context.getLayoutInflater().inflate(R.layout.item_credit_mecarousel, null);
            ImageView imageView1 = (ImageView) view.findViewById(R.id.item_carousel_img);
            TextView textfont = (TextView) view.findViewById(R.id.item_carousel_tip1);
            TextView subfont = (TextView) view.findViewById(R.id.item_carousel_tip2);
            imageView1.setImageResource(finalUrl.get(position));
            textfont.setText(finalTitle.get(position));
            subfont.setText(finalSubTitle.get(position));
            return view;
        });
        carouselView.setSlideInterval(3000);
        // url holds one entry, so this carousel has one page.
        carouselView.setPageCount(url.size());
    }

    /**
     * ELITE_UPGRADE shows the four Temp66 slides with the platinum logo, gold_end fill and
     * platinum button, whose tap opens the platinum page in GoldActivity. The other listed types
     * keep the eleven diamond slides and move one to the front, with get_diamond as the button
     * text.
     */
    public void setPlatinumCarousel(AppCompatActivity context, CarouselView carouselView, ELITE_TYPE eliteType, TextView buttonView) {
        List<Integer> url = new ArrayList<>(imageslDiamond);
        List<Integer> title = new ArrayList<>(titlelDiamond);
        List<Integer> subTitle = new ArrayList<>(subtitlelDiamond);
        if (context == null) return;

        ImageView imageView = context.findViewById(R.id.me_logoiv);
        buttonView.setText(R.string.get_diamond);
        if (eliteType != null) {
            int currentPos = 0;
            switch (eliteType) {
                case ELITE_UPGRADE: {

                    buttonView.setText(R.string.upgrade_platinum);
                    carouselView.setFillColor(MyApplication.get().getResources().getColor(R.color.gold_end));
                    if (imageView != null) {
                        imageView.setImageResource(R.mipmap.melbedex_platinum);
                    }
                    buttonView.setTextColor(Color.WHITE);
                    buttonView.setBackgroundResource(R.drawable.sp_bg_platinum);
                    url = new ArrayList<Integer>() {{
                        for (int imagesT : imagesTemp66)
                            add(imagesT);
                    }};
                    title = new ArrayList<Integer>() {{
                        for (int titleT : textTemp66)
                            add(titleT);
                    }};
                    subTitle = new ArrayList<Integer>() {{
                        for (int subtileT : subTextTemp66)
                            add(subtileT);
                    }};
                    buttonView.setOnClickListener(v -> {
                        // Token and language are read at tap time, as in the gold upgrade URL.
                        String url1 = "https://app.example/platinum?page=3&top_nav=0&token=" + HomeActivity.accessToken + "&lang=" + LanguageUtil.getLanguage(MyApplication.get());
                        GoldActivity.startGoldActivity(context, url1);
                    });
                }
                break;
                case ELITE_DATE:
                    currentPos = 1;
                    carouselView.stopCarousel();
                    break;
                case ELITE_EVENT:
                    carouselView.stopCarousel();
                    currentPos = 2;
                    break;
                case ELITE_FILTER_OTHER:
                    carouselView.stopCarousel();
                    currentPos = 3;
                    break;
                case ELITE_INVITE:
                    currentPos = 4;
                    carouselView.stopCarousel();
                    break;
                case SETTING_PRIVACY:
                    currentPos = 6;
                    carouselView.stopCarousel();
                    break;
                case SETTING_BOOST:
                    currentPos = 7;
                    carouselView.stopCarousel();
                    break;
                case ELITE_SECOND:
                    currentPos = 8;
                    carouselView.stopCarousel();
                    break;
            }
            // Example: ELITE_FILTER_OTHER sets 3, so date_coaching with diamond_t8 becomes page 0
            // and the old pages 0 to 2 shift to 1 to 3.
            if (currentPos>0) {
                int startItem = url.get(currentPos);
                url.remove(currentPos);
                url.add(0,startItem);
                int startItem1 = title.get(currentPos);
                title.remove(currentPos);
                title.add(0,startItem1);
                int startItem2 = subTitle.get(currentPos);
                subTitle.remove(currentPos);
                subTitle.add(0,startItem2);
            }
        }

        List<Integer> finalUrl = url;
        List<Integer> finalTitle = title;
        List<Integer> finalSubTitle = subTitle;
        carouselView.setViewListener(position -> {
            View view = context.getLayoutInflater().inflate(R.layout.item_mecarousel, null);
            ImageView imageView1 = (ImageView) view.findViewById(R.id.item_carousel_img);
            TextView textfont = (TextView) view.findViewById(R.id.item_carousel_tip1);
            TextView subfont = (TextView) view.findViewById(R.id.item_carousel_tip2);
            // Skips the id 1 that marks a slide without an image.
            if (finalUrl.get(position) != 1)
                imageView1.setImageResource(finalUrl.get(position));
            textfont.setText(finalTitle.get(position));
            subfont.setText(finalSubTitle.get(position));
            return view;
        });
        carouselView.setSlideInterval(3000);
        carouselView.setPageCount(url.size());
    }

    // Upgrade pay carousel
    public void setDiamondCarouselV3(AppCompatActivity context, CarouselView carouselView, ELITE_TYPE currentType, TextView create) {
        // The first switch picks the slide set: the eleven diamond slides for ELITE_UPGRADE, the
        // two Temp5 slides with go_platinum text for PLATINUM, and for every other type the Backup
        // set for basic members or the seven Temp6 slides otherwise.
        List<Integer> url;
        List<Integer> title;
        List<Integer> subTitle;
        switch (currentType) {
            case ELITE_UPGRADE:
                url = new ArrayList<Integer>() {{
                    for (int imagesT : imagesDiamond)
                        add(imagesT);
                }};
                title = new ArrayList<Integer>() {{
                    for (int titleT : titleDiamond)
                        add(titleT);
                }};
                subTitle = new ArrayList<Integer>() {{
                    for (int subtileT : subtitleDiamond)
                        add(subtileT);
                }};
                break;
            case PLATINUM:
                create.setText(R.string.go_platinum);
                url = new ArrayList<Integer>() {{
                    for (int imagesT : imagesTemp5)
                        add(imagesT);
                }};
                title = new ArrayList<Integer>() {{
                    for (int titleT : textTemp5)
                        add(titleT);
                }};
                subTitle = new ArrayList<Integer>() {{
                    for (int subtileT : subTextTemp5)
                        add(subtileT);
                }};
                break;
            default:
                if (ProfileUtil.isBasicMembership()) {
                    url = new ArrayList<>(Arrays.asList(Backup.images0));
                    title = new ArrayList<>(Arrays.asList(Backup.title0));
                    subTitle = new ArrayList<>(Arrays.asList(Backup.subtitle0));
                } else {
                    url = new ArrayList<Integer>() {{
                        for (int imagesT : imagesTemp6)
                            add(imagesT);
                    }};
                    title = new ArrayList<Integer>() {{
                        for (int titleT : textTemp6)
                            add(titleT);
                    }};
                    subTitle = new ArrayList<Integer>() {{
                        for (int subtileT : subTextTemp6)
                            add(subtileT);
                    }};
                }
                // Only the default branch sets get_diamond. ELITE_UPGRADE leaves the button text
                // as it was.
                create.setText(R.string.get_diamond);
                break;
        }
        // Starts at -1, so any type without a case here, such as ELITE_UPGRADE or PLATINUM, leaves
        // the chosen list in order. Non-basic indexes refer to the seven Temp6 slides and basic
        // ones to the Backup set, which is why one type maps to different positions.
        int currentPos = -1;
        if (currentType != null) {
            switch (currentType) {
                // ELITE_DATE and EVENT_JOIN give the same position for both memberships, 1 and 2
                // respectively.
                case ELITE_DATE:
                    if (ProfileUtil.isBasicMembership())
                        currentPos = 1;
                    else
                        currentPos = 1;
                    break;
                // ELITE_INVITE falls through to ELITE_EVENT: non-basic members get 1, basic
                // members 3.
                case ELITE_INVITE:
                case ELITE_EVENT:
                    if (!ProfileUtil.isBasicMembership())
                        currentPos = 1;
                    else
                        currentPos = 3;
                    break;

                case SETTING_PRIVACY:
                    if (!ProfileUtil.isBasicMembership())
                        currentPos = 3;
                    else
                        currentPos = 5;
                    break;

                // Example for a non-basic member: 6 moves join_arranged_dates with platinum_t7,
                // the last Temp6 slide, to the front. The basic index 8 needs at least nine
                // entries in the Backup set.
                case ELITE_SECOND:
                    if (!ProfileUtil.isBasicMembership())
                        currentPos = 6;
                    else
                        currentPos = 8;
                    break;
                case ELITE_FILTER_OTHER:
                    if (!ProfileUtil.isBasicMembership())
                        currentPos = 4;
                    else
                        currentPos = 6;
                    break;
                case EVENT_JOIN:
                    if (ProfileUtil.isBasicMembership()) {
                        currentPos = 2;
                    } else {
                        currentPos = 2;
                    }
                    break;

                case SETTING_BOOST:
                    if (!ProfileUtil.isBasicMembership()) {
                        currentPos = 5;
                    } else {
                        currentPos = 7;
                    }
                    // Only SETTING_BOOST and MATCHMAKER call stopCarousel here, and MATCHMAKER
                    // keeps its position at -1.
                    carouselView.stopCarousel();
                    break;
                case MATCHMAKER:
                    carouselView.stopCarousel();
                    break;
            }
        }

        int previousIndex = 0;
        Integer firstUrl = url.get(previousIndex);
        Integer firstTitle = title.get(previousIndex);
        Integer firstSubTitle = subTitle.get(previousIndex);
        // remove(int) returns the removed element, which add puts at index 0. Each list is rotated
        // by one move, and all three stay aligned.
        if (currentPos > 0) {
            url.add(0, url.remove(currentPos));
            title.add(0, title.remove(currentPos));
            subTitle.add(0, subTitle.remove(currentPos));
        }

        List<Integer> finalUrl = url;
        List<Integer> finalTitle = title;
        List<Integer> finalSubTitle = subTitle;
        carouselView.setViewListener(position -> {
            View view = context.getLayoutInflater().inflate(R.layout.item_mecarousel, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_carousel_img);
            TextView textfont = (TextView) view.findViewById(R.id.item_carousel_tip1);
            TextView subfont = (TextView) view.findViewById(R.id.item_carousel_tip2);

            // Slides with id 1, such as the fifth Temp6 slide, keep the layout's own image.
            if (finalUrl.get(position) != 1)
                imageView.setImageResource(finalUrl.get(position));
            textfont.setText(finalTitle.get(position));
            subfont.setText(finalSubTitle.get(position));
            return view;
        });
        carouselView.setSlideInterval(3000);
        carouselView.setPageCount(url.size());

        // Applied for every type after the lists are chosen. The blue fill, white text, diamond
        // upgrade background and booking tap handler override any earlier button styling.
        carouselView.setFillColor(MyApplication.get().getResources().getColor(R.color.blue));
        create.setTextColor(MyApplication.get().getResources().getColor(R.color.white));
        create.setBackgroundResource(R.drawable.sp_bg_upgradediamond);
        create.setOnClickListener(v -> {
            PayUi.showDiamondBook(context);
        });
    }


    /**
     * Drives the me-screen carousel from the six imagesTemp slides and keeps the upgrade button in
     * step with the visible page. The view listener reads the page count when each page is built.
     * More than four pages maps each position directly to the arrays; four or fewer adds 4, so a
     * two-page carousel shows entries 4 and 5.
     */
    public void setMeCarousel(Fragment context, CarouselView carouselView, TextView upgradeView) {
        carouselView.setViewListener(position -> {
            View view = context.getLayoutInflater().inflate(R.layout.item_mecarousel, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_carousel_img);
            TextView textfont = (TextView) view.findViewById(R.id.item_carousel_tip1);
            TextView subfont = (TextView) view.findViewById(R.id.item_carousel_tip2);
            if (carouselView.getPageCount() > 4) {
                if (imagesTemp[position] != 1)
                    imageView.setImageResource(imagesTemp[position]);
                textfont.setText(textTemp[position]);
                subfont.setText(subTextTemp[position]);
            } else {
                if (imagesTemp[position + 4] != 1)
                    imageView.setImageResource(imagesTemp[position + 4]);
                textfont.setText(textTemp[position + 4]);
                subfont.setText(subTextTemp[position + 4]);
            }
            return view;
        });

        int memberId = DataCenter.getInstance().getMemberId();
        // The member id picks the page count and the tag read elsewhere from upgradeView. Ids up
        // to 1 get up to 8 pages and tag 1, id 2 gets up to 4 pages and tag 2, limited by the
        // entries in imagesTemp, and any other id leaves the
        // page count and button as they were.
        if (memberId <= 1) {
            upgradeView.setBackgroundResource(R.drawable.sp_bg_upgradesilver);
            upgradeView.setText(R.string.upgrade_silver);
            // min(8, 6) gives 6 pages, the whole of imagesTemp.
            carouselView.setPageCount(Math.min(8, imagesTemp.length));
            upgradeView.setTag(1);
        } else if (memberId == 2) {
            upgradeView.setBackgroundResource(R.drawable.sp_bg_upgradegold);
            upgradeView.setText(R.string.upgrade_gold);
            // min(4, 6 - 4) gives 2 pages, which the view listener offsets to entries 4 and 5.
            carouselView.setPageCount(Math.min(4, imagesTemp.length - 4));
            upgradeView.setTag(2);
        }

        carouselView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only a carousel of more than four pages switches styles. Pages 4 and 5 show the
                // gold upgrade with tag 2, and pages 0 to 3 the silver upgrade with tag 1. A
                // carousel of four or fewer pages keeps the style set above.
                if (carouselView.getPageCount() > 4){
                    if (position >= 4){
                        upgradeView.setBackgroundResource(R.drawable.sp_bg_upgradegold);
                        upgradeView.setTag(2);
                        upgradeView.setText(R.string.upgrade_gold);
                    }else{
                        upgradeView.setBackgroundResource(R.drawable.sp_bg_upgradesilver);
                        upgradeView.setTag(1);
                        upgradeView.setText(R.string.upgrade_silver);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reasons a carousel is opened, passed by callers or held in PayUtil. ELITE_UPGRADE selects
     * upgrade styling and slides. Feature types such as ELITE_DATE, ELITE_INVITE or SETTING_BOOST
     * choose which slide moves to the front. PLATINUM and MATCHMAKER have their own handling in
     * setDiamondCarouselV3, and TWO is what the diamond button passes to
     * PayUi.showDiamondBenefits.
     */
    public enum ELITE_TYPE {
        ELITE_NORMAL,
        ELITE_DATE,
        ELITE_UPGRADE,
        SETTING_BOOST,
        SETTING_PRIVACY,
        ELITE_FILTER_OTHER,
        ELITE_EVENT,
        ELITE_INVITE,
        ELITE_SECOND,
        UNVERIFIED,
        EVENT_JOIN,
        ELITE_INVITED,
        UNACTIVE,
        MATCHMAKER,
        TWO,
        PLATINUM,
    }
}
