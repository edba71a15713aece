/*
 * Builds the diamond offer dialogs and the consultation booking flow on plain AlertDialogs. Each
 * offer dialog stacks a fixed-height carousel over a padded button, shows it, and only then hands
 * both views to CarouselUtil; before that, the requested benefit type is written to the shared
 * PayUtil instance. Booking chains a day list and an hour list from DateUtil, sends the chosen
 * time with HomeActivity.accessToken, and ends in the result dialog; cancelling goes through a
 * yes/no dialog first. Each network call shows the loading dialog before enqueueing and hides it
 * in onServerFinished.
 */
package com.melbedex.lovestruckpremium.pay;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.DiamondBookResponse;
import com.melbedex.lovestruckpremium.util.CarouselUtil;
import com.melbedex.lovestruckpremium.util.DateUtil;
import com.melbedex.lovestruckpremium.widget.dialog.SheduleDialog;
import com.synnapps.carouselview.CarouselView;
import com.zensatia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The diamond upgrade offers and the consultation call booking.
 */
public class PayUi {

    /**
     * Same as the two-argument form, with ELITE_NORMAL as the benefit to lead with.
     */
    public static void showDiamondBenefits(AppCompatActivity activity) {
        showDiamondBenefits(activity, CarouselUtil.ELITE_TYPE.ELITE_NORMAL);
    }

    /**
     * The diamond benefits, led by the one the member asked for; the button opens the upgrade.
     */
    public static void showDiamondBenefits(AppCompatActivity activity, CarouselUtil.ELITE_TYPE type) {
        // The type stays on the shared PayUtil instance until the next offer overwrites it, so the
        // pay page opened later from this button still sees it.
        PayUtil.getInstance().type = type;
        TextView button = offerButton(activity);
        button.setOnClickListener(v -> PayUtil.getInstance().showPayUI(activity));
        CarouselView carouselView = new CarouselView(activity);
        // The dialog is shown with an empty carousel first; CarouselUtil then gets the same view
        // objects, so whatever it sets on them appears in the open dialog.
        showOffer(activity, carouselView, button);
        new CarouselUtil().setDiamondCarousel(activity, carouselView, type, button);
    }

    /**
     * The upgrade offer whose button books the consultation call.
     */
    public static void showDiamondUpgrade(AppCompatActivity activity, CarouselUtil.ELITE_TYPE type) {
        PayUtil.getInstance().type = type;
        // No click listener or text is set here, unlike showDiamondBenefits; the button reaches
        // setDiamondCarouselV3 as is.
        TextView button = offerButton(activity);
        CarouselView carouselView = new CarouselView(activity);
        showOffer(activity, carouselView, button);
        new CarouselUtil().setDiamondCarouselV3(activity, carouselView, type, button);
    }

    public static void showVerified(AppCompatActivity activity) {
        // The verification prompt is the upgrade offer led by UNVERIFIED.
        showDiamondUpgrade(activity, CarouselUtil.ELITE_TYPE.UNVERIFIED);
    }

    public static void showShedule(AppCompatActivity activity) {
        new SheduleDialog(activity).show();
    }

