// Stand-in for the pickerview library (com.contrarywind:Android-PickerView): only the members the app calls.
// The picker shows in a Dialog: a bar with cancel, title and submit above a row of wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final Context context;
    protected final FrameLayout rootView;
    protected final ViewGroup contentContainer;
    protected ViewGroup wheelsLayout;
    private Dialog mDialog;

    protected BasePickerView(PickerOptions options, String wheelsId) {
        mPickerOptions = options;
        context = options.context;
        rootView = new FrameLayout(context);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, rootView, false);
            contentContainer = custom instanceof ViewGroup ? (ViewGroup) custom : wrap(custom);
            View wheels = contentContainer.findViewById(id(wheelsId));
            wheelsLayout = wheels instanceof ViewGroup ? (ViewGroup) wheels : null;
        } else {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            TextView cancel = button("btnCancel", options.textContentCancel, options.textColorCancel);
            cancel.setOnClickListener(v -> dismiss());
            TextView title = new TextView(context);
            title.setId(id("tvTitle"));
            title.setText(options.textContentTitle);
            title.setGravity(Gravity.CENTER);
            TextView submit = button("btnSubmit", options.textContentConfirm, options.textColorConfirm);
            submit.setOnClickListener(v -> {
                returnData(v);
                dismiss();
            });
            bar.addView(cancel);
            bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(submit);
            content.addView(bar);
            contentContainer = content;
        }
        if (wheelsLayout == null) {
            LinearLayout wheels = new LinearLayout(context);
            wheels.setId(id(wheelsId));
            wheels.setOrientation(LinearLayout.HORIZONTAL);
            contentContainer.addView(wheels);
            wheelsLayout = wheels;
        }
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (options.customListener != null) {
            options.customListener.customLayout(contentContainer);
        }
    }

    private ViewGroup wrap(View view) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(view);
        return layout;
    }

    private TextView button(String name, String text, int color) {
        TextView button = new TextView(context);
        button.setId(id(name));
        button.setText(text);
        button.setTextColor(color);
        int pad = (int) (context.getResources().getDisplayMetrics().density * 15);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    protected int id(String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    protected WheelView addWheel(String name) {
        View existing = contentContainer.findViewById(id(name));
        if (existing instanceof WheelView) {
            return (WheelView) existing;
        }
        WheelView wheel = new WheelView(context);
        wheel.setId(id(name));
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Hands the wheels' current selection to the listener. */
    protected void returnData(View v) {
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public Dialog getDialog() {
        return mPickerOptions.isDialog ? dialog() : null;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    private Dialog dialog() {
        if (mDialog == null) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCancelable(mPickerOptions.cancelable);
            mDialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
            mDialog.setContentView(rootView);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setGravity(mPickerOptions.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        return mDialog;
    }

    public void show() {
        // Unlike the pickerview library, which opens a Dialog only when isDialog is set and
        // otherwise adds the picker to the activity's decor view, this stub always opens a Dialog,
        // so isShowing and dismiss only ever see that Dialog.
        dialog().show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
