// Stand-in for SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel), whose served build needs the
// old Android Support Library at run time: only the members the app calls.
package com.scwang.smart.refresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
