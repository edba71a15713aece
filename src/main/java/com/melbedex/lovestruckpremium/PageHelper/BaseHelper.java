/*
 * Gives page helpers a host activity and an optional root view. View lookups search the root view
 * when one is set and the activity otherwise.
 */
package com.melbedex.lovestruckpremium.PageHelper;

import android.view.View;

import com.melbedex.lovestruckpremium.BaseActivity;

public class BaseHelper {
    BaseActivity mContext;
    View mRootView;

    public View findViewById(int viewId) {
        if (getRootView() != null) {
            return getRootView().findViewById(viewId);
        }
        return mContext.findViewById(viewId);
    }

    public View getRootView() {
        return mRootView;
    }

    public void init(BaseActivity context) {
        mContext = context;
        initView();
    }

    /**
     * Sets the root view before delegating, so that lookups made inside initView already search
     * it.
     */
    public void init(BaseActivity context, View view) {
        mRootView = view;
        init(context);
    }

    public BaseActivity getPageContext() {
        return mContext;
    }


    public void initView() {

    }
}
