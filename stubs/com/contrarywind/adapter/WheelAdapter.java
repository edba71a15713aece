// Stand-in for the pickerview library (com.contrarywind:Android-PickerView): only the members the app calls.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
