/*
 * Callbacks a fragment may call on its host for counts, badges, logout, loading state and the
 * access token.
 */
package com.melbedex.lovestruckpremium.fra;

public interface OnFragmentInteractionListener {
    void onMatchCount(int count);
    void addMsgCount();

    void onDateCount(int count);

    void showBadge(int count, String tag);

    void onLogout();

    void onLoadingStart();

    void onLoadingEnd();

    String getToken();
}
