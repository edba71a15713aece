/*
 * Drives a booking screen with three panels in one layout, only one of them visible at a time: a
 * greeting panel, a day-and-hour picker, and a confirmation panel. onCreate binds the views and
 * opens straight on the picker. The picker keeps the chosen day index and hour in static fields
 * that its click handlers share. The confirm button joins them into a booking string, and
 * bookDiamond sends it to the server. A successful response switches to the confirmation panel,
 * whose button returns home and closes this screen.
 */
package com.melbedex.lovestruckpremium;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaychan.library.UIUtils;
import com.melbedex.lovestruckpremium.data.BookTime;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.DiamondBookResponse;
import com.melbedex.lovestruckpremium.util.DateUtil;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.melbedex.lovestruckpremium.util.ProfileUtil;
import app.common.PoemPrefs;
import com.zensatia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

import retrofit2.Call;
import retrofit2.Response;

public class AfterActivity extends BaseActivity {

    private TextView after1;
    private TextView preview2;
    private TextView preview3;
    private TextView after4;
    private TextView after5;
    private TextView mon;
    private TextView after6;
    private TextView after7;
    private TextView after3Value;
    private TextView after8;
    private TextView after3Action;
    private TextView upgradeDiamond;
    private TextView dbDaysLeft;
    private TextView dbDaysRight;
    private TextView actionAfter2;
    private NiceSpinner niceSpinner;
    private RecyclerView db_days_list;
    /**
     * Index of the chosen day in the day list. -1 means nothing is chosen, which blocks booking.
     * It is static, so it outlives one instance, and setView1 resets it.
     */
    private static int selectedPosition = -1;
    /**
     * Hour text sent with the booking. It starts as the first spinner entry and then follows each
     * spinner selection.
     */
    private static String hourStr;
    private LinearLayout llAfter1;
    private LinearLayout llAfter2;
    private LinearLayout llAfter3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_aftersubscribetrial);
        initView();
        setView1();
    }

    /**
     * Shows the greeting panel. The name comes from CommpleteProfileActivity, or from the stored
     * profile name when that is empty. Its button moves on to the picker panel.
     */
    private void setView() {
        llAfter1.setVisibility(View.VISIBLE);
        llAfter2.setVisibility(View.GONE);
        llAfter3.setVisibility(View.GONE);

        after1.setText(String.format(getString(R.string.after1), TextUtils.isEmpty(CommpleteProfileActivity.name) ? ProfileUtil.getName() : CommpleteProfileActivity.name));
        upgradeDiamond.setOnClickListener(v -> {
            setView1();
        });
    }

    /**
     * Builds the picker panel: the month label, a horizontal day list, arrow buttons that step
     * through it, an hour spinner and a confirm button. The day list and its display-to-server map
     * are built once here, and every handler below captures them.
     */
    private void setView1() {
        llAfter1.setVisibility(View.GONE);
        llAfter2.setVisibility(View.VISIBLE);
        llAfter3.setVisibility(View.GONE);
        mon.setText(DateUtil.getBookTime());
        Map<BookTime, String> daysBook = DateUtil.getDaysBook(PoemPrefs.getInstance(this).getString("language"));
        // Row order follows the map's key order, and selectedPosition indexes this list. Calling
        // daysBook.get with the same key gives the text sent to the server.
        List<BookTime> data = new ArrayList<>(daysBook.keySet());
        selectedPosition = -1;
        BaseQuickAdapter<BookTime, BaseViewHolder> adapter = new BaseQuickAdapter<BookTime, BaseViewHolder>(R.layout.item_diamond_bookday, data) {
            @Override
            protected void convert(BaseViewHolder helper, BookTime item) {
                helper.setText(R.id.day_week, item.getDayOfWeek());
                helper.setText(R.id.day_month, item.getDay() + "");
                // A row is highlighted only when it is the very object at the chosen index (a
                // reference comparison), so at most one row shows the selected style.
                if (selectedPosition >= 0 && data.get(selectedPosition) == item) {
                    helper.setBackgroundResource(R.id.item_daybook, R.drawable.sp_bg_bookitem_s);
                    helper.setTextColor(R.id.day_week, UIUtils.getColor(MyApplication.get(), R.color.white));
                    helper.setTextColor(R.id.day_month, UIUtils.getColor(MyApplication.get(), R.color.white));
                } else {
                    helper.setBackgroundResource(R.id.item_daybook, R.drawable.sp_bg_bookitem_n);
                    helper.setTextColor(R.id.day_week, UIUtils.getColor(MyApplication.get(), R.color.gray2));
                    helper.setTextColor(R.id.day_month, UIUtils.getColor(MyApplication.get(), R.color.gray2));
                }
            }
        };
        // Tapping a day chooses it. The whole list redraws because the previously highlighted row
        // must also switch back.
        adapter.setOnItemClickListener((adapter1, view, positon) -> {
            selectedPosition = positon;
            adapter1.notifyDataSetChanged();
        });
        db_days_list.setAdapter(adapter);
        dbDaysLeft.setOnClickListener(v -> {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) db_days_list.getLayoutManager();
            int first = linearLayoutManager.findFirstVisibleItemPosition();
            // Left does nothing once the first row is on screen, even if the chosen day is further
            // right. Otherwise it scrolls one row back and moves the choice one step left. With
            // nothing chosen, -1 becomes -2 and is clamped to 0, so the first day gets chosen.
            if (first <= 0) return;
            selectedPosition--;
            if (selectedPosition < 0) selectedPosition = 0;
            db_days_list.scrollToPosition(first - 1);
            adapter.notifyDataSetChanged();
        });
        dbDaysRight.setOnClickListener(v -> {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) db_days_list.getLayoutManager();
            int last = linearLayoutManager.findLastVisibleItemPosition();
            // Right stops once the last row is visible. Otherwise it scrolls one row on and moves
            // the choice one step right: from -1 it becomes 0, and it is clamped to the last
            // index.
            if (last + 1 >= data.size()) return;
            selectedPosition++;
            if (selectedPosition >= data.size()) selectedPosition = data.size() - 1;
            db_days_list.scrollToPosition(last + 1);
            adapter.notifyDataSetChanged();
        });
        // Hour options for the spinner. hourStr takes the first entry so that a booking made
        // without touching the spinner still carries an hour.
        List<String> time = DateUtil.getTime("");
        hourStr = time.get(0);
        niceSpinner.attachDataSource(time);
        niceSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                hourStr = (String) parent.getItemAtPosition(position);
            }
        });
        niceSpinner.showArrow();
        // Keeps the spinner's side padding and sets 10 px at top and bottom.
        niceSpinner.setPadding(niceSpinner.getPaddingLeft(), 10, niceSpinner.getPaddingRight(), 10);
        actionAfter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Booking needs a chosen day. The request text is that day's server string, a
                // space, then the chosen hour.
                if (selectedPosition < 0) return;
                bookDiamond(AfterActivity.this, daysBook.get(data.get(selectedPosition)) + " " + hourStr);
            }
        });
    }

    /**
     * Sends the booking with the stored access token and a fixed third argument. A loading dialog
     * shows until BaseCallback reports the call finished. Only a successful HTTP response moves on
     * to the confirmation panel; any other outcome leaves the picker showing.
     */
    private void bookDiamond(AppCompatActivity context, String bookingTime) {
        DialogUtil.showLoading(context, true);
        ServerUtil.apiMelbedexCom().bookConsultation(HomeActivity.accessToken, bookingTime, "1").enqueue(new BaseCallback<DiamondBookResponse>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(context, false);
            }

            @Override
            public void onResponse(Call<DiamondBookResponse> call, Response<DiamondBookResponse> response) {
                super.onResponse(call, response);
                if (!response.isSuccessful()) return;

                setView2(response.body());
            }
        });
    }

    /**
     * Shows the confirmation panel. The server's message is split on newlines and only its second
     * line is displayed, so a one-line reply leaves after3Value with its layout text.
     */
    private void setView2(DiamondBookResponse diamondBookResponse) {
        llAfter1.setVisibility(View.GONE);
        llAfter2.setVisibility(View.GONE);
        llAfter3.setVisibility(View.VISIBLE);
        String[] strs = diamondBookResponse.getBook_consultation_res().split("\n");
        if (strs.length >= 2) {
            after3Value.setText(strs[1]);
        }
        // Goes home through JumpUtil and finishes this activity, so it is removed from the back
        // stack.
        after3Action.setOnClickListener(v -> {
            JumpUtil.jumpHomeWithNew(this, 0);
            finish();
        });
    }

    /**
     * Binds layout views to fields. It must run before setView1, because every panel method uses
     * them.
     */
    private void initView() {
        llAfter1 = (LinearLayout) findViewById(R.id.ll_after1);
        llAfter2 = (LinearLayout) findViewById(R.id.ll_after2);
        after1 = (TextView) findViewById(R.id.after1);
        preview2 = (TextView) findViewById(R.id.preview2);
        preview3 = (TextView) findViewById(R.id.preview3);
        upgradeDiamond = (TextView) findViewById(R.id.upgrade_diamond);
        after4 = (TextView) findViewById(R.id.after4);
        after5 = (TextView) findViewById(R.id.after5);
        mon = (TextView) findViewById(R.id.mon);
        dbDaysLeft = (TextView) findViewById(R.id.db_days_left);
        db_days_list = (RecyclerView) findViewById(R.id.db_days_list);
        dbDaysRight = (TextView) findViewById(R.id.db_days_right);
        niceSpinner = (NiceSpinner) findViewById(R.id.nice_spinner);
        actionAfter2 = (TextView) findViewById(R.id.action_after2);
        llAfter3 = (LinearLayout) findViewById(R.id.ll_after3);
        after6 = (TextView) findViewById(R.id.after6);
        after7 = (TextView) findViewById(R.id.after7);
        after3Value = (TextView) findViewById(R.id.after3_value);
        after8 = (TextView) findViewById(R.id.after8);
        after3Action = (TextView) findViewById(R.id.after3_action);
    }
}
