/*
 * Callbacks a host calls on a fragment: refresh, avatar change, back press, data completeness.
 */
package com.melbedex.lovestruckpremium.fra;

public interface OnActivityInteractionListener {
    void onHeadIconChanged();

    void onRefresh();

    boolean onBackPressed();

    boolean isDataComplete();
}
