/*
 * Centered confirm/cancel dialog whose title, message and button labels come from its constructors
 * and are applied in initData. Empty or missing values fall back to a default message, hide the
 * title, hide the cancel button together with its divider, or keep the layout's confirm label.
 * Either button closes the dialog and then reports to the optional HintCallback. Cancelling by
 * touching outside is off unless setOnTouchOutside(true) is called before the first show().
 */
package com.melbedex.lovestruckpremium.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatia.R;

public class HintCoreDialog extends BaseCoreCustomDialog{

    private TextView confirmBtn, offBtn, hintText, titleText, divider;
    /**
     * titleStr starts null, and offStr and confirmStr start empty. Constructors that omit them
     * therefore get a hidden title, a hidden cancel button and the layout's own confirm label.
     */
    private String titleStr = null, contentStr, offStr = "", confirmStr = "";
    private HintCallback hintCallback;
    /**
     * False by default. The base onCreate reads it through getCanceledOnTouchOutside.
     */
    private boolean isCanOut;

    private LinearLayout mLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public HintCoreDialog(Context context) {
        super(context);

    }

    public HintCoreDialog(Context context, HintCallback hintCallback) {
        super(context);
        this.hintCallback = hintCallback;
    }

    public HintCoreDialog(Context context, HintCallback hintCallback, String contentStr) {
        super(context);
        this.hintCallback = hintCallback;
        this.contentStr = contentStr;
    }

    public HintCoreDialog(Context context, HintCallback hintCallback, String contentStr, String offStr) {
        super(context);
        this.hintCallback = hintCallback;
        this.contentStr = contentStr;
        this.offStr = offStr;
    }

    /**
     * The argument order here is content, confirm, off; the six-argument form puts the title
     * first.
     */
    public HintCoreDialog(Context context, HintCallback hintCallback, String contentStr, String confirmStr, String offStr) {
        super(context);
        this.hintCallback = hintCallback;
        this.contentStr = contentStr;
        this.offStr = offStr;
        this.confirmStr = confirmStr;
    }

    public HintCoreDialog(Context context, HintCallback hintCallback, String title, String contentStr,String confirmStr, String offStr) {
        super(context);
        this.titleStr = title;
        this.hintCallback = hintCallback;
        this.contentStr = contentStr;
        this.offStr = offStr;
        this.confirmStr = confirmStr;
    }

    @Override
    public void initView() {
        confirmBtn = findViewById(R.id.car_deletehint_conform);
        offBtn = findViewById(R.id.car_deletehint_off);
        hintText = findViewById(R.id.car_deletehint_hinttext);
        titleText = findViewById(R.id.car_deletehint_title);
        divider = findViewById(R.id.car_deletehint_divider);



    }
    @Override
    public void initData() {
        // Null and empty are treated alike for every string in this method.
        if (contentStr != null && !contentStr.equals("")){
            hintText.setText(contentStr);
        }else {
            hintText.setText("你確定刪除該物件嗎？");
        }
        if (offStr != null && !offStr.equals("")){
            offBtn.setText(offStr);
            offBtn.setVisibility(View.VISIBLE);
        }else {
            // The divider is hidden along with the cancel button, leaving the confirm button on
            // its own.
            offBtn.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (confirmStr != null && !confirmStr.equals("")){
            confirmBtn.setText(confirmStr);
        }
        if (titleStr != null && !titleStr.equals("")){
            titleText.setText(titleStr);
            titleText.setVisibility(View.VISIBLE);
        }else {
            titleText.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        View.OnClickListener onClickListener = view -> {
            // Dismisses before checking the callback, so the dialog closes even when no callback
            // was given. The callback then runs after the dismiss.
            dismiss();
            if (hintCallback == null) {
                return;
            }
            int id = view.getId();
            if (id == R.id.car_deletehint_off) {
                hintCallback.closeDelete();

            } else if (id == R.id.car_deletehint_conform) {
                hintCallback.confirmDelete();
            }
        };
        confirmBtn.setOnClickListener(onClickListener);
        offBtn.setOnClickListener(onClickListener);


    }

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_common_hint;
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

    /**
     * These three setters need the views from initView, so call them after show(). They then
     * replace what initData set.
     */
    public void setHintText(String text) {
        hintText.setText(text);
    }

    public void setOffBtnText(String text) {
        offBtn.setText(text);
    }

    public void setConBtnText(String text) {
        confirmBtn.setText(text);
    }

    @Override
    public boolean getCanceledOnTouchOutside() {
        return isCanOut;
    }

    /**
     * Takes effect only if called before the first show(), since onCreate applies the value once.
     */
    public void setOnTouchOutside(boolean isCanOut){
        this.isCanOut = isCanOut;
    }

    public interface HintCallback {
        void confirmDelete();

        void closeDelete();
    }

}
