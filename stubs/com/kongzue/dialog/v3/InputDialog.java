// Stand-in for Kongzue Dialog v3 (com.kongzue.dialog): only the members the app calls.
package com.kongzue.dialog.v3;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class InputDialog extends BaseDialog {
    private OnInputDialogButtonClickListener onOkButtonClickListener;

    private InputDialog(AppCompatActivity context) {
        super(context);
    }

    public static InputDialog show(AppCompatActivity context, CharSequence title, CharSequence message,
                                   CharSequence okButton, CharSequence cancelButton) {
        InputDialog inputDialog = new InputDialog(context);
        int pad = (int) (context.getResources().getDisplayMetrics().density * 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        EditText input = new EditText(context);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(cancelButton);
        cancel.setOnClickListener(v -> inputDialog.doDismiss());
        Button ok = new Button(context);
        ok.setText(okButton);
        ok.setOnClickListener(v -> {
            OnInputDialogButtonClickListener listener = inputDialog.onOkButtonClickListener;
            if (listener == null || !listener.onClick(inputDialog, v, input.getText().toString())) {
                inputDialog.doDismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        layout.addView(titleView);
        layout.addView(messageView);
        layout.addView(input);
        layout.addView(buttons);
        inputDialog.dialog.setContentView(layout);
        inputDialog.dialog.show();
        return inputDialog;
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener listener) {
        onOkButtonClickListener = listener;
        return this;
    }
}
