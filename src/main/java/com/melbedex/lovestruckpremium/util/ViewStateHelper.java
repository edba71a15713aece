/*
 * Ties a view's enabled state to whether an EditText holds text. It sets the state once straight
 * away and again after every edit.
 */
package com.melbedex.lovestruckpremium.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class ViewStateHelper {

    /**
     * Keeps the button enabled only while the input holds some text.
     */
    public static void setButtonStatus(EditText editText, View button) {
        // Set right away because the watcher reacts only to later edits.
        button.setEnabled(!TextUtils.isEmpty(editText.getText()));
        // Each call adds another watcher. Calling it twice on the same input leaves two attached,
        // both updating the button.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness matters, so an input holding just spaces still enables the
                // button.
                button.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }
}
