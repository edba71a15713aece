/*
 * Holds a Context and switches the soft keyboard between shown and hidden through the
 * InputMethodManager system service.
 */
package app.common;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {

    private Context context;

    public KeyboardHelper(Context context) {
        this.context = context;
    }

    public void toggleKeyboard() {
        ((InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
