// Stand-in for BottomBarLayout (com.chaychan:BottomBarLayout): only the members the app calls.
// A row of BottomBarItem tabs, one selected at a time.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Selecting a tab here only marks children selected; the library also notifies its item-selected
 * listener.
 */
public class BottomBarLayout extends LinearLayout {
    private int currentItem;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        final int index = indexOfChild(child);
        child.setOnClickListener(v -> setCurrentItem(indexOfChild(v)));
        child.setSelected(index == currentItem);
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