    /**
     * Books the consultation call: a day, then an hour, then the booking is sent.
     */
    public static void showDiamondBook(AppCompatActivity activity) {
        // A null or finishing activity cannot host a dialog window, so the flow stops silently.
        if (activity == null || activity.isFinishing()) return;
        Map<String, String> days = DateUtil.getDays();
        // The list keeps the map's key order, so a tapped index in the dialog maps straight back
        // to its label; an empty map gives a dialog with only a title and Cancel.
        List<String> labels = new ArrayList<>(days.keySet());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.book_day_title)
                .setItems(labels.toArray(new String[0]), (d, which) -> {
                    // The label is looked up again to get its day value, from which DateUtil
                    // builds the hour choices.
                    List<String> hours = DateUtil.getTime(days.get(labels.get(which)));
                    // The hour dialog opens over the day dialog; the sent time is the day value, a
                    // space, then the hour, so day D and hour H send "D H".
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.book_hour_title)
                            .setItems(hours.toArray(new String[0]), (d1, hour) ->
                                    book(activity, days.get(labels.get(which)) + " " + hours.get(hour)))
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static void book(AppCompatActivity activity, String time) {
        // The loading dialog goes up before enqueueing and comes down in onServerFinished.
        DialogUtil.showLoading(activity, true);
        ServerUtil.apiMelbedexCom().bookConsultation(HomeActivity.accessToken, time, "1").enqueue(new BaseCallback<DiamondBookResponse>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(activity, false);
            }

            @Override
            public void onResponse(Call<DiamondBookResponse> call, Response<DiamondBookResponse> response) {
                super.onResponse(call, response);
                // A failed status or an empty body ends here with no result dialog.
                if (!response.isSuccessful() || response.body() == null) return;
                String booked = response.body().getBook_time();
                // The server's book time is shown when present; a null or empty one falls back to
                // the time chosen locally.
                showDiamondBookResult(activity, booked == null || booked.isEmpty() ? time : booked, true);
            }
        });
    }

    /**
     * The booked call's time; justBooked tells a new booking from one looked up.
     */
    public static void showDiamondBookResult(AppCompatActivity activity, String time, boolean justBooked) {
        // justBooked only picks the title; the time fills the tip text through String.format, and
        // the single OK button has no action.
        DialogUtil.showOneActionDialog(activity, activity.getString(justBooked ? R.string.book_done_title : R.string.book_current_title),
                String.format(activity.getString(R.string.book_time_tip), time), activity.getString(R.string.ok), null);
    }

    public static void showBookDiamondCancel(AppCompatActivity activity, String time, int bookId) {
        DialogUtil.showCommon(activity, "", String.format(activity.getString(R.string.book_cancel_tip), time),
                activity.getString(R.string.yes), activity.getString(R.string.no), () -> {
                    DialogUtil.showLoading(activity, true);
                    // bookId + "" sends the int as its decimal string, so 42 becomes "42".
                    ServerUtil.apiMelbedexCom().cancelBookConsultation(HomeActivity.accessToken, bookId + "").enqueue(new BaseCallback<ResponseBody>() {
                        @Override
                        public void onServerFinished() {
                            super.onServerFinished();
                            DialogUtil.showLoading(activity, false);
                        }

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            super.onResponse(call, response);
                            // Only a successful status gives a toast; otherwise this callback
                            // shows nothing.
                            if (response.isSuccessful()) MyApplication.toast(R.string.book_cancelled);
                        }
                    });
                });
    }

    /**
     * True when the member's level reaches the target's rating level; otherwise the upgrade offer
     * opens and the caller stops.
     */
    public static boolean checkTargetUser(Activity activity, int targetRatingLevel) {
        if (DataCenter.getInstance().getMemberId() >= targetRatingLevel) return true;
        // Only an AppCompatActivity can host the offer dialog; any other activity gets false with
        // no dialog shown.
        if (activity instanceof AppCompatActivity) {
            showDiamondBenefits((AppCompatActivity) activity, CarouselUtil.ELITE_TYPE.ELITE_UPGRADE);
        }
        return false;
    }

    private static TextView offerButton(AppCompatActivity activity) {
        TextView button = new TextView(activity);
        // 12 dp becomes pixels through the screen density; at density 2.5 that is 30 px, and the
        // int cast truncates any fraction.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private static void showOffer(AppCompatActivity activity, CarouselView carouselView, TextView button) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The carousel gets a fixed 320 dp height; at density 3.0 that is 960 px, and the button
        // wraps its content below it.
        int height = (int) (320 * activity.getResources().getDisplayMetrics().density);
        root.addView(carouselView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        root.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Cancel only dismisses; the dialog is not kept, so callers cannot close it themselves.
        new AlertDialog.Builder(activity)
                .setView(root)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
