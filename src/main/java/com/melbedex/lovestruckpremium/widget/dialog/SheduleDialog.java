/*
 * Centered, content-sized upgrade prompt whose message depends on the user's membership level:
 * level 3 gets the shedule4 string, and any other level gets shedule3. The confirm button opens
 * PayUi.showDiamondBook and closes the dialog. The other button only closes it.
 */
package com.melbedex.lovestruckpremium.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zensatia.R;
import com.melbedex.lovestruckpremium.pay.PayUi;
import com.melbedex.lovestruckpremium.server.response.DataCenter;

public class SheduleDialog extends BaseCoreCustomDialog {

    /**
     * Filled by initView when onCreate runs, so they are null before the first show().
     */
    TextView content, me_upgrade, upgrade_no;
    private HintCallback hintCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public SheduleDialog(Context context) {
        super(context);

    }

    @Override
    public void initView() {
        content = findViewById(R.id.content);
        me_upgrade = findViewById(com.zensatia.R.id.upgrade_diamond);
        upgrade_no = findViewById(com.zensatia.R.id.upgrade_no);


    }

    @Override
    public void initData() {
        if (DataCenter.getInstance().getMe().getMembership_level_id() == 3) {
            content.setText(mContext.getResources().getString(com.zensatia.R.string.shedule4));
        } else {
            content.setText(mContext.getResources().getString(com.zensatia.R.string.shedule3));
        }
    }

    @Override
    public void initListener() {
        me_upgrade.setOnClickListener(view -> {
            // mContext must be an AppCompatActivity, or this cast throws when the button is
            // tapped.
            PayUi.showDiamondBook((AppCompatActivity) mContext);
            dismiss();
        });
        // Declining does nothing except close the dialog.
        upgrade_no.setOnClickListener(view -> dismiss());


    }

    @Override
    public int getLayoutResID() {
        return com.zensatia.R.layout.dialog_shedule;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        //设置对话框位置
        return Gravity.CENTER;
    }

    public boolean getCanceledOnTouchOutside() {
        return true;
    }

    public interface HintCallback {
        void confirmDelete();

        void closeDelete();
    }

}
