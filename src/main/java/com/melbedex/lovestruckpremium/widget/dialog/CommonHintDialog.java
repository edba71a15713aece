/*
 * Centered, content-sized hint dialog with a title, a message and two buttons. Each button reports
 * to an optional HintCallback before closing the dialog. Its views exist only after onCreate has
 * run initView, so the set methods must be called after show(). initData fills the message from
 * the user's membership level, and a later setContent replaces that text.
 */
package com.melbedex.lovestruckpremium.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zensatia.R;
import com.melbedex.lovestruckpremium.server.response.DataCenter;

public class CommonHintDialog extends BaseCoreCustomDialog{
    /**
     * Looked up in initView, and null until the dialog's onCreate has run.
     */
    TextView title, content, me_upgrade, upgrade_no;
    private HintCallback hintCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public CommonHintDialog(Context context) {
        super(context);

    }

    public CommonHintDialog(Context context, HintCallback hintCallback) {
        super(context);
        this.hintCallback = hintCallback;
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        me_upgrade = findViewById(com.zensatia.R.id.upgrade_diamond);
        upgrade_no = findViewById(com.zensatia.R.id.upgrade_no);


    }

    /**
     * Non-empty text is shown on the confirm button, and empty text hides it. The text must not be
     * null, since equals is called on it.
     */
    public void setConfirmText(String text){
        if (!text.equals("")){
            me_upgrade.setText(text);
            me_upgrade.setVisibility(View.VISIBLE);
        }else {
            me_upgrade.setVisibility(View.GONE);
        }
    }

    public void setOffText(String text){
        if (!text.equals("")){
            upgrade_no.setText(text);
            upgrade_no.setVisibility(View.VISIBLE);
        }else {
            upgrade_no.setVisibility(View.GONE);
        }
    }

    public void setTitleText(String text){
        if (!text.equals("")){
            title.setText(text);
            title.setVisibility(View.VISIBLE);
        }else {
            title.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other setters, the comparison is made on the literal. Null is therefore not
     * treated as empty and is passed to setText.
     */
    public void setContent(String text){
        if (!"".equals(text)){
            content.setText(text);
            content.setVisibility(View.VISIBLE);
        }else {
            content.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Level 3 gets the shedule4 string, and every other level gets shedule3.
        if (DataCenter.getInstance().getMe().getMembership_level_id() == 3) {
            content.setText(mContext.getResources().getString(com.zensatia.R.string.shedule4));
        } else {
            content.setText(mContext.getResources().getString(com.zensatia.R.string.shedule3));
        }
    }

    @Override
    public void initListener() {
        // Each button calls its callback method first, when a callback was given, and then
        // dismisses. The dialog therefore closes even without a callback.
        me_upgrade.setOnClickListener(view -> {
            if (this.hintCallback != null){
                this.hintCallback.confirmDelete();
            }
            this.dismiss();
        });
        upgrade_no.setOnClickListener(view -> {
            if (this.hintCallback !=null){
                this.hintCallback.closeDelete();
            }
            this.dismiss();
        });


    }

    @Override
    public int getLayoutResID() {
        return com.zensatia.R.layout.dialog_common_shedule;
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
