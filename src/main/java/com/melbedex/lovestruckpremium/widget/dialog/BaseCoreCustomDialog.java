/*
 * Template for the app's dialogs. onCreate sets up the window from values returned by overridable
 * getters, then calls initView, initData and initListener in that order. Subclasses supply the
 * layout and those three steps. They may also override size, gravity, window type, animations,
 * background and cancel behavior, which are read only inside onCreate.
 */
package com.melbedex.lovestruckpremium.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseCoreCustomDialog extends Dialog  {
    protected Context mContext;
    public Window mWindow;

    public BaseCoreCustomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests a window without a title. This must come before setContentView, because the
        // platform requires window features to be requested first.
        this.requestWindowFeature(1);
        this.setCancelable(getCancelable());
        this.setCanceledOnTouchOutside(this.getCanceledOnTouchOutside());
        this.setContentView(this.getLayoutResID());
        this.mWindow = this.getWindow();
        this.mWindow.setBackgroundDrawableResource(this.getBackgroundDrawableResourceId());
        // -1 is the getters' marker for leaving the window type, or the animations, as the
        // platform set them.
        if (this.getType() != -1) {
            this.mWindow.setType(this.getType());
        }

        if (this.getWindowAnimationsResId() != -1) {
            this.mWindow.setWindowAnimations(this.getWindowAnimationsResId());
        }

        WindowManager.LayoutParams params = this.mWindow.getAttributes();
        params.width = this.getWidth();
        params.height = this.getHeight();
        params.gravity = this.getGravity();
        this.onWindowAttributesChanged(params);
        // Views are looked up first so that initData and initListener can use the fields that
        // initView fills.
        this.initView();
        this.initData();
        this.initListener();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public abstract int getLayoutResID();

    public int getType() {
        return -1;
    }

    public int getWindowAnimationsResId() {
        return -1;
    }

    public int getBackgroundDrawableResourceId() {
        return android.R.color.transparent;
    }

    public int getGravity() {
        return 17;
    }

    public int getWidth() {
        return -1;
    }

    public int getHeight() {
        return -2;
    }

    public boolean getCancelable() {
        return true;
    }

    public boolean getCanceledOnTouchOutside() {
        return true;
    }

    /**
     * Skips showing while the owning activity is finishing. mContext must be an Activity, or the
     * cast throws.
     */
    public void show() {
        if (!((Activity)this.mContext).isFinishing()) {
            super.show();
        }

    }

    public interface Callback {
        void clearn();

        void confrim();
    }
}
