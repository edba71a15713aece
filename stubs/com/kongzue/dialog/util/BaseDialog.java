// Stand-in for Kongzue Dialog v3 (com.kongzue.dialog): only the members the app calls.
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public abstract class BaseDialog {
    protected final Dialog dialog;

    protected BaseDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}
