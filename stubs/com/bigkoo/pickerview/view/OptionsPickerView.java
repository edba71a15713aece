// Stand-in for the pickerview library (com.contrarywind:Android-PickerView): only the members the app calls.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Changing a linked wheel here always sends the wheels after it back to their first item; the
 * library by default keeps their position, clamped to the new list, unless told to restore the
 * first item.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<T> options1 = new ArrayList<>();
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;
    private List<T> options2;
    private List<T> options3;

    public OptionsPickerView(PickerOptions options) {
        super(options, "optionspicker");
        wheel1 = addWheel("options1");
        wheel2 = addWheel("options2");
        wheel3 = addWheel("options3");
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (linked2 != null) {
                wheel2.setAdapter(adapter(get(linked2, newVal)));
                wheel2.setCurrentItem(0);
            }
            if (linked3 != null) {
                wheel3.setAdapter(adapter(get(get(linked3, newVal), 0)));
                wheel3.setCurrentItem(0);
            }
        });
        wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (linked3 != null) {
                wheel3.setAdapter(adapter(get(get(linked3, wheel1.getCurrentItem()), newVal)));
                wheel3.setCurrentItem(0);
            }
        });
    }

    private static <E> E get(List<E> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static <E> WheelAdapter<E> adapter(List<E> items) {
        return new WheelAdapter<E>() {
            public int getItemsCount() {
                return items == null ? 0 : items.size();
            }

            public E getItem(int index) {
                return items.get(index);
            }

            public int indexOf(E o) {
                return items == null ? -1 : items.indexOf(o);
            }
        };
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /** Linked wheels: the second and third wheels list the items under the ones selected before them. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items == null ? new ArrayList<>() : options1Items;
        linked2 = options2Items;
        linked3 = options3Items;
        options2 = null;
        options3 = null;
        wheel1.setAdapter(adapter(options1));
        wheel2.setVisibility(linked2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(linked3 == null ? View.GONE : View.VISIBLE);
        setSelectOptions(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    /** Independent wheels: every wheel offers its own list whatever the others show. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        options1 = options1Items == null ? new ArrayList<>() : options1Items;
        linked2 = null;
        linked3 = null;
        options2 = options2Items;
        options3 = options3Items;
        wheel1.setAdapter(adapter(options1));
        wheel2.setAdapter(adapter(options2));
        wheel3.setAdapter(adapter(options3));
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        setSelectOptions(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        wheel1.setCurrentItem(option1);
        if (linked2 != null) {
            wheel2.setAdapter(adapter(get(linked2, wheel1.getCurrentItem())));
        }
        wheel2.setCurrentItem(option2);
        if (linked3 != null) {
            wheel3.setAdapter(adapter(get(get(linked3, wheel1.getCurrentItem()), wheel2.getCurrentItem())));
        }
        wheel3.setCurrentItem(option3);
    }

    public void returnData() {
        returnData(null);
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(),
                    wheel2.getCurrentItem(), wheel3.getCurrentItem(), v);
        }
    }
}
