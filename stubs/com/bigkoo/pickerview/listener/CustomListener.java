// Stand-in for the pickerview library (com.contrarywind:Android-PickerView): only the members the app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
